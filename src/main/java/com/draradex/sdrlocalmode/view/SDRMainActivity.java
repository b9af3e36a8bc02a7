package com.draradex.sdrlocalmode.view;

import android.support.v4.app.Fragment;

import com.draradex.localmodelibrary.view.DeviceTabsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Local mode of the B402 device family, started by the local-mode gate with the logger's serial
 * number as the "loggerSN" extra: real-time data and parameters, read only.
 */
public class SDRMainActivity extends DeviceTabsActivity {

    @Override
    protected String getSerialExtra() {
        // The name of the extra that holds the logger's serial number.
        return "loggerSN";
    }

    @Override
    protected List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Tab order: real-time data first, then parameters.
        fragments.add(ItemListFragment.newInstance(true));
        fragments.add(ItemListFragment.newInstance(false));
        return fragments;
    }
}
