package com.draradex.localmode.csi.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.draradex.local.syw.c802.view.adapter.ViewPagerAapter;

import java.util.List;

/**
 * The overview's two pages (generation and failure), in the order given; the same fragment list
 * pager the c802 parameters screen uses.
 */
public class OverviewAdapter extends ViewPagerAapter {

    public OverviewAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Pages are set here, so the pager has them before it first counts.
        setPageList(fragments);
    }
}
