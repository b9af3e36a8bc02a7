package com.draradex.component.bluetooth.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.component.bluetooth.R;

/**
 * Shown when the Bluetooth connection to a logger could not be made: what to check before trying
 * again. Back returns to the scan screen.
 */
public class BluetoothConnectFailedActivity extends AbstractActivity {

    SubTextView tvTips1;
    SubTextView tvTips2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_connect_failed_activity);
        // Must follow setContentView, so the views being bound already exist.
        ButterKnife.bind(this);
    }

    /**
     * Finishing returns to the screen below.
     */
    void onBack() {
        finish();
    }
}
