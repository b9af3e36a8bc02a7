/* Stand-in for FlycoTabLayout (com.flyco.tablayout): the row of tabs behind both tab layouts. */
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A horizontal row of TextView tabs. Tapping a tab makes it current and tells the listener; with
 * fragments, the current tab's fragment is shown in the container and the others are hidden.
 */
class TabStrip extends LinearLayout {

    /**
     * Fixed colours here; the library takes the tab text colours from the tl_textSelectColor and
     * tl_textUnselectColor attributes.
     */
    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_UNSELECTED = 0xFF999999;

    private final boolean spaceEqual;
    private final ArrayList<TextView> titleViews = new ArrayList<>();
    private int currentTab;
    private OnTabSelectListener listener;
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    /** spaceEqual: tabs share the width equally; otherwise each is as wide as its title. */
    TabStrip(Context context, boolean spaceEqual) {
        super(context);
        this.spaceEqual = spaceEqual;
        setOrientation(HORIZONTAL);
    }

    void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        removeAllViews();
        titleViews.clear();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceEqual ? 10 : 20,
                getResources().getDisplayMetrics());
        // An empty list gives an empty row here; the library's CommonTabLayout throws
        // IllegalStateException for an empty or null list.
        for (int i = 0; i < tabEntities.size(); i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(tabEntities.get(i).getTabTitle());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setPadding(padding, 0, padding, 0);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            LayoutParams params = spaceEqual
                    ? new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(title, params);
            titleViews.add(title);
        }
        updateSelection();
    }

    /**
     * Sets the tabs and puts their fragments in containerViewId, showing the current tab's one.
     * Fragments of an earlier call that are not in the new list are removed.
     */
    void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity fa, int containerViewId,
                    ArrayList<Fragment> newFragments) {
        FragmentManager manager = fa.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (fragments != null) {
            for (Fragment old : fragments) {
                if (!newFragments.contains(old)) {
                    transaction.remove(old);
                }
            }
        }
        for (int i = 0; i < newFragments.size(); i++) {
            Fragment fragment = newFragments.get(i);
            if (fragments == null || !fragments.contains(fragment)) {
                transaction.add(containerViewId, fragment);
            }
            if (i == currentTab) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
        fragmentManager = manager;
        fragments = new ArrayList<>(newFragments);
        setTabData(tabEntities);
    }

    void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Makes a tab current (an index past the end selects none) without telling the listener. */
    void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateSelection();
        if (fragments != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == currentTab) {
                    transaction.show(fragments.get(i));
                } else {
                    transaction.hide(fragments.get(i));
                }
            }
            transaction.commit();
        }
    }

    int getCurrentTab() {
        return currentTab;
    }

    TextView getTitleView(int tab) {
        return titleViews.get(tab);
    }

    private void onTabClick(int position) {
        if (position != currentTab) {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    private void updateSelection() {
        for (int i = 0; i < titleViews.size(); i++) {
            TextView title = titleViews.get(i);
            boolean selected = i == currentTab;
            title.setSelected(selected);
            title.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
        }
    }
}
