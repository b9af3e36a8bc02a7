/*
 * Shows a control panel for one device serial number passed in the "sn" intent extra. The serial
 * is shown as the subtitle and forwarded as "sn" through ARouter. One of two panel rows opens the
 * real-time screen and the other opens the directory screen.
 */
package com.draradex.dylocalmode.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.dylocalmode.R;

public class CtrlPannelActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Serial number read from the launching intent; it stays null when the intent has none, and
     * the subtitle and both routes then receive it as is.
     */
    private String mSN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_ctrl_activity);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        initWidget();
    }

    private void initWidget() {
        Intent pIntent = getIntent();
        if (pIntent != null) {
            mSN = pIntent.getStringExtra("sn");
        }
        TextView tvVersionName = (TextView) findViewById(R.id.tvTitle);
        tvVersionName.setText(getString(R.string.data_logger));
        tvVersionName = (TextView) findViewById(R.id.tvChildTitle_111);
        tvVersionName.setVisibility(View.VISIBLE);
        tvVersionName.setText(mSN);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.dytmdshishi_1);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path and group must match the route registered on the target activity, as
                // DirectoryActivity's @Route does for the directory screen.
                ARouter.getInstance().build("/dylocalmode/activity/RTActivity", "dylocalmode")
                        .withString("sn", mSN)
                        .navigation();
            }
        });

        LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.dytmdbendikongzhi_1);
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ARouter.getInstance().build("/dylocalmode/activity/DirectoryActivity", "dylocalmode")
                        .withString("sn", mSN)
                        .navigation();

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back view is handled; a click on any other view does nothing.
        if (view.getId() == R.id.ivBack) {
            finish();
        }
    }

}
