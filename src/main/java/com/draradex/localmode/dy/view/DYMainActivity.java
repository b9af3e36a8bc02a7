package com.draradex.localmode.dy.view;

import android.support.v4.app.Fragment;

import com.draradex.localmode.dy.view.parameters.ParametersFragment;
import com.draradex.localmode.dy.view.realtime.RealTimeFragment;
import com.draradex.localmodelibrary.view.DeviceTabsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Local mode of the 5407 (DY) device family, started by the local-mode gate with the logger's
 * serial number as the "device" extra: real-time data and parameters.
 */
public class DYMainActivity extends DeviceTabsActivity {

    @Override
    protected String getSerialExtra() {
        // The same key ParametersFragment reads from its arguments; it must match what the
        // local-mode gate starts the activity with.
        return "device";
    }

    @Override
    protected List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RealTimeFragment());
        fragments.add(new ParametersFragment());
        return fragments;
    }
}
