/*
 * Hosts two device-list fragments, inverters and collectors, in one container and switches between
 * them with a radio group. onCreate binds the views, then initView reads the company id from the
 * stored user and registers the radio listener. initFragment then reuses any fragments the
 * FragmentManager already holds under their tags, or adds new ones, and shows the inverter list
 * first. The back, search and map toolbar buttons act on the selected tab. Search reads the radio
 * group directly, while map reads currentid, which only switchToFragment updates.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.fragment.DeviceCollectorListFragment;
import com.draradex.solarmanpro.fragment.DeviceInverterListFragment;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.widget.RadioGroupLinear;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubTextView;

public class DeviceActivity extends AbstractActivity {
    @BindView(R.id.rgDevice)
    RadioGroupLinear rgDevice;
    @BindView(R.id.rBtn1)
    RadioButton rBtn1;
    @BindView(R.id.rBtn2)
    RadioButton rBtn2;
    @BindView(R.id.btnBack)
    SubImageButton btnBack;
    @BindView(R.id.tvName)
    SubTextView tvName;
    @BindView(R.id.btnSearch)
    SubImageButton btnSearch;
    @BindView(R.id.btnMap)
    SubImageButton btnMap;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.frContent)
    FrameLayout frContent;

    /**
     * Set in initFragment, either found by tag or newly added; both are non-null once it returns.
     */
    private DeviceInverterListFragment inverterListFragment = null;
    private DeviceCollectorListFragment collectorListFragment = null;
    /**
     * Holds the most recent transaction; every switch begins a new one before changing visibility.
     */
    private FragmentTransaction fragTransaction = null;

    /**
     * Keeps the value "1" when no user is stored; otherwise it holds the user's company id as
     * text.
     */
    private String companyId = "1";
    /**
     * The selected tab as onMap sees it. It starts at rBtn1 to match the inverter list shown
     * first.
     */
    private int currentid=R.id.rBtn1;

    /**
     * Starts the screen with an empty bundle; the screen needs no extras.
     */
    public static void startFrom(Activity activity) {
        Bundle bundle = new Bundle();
        AppUtil.startActivity_(activity, DeviceActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_activity);
        ButterKnife.bind(this);

        initView();
        // The radio listener exists before the fragments do; switchToFragment's null check covers
        // that gap.
        initFragment();
    }

    private void initView() {
        UserBean userBean = UserDao.getInStance().getUserBean();
        if (userBean != null)
            companyId = userBean.getCompanyId() + "";


        rgDevice.setOnCheckedChangeListener(new RadioGroupLinear.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroupLinear group, int checkedId) {
                switchToFragment(checkedId);
            }
        });
    }

    private void initFragment() {
        fragTransaction = fragManager.beginTransaction();
        // Reusing fragments found by tag, for example after the activity is recreated, avoids
        // adding a second copy on top of the restored one.
        inverterListFragment = (DeviceInverterListFragment) fragManager.findFragmentByTag("inverterListFragment");
        collectorListFragment = (DeviceCollectorListFragment) fragManager.findFragmentByTag("collectorListFragment");

        if (inverterListFragment == null) {
            inverterListFragment = new DeviceInverterListFragment();
            fragTransaction.add(R.id.frContent, inverterListFragment, "inverterListFragment");
        }
        if (collectorListFragment == null) {
            collectorListFragment = new DeviceCollectorListFragment();
            fragTransaction.add(R.id.frContent, collectorListFragment, "collectorListFragment");
        }

        // The inverter list is shown and the collector list hidden whatever state was restored,
        // matching currentid's starting value.
        fragTransaction.hide(collectorListFragment);
        fragTransaction.show(inverterListFragment);
        // Commits even after the activity's state has been saved; if that happens, this change can
        // be missing when the state is restored.
        fragTransaction.commitAllowingStateLoss();
    }

    private void switchToFragment(int checkedId) {
        // Ignores check changes that arrive before both fragments exist.
        if (inverterListFragment != null && collectorListFragment != null) {
            fragTransaction = fragManager.beginTransaction();
            // Any other id commits an empty transaction and leaves currentid unchanged.
            switch (checkedId) {
                case R.id.rBtn1:
                    currentid=R.id.rBtn1;
                    fragTransaction.hide(collectorListFragment);
                    fragTransaction.show(inverterListFragment);
                    break;
                case R.id.rBtn2:
                    currentid=R.id.rBtn2;
                    fragTransaction.hide(inverterListFragment);
                    fragTransaction.show(collectorListFragment);
                    break;
            }
            fragTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Reports the tab that is checked in the radio group, falling back to INVERTER when the group
     * is unbound or neither button is checked.
     */
    private SearchDeviceActivity.DeviceSearchType getDeviceSearchType() {
        if (rgDevice != null) {
            if (rgDevice.getCheckedRadioButtonId() == R.id.rBtn1)
                return SearchDeviceActivity.DeviceSearchType.INVERTER;
            if (rgDevice.getCheckedRadioButtonId() == R.id.rBtn2)
                return SearchDeviceActivity.DeviceSearchType.COLLECTOR;
        }
        return SearchDeviceActivity.DeviceSearchType.INVERTER;
    }

    public String getCompanyId() {
        return companyId;
    }

    @OnClick(R.id.btnBack)
    void onBack() {
        AppUtil.finish_(mPActivity);
    }

    @OnClick(R.id.btnSearch)
    void onSearch() {
        // Search is scoped to the company id and to the type of the visible list.
        SearchDeviceActivity.startFrom(mPActivity, companyId, getDeviceSearchType());
    }
    @OnClick(R.id.btnMap)
    void onMap(){
        // With the collector tab selected (currentid == R.id.rBtn2), the map opens in LOGGER mode;
        // otherwise it opens in INVERTER mode. An unknown id opens nothing.
        switch (currentid){
            case R.id.rBtn1:
                PlantsInMapActivity.startFrom(this,PlantsInMapActivity.Type.INVERTER);
                break;
            case R.id.rBtn2:
                PlantsInMapActivity.startFrom(this,PlantsInMapActivity.Type.LOGGER);
                break;
        }
    }
}
