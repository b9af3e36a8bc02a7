package com.draradex.local.invt8404.view;

import android.support.v4.app.Fragment;

import com.draradex.local.invt8404.view.realtime.RealTimeFragment;
import com.draradex.localmodelibrary.view.DeviceTabsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Local mode of the 8404 device family, started by the local-mode gate with the logger's serial
 * number as the "device" extra: real-time data (the family has no parameter screens).
 */
public class INVT8404MainActivity extends DeviceTabsActivity {

    /**
     * Must match the extra key the local-mode gate starts this activity with.
     */
    @Override
    protected String getSerialExtra() {
        return "device";
    }

    @Override
    protected List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RealTimeFragment());
        return fragments;
    }
}
