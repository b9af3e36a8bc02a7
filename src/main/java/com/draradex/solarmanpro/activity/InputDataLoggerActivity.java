/*
 * Takes a data logger serial number typed or pasted by the user and, depending on the ActionType
 * the screen was started with, sends it into one of several flows: attaching it to a plant,
 * checking it before opening a detail screen, checking it before plant creation, starting local
 * Wi-Fi mode, or configuration. startFrom packs plantId and actionType into the bundle that
 * onCreate reads back. Tapping the confirm button runs the Saripaar validator on the annotated
 * etSn field, and only a passing check reaches the switch in onValidationSucceeded. The local-mode
 * branch returns through onActivityResult, which maps the reported sensor code to a
 * device-specific screen.
 */
package com.draradex.solarmanpro.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.ActivityManager;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.local.invt8404.view.INVT8404MainActivity;
import com.draradex.localmode.dy.view.DYMainActivity;
import com.draradex.localmode.fsy.view.FSYMainActivity;
import com.draradex.localmode.invt.view.INVTMainActivity;
import com.draradex.sdrlocalmode.view.SDRMainActivity;
import com.draradex.sensor.view.WifiActivity;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.ScanDataLoggerActivity.ActionType;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.dialog.CustomAlertDialog;
import com.draradex.solarmanpro.help.ConfigHelper;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.util.AbsValidationListener;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.AuthorizationUtil;
import com.draradex.solarmanpro.util.DataLoggerUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubToolbar;
import com.draradex.yst830c.view.DirectoryListActivity;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

public class InputDataLoggerActivity extends AbstractActivity {

    /**
     * Plant the logger is added to or configured for; it is -1 when the caller passed none, which
     * SCAN_CONFIG treats as no plant.
     */
    private long plantId;

    /**
     * Chosen flow; it is null when the extra is missing, and then a validated SN is ignored.
     */
    private ActionType actionType;
    /**
     * Used for the add and create-plant requests; the scan branches build their own instances
     * instead.
     */
    private PlantServiceImpl plantService;
    /**
     * The keys "plantId" and "actionType" must match those read in onCreate.
     */
    public static void startFrom(Activity context, long plantId, ScanDataLoggerActivity.ActionType actionType) {
        Bundle bundle = new Bundle();
        bundle.putLong("plantId", plantId);
        bundle.putSerializable("actionType", actionType);
        AppUtil.startActivity_(context, InputDataLoggerActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra gives -1, the sentinel tested in the SCAN_CONFIG branch.
        plantId = intent.getLongExtra("plantId", -1);
        actionType = (ActionType) intent.getSerializableExtra("actionType");

        // Registers this screen with the stack manager so that toPlantMain and toPlantList can
        // later unwind it.
        ActivityManager.getStackManager().pushActivity(this);
        setContentView(R.layout.input_datalogger_activity);
        // Binds toolbar and etSn; this must run before the toolbar calls below and before the
        // validator reads etSn.
        ButterKnife.bind(this);
        // The right toolbar action, which opens plant creation directly, is shown only for
        // SCAN_TO_CREATE_PLANT; every other type, and null, hides it.
        if(ActionType.ADD_LOGGER_PLANT.equals(actionType)||ActionType.ADD_LOGGER_ADD.equals(actionType)){
            toolbar.setRightViewVisiable(View.INVISIBLE);
        }else{
            if(ActionType.SCAN_TO_CREATE_PLANT.equals(actionType)){
                toolbar.setRightViewVisiable(View.VISIBLE);
            }else{
                toolbar.setRightViewVisiable(View.INVISIBLE);
            }
        }
        // Clears any SN left from an earlier run; only a successful SCAN_TO_CREATE_PLANT check
        // stores a new one before plant creation starts.
        SharedPrefUtil.putString(mAppContext, SharedPreKey.DATAlOGGER_SN, "");
        plantService = new PlantServiceImpl(mPActivity);

        // Saripaar scans this activity's annotated fields, here the @NotEmpty etSn, and calls the
        // listener below when they all pass.
        mvalidator = new Validator(this);
        mvalidator.setValidationListener(new AbsValidationListener() {
            @Override
            public void onValidationSucceeded() {
                // Derives the SN from the raw text; a null or empty result aborts with a
                // not-authorized toast before any network call.
                String sn = DataLoggerUtil.getDataLoggerSnFromScanResult(etSn.getText().toString());
                if (null == sn || "".equals(sn)) {
                    ToastUtil.showShort(mAppContext, getResources().getString(R.string.collector_sn_no_auth));
                    return;
                }
                if(actionType == null){
                    return;
                }
                switch (actionType) {
                    // Both add types share the same request and differ only in where they navigate
                    // after success.
                    case ADD_LOGGER_ADD:
                    case ADD_LOGGER_PLANT:
                        plantService.addDevice(plantId,sn,99,1L)
                        .subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                            @Override
                            protected void onRightReturn(BaseRetBean dataloggerListRetBean) {
                                ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.adddevicescanfrag_6), -1);
                                // Set only inside the success callback, so a failed add leaves
                                // this flag unchanged.
                                SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.COLLECTOR_LIST_ADD, true);
                                if(ActionType.ADD_LOGGER_ADD.equals(actionType)){
                                    toPlantList();
                                }else{
                                    if(ActionType.ADD_LOGGER_PLANT.equals(actionType)){
                                        toPlantMain();
                                    }
                                }
                            }
                        });
                        break;
                    case SCAN_DATALOGGER:
                        // Tourist and signed-in users are checked through different calls, but
                        // both open the same detail screen through ARouter with the SN and action
                        // type.
                        if (AuthorizationUtil.isTouristModel()) {
                            new PlantServiceImpl(mPActivity)
                                    .doDataloggerCheckTourist(sn).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                                @Override
                                protected void onRightReturn(BaseRetBean baseRetBean) {
                                    ARouter.getInstance().build("/com/draradex/solarmanpro/activity/ScanDataLoggerDetailActivity", "main").withString("dataLoggerSn", sn).withSerializable("actionType", actionType).navigation();
                                }
                            });
                        } else {
                            new PlantServiceImpl(mPActivity).
                                    doDataloggerCheck(sn).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                                @Override
                                protected void onRightReturn(BaseRetBean baseRetBean) {
                                    ARouter.getInstance().build("/com/draradex/solarmanpro/activity/ScanDataLoggerDetailActivity", "main").withString("dataLoggerSn", sn).withSerializable("actionType", actionType).navigation();
                                }
                            });
                        }
                        break;
                    case SCAN_TO_CREATE_PLANT:
                        // The SN is saved only after the server check passes, so
                        // PlantCreateParamActivity starts with a checked value.
                        plantService.checkCollector(sn)
                                .subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                                    @Override
                                    protected void onRightReturn(BaseRetBean dataloggerListRetBean) {
                                        SharedPrefUtil.putString(mAppContext, SharedPreKey.DATAlOGGER_SN, sn);
                                        PlantCreateParamActivity.startFrom(mPActivity);
                                    }
                                });
                        break;
                    case LOCAL_MODE:
                        Intent mIntent = new Intent(mAppContext, WifiActivity.class);
                        // Spaces are stripped here; onActivityResult strips them again from the
                        // field text so both sides use the same form.
                        mIntent.putExtra("sn", sn.replaceAll(" ", ""));
                        // The chosen sensor comes back in the result's "sensor" extra under this
                        // request code.
                        startActivityForResult(mIntent, TO_LOCAL_MODE);
                        break;
                    case SCAN_CONFIG:
                        if (TextUtils.isEmpty(sn)) {
                            com.draradex.commonutil.viewutil.ToastUtil.showViewToastShort(mAppContext, getString(R.string.abshttpresponselistener_30), -1);
                        } else {
                            // The third argument depends on whether a plant was given: with
                            // plantId -1 it is 1 for tourists and 3 otherwise; with any other
                            // plantId it is 5.
                            if(plantId == -1) {
                                if (AuthorizationUtil.isTouristModel()) {
                                    new ConfigHelper(mPActivity).checkLSWDatalogger("", sn, 1);
                                } else {
                                    new ConfigHelper(mPActivity).checkLSWDatalogger("", sn, 3);
                                }
                            }else{
                                new ConfigHelper(mPActivity).checkLSWDatalogger("", sn, 5);
                            }

                        }
                        break;
                }
            }
        });

    }

    /**
     * Unwinds the managed stack through popTopActivitys with PlantMainActivity, then finishes this
     * screen; used after an ADD_LOGGER_PLANT add.
     */
    private void toPlantMain(){
        ActivityManager.getStackManager().popTopActivitys(PlantMainActivity.class);
        AppUtil.finish_(mPActivity);
    }

    /**
     * Same as toPlantMain but targets ChoosePlantWhenAddLoggerActivity, for ADD_LOGGER_ADD.
     */
    private void toPlantList(){
        ActivityManager.getStackManager().popTopActivitys(ChoosePlantWhenAddLoggerActivity.class);
        AppUtil.finish_(mPActivity);
    }

    /**
     * Right toolbar action, visible only for SCAN_TO_CREATE_PLANT; it opens plant creation without
     * any SN check.
     */
    @Override
    public void onRightClick() {
        super.onRightClick();
        PlantCreateParamActivity.startFrom(mPActivity);
    }


    @BindView(R.id.toolbar)
    SubToolbar toolbar;

    private Validator mvalidator;

    /**
     * The button handler only starts validation; all further work happens in
     * onValidationSucceeded.
     */
    @OnClick(R.id.btn)
    void confirm() {
        mvalidator.validate();
    }

    /**
     * With trim = true a field holding only spaces fails validation and shows the configutil_2
     * message.
     */
    @NotEmpty(messageResId = R.string.configutil_2, trim = true)
    @BindView(R.id.etSn)
    EditText etSn;

    @OnClick(R.id.tvTip_)
    void onHelp() {
        FindBarcodeActivity.startFrom(mPActivity);
    }

    /**
     * Request code shared by startActivityForResult in LOCAL_MODE and the switch in
     * onActivityResult.
     */
    private static final int TO_LOCAL_MODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results are ignored, so no screen opens.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case TO_LOCAL_MODE:
                // Re-read from the field rather than passed back, so the SN is whatever etSn holds
                // when the result arrives.
                String sn = DataLoggerUtil.getDataLoggerSnFromScanResult(etSn.getText().toString()).replaceAll(" ", "");
                // Upper-casing lets a lower-case code such as "830c" match "830C", which yields 2
                // and opens DirectoryListActivity.
                String device = data.getStringExtra("sensor").toUpperCase();
                // Map the reported sensor type to a local-mode screen
                int sensor = -1;
                switch (device) {
                    case "8306":
                        sensor = 0;
                        break;
                    case "5407":
                        sensor = 1;
                        break;
                    case "830C":
                        sensor = 2;
                        break;
                    case "8401":
                        sensor = 3;
                        break;
                    case "8404":
                        sensor = 4;
                        break;
                    case "B402":
                        sensor = 5;
                        break;
                    case "0110":
                        sensor = 6;
                        break;
                }
                // Each target expects the SN under its own extra key ("sn", "device" or
                // "loggerSN"); only case 0 goes through ARouter.
                switch (sensor) {
                    case 0:
                        ARouter.getInstance().build("/localmode/activity/InvertorCtrlPanelActivity", "localmode").withString("sn", sn).navigation();
                        break;
                    case 1:
                        Intent intent1 = new Intent(this, DYMainActivity.class);
                        intent1.putExtra("device", sn);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(this, DirectoryListActivity.class);
                        intent2.putExtra("sn", sn);
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(this, INVTMainActivity.class);
                        intent3.putExtra("loggerSN", sn);
                        startActivity(intent3);
                        break;
                    case 4:
                        Intent intent4 = new Intent(this, INVT8404MainActivity.class);
                        intent4.putExtra("device", sn);
                        startActivity(intent4);
                        break;
                    case 5:
                        Intent intent5 = new Intent(this, SDRMainActivity.class);
                        intent5.putExtra("loggerSN", sn);
                        startActivity(intent5);
                        break;
                    case 6:
                        Intent intent6 = new Intent(this, FSYMainActivity.class);
                        intent6.putExtra("device", sn);
                        startActivity(intent6);
                        break;
                    // Any code not listed leaves sensor at -1 and lands here, showing the code in
                    // brackets before the mismatch text, with a single button that dismisses the
                    // dialog.
                    default:
                        new CustomAlertDialog.Builder(this)
                                .setTitle(getString(R.string.alarmutil_3))
                                .setMessage("(" + device + ")" + getString(R.string.sensor_not_match))
                                .setNegativeButton(getString(R.string.config_inner_gprs_step1_activity_3), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                        break;
                }
                break;
            default:
                break;

        }
    }
}
