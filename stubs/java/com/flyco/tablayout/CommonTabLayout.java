/* Stand-in for FlycoTabLayout (com.flyco.tablayout): the fixed tab bar. */
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Tab bar whose tabs share its width. A tap makes a tab current and calls the listener; the form
 * of setTabData with fragments also shows the current tab's fragment in a container.
 */
public class CommonTabLayout extends FrameLayout {

    private final TabStrip strip;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        // attrs goes only to FrameLayout here; the library also styles its tabs from the tl_
        // attributes.
        super(context, attrs);
        strip = new TabStrip(context, true);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
    }

    public int getCurrentTab() {
        return strip.getCurrentTab();
    }

    public TextView getTitleView(int tab) {
        return strip.getTitleView(tab);
    }
}
