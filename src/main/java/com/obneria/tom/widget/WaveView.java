/*
 * Keeps a list of ring start times. addRing appends the current time every speed ms while running,
 * and onDraw turns each time into a progress from 0 to 1 over duration, drawing the ring at a
 * radius and alpha taken from that progress. Rings that reach 1 are removed during the draw, and
 * onDraw asks for another frame about every 16 ms while any ring remains.
 */
package com.obneria.tom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rings that grow from the initial to the max radius and fade out: a new one every speed ms, each
 * living duration ms, once started.
 */
public class WaveView extends View {
    private float initialRadius;
    private float maxRadius;
    private long duration = 2000;
    private int speed = 500;
    private boolean running;
    /**
     * Start times in milliseconds, oldest first, since addRing only appends.
     */
    private final List<Long> ringStarts = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable addRing = new Runnable() {
        @Override
        public void run() {
            // Checked on every run, so the posted chain ends once running is false.
            if (running) {
                ringStarts.add(System.currentTimeMillis());
                invalidate();
                postDelayed(this, speed);
            }
        }
    };

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void start() {
        if (!running) {
            running = true;
            // Adds the first ring at once; later rings come from the posted repeats. The check
            // above stops a second start from beginning a second chain.
            addRing.run();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The paint's alpha is the base for every ring and is restored after the loop, because
        // each ring overwrites it.
        int alpha = paint.getAlpha();
        long now = System.currentTimeMillis();
        Iterator<Long> iterator = ringStarts.iterator();
        while (iterator.hasNext()) {
            // With duration 2000, a ring started 500 ms ago has progress 0.25: its radius is the
            // initial radius plus a quarter of the gap to the max, and its alpha is three quarters
            // of the base.
            float progress = (now - iterator.next()) / (float) duration;
            if (progress >= 1) {
                iterator.remove();
                continue;
            }
            paint.setAlpha((int) (alpha * (1 - progress)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                    initialRadius + (maxRadius - initialRadius) * progress, paint);
        }
        paint.setAlpha(alpha);
        if (!ringStarts.isEmpty()) {
            // Keeps animating only while rings are live; once the list is empty, drawing stops
            // until addRing invalidates again.
            postInvalidateDelayed(16);
        }
    }
}
