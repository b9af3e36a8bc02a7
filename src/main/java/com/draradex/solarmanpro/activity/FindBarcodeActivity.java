package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.widget.SubToolbar;

/**
 * Help page of the scan and manual-entry screens: where the data logger's serial number and its
 * QR code are printed, and how the number is typed.
 */
public class FindBarcodeActivity extends AbstractActivity {

    public static void startFrom(Activity activity) {
        // No extras. The title comes from a string resource in onCreate.
        AppUtil.startActivity_(activity, FindBarcodeActivity.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain a SubToolbar with id toolbar, or the cast and setMidText below
        // fail.
        setContentView(R.layout.find_barcode_activity);
        ((SubToolbar) findViewById(R.id.toolbar)).setMidText(getString(R.string.find_barcode_title));
    }
}
