/*
 * Opens a screen that only shows the license sample layout: startFrom launches it with an empty
 * Bundle, and onCreate inflates the layout and binds it.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.draradex.commonutil.apputil.ActivityUtils;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;

public class RegisterLicenseSampleActivity extends AbstractActivity {

    public static void startFrom(Activity fromActivity) {
        // Left empty because this screen reads no extras.
        Bundle bundle = new Bundle();

        ActivityUtils.startActivity_(fromActivity, RegisterLicenseSampleActivity.class,
                bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.register_license_sample_activity);
        ButterKnife.bind(this);
    }
}
