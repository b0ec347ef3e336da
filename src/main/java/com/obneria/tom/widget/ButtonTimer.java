/*
 * startTimer saves the current text, disables the view and runs tick at once. tick shows the
 * seconds left and reposts itself each second until left reaches zero, then calls stopTimer, which
 * restores the saved text and enables the view. Calling startTimer again restarts the count
 * without losing the first saved label.
 */
package com.obneria.tom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A code button that counts down from its times in seconds, disabled meanwhile, then shows its
 * label again.
 */
public class ButtonTimer extends TextView {
    private long times = 60;
    private long left;
    private CharSequence label;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With times 3, the view shows 3s, 2s and 1s a second apart, and the next run, a
            // second after 1s, stops the timer.
            if (left > 0) {
                setText(left + "s");
                left--;
                postDelayed(this, 1000);
            } else {
                stopTimer();
            }
        }
    };

    public ButtonTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimes(long seconds) {
        times = seconds;
    }

    public void startTimer() {
        // Saved only when empty, so a restart mid-count keeps the original label rather than the
        // "Ns" text now shown.
        if (label == null) {
            label = getText();
        }
        // Drops a pending tick so a restart does not run two countdowns at once.
        removeCallbacks(tick);
        left = times;
        setEnabled(false);
        tick.run();
    }

    public void stopTimer() {
        removeCallbacks(tick);
        if (label != null) {
            setText(label);
            label = null;
        }
        setEnabled(true);
    }
}
