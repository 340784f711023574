// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl); not the library. Built on framework views.
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds one content view. Pulling the content down while it is at its top starts a refresh;
 * pulling it up while it is at its end starts a load-more. Either calls the refresh listener and shows an indicator until
 * {@link #refreshComplete()}.
 */
public class SmoothRefreshLayout extends FrameLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING_MORE = 2;
    private static final float TRIGGER_DP = 64f;

    private final ProgressBar header;
    private final ProgressBar footer;
    private final int touchSlop;
    private OnRefreshListener listener;
    private int state = IDLE;

    private float downY;
    /** +1 while pulling down, -1 while pulling up, 0 when not dragging. */
    private int pull;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = indicator(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footer = indicator(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * The indicators here are fixed framework ProgressBars, while the library takes replaceable
     * header and footer views.
     */
    private ProgressBar indicator(int gravity) {
        ProgressBar bar = new ProgressBar(getContext());
        bar.setIndeterminate(true);
        bar.setVisibility(GONE);
        int size = Math.round(36 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size, gravity);
        lp.topMargin = lp.bottomMargin = size / 3;
        addView(bar, lp);
        return bar;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends the running refresh or load-more. */
    public void refreshComplete() {
        state = IDLE;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        View content = getContent();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    private void start(int newState) {
        state = newState;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(0);
        }
        ProgressBar bar = newState == REFRESHING ? header : footer;
        bar.setVisibility(VISIBLE);
        bar.bringToFront();
        if (listener != null) {
            if (newState == REFRESHING) {
                listener.onRefreshing();
            } else {
                listener.onLoadingMore();
            }
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state != IDLE) {
            return false;
        }
        View content = getContent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                    pull = 1;
                } else if (dy < -touchSlop && (content == null || !content.canScrollVertically(1))) {
                    pull = -1;
                }
                break;
            default:
                break;
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != IDLE) {
            return false;
        }
        View content = getContent();
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0) {
                    onInterceptTouchEvent(ev);
                }
                if (pull != 0 && content != null) {
                    float offset = pull > 0 ? Math.max(0, dy) : Math.min(0, dy);
                    content.setTranslationY(offset / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                boolean triggered = pull != 0 && Math.abs(dy) / 2 >= TRIGGER_DP * getResources().getDisplayMetrics().density
                        && Math.signum(dy) == pull;
                int pulled = pull;
                pull = 0;
                // The content jumps back with no animation in this stub, while the library scrolls
                // it back smoothly.
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (triggered) {
                    start(pulled > 0 ? REFRESHING : LOADING_MORE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pull = 0;
                if (content != null) {
                    content.setTranslationY(0);
                }
                return true;
            default:
                return true;
        }
    }

    /** Told when the user starts a refresh (pull down) or a load-more (pull up). */
    public interface OnRefreshListener {
        void onRefreshing();

        void onLoadingMore();
    }
}
