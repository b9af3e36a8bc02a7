/*
 * Shows a real-time data screen for one device serial number: the serial arrives as the "sn"
 * intent extra, is shown under the title, and a sliding tab bar switches among six fragments
 * hosted in the fragmentContent container. onCreate must inflate the layout and bind views before
 * initWidget runs, because initWidget looks views up by id. Selecting a tab asks the matching
 * fragment to refresh through onUpdate.
 */
package com.draradex.dylocalmode.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.CommonSlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.dylocalmode.R;
import com.draradex.dylocalmode.bean.TabEntity;
import com.draradex.dylocalmode.view.fragment.RTAlertFragment;
import com.draradex.dylocalmode.view.fragment.RTBatteryFragment;
import com.draradex.dylocalmode.view.fragment.RTGridFragment;
import com.draradex.dylocalmode.view.fragment.RTInvertorFragment;
import com.draradex.dylocalmode.view.fragment.RTSmartLoadFragment;
import com.draradex.dylocalmode.view.fragment.RTSolarFragment;

import java.util.ArrayList;

/**
 * Reachable through ARouter at this path and group; callers pass the serial number as the "sn"
 * extra.
 */
@Route(path = "/dylocalmode/activity/RTActivity", group = "dylocalmode")
public class RTActivity extends AbstractActivity implements View.OnClickListener{
    CommonSlidingTabLayout tab;

    /**
     * Kept index-aligned with mTabEntities, so tab i shows fragment i; add, remove or reorder
     * entries in both lists together.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Serial number from the launch intent; stays null when the extra is absent, and is public so
     * other code holding this activity can read it.
     */
    public  String mSN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_rt_activity);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        initWidget();
    }

    private void initWidget() {
        Intent intent = getIntent();
        if (intent != null){
            mSN = intent.getStringExtra("sn");
        }
        // 初始化标题栏
        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tab = (CommonSlidingTabLayout) findViewById(R.id.tab);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.data_logger));
        TextView tvChildTitle = findViewById(R.id.tvChildTitle_111);
        tvChildTitle.setVisibility(View.VISIBLE);
        tvChildTitle.setText(mSN);

        mTabEntities.add(new TabEntity("solar", -1, -1));
        mFragments.add(new RTSolarFragment());
        mTabEntities.add(new TabEntity("Battery", -1, -1));
        mFragments.add(new RTBatteryFragment());
        mTabEntities.add(new TabEntity("Grid", -1, -1));
        mFragments.add(new RTGridFragment());
        mTabEntities.add(new TabEntity("Upsload", -1, -1));
        mFragments.add(new RTSmartLoadFragment());
        mTabEntities.add(new TabEntity("Inverter", -1, -1));
        mFragments.add(new RTInvertorFragment());
        mTabEntities.add(new TabEntity("Alert", -1, -1));
        mFragments.add(new RTAlertFragment());
        // Passes the activity, the container id and the fragment list, so the tab layout shows
        // each fragment inside R.id.fragmentContent.
        tab.setTabData(mTabEntities,this,R.id.fragmentContent,mFragments);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The size check skips positions with no fragment, and the cast means every
                // fragment added above must extend AbstractFragment or selecting its tab throws
                // ClassCastException.
                if (mFragments != null && mFragments.size() > position) {
                    AbstractFragment fragment = (AbstractFragment) mFragments.get(position);
                    fragment.onUpdate();
                }
            }

            // Reselecting the current tab triggers no refresh.
            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Finishes only for the back icon id and ignores any other view.
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        }
    }
}
