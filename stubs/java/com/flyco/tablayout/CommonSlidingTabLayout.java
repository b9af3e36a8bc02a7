/* Stand-in for FlycoTabLayout (com.flyco.tablayout): the scrolling tab bar (a variant of its SlidingTabLayout). */
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Horizontally scrolling tab bar whose tabs are as wide as their titles. Works like
 * {@link CommonTabLayout}; making a tab current scrolls it to the middle when the bar is laid out.
 */
public class CommonSlidingTabLayout extends HorizontalScrollView {

    private final TabStrip strip;

    public CommonSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new TabStrip(context, false);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        strip.setTabData(tabEntitys);
    }

    /** Sets the tabs and adds the fragments to containerViewId, one per tab, showing the current one. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys, FragmentActivity fa, int containerViewId,
                           ArrayList<Fragment> fragments) {
        strip.setTabData(tabEntitys, fa, containerViewId, fragments);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        strip.setOnTabSelectListener(listener);
    }

    public void setCurrentTab(int currentTab) {
        strip.setCurrentTab(currentTab);
        View tab = strip.getChildAt(currentTab);
        if (tab != null && getWidth() > 0) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    public int getCurrentTab() {
        return strip.getCurrentTab();
    }
}
