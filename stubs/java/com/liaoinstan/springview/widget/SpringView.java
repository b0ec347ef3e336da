// Stand-in for the outside library SpringView (com.liaoinstan.springview), written from this
// project's callers. Only the members the project uses are here.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

/**
 * Pull-to-refresh frame around one scrolling child (for example a RecyclerView).
 *
 * <p>A drag that starts downwards while the child is at its top pulls the header in; released at
 * least {@code PULL_DP} below where it started, it calls {@link OnFreshListener#onRefresh}. A drag
 * that starts upwards while the child is at its end (and the footer is enabled) does the same with
 * the footer and {@link OnFreshListener#onLoadmore}. After a refresh or load the header or footer
 * stays shown until {@link #onFinishFreshAndLoad}. Other touches go to the child unchanged.
 */
public class SpringView extends FrameLayout {

    public enum Type { OVERLAP, FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** Pull distance (and header/footer height) in dp. */
    private static final int PULL_DP = 48;

    private final int threshold;
    private final int touchSlop;

    private Type type = Type.FOLLOW;
    private OnFreshListener listener;
    private View header;
    private View footer;
    private boolean enableFooter = true;

    private float downY;
    private boolean decided;
    /** Current gesture: 1 pulling down (refresh), -1 pulling up (load more), 0 none. */
    private int pull;
    /** Offset kept between gestures: threshold while refreshing, -threshold while loading, else 0. */
    private float heldOffset;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (PULL_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setType(Type type) {
        this.type = type;
        applyOffset(heldOffset);
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DefaultHeader header) {
        this.header = replace(this.header, header, Gravity.TOP);
        applyOffset(heldOffset);
    }

    public void setFooter(DefaultFooter footer) {
        this.footer = replace(this.footer, footer, Gravity.BOTTOM);
        applyOffset(heldOffset);
    }

    public void setEnableFooter(boolean enableFooter) {
        this.enableFooter = enableFooter;
        if (!enableFooter && heldOffset < 0) {
            onFinishFreshAndLoad();
        }
    }

    /** Ends a refresh or load: hides the header and footer and puts the child back in place. */
    public void onFinishFreshAndLoad() {
        heldOffset = 0;
        applyOffset(0);
    }

    private View replace(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            view.setVisibility(INVISIBLE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
        }
        return view;
    }

    /** The scrolling child: the first child that is not the header or footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                decided = false;
                pull = 0;
                super.dispatchTouchEvent(ev);
                // Keep receiving the gesture even when no child takes it, so an empty list can be
                // pulled too.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!decided && Math.abs(dy) > touchSlop) {
                    decided = true;
                    View content = content();
                    if (dy > 0 && (content == null || !content.canScrollVertically(-1))) {
                        pull = 1;
                        if (header == null) {
                            setHeader(new DefaultHeader(getContext()));
                        }
                    } else if (dy < 0 && enableFooter
                            && (content == null || !content.canScrollVertically(1))) {
                        pull = -1;
                        if (footer == null) {
                            setFooter(new DefaultFooter(getContext()));
                        }
                    }
                    if (pull != 0) {
                        // The child's gesture ends here; the rest of it is the pull.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (pull != 0) {
                    float distance = pull > 0 ? Math.max(dy, 0) : Math.min(dy, 0);
                    applyOffset(distance / 2);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull != 0) {
                    int direction = pull;
                    pull = 0;
                    boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                    if (released && direction * (ev.getY() - downY) >= threshold) {
                        heldOffset = direction * threshold;
                        applyOffset(heldOffset);
                        if (listener != null) {
                            if (direction > 0) {
                                listener.onRefresh();
                            } else {
                                listener.onLoadmore();
                            }
                        }
                    } else {
                        applyOffset(heldOffset);
                    }
                    return true;
                }
                break;
            default:
                if (pull != 0) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Positive offsets show the header, negative ones the footer; FOLLOW moves the child too. */
    private void applyOffset(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(type == Type.FOLLOW ? offset : 0);
        }
        if (header != null) {
            header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            header.setTranslationY(offset - threshold);
        }
        if (footer != null) {
            footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
            footer.setTranslationY(threshold + offset);
        }
    }
}
