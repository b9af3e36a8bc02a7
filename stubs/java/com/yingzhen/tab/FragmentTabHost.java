/* Stand-in for the private yingzhen widget library (com.yingzhen.tab): a bottom tab bar that switches fragments. */
package com.yingzhen.tab;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A content area above a row of {@link TabView}s. A tab added with a fragment class and
 * switchable=true shows its fragment (created on first use, tagged with the tab index as a string)
 * in the content area when tapped; two quick taps on the current tab report a double click. Other
 * tabs only report the tap.
 */
public class FragmentTabHost extends LinearLayout {

    /** The current tab changed (oldIndex is -1 the first time). */
    public interface OnTabChangedListener {
        void onTabChanged(int oldIndex, int currIndex);
    }

    /** The current tab was tapped twice within the double-tap time. */
    public interface OnTabDoubleClickedListener {
        void onTabDoubleClicked(int index);
    }

    /** A tab that shows no fragment was tapped. */
    public interface OnTabJustClickedListener {
        void onTabJustClicked(int index);
    }

    private static class Tab {
        final int index;
        final Class<?> fragmentClass;
        final TabView view;
        final boolean switchable;
        final Bundle args;
        Fragment fragment;

        Tab(int index, Class<?> fragmentClass, TabView view, boolean switchable, Bundle args) {
            this.index = index;
            this.fragmentClass = fragmentClass;
            this.view = view;
            this.switchable = switchable;
            this.args = args;
        }

        boolean showsFragment() {
            return fragmentClass != null && switchable;
        }
    }

    private final FrameLayout content;
    private final LinearLayout tabBar;
    private final List<Tab> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int currentTab = -1;
    private long lastReclickTime;
    private OnTabChangedListener onTabChangedListener;
    private OnTabDoubleClickedListener onTabDoubleClickedListener;
    private OnTabJustClickedListener onTabJustClickedListener;

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        addView(tabBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Must be called before tabs are added. */
    public void setup(Context context, FragmentManager manager) {
        this.context = context;
        this.fragmentManager = manager;
    }

    /**
     * Adds a tab at its index in the bar. With a fragment class and switchable=true a tap shows
     * the fragment (built with args); otherwise a tap only reaches the just-clicked listener.
     */
    public void addFragment(int index, Class<?> fragmentClass, TabView tabView, boolean switchable, Bundle args) {
        final Tab tab = new Tab(index, fragmentClass, tabView, switchable, args);
        int position = 0;
        while (position < tabs.size() && tabs.get(position).index < index) {
            position++;
        }
        tabs.add(position, tab);
        tabBar.addView(tabView, position, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClicked(tab);
            }
        });
    }

    private void onTabClicked(Tab tab) {
        if (!tab.showsFragment()) {
            if (onTabJustClickedListener != null) {
                onTabJustClickedListener.onTabJustClicked(tab.index);
            }
            return;
        }
        if (tab.index != currentTab) {
            lastReclickTime = 0;
            setCurrentTab(tab.index);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (lastReclickTime != 0 && now - lastReclickTime <= ViewConfiguration.getDoubleTapTimeout()) {
            lastReclickTime = 0;
            if (onTabDoubleClickedListener != null) {
                onTabDoubleClickedListener.onTabDoubleClicked(tab.index);
            }
        } else {
            lastReclickTime = now;
        }
    }

    /** Shows the fragment of the tab with this index; tabs without a fragment are ignored. */
    public void setCurrentTab(int index) {
        Tab target = null;
        for (Tab tab : tabs) {
            if (tab.index == index) {
                target = tab;
            }
        }
        if (target == null || !target.showsFragment() || index == currentTab) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Tab tab : tabs) {
            if (tab != target && tab.showsFragment()) {
                Fragment fragment = fragmentOf(tab);
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            }
        }
        Fragment fragment = fragmentOf(target);
        if (fragment == null) {
            target.fragment = Fragment.instantiate(context, target.fragmentClass.getName(), target.args);
            transaction.add(content.getId(), target.fragment, String.valueOf(target.index));
        } else {
            transaction.show(fragment);
        }
        transaction.commit();

        for (Tab tab : tabs) {
            tab.view.setSelected(tab == target);
        }
        int oldIndex = currentTab;
        currentTab = index;
        if (onTabChangedListener != null) {
            onTabChangedListener.onTabChanged(oldIndex, index);
        }
    }

    /** The tab's fragment: the one built here, or one the manager restored under the tab's tag. */
    private Fragment fragmentOf(Tab tab) {
        if (tab.fragment == null) {
            tab.fragment = fragmentManager.findFragmentByTag(String.valueOf(tab.index));
        }
        return tab.fragment;
    }

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        this.onTabChangedListener = listener;
    }

    public void setOnTabDoubleClickedListener(OnTabDoubleClickedListener listener) {
        this.onTabDoubleClickedListener = listener;
    }

    public void setOnTabJustClickedListener(OnTabJustClickedListener listener) {
        this.onTabJustClickedListener = listener;
    }
}
