package com.draradex.component.bluetooth.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.component.bluetooth.R;

/**
 * Help for a connected logger that, or whose device, does not answer: the title is the status
 * the control screen showed ({@link #EXTRA_TITLE}). Each "go check" link returns to the control
 * screen with what to check: the logger (its information is read again) or the device
 * ({@link #EXTRA_CHECK_DEVICE}: the baud rate setting opens).
 */
public class BluetoothDeviceConnectErrorActivity extends AbstractActivity {

    /**
     * The keys are read by BluetoothMasterControlActivity in onError and onActivityResult.
     */
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CHECK_DEVICE = "checkDevice";

    SubImageButton btnBack;
    SubTextView tvTitle;
    SubTextView tvTips1;
    SubTextView tvGoCheck1;
    SubTextView tvTips2;
    SubTextView tvGoCheck2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_device_connect_error_activity);
        ButterKnife.bind(this);
        // A missing extra shows an empty title.
        tvTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
    }

    void onBack() {
        finish();
    }

    void onCheckCollectorError() {
        check(false);
    }

    void onCheckDeviceError() {
        check(true);
    }

    private void check(boolean device) {
        // Back finishes with the default RESULT_CANCELED, which the control screen ignores.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CHECK_DEVICE, device));
        finish();
    }
}
