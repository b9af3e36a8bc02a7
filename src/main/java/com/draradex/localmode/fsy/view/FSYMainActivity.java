package com.draradex.localmode.fsy.view;

import android.support.v4.app.Fragment;

import com.draradex.localmodelibrary.view.DeviceTabsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Local mode of the 0110 device family, started by the local-mode gate with the logger's serial
 * number as the "device" extra: real-time data and parameters.
 */
public class FSYMainActivity extends DeviceTabsActivity {

    @Override
    protected String getSerialExtra() {
        // Must match the key under which the serial number is put into the starting intent.
        return "device";
    }

    @Override
    protected List<Fragment> createFragments() {
        // Tab order is real-time data first, then parameters.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ItemListFragment.newInstance(true));
        fragments.add(ItemListFragment.newInstance(false));
        return fragments;
    }
}
