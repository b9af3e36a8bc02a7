/*
 * Shows live and detail data for a single plant, identified by an id passed in the launching
 * intent, inside a pull-to-refresh scroll view. onCreate reads the extras, binds the views,
 * registers the activity with the stack manager and calls init; init then starts a refresh whose
 * listener runs doGet. doGet fetches the combined realtime and info beans and saves the plant's
 * currency code. It updates energyType and type, and then either closes the screen for the two
 * all-in installation types or lets PlantDetailManager fill lyData. Changing the energy mode or
 * coming back from request code 3 posts an EditPlantEvent and reloads, immediately for the mode
 * change and on the next onResume for the request.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.view.RefreshInnerNestedScrollView;
import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.event.EditPlantEvent;
import com.draradex.solarmanpro.help.PlantInfoHelper;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantInfoRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantRTDataRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantRtAndInfoRetBean;
import com.draradex.solarmanpro.manager.PlantDetailManager;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubImageButton;
import com.draradex.solarmanpro.widget.SubScrollView;
import com.draradex.solarmanpro.widget.SubTextView;

import org.greenrobot.eventbus.EventBus;

public class PlantDataDetailActivity extends AbstractActivity {


    /**
     * The view fields are filled by ButterKnife.bind in onCreate and are null before that.
     */
    LinearLayout lyData;
    SubTextView tvName;
    SubImageButton btnBack;
    RelativeLayout lyRoot;
    SubScrollView scrollView;
    /**
     * Set to -1 when the extra is absent. doGet skips negative ids and gotoSetEnergyMode skips ids
     * of 0 or less, so an id of 0 is still fetched but never changed.
     */
    private long plantId;
    private String plantName;
    /**
     * Starts from the intent and is replaced with the server's grid type on each load that returns
     * an info bean.
     */
    private Type.InstallationType type;
    /**
     * Defaults to 1 until the first realtime bean arrives. gotoSetEnergyMode compares against it
     * to skip requests that would change nothing.
     */
    private int energyType = 1;
    private boolean isOnlyInverter = true;
    private PlantDetailManager plantDetailManager;
    private PlantServiceImpl plantService;
    /**
     * Set by onActivityResult and cleared in doGet. When set, onResume starts a new refresh.
     */
    private boolean isNeedToRefresh = false;
    /**
     * Last info bean received and null until the first successful load; gotoSwitchPlantType does
     * nothing while it is null.
     */
    private GetPlantInfoRetBean infoRetBean;

    /**
     * The extra keys written here must match the ones onCreate reads. type is stored with
     * putSerializable, so its class must be serializable.
     */
    public static void startFrom(Activity mPActivity, long plantId, String plantName, Type.InstallationType type, boolean isOnlyInverter) {
        Bundle bd = new Bundle();
        bd.putLong("plantId", plantId);
        bd.putString("plantName", plantName);
        bd.putSerializable("type", type);
        bd.putBoolean("isOnlyInverter", isOnlyInverter);
        AppUtil.startActivity_(mPActivity, PlantDataDetailActivity.class, bd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras fall back to -1 for the id and to true for isOnlyInverter; plantName and
        // type become null.
        plantId = intent.getLongExtra("plantId", -1);
        plantName = intent.getStringExtra("plantName");
        type = (Type.InstallationType) intent.getSerializableExtra("type");
        isOnlyInverter = intent.getBooleanExtra("isOnlyInverter", true);
        setContentView(R.layout.plant_data_detail_activity);
        // The binding must follow setContentView so the views exist, and init must follow the
        // binding because it uses scrollView.
        ButterKnife.bind(this);
        ActivityManager.getStackManager().pushActivity(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isNeedToRefresh) {
            gotoRefresh();
        }
    }

    private void init() {
        plantService = new PlantServiceImpl(mPActivity);
        plantDetailManager = new PlantDetailManager(mPActivity);


        // The listener runs doGet on each pull gesture and when gotoRefresh puts the view into the
        // refreshing state, which is how init triggers the first load.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RefreshInnerNestedScrollView>() {

            @Override
            public void onRefresh(final PullToRefreshBase<RefreshInnerNestedScrollView> refreshView) {
                doGet();

            }
        });
        gotoRefresh();
    }

    private void doGet() {
        if (plantId < 0) {
            return;
        }
        if (plantService == null) {
            plantService = new PlantServiceImpl(mPActivity);
        }
        // The flag is cleared before the request, so an onResume during the load does not start a
        // second one.
        isNeedToRefresh = false;
        plantService.getPlantRTAndDetail(plantId, 1).subscribe(new CommonSubscriber<GetPlantRtAndInfoRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(GetPlantRtAndInfoRetBean bean) {

                GetPlantRTDataRetBean plantRtBean = bean.getPlantRtBean();
                GetPlantInfoRetBean infoBean = bean.getPlantInfoBean();

                infoRetBean = bean.getPlantInfoBean();

                // The currency falls back to CNY when the info bean, the plant, its currency
                // object or the code is missing or empty. The value is written to shared
                // preferences on every successful load.
                String currency = "CNY";
                if (infoBean != null) {
                    type = PlantInfoHelper.parseInstall(infoBean.getPlant().getGridType());//解析type
                    if (infoBean.getPlant() != null) {
                        if (infoBean.getPlant().getCurrency() != null) {
                            currency = infoBean.getPlant().getCurrency().getCurrencyCode();
                        }
                    }
                }
                if (currency == null || currency.equals("")) {
                    currency = "CNY";
                }
                SharedPrefUtil.putString(mAppContext, SharedPreKey.PLANT_CURRENCY_CODE, currency);


                if (plantRtBean != null) {
                    // The server value arrives as a string and is converted with
                    // StringUtil.getIntValue.
                    energyType = StringUtil.getIntValue(plantRtBean.getEnergyType());
                }

                // Rendering needs both beans. If either is null, lyData keeps whatever it showed
                // before.
                if (infoBean != null) {
                    if (plantRtBean != null) {
                        if (type != null) {
                            // For ALL_IN_DISTRIBUTED or ALL_IN_GROUND the activity finishes
                            // instead of rendering, and nothing is passed to the manager.
                            if (type == Type.InstallationType.ALL_IN_DISTRIBUTED || type == Type.InstallationType.ALL_IN_GROUND) {
                                onBack();
                                return;
                            }
                        }

                        plantDetailManager.managePlantDetail(lyData, plantRtBean, type, currency);
                    }
                }


            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Ends the refresh indicator when the request finishes, so the user can pull
                // again.
                scrollView.onRefreshComplete();

            }
        });

    }

    /**
     * The parameter type shadows the field of the same name and holds an energy mode. For example,
     * with energyType 1 a call with type 1 returns without a request. On success energyType is
     * updated before doGet reloads, and the event carries the plant id as a string and an empty
     * second value.
     */
    public void gotoSetEnergyMode(final int type) {

        if (plantId <= 0 || type == energyType) {
            return;
        }

        if (plantService == null) {
            plantService = new PlantServiceImpl(mPActivity);
        }

        plantService.changeEnergyType(plantId, type).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
            @Override
            protected void onRightReturn(BaseRetBean bean) {
                energyType = type;

                ToastUtil.showViewToastShort(mAppContext, getResources().getString(R.string.plantmainactivity_9), -1);

                EventBus.getDefault().post(new EditPlantEvent(plantId + "", ""));
                doGet();
            }
        });
    }

    public int getEnergyType() {
        return energyType;
    }

    /**
     * Opens PlantParamActivity with the last loaded info bean and the isOnlyInverter flag from the
     * intent.
     */
    public void gotoSwitchPlantType() {

        if (infoRetBean == null) {
            return;
        }

        PlantParamActivity.startFrom(mPActivity, infoRetBean, isOnlyInverter);
    }

    /**
     * Any refresh in progress is completed first, so setRefreshing starts a new cycle and fires
     * the listener again.
     */
    private void gotoRefresh() {
        if (scrollView.isRefreshing()) {
            scrollView.onRefreshComplete();
        }
        scrollView.setRefreshing();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 with RESULT_OK is handled. It marks a reload instead of running one
        // here; Android delivers the result before onResume, which then calls gotoRefresh.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    isNeedToRefresh = true;
                    EventBus.getDefault().post(new EditPlantEvent(plantId + "", ""));
                    break;
            }
        }
    }

    /**
     * Called by the back button through the view binding and by doGet for the all-in installation
     * types.
     */
    void onBack() {
        AppUtil.finish_(mPActivity);
    }

}
