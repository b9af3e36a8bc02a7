/* Stand-in for Android-PullToRefresh (handmark fork): pull-to-refresh around a ViewPager. */
package com.handmark.pulltorefresh.extras.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A ViewPager that refreshes on a vertical pull.
 */
public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {

    public PullToRefreshViewPager(Context context) {
        super(context);
    }

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
        // The library gives the pager a fixed resource id instead.
        ViewPager viewPager = new ViewPager(context, attrs);
        // Fragment adapters need an id of the pager's own, not this container's.
        viewPager.setId(View.generateViewId());
        return viewPager;
    }
}
