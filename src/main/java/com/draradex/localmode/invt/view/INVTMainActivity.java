package com.draradex.localmode.invt.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.R;

/**
 * Where the local-mode gate sends a logger whose device reports family 8401 (extra "loggerSN").
 * The app carries no register map or screens for this family, so the screen names the logger and
 * says that local mode has nothing to show for its device.
 */
public class INVTMainActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localmode_lib_activity_main);
        ((TextView) findViewById(R.id.tvParentTitle)).setText(R.string.localmode_lib_local_mode);
        ((TextView) findViewById(R.id.tvChildTitle)).setText(getIntent().getStringExtra("loggerSN"));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The tab buttons of the shared layout are hidden because this family has no real-time or
        // parameter screens.
        findViewById(R.id.tvRealTime).setVisibility(View.GONE);
        findViewById(R.id.tvParameters).setVisibility(View.GONE);
        // The notice goes into the content container of the shared layout, where other families
        // put their fragments.
        View.inflate(this, R.layout.localmode_invt_unsupported, (ViewGroup) findViewById(R.id.layoutContent));
    }
}
