package com.draradex.solarmanpro.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.view.RefreshInnerNestedScrollView;

/**
 * The pull-to-refresh scroll view of the plant, logger and meter screens. Besides refreshing, it
 * reports when the content scrolls past a "toggle position" (in dp from the top) and back, so the
 * host can show a sticky copy of its tab bar while the real one is scrolled away.
 */
public class SubScrollView extends PullToRefreshBase<RefreshInnerNestedScrollView> {

    /** state 1: scrolled past the toggle position; -1: scrolled back above it. */
    public interface ScrollOverTogglePosListener {
        void onScrollOverTogglePos(int state);
    }

    private int togglePosDp;
    /**
     * This is the last reported side. It starts as not over, so nothing is reported until the
     * first crossing.
     */
    private boolean over;
    private ScrollOverTogglePosListener listener;

    public SubScrollView(Context context) {
        super(context);
    }

    public SubScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RefreshInnerNestedScrollView createRefreshableView(Context context, AttributeSet attrs) {
        RefreshInnerNestedScrollView view = new RefreshInnerNestedScrollView(context);
        view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Every scroll change is checked, but the listener hears only crossings.
                checkToggle(scrollY);
            }
        });
        return view;
    }

    /** The position (dp from the top of the content) whose crossing is reported. */
    public void setTogglePos(int dp) {
        this.togglePosDp = dp;
        // This rechecks at once, so a position the current scroll has already passed is reported
        // without waiting for a scroll.
        checkToggle(getRefreshableView().getScrollY());
    }

    public void setOnScrollOverTogglePosListener(ScrollOverTogglePosListener listener) {
        this.listener = listener;
    }

    private void checkToggle(int scrollYPx) {
        float density = getResources().getDisplayMetrics().density;
        // A position of 0 or less turns reporting off and counts as not over; setting it while
        // over reports -1. Example: at density 3, 450 px is 150 dp, which is over a position of
        // 150.
        boolean nowOver = togglePosDp > 0 && scrollYPx / density >= togglePosDp;
        if (nowOver != over) {
            over = nowOver;
            if (listener != null) {
                listener.onScrollOverTogglePos(nowOver ? 1 : -1);
            }
        }
    }
}
