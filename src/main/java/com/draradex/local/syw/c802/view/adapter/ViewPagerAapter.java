package com.draradex.local.syw.c802.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per fragment of the list set last, in list order; ParamsActivity gives it one item
 * list page per directory.
 */
public class ViewPagerAapter extends FragmentPagerAdapter {

    /**
     * Empty until setPageList, so the pager starts with no pages.
     */
    private List<Fragment> mPageList = new ArrayList<>();

    public ViewPagerAapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Replaces the pages and refreshes the pager.
     */
    public void setPageList(List<Fragment> pageList) {
        // The list is kept as given, not copied; positions index it directly, so it must not be
        // null.
        mPageList = pageList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mPageList.get(position);
    }

    @Override
    public int getCount() {
        return mPageList.size();
    }
}
