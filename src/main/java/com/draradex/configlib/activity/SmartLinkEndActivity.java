package com.draradex.configlib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.configlib.R;

/**
 * A screen that ends a SmartLink configuration: an icon, a title, a tip and a button that leaves
 * through {@link #onNext(int)} with the configuration's entrance (extra configEntrance).
 */
public abstract class SmartLinkEndActivity extends AbstractActivity {

    /**
     * A missing loggerSn shows as "SN:null", since string concatenation writes null that way.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configlib_smartlink_result_activity);
        ((SubToolbar) findViewById(R.id.toolbar)).setMidText("SN:" + getIntent().getStringExtra("loggerSn"));
        ((ImageView) findViewById(R.id.ivResult)).setImageResource(iconRes());
        ((TextView) findViewById(R.id.tvResultTip1)).setText(titleRes());
        ((TextView) findViewById(R.id.tvResultTip2)).setText(tipRes());
        // Read once and kept for the click. An absent extra gives 0, which onNext cannot tell from
        // a real 0.
        final int configEntrance = getIntent().getIntExtra("configEntrance", 0);
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext(configEntrance);
            }
        });
    }

    /**
     * Success icon by default. A screen for a logger not yet online overrides it.
     */
    protected int iconRes() {
        return R.drawable.ic_config_success;
    }

    /**
     * String resource ids for the title and the tip.
     */
    protected abstract int titleRes();

    protected abstract int tipRes();

    /** Leaves the configuration; position is where it was started from (configEntrance). */
    protected abstract void onNext(int position);
}
