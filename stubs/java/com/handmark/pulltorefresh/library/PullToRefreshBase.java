/* Stand-in for Android-PullToRefresh (handmark fork): the base pull-to-refresh container. A vertical
 * LinearLayout holding the refreshable view; the refresh listener runs on setRefreshing() or when
 * the user drags past a threshold at the top (or bottom) of that view, and onRefreshComplete()
 * ends the refresh. No header/footer loading layouts are drawn. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.util.ViewUtil;

/**
 * Holds a refreshable view of type T and turns pulls on it into refresh callbacks.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls start a refresh. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Separate callbacks for a pull from the start (down) and from the end (up). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    // How far (dp) a pull must travel to start a refresh.
    private static final int PULL_THRESHOLD_DP = 60;

    private final T refreshableView;
    private final int touchSlop;
    private final int pullThreshold;

    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    private float downY;
    // The direction of the pull in progress, or null when the user is not pulling.
    private Mode pullingMode;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = ViewUtil.dip2px(context, PULL_THRESHOLD_DP);
        T view = createRefreshableView(context, attrs);
        super.addView(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshableView = view;
    }

    /** Adds a view beside the refreshable view (e.g. an empty view), not into it. */
    protected final void addViewInternal(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }

    /** Children given in a layout go into the refreshable view, as the library does. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    /** Creates the view this container refreshes; called once from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Starts a refresh in the current mode, unless one is running. As in the library, the listener
     * runs after the header has scrolled into view, that is on a later turn of the main loop.
     */
    public final void setRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        post(new Runnable() {
            @Override
            public void run() {
                callRefreshListener();
            }
        });
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
        currentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
    }

    /** The direction the next setRefreshing() reports to an OnRefreshListener2. */
    public void setCurrentMode(Mode mode) {
        currentMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullingMode = null;
                break;
            case MotionEvent.ACTION_MOVE:
                checkPullStart(ev.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pullingMode = null;
                break;
        }
        return pullingMode != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touches the refreshable view does not take (e.g. on an empty view).
                downY = ev.getY();
                pullingMode = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullingMode == null) {
                    checkPullStart(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Released past the threshold, this starts a refresh even with no listener set,
                // and pulls then stay blocked until onRefreshComplete(). The library resets
                // instead when no listener is set.
                if (pullingMode != null && Math.abs(ev.getY() - downY) >= pullThreshold) {
                    currentMode = pullingMode;
                    setRefreshing();
                }
                pullingMode = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pullingMode = null;
                return true;
        }
        return false;
    }

    private boolean canPull() {
        return isEnabled() && mode != Mode.DISABLED && !refreshing;
    }

    // A pull starts when the finger moves down with the view at its top, or up with it at its end.
    private void checkPullStart(float dy) {
        if (dy > touchSlop && mode.permitsPullFromStart() && !refreshableView.canScrollVertically(-1)) {
            pullingMode = Mode.PULL_FROM_START;
        } else if (dy < -touchSlop && mode.permitsPullFromEnd() && !refreshableView.canScrollVertically(1)) {
            pullingMode = Mode.PULL_FROM_END;
        }
    }
}
