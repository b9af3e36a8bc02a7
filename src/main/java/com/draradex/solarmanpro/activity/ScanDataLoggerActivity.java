/*
 * Scans a data-logger QR code with a ZBar camera view and routes the decoded serial and password
 * according to the ActionType passed in the launch bundle. The static start methods put plantId
 * and actionType into the bundle, and onCreate reads them back and sets up the toolbar. onStart
 * requests camera and storage permissions before starting the camera. Depending on the action
 * type, each scan result is sent to a plant-service request, handed to ConfigHelper, or passed to
 * WifiActivity, whose returned sensor code picks a local-mode screen in onActivityResult. Request
 * callbacks call startScan again when they end, and a pinch gesture steps the camera zoom once per
 * scale event.
 */
package com.draradex.solarmanpro.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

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
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.dialog.CustomAlertDialog;
import com.draradex.solarmanpro.exception.PermissionRefuseException;
import com.draradex.solarmanpro.exception.PermissionRefusedNeverAskException;
import com.draradex.solarmanpro.help.ConfigHelper;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.rxjava.transformer.PermissionTransformer;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.AuthorizationUtil;
import com.draradex.solarmanpro.util.CompatUtil;
import com.draradex.solarmanpro.util.DataLoggerUtil;
import com.draradex.solarmanpro.util.ExceptionUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.widget.SubToolbar;
import com.draradex.yst830c.view.DirectoryListActivity;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.functions.Action1;

/**
 * 迁移扫描LoggerPin码界面
 */

public class ScanDataLoggerActivity extends AbstractActivity implements QRCodeView.Delegate {

    /**
     * Request code for WifiActivity in LOCAL_MODE; onActivityResult reads the sensor extra only
     * when this code comes back with RESULT_OK and a non-null intent.
     */
    private static final int TO_LOCAL_MODE = 1;

    // 添加数采到对应的电站
    private long plantId;

    /**
     * Created in onCreate from mPActivity and used for the add-device and collector-check
     * requests; the SCAN_DATALOGGER case builds its own PlantServiceImpl instances instead.
     */
    private PlantServiceImpl plantService;

    /**
     * Each start method packs an ActionType under "actionType" and, where one is given, a plant id
     * under "plantId". onCreate reads both back, and the methods that omit the id leave plantId at
     * -1. This one opens the screen for scanning before a plant is created.
     */
    public static void startFrom(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("actionType", ActionType.SCAN_TO_CREATE_PLANT);
        AppUtil.startActivity_(activity, ScanDataLoggerActivity.class, bundle);
    }

    /**
     * Adds the scanned logger to the given plant; after success the screen returns through
     * toPlantMain.
     */
    public static void startAddDevicePlant(Activity activity, long plantId) {
        Bundle bundle = new Bundle();
        bundle.putLong("plantId", plantId);
        bundle.putSerializable("actionType", ActionType.ADD_LOGGER_PLANT);
        AppUtil.startActivity_(activity, ScanDataLoggerActivity.class, bundle);
    }

    /**
     * Same add-device request as startAddDevicePlant, but success returns through toPlantList.
     */
    public static void startAddDeviceAdd(Activity activity, long plantId) {
        Bundle bundle = new Bundle();
        bundle.putLong("plantId", plantId);
        bundle.putSerializable("actionType", ActionType.ADD_LOGGER_ADD);
        AppUtil.startActivity_(activity, ScanDataLoggerActivity.class, bundle);
    }

    /**
     * A scanned serial that passes the check opens the data-logger detail route with serial,
     * password and action type.
     */
    public static void startByScanDataLoggerAction(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("actionType", ActionType.SCAN_DATALOGGER);
        AppUtil.startActivity_(activity, ScanDataLoggerActivity.class, bundle);
    }

    /**
     * The scanned serial goes to WifiActivity, and its result picks a local-mode screen.
     */
    public static void startFromLocalMode(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("actionType", ActionType.LOCAL_MODE);
        AppUtil.startActivity_(activity, ScanDataLoggerActivity.class, bundle);
    }


    /**
     * With no plant id, plantId stays -1, so SCAN_CONFIG shows the second toolbar title and runs
     * ConfigHelper in mode 1 or 3, depending on tourist mode.
     */
    public static void startByScanConfigAction(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("actionType", ActionType.SCAN_CONFIG);
        AppUtil.startActivity_(activity, ScanDataLoggerActivity.class, bundle);
    }

    /**
     * A positive plant id shows the plant-detail title, and any id other than -1 makes
     * ConfigHelper run in mode 5.
     */
    public static void startByScanConfigAction(Activity activity, long plantId) {
        Bundle bundle = new Bundle();
        bundle.putLong("plantId", plantId);
        bundle.putSerializable("actionType", ActionType.SCAN_CONFIG);
        AppUtil.startActivity_(activity, ScanDataLoggerActivity.class, bundle);
    }

    /**
     * Falls into the last toolbar branch in onCreate, which shows the right-hand text that opens
     * plant creation.
     */
    public static void startByLocalCtrl(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("actionType", ActionType.LOCAL_CTRL);
        AppUtil.startActivity_(activity, ScanDataLoggerActivity.class, bundle);
    }

    // 页面功能
    public enum ActionType {
        ADD_LOGGER_PLANT,       // 电站中含有的第一个添加机构
        ADD_LOGGER_ADD,          // 电站中含有的历史添加机构
        SCAN_TO_CREATE_PLANT,    // 扫描并且创建一个新的电站
        SCAN_DATALOGGER,         // 输入或者扫描一个关于DataLogger的内容
        SCAN_CONFIG,             // 扫描配网
        LOCAL_CTRL,               // 设备本地控制
        /**
         * Opens WifiActivity with the scanned serial; on return, one of the local-mode screens is
         * chosen by the sensor code.
         */
        LOCAL_MODE
    }

    /**
     * Unchecked in onStop so the flashlight is not left on while the camera is stopped.
     */
    ToggleButton btnFlashlight;

    SubToolbar toolbar;

    ZBarView mQRCodeView;

    /**
     * Read once in onCreate. It decides the toolbar set-up and what a scan result does, and it is
     * forwarded to manual entry and the detail route.
     */
    private ActionType actionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the shared stack manager, which toPlantMain and toPlantList later use to
        // go back.
        ActivityManager.getStackManager().pushActivity(this);
        Intent intent = getIntent();
        // Becomes -1 when the launcher put no plant id. SCAN_CONFIG uses >0 to pick the title and
        // compares with -1 to pick the ConfigHelper mode.
        plantId = (long) intent.getLongExtra("plantId", -1);
        actionType = (ActionType) intent.getSerializableExtra("actionType");
        setContentView(R.layout.add_device_in_plant_create_layout);
        ButterKnife.bind(this);
        // The add-logger, data-logger, local-mode and config branches hide the right view. The
        // final branch is reached for SCAN_TO_CREATE_PLANT, LOCAL_CTRL or a missing action type,
        // and it shows the right text whose click runs onRightClick.
        if (actionType == ActionType.ADD_LOGGER_PLANT || actionType == ActionType.ADD_LOGGER_ADD) {
            String middleTitle = getResources().getString(R.string.add_device_in_plant_create_7);
            toolbar.setMidText(middleTitle);
            toolbar.setRightViewVisiable(View.INVISIBLE);
        } else if (actionType == ActionType.SCAN_DATALOGGER || actionType == ActionType.LOCAL_MODE) {
            String middleTitle;
            if (actionType == ActionType.SCAN_DATALOGGER) {
                middleTitle = this.mAppContext.getString(R.string.scandataloggeractivity_1);
            } else {
                middleTitle = this.mAppContext.getString(R.string.applistactivity_21);
            }
            toolbar.setMidText(middleTitle);
            toolbar.setRightViewVisiable(View.INVISIBLE);
        } else if (actionType == ActionType.SCAN_CONFIG) {
            // 联网
            if (plantId > 0) {
                /**
                 * 电站详情界面的联网
                 */
                toolbar.setMidText(this.mAppContext.getString(R.string.wifi_config_logger_list_activity_1));
            } else {
                // Example: plantId 0 gets this title, yet in onScanQRCodeSuccess 0 is not -1, so
                // ConfigHelper still runs in mode 5.
                toolbar.setMidText(this.mAppContext.getString(R.string.wifi_config_logger_list_activity_2));
            }
            toolbar.setRightViewVisiable(View.INVISIBLE);
        } else {
            String middleTitle = getResources().getString(R.string.add_device_in_plant_create_2);
            toolbar.setMidText(middleTitle);
            toolbar.setRightViewVisiable(View.VISIBLE);
            String rightTitle = getResources().getString(R.string.add_device_in_plant_create_3);
            toolbar.setRightText(rightTitle);
        }

        plantService = new PlantServiceImpl(mPActivity);

        // Sends decode results to onScanQRCodeSuccess and camera failures to
        // onScanQRCodeOpenCameraError.
        mQRCodeView.setDelegate(this);
        // The detector gets touches from onTouchEvent and its listener calls zoomIn and zoomOut.
        gestureDetector = new ScaleGestureDetector(this, new ScaleGestureListener());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Scanning restarts each time the activity becomes visible, including on return from app
        // settings or from a screen it opened.
        startScan();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopScan();
        // toggle() unchecks the button, which fires onFlashlight(false) and closes the flashlight.
        if (btnFlashlight.isChecked()) {
            btnFlashlight.toggle();
        }
    }

    /**
     * Stops the camera from onStop. Any exception from the view goes to ExceptionUtil instead of
     * being thrown.
     */
    public void stopScan() {
        try {
            if (mQRCodeView != null) {
                mQRCodeView.stopCamera();
            }
        } catch (Exception e) {
            ExceptionUtil.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        // Lets the scanner view release its resources after the camera was stopped in onStop.
        super.onDestroy();
        if (mQRCodeView != null) {
            mQRCodeView.onDestroy();
        }
    }

    /**
     * Asks for the permissions again on every call, then starts the preview, scan frame and
     * decoding. Request callbacks call this after each request ends, so the early return stops an
     * activity that is already finishing from asking again.
     */
    public void startScan() {
        if (mPActivity.isFinishing()) {
            return;
        }
        RxPermissions rxPermission = new RxPermissions(mPActivity);
        // The retry transformer is given the dialog strings it shows on refusal. Binding to
        // DESTROY ends the subscription when the activity is destroyed.
        rxPermission.requestEach(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(PermissionTransformer.retryTransformer(mPActivity, 1, mAppContext.getString(R.string.scandevicefragment_3), mAppContext.getString(R.string.scandevicefragment_4), mAppContext.getString(R.string.scandevicefragment_5), mAppContext.getString(R.string.scandevicefragment_6)))
                .compose(this.<Permission>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {

                        // Starts the preview, shows the scan frame and begins decoding; decoded
                        // text arrives in onScanQRCodeSuccess.
                        if (mQRCodeView != null) {
                            mQRCodeView.startCamera();
                            mQRCodeView.showScanRect();
                            mQRCodeView.startSpot();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only the two refusal exceptions end the screen, with a toast. Any other
                        // error is not acted on and leaves the camera off.
                        if (throwable instanceof PermissionRefuseException || throwable instanceof PermissionRefusedNeverAskException) {
                            ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.scandevicefragment_7), -1);
                            AppUtil.finish_(mPActivity);
                        }
                    }
                });
    }

    /**
     * Kept as a field because the request callbacks read the last scanned serial, and so does
     * onActivityResult, which runs after WifiActivity returns.
     */
    private String sn;

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Vibrates for 200 ms to show that a code was read.
        Vibrator vibrator = (Vibrator) mPActivity.getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        // Index 0 holds the logger serial and index 1 its password. The password is used only in
        // the data-logger and config cases.
        String[] scanResultArray = DataLoggerUtil.getDataLoggerAndPwdSnFromScanResult(result);
        sn = scanResultArray[0];
        String pwd = scanResultArray[1];

        switch (actionType) {
            case ADD_LOGGER_PLANT:
            case ADD_LOGGER_ADD:
                // Sends plantId and the serial along with the fixed arguments 99 and 1L.
                plantService.addDevice(plantId, sn, 99, 1L)
                        .subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                            @Override
                            protected void onRightReturn(BaseRetBean retBean) {
                                ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.adddevicescanfrag_6), -1);
                                // Sets a shared-preference flag under COLLECTOR_LIST_ADD once the
                                // add succeeds.
                                SharedPrefUtil.putBoolean(mAppContext, SharedPreKey.COLLECTOR_LIST_ADD, true);
                                // 回退（返回上两级）
                                if(actionType == ActionType.ADD_LOGGER_ADD){
                                    toPlantList();
                                }else if(actionType == ActionType.ADD_LOGGER_PLANT){
                                    toPlantMain();
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // Restarts scanning after the request ends. If the success path
                                // already finished the activity, startScan returns early.
                                startScan();
                            }
                        });
                break;
            case SCAN_TO_CREATE_PLANT:
                // When the check passes, the serial is stored in preferences under DATAlOGGER_SN
                // before PlantCreateParamActivity opens.
                plantService.checkCollector(sn).subscribe(new CommonSubscriber<BaseRetBean>(mPActivity) {
                    @Override
                    protected void onRightReturn(BaseRetBean retBean) {
                        SharedPrefUtil.putString(mAppContext, SharedPreKey.DATAlOGGER_SN, sn);
                        PlantCreateParamActivity.startFrom(mPActivity);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        startScan();
                    }
                });

                break;
            case SCAN_DATALOGGER:

                // Tourist mode uses a different check request. Both branches open the same detail
                // route, in group "main", with serial, password and action type, and both restart
                // scanning on completion.
                if (AuthorizationUtil.isTouristModel()) {
                    new PlantServiceImpl(this).doDataloggerCheckTourist(sn).subscribe(new CommonSubscriber<BaseRetBean>(this) {
                        @Override
                        protected void onRightReturn(BaseRetBean retBean) {

                            ARouter.getInstance().build("/com/draradex/solarmanpro/activity/ScanDataLoggerDetailActivity", "main")
                                    .withString("dataLoggerSn", sn)
                                    .withString("dataLoggerPwd", pwd)
                                    .withSerializable("actionType", actionType)
                                    .navigation();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            startScan();
                        }
                    });
                } else {
                    new PlantServiceImpl(this).doDataloggerCheck(sn).subscribe(new CommonSubscriber<BaseRetBean>(this) {
                        @Override
                        protected void onRightReturn(BaseRetBean retBean) {

                            ARouter.getInstance().build("/com/draradex/solarmanpro/activity/ScanDataLoggerDetailActivity", "main")
                                    .withString("dataLoggerSn", sn)
                                    .withString("dataLoggerPwd", pwd)
                                    .withSerializable("actionType", actionType)
                                    .navigation();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            startScan();
                        }
                    });
                }

                break;
            case SCAN_CONFIG:

                // An empty serial shows an error toast and restarts scanning instead of starting
                // configuration.
                if (TextUtils.isEmpty(sn)) {
                    com.draradex.commonutil.viewutil.ToastUtil.showViewToastShort(mAppContext, getString(R.string.abshttpresponselistener_30), -1);
                    startScan();
                    return;
                }
                // The mode passed to checkLSWDatalogger is 1 in tourist mode and 3 otherwise when
                // no plant id was given, and 5 when plantId is anything but -1. In every case,
                // onCancel restarts scanning.
                if (plantId == -1) {
                    if (AuthorizationUtil.isTouristModel()) {
                        new ConfigHelper(mPActivity, new ConfigHelper.CheckResultStatusListener() {
                            @Override
                            public void onCancel() {
                                startScan();
                            }
                        }).checkLSWDatalogger(pwd, sn, 1);
                    } else {
                        new ConfigHelper(mPActivity, new ConfigHelper.CheckResultStatusListener() {
                            @Override
                            public void onCancel() {
                                startScan();
                            }
                        }).checkLSWDatalogger(pwd, sn, 3);
                    }
                } else {
                    ConfigHelper configHelper = new ConfigHelper(mPActivity, new ConfigHelper.CheckResultStatusListener() {
                        @Override
                        public void onCancel() {
                            startScan();
                        }
                    });
                    configHelper.checkLSWDatalogger(pwd, sn, 5);
                }
                break;
            case LOCAL_MODE:
                // WifiActivity gets the serial under "sn" and is expected to return a "sensor"
                // extra, which onActivityResult maps to a screen.
                Intent intent = new Intent(mAppContext, WifiActivity.class);
                intent.putExtra("sn", sn);
                startActivityForResult(intent, TO_LOCAL_MODE);
                break;
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // The camera could not be opened, so the user is offered the app settings.
        requestPermissionBySetting();
    }

    private void requestPermissionBySetting() {
        // The positive button opens app settings with request code 10, and onActivityResult
        // restarts scanning when that code returns. The negative button shows a toast and finishes
        // the screen.
        new CustomAlertDialog.Builder(mPActivity)
                .setTitle(mAppContext.getString(R.string.scandevicefragment_8))
                .setMessage(mAppContext.getString(R.string.scandevicefragment_9))
                .setPositiveButton(mAppContext.getString(R.string.scandevicefragment_10), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = CompatUtil.openApplicationSettings(R.class.getPackage().getName());
                        mPActivity.startActivityForResult(intent, 10);
                    }
                })
                .setNegativeButton(mAppContext.getString(R.string.scandevicefragment_11), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.scandevicefragment_12), -1);
                        AppUtil.finish_(mPActivity);
                    }
                })
                .create().show();
    }

    /**
     * Passes PlantMainActivity to the stack manager's popTopActivitys, then finishes this screen;
     * used after a successful add in ADD_LOGGER_PLANT.
     */
    private void toPlantMain() {
        ActivityManager.getStackManager().popTopActivitys(PlantMainActivity.class);
        AppUtil.finish_(mPActivity);
    }

    /**
     * Works like toPlantMain but with ChoosePlantWhenAddLoggerActivity, for ADD_LOGGER_ADD.
     */
    private void toPlantList() {
        ActivityManager.getStackManager().popTopActivitys(ChoosePlantWhenAddLoggerActivity.class);
        AppUtil.finish_(mPActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 10 comes back from app settings, and scanning is retried whatever the result
        // code.
        if (requestCode == 10) {
            startScan();
        }
        // Stays -1 when the returned code is not one of the listed strings, which leads to the
        // mismatch dialog.
        int sensorType = -1;
        if (resultCode == RESULT_OK && intent != null) {
            switch (requestCode) {
                case TO_LOCAL_MODE: {
                    // Upper-casing lets lower-case input match the labels; for example "830c"
                    // becomes "830C" and maps to index 2.
                    String sensorTypeStr = intent.getStringExtra("sensor").toUpperCase();
                    switch (sensorTypeStr) {
                        case "8306":
                            sensorType = 0;
                            break;
                        case "5407":
                            sensorType = 1;
                            break;
                        case "830C":
                            sensorType = 2;
                            break;
                        case "8401":
                            sensorType = 3;
                            break;
                        case "8404":
                            sensorType = 4;
                            break;
                        case "B402":
                            sensorType = 5;
                            break;
                        case "0110":
                            sensorType = 6;
                            break;
                    }
                    // Each index opens its own local-mode screen with the serial from the last
                    // scan, under "sn", "device" or "loggerSN" depending on the screen.
                    switch (sensorType) {
                        case 0:
                            // Index 0 goes through ARouter in group "localmode" rather than an
                            // explicit Intent.
                            ARouter.getInstance().build("/localmode/activity/InvertorCtrlPanelActivity", "localmode")
                                    .withString("sn", sn)
                                    .navigation();
                            break;
                        case 1:
                            Intent intent2DY = new Intent(ScanDataLoggerActivity.this, DYMainActivity.class);
                            intent2DY.putExtra("device", sn);
                            startActivity(intent2DY);
                            break;
                        case 2:
                            Intent intent2YST = new Intent(ScanDataLoggerActivity.this, DirectoryListActivity.class);
                            intent2YST.putExtra("sn", sn);
                            startActivity(intent2YST);
                            break;
                        case 3:
                            Intent intent2INVT = new Intent(ScanDataLoggerActivity.this, INVTMainActivity.class);
                            intent2INVT.putExtra("loggerSN", sn);
                            startActivity(intent2INVT);
                            break;
                        case 4:
                            Intent intent2INVT8404 = new Intent(ScanDataLoggerActivity.this, INVT8404MainActivity.class);
                            intent2INVT8404.putExtra("device", sn);
                            startActivity(intent2INVT8404);
                            break;
                        case 5:
                            Intent intent2SDR = new Intent(ScanDataLoggerActivity.this, SDRMainActivity.class);
                            intent2SDR.putExtra("loggerSN", sn);
                            startActivity(intent2SDR);
                            break;
                        case 6:
                            Intent intent2FSY = new Intent(ScanDataLoggerActivity.this, FSYMainActivity.class);
                            intent2FSY.putExtra("device", sn);
                            startActivity(intent2FSY);
                            break;
                        default:
                            // An unlisted code is shown in brackets before the mismatch message,
                            // in a dialog whose one button only dismisses it.
                            new CustomAlertDialog.Builder(ScanDataLoggerActivity.this)
                                    .setTitle(getString(R.string.alarmutil_3))
                                    .setMessage("(" + sensorTypeStr + ")" + getString(R.string.sensor_not_match))
                                    .setNegativeButton(getString(R.string.config_inner_gprs_step1_activity_3), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create()
                                    .show();
                            break;
                    }
                    break;
                }
            }
        }
    }

    @OnClick(R.id.btn_manual)
    void onManual() {
        // Manual entry gets the same plantId and actionType, including -1 when no plant was given.
        InputDataLoggerActivity.startFrom(ScanDataLoggerActivity.this, plantId, actionType);
    }

    @OnCheckedChanged(R.id.btn_flashlight)
    void onFlashlight(boolean isChecked) {
        if (isChecked) {
            mQRCodeView.openFlashlight(); // 打开闪光灯
        } else {
            mQRCodeView.closeFlashlight(); // 关闭闪光灯
        }
    }


    /**
     * Title Bar
     */

    @Override
    public void onRightClick() {
        // The right text is made visible only in onCreate's final branch; clicking it opens plant
        // creation directly, without a scanned serial.
        super.onRightClick();
        PlantCreateParamActivity.startFrom(mPActivity);
    }

    @OnClick(R.id.btn_help)
    void onHelp() {
        FindBarcodeActivity.startFrom(mPActivity);
    }

    /**
     * Stores the previous span in mScaleFactor and steps the zoom once per scale event, by
     * comparing the new span with it.
     */
    private class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        float mScaleFactor;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Example: the gesture begins at span 300 and the next event reads 320, which is above
            // 300, so zoomOut runs and 320 is stored; a following 310 then calls zoomIn.
            float preSpan = detector.getCurrentSpan();
            if (preSpan > mScaleFactor) {
                zoomOut();
            } else {
                zoomIn();
            }
            mScaleFactor = detector.getCurrentSpan();
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Seeds the stored span from the gesture's start so the first onScale has a value to
            // compare with; returning true lets the detector go on to call onScale.
            mScaleFactor = detector.getCurrentSpan();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Leaves the last span stored; the next onScaleBegin overwrites it anyway.
            mScaleFactor = detector.getCurrentSpan();
        }
    }

    /**
     * Built in onCreate; onTouchEvent needs it to be set before any touch arrives.
     */
    private ScaleGestureDetector gestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {         //重写onTouch事件  否则无法放大缩小
        // Feeds every touch to the detector first, then returns the default handling's result.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Raises the zoom index by one and applies it only when it is below getMaxZoom; for example,
     * with a maximum of 10, a zoom of 9 gives 10, which is not below 10, so it stays at 9.
     */
    public void zoomOut() {
        Camera camera = mQRCodeView.getCamera();
        // A null camera or one without zoom support leaves the zoom unchanged.
        if (camera == null) {
            return;
        }
        Camera.Parameters param = camera.getParameters();
        if (!param.isZoomSupported()) {
            return;
        }
        int zoom = param.getZoom() + 1;
        if (zoom < param.getMaxZoom()) {
            param.setZoom(zoom);
            mQRCodeView.getCamera().setParameters(param);
        }
    }

    /**
     * Lowers the zoom index by one and stops at 0: from 0, the new value -1 fails the check and
     * nothing is set.
     */
    public void zoomIn() {
        Camera camera = mQRCodeView.getCamera();
        if (camera == null) {
            return;
        }
        Camera.Parameters param = camera.getParameters();
        if (!param.isZoomSupported()) {
            return;
        }
        int zoom = param.getZoom() - 1;
        if (zoom >= 0) {
            param.setZoom(zoom);
            mQRCodeView.getCamera().setParameters(param);
        }
    }
}
