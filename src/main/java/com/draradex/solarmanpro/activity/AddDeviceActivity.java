/*
 * Hosts two fragments under a tab strip, a scan fragment first and a manual fragment second, for
 * the plant whose id arrives as an intent extra. startFrom packs the plant id into the launch
 * bundle. onCreate binds views, reads the tab titles and builds a plant service, then calls init,
 * which fills the tab strip. Switching tabs starts the scan fragment's scan on the first tab and
 * stops it on the second.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.TabEntity;
import com.draradex.solarmanpro.fragment.AddDeviceManunalFrag_;
import com.draradex.solarmanpro.fragment.AddDeviceScanFrag;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.widget.SubToolbar;

import java.util.ArrayList;

public class AddDeviceActivity extends AbstractActivity{
    @BindView(R.id.toolbar)
    SubToolbar toolbar;
    @BindView(R.id.tab)
    CommonTabLayout tab;
    @BindView(R.id.frg)
    FrameLayout frg;

    /**
     * Read from the "plantId" extra; -1 when the launching intent has none.
     */
    public int plantId;
    public PlantServiceImpl plantService;

    private String[] mTitles = null;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public static void startFrom(Activity ctx, int plantId) {
        Bundle bundle = new Bundle();
        bundle.putInt("plantId", plantId);
        AppUtil.startActivity_(ctx, AddDeviceActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_device_activity);
        // Must run before init, which uses the bound tab field.
        ButterKnife.bind(this);
        // The tab count comes from this array's length, while init always adds two fragments; the
        // tab layout pairs titles and fragments by position.
        mTitles = getResources().getStringArray(R.array.add_device_tab);
        plantId = getIntent().getIntExtra("plantId", -1);
        plantService = new PlantServiceImpl(mPActivity);
        init();
    }

    private void init(){
        mFragments.add(new AddDeviceScanFrag());
        mFragments.add(new AddDeviceManunalFrag_());
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], -1, -1));
        }
        // Hands over the fragments with the frg container id, so choosing tab i shows mFragments
        // entry i.
        tab.setTabData(mTabEntities, this, R.id.frg, mFragments);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Both branches act on slot 0, the scan fragment: selecting tab 0 starts its scan,
                // and selecting tab 1 stops it while the manual fragment is shown.
                if (position==0 && mFragments.get(0)!=null && mFragments.get(0) instanceof AddDeviceScanFrag ){
                    ((AddDeviceScanFrag) mFragments.get(0)).startScan();
                }else if (position==1 && mFragments.get(0)!=null && mFragments.get(0) instanceof AddDeviceScanFrag){
                    ((AddDeviceScanFrag) mFragments.get(0)).stopScan();
                }
            }

            // Reselecting the current tab does nothing, so an already running scan is not
            // restarted.
            @Override
            public void onTabReselect(int position) {

            }
        });
    }

}
