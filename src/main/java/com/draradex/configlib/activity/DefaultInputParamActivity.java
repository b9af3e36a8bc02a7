/*
 * Collects the router SSID and password a logger device should join, checks them, and passes a
 * ConfigParam to the configuring screen. The router can be typed in, picked from a scan list that
 * tvChangeRouter opens and closes, or taken from the phone's current Wi-Fi after the user switches
 * networks in system settings. currentScanResult is the shared state. A list pick sets it, and an
 * SSID edit or a settings-based pick clears it. When it is null, the next click calls the base
 * scanRouterInfo instead. checkWiFiSSIDAndPwd gathers numbered warnings; any warning shows a
 * dialog that lets the user proceed, otherwise toNextActivity builds the param and onNext starts
 * DefaultConfigingActivity.
 */
package com.draradex.configlib.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.SpanUtils;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.commonwidget.Dialog.CustomAlertDialog;
import com.draradex.commonwidget.widget.SubEditText;
import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.configlib.R;
import com.draradex.configlib.adapter.RouterScanresultAdapter;
import com.draradex.configlib.baseactivity.BaseInputParamActivity;
import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.dialog.RouterTipDialog;
import com.draradex.configlib.help.WiFiHelper;
import com.draradex.configlib.rxjava.transformer.ProgressClosedByNextAndTerminateTf;
import com.draradex.configlib.rxjava.transformer.WifiScanTf;
import com.draradex.configlib.utils.ConfigUtil;
import com.draradex.configlib.utils.WiFiUtil;
import com.draradex.rxassist.transformer.CommonTf;
import com.draradex.rxnetaction.wifi.RxWifi;
import com.draradex.rxnetaction.wifi.Util;
import com.draradex.rxnetaction.wifi.WiFiSecureType;
import com.draradex.rxwidget.RxDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import rx_activity_result.Result;

public class DefaultInputParamActivity extends BaseInputParamActivity {


    SubToolbar toolbar;
    TextView tvRouterAsk;
    SubEditText etSSID;
    EditText etPwd;
    TextView tvChangeRouter;
    ListView lv;
    Button btnNext;

    /**
     * Logger identity and options read from the launching intent in onCreate; configEntrance
     * defaults to 0 and canSmartlink to true when absent.
     */
    String loggerSn;
    String loggerWifiPwd;
    String uid;
    int configEntrance;
    private RouterScanresultAdapter scanResultArrayAdapter;
    /**
     * Scan entry the user picked from the list; null means the SSID was typed or came from system
     * settings, so level, frequency, capabilities and BSSID are unknown.
     */
    private ScanResult currentScanResult;
    boolean canSmartlink;

/**
 * Inputs are trimmed, so surrounding spaces never reach the checks; an empty SSID only shows a
 * toast.
 */
public void onNextClicked() {
        String routerSSID = etSSID.getText().toString().trim();
        String routerPwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(routerSSID)) {
            ToastUtil.showViewToastShort(mAppContext, this.getString(R.string.configlib_configinputrouterparamactivity_14), -1);
            return;
        }
        // matches() needs the whole unquoted SSID to fit, so "AP_1234" asks for confirmation while
        // "AP_12a" or "MyAP_1" do not.
        if (Util.convertToNoQuotedString(routerSSID).matches("AP_[0-9]+")) {//根据路由器网络名称是否存在AP_重复区别
            new CustomAlertDialog.Builder(DefaultInputParamActivity.this)
                    .setTitle(String.format(getString(R.string.configlib_config_dialog_38), routerSSID))
                    .setCancelOnTouchOutSide(false)
                    .setCancelByBackKey(false)
                    .setNegativeButton(getString(R.string.configlib_config_dialog_39), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .setPositiveButton(getString(R.string.configlib_config_dialog_40), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The positive button continues exactly as the normal path below,
                            // using the chosen scan entry when there is one.
                            if (currentScanResult != null) {
                                checkWiFiSSIDAndPwd(routerSSID, routerPwd, currentScanResult.level, currentScanResult.frequency, currentScanResult.capabilities, currentScanResult.BSSID);
                            } else {
                                scanRouterInfo(etSSID.getText().toString().trim());
                            }
                        }
                    })
                    .create()
                    .show();
            // The dialog does not block, so this return keeps the check from running before the
            // user confirms.
            return;
        }

        if (currentScanResult != null) {
            checkWiFiSSIDAndPwd(routerSSID, routerPwd, currentScanResult.level, currentScanResult.frequency, currentScanResult.capabilities, currentScanResult.BSSID);
        } else {
            scanRouterInfo(etSSID.getText().toString().trim());
        }
    }

    /**
     * Shows nothing when the count is zero; the negative button just closes, leaving the user to
     * edit the fields.
     */
    private void showIncorrentTip(int totalIncorrentCount, SpanUtils su, final String routerCapability, final String routerBSSID) {
        if (totalIncorrentCount != 0) {
            new CustomAlertDialog.Builder(DefaultInputParamActivity.this)
                    .setTitle(getString(R.string.configlib_config_dialog_11))
                    .setMessage(su.create())
                    .setCancelOnTouchOutSide(false)
                    .setCancelByBackKey(false)
                    .setNegativeButton(getString(R.string.configlib_config_dialog_47), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .setPositiveButton(getString(R.string.configlib_config_dialog_40), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Values are read again from the views at click time, and the warnings
                            // are ignored from here on.
                            String pwd = etPwd.getText().toString().trim();
                            String ssid = etSSID.getText().toString().trim();
                            toNextActivity(ssid, pwd, routerCapability, routerBSSID, configEntrance);
                        }
                    })
                    .create()
                    .show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read before the layout is set so canSmartlink is known when the toolbar is
        // configured.
        Intent intent = this.getIntent();
        loggerSn = intent.getStringExtra("loggerSn");
        loggerWifiPwd = intent.getStringExtra("loggerWifiPwd");
        uid = intent.getStringExtra("uid");
        configEntrance = intent.getIntExtra("configEntrance", 0);
        canSmartlink = intent.getBooleanExtra("canSmartlink", true);

        setContentView(R.layout.configlib_input_param_activity);

        toolbar = (SubToolbar) this.findViewById(R.id.toolbar);
        //是否允许进入Smartlink模式
        if (!canSmartlink) {
            // Hiding the right view removes the only way into onRightClick and the SmartLink
            // screen.
            toolbar.setRightViewVisiable(View.GONE);
        } else {
            toolbar.setRightViewVisiable(View.VISIBLE);
            toolbar.setRightText(getString(R.string.configlib_switch_configuration_mode));
        }
        tvRouterAsk = (TextView) findViewById(R.id.tvRouterAsk);
        etSSID = (SubEditText) findViewById(R.id.etSSID);
        etPwd = (SubEditText) findViewById(R.id.etPwd);
        tvChangeRouter = (TextView) findViewById(R.id.tvChangeRouter);
        lv = (ListView) findViewById(R.id.lv);
        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNextClicked();
            }
        });
        // Must run after every findViewById above, and it creates scanResultArrayAdapter, which
        // the click stream below uses.
        initView();

        // throttleFirst keeps the first tap and drops further taps within 500 ms, so a double tap
        // does not start two scans.
        RxView.clicks(tvChangeRouter)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Void, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Void aVoid) {
                        //列表已展开则收起，否则重新扫描
                        if (lv.getVisibility() == View.VISIBLE) {
                            lv.setVisibility(View.GONE);
                            return Observable.just(false);
                        }
                        return Observable.just(true);
                    }
                })
                .flatMap(new Func1<Boolean, Observable<List<ScanResult>>>() {
                    @Override
                    public Observable<List<ScanResult>> call(Boolean aBoolean) {
                        if (aBoolean) {
                            // The logger's own SSID, derived from its SN, is passed to the scan;
                            // toList().first() collects all emissions into one list.
                            return scanRouterQueryLoggerInfo(ConfigUtil.getSSIDFromSn(loggerSn))
                                    .toList()
                                    .first()
                                    .compose(new WifiScanTf<List<ScanResult>>(mPActivity));
                        } else {
                            // Collapsing emits nothing, so the subscriber is not called when the
                            // list is only being closed.
                            return Observable.empty();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed scan empties a visible list instead of leaving old entries on
                        // screen.
                        if (lv.getVisibility() == View.VISIBLE) {
                            scanResultArrayAdapter.setDatas(null);
                        }
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                return Observable.just(1);
                            }
                        });
                    }
                })
                .compose(new CommonTf<List<ScanResult>>())
                .compose(mPActivity.<List<ScanResult>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<List<ScanResult>>() {
                    @Override
                    public void call(List<ScanResult> scanResults) {
                        // An empty or null result hides the list and offers choosing the network
                        // in system settings instead.
                        if (scanResults == null || scanResults.size() == 0) {
                            lv.setVisibility(View.GONE);
                            showDialogToChooseSSIDBySet();
                        } else {
                            scanResultArrayAdapter.setDatas(scanResults);
                            lv.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showDialogToChooseSSIDBySet();
                    }
                });

    }

    /**
     * Asks the user to join the router in system settings, then polls with argument 10 for the
     * connected SSID and copies it into the SSID field.
     */
    private void showDialogToChooseSSIDBySet() {
        RxDialog.showOKAndCancelDialog(mPActivity, getString(R.string.configlib_config_dialog_30), getString(R.string.configlib_config_dialog_44),
                getString(R.string.configlib_config_dialog_37), null)
                .flatMap(new Func1<Boolean, Observable<WifiInfo>>() {
                    @Override
                    public Observable<WifiInfo> call(Boolean aBoolean) {
                        // The Boolean from the dialog is not checked here; the settings step
                        // starts on whatever the dialog emits.
                        return new WiFiHelper(mPActivity).changeWiFiBySettingObservable()
                                .flatMap(new Func1<Result<AbstractActivity>, Observable<WifiInfo>>() {
                                    @Override
                                    public Observable<WifiInfo> call(Result<AbstractActivity> abstractActivityResult) {
                                        return new WiFiHelper(mPActivity).observeWiFiIsConnectedSomeSSIDByPolling(10)
                                                //在返回期间，需要展开progress
                                                .compose(new ProgressClosedByNextAndTerminateTf<WifiInfo>(mPActivity));
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Observable<? extends Throwable> observable) {
                        return observable.flatMap(new Func1<Throwable, Observable<Integer>>() {
                            @Override
                            public Observable<Integer> call(Throwable throwable) {
                                return Observable.just(1);
                            }
                        });
                    }
                })
                .compose(mPActivity.<WifiInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<WifiInfo>() {
                    @Override
                    public void call(WifiInfo wifiInfo) {
                        // The selection now comes from the phone's connection, not from the scan
                        // list, so no scan details may go with it.
                        currentScanResult = null;
                        etSSID.setText(Util.convertToNoQuotedString(wifiInfo.getSSID()));
                        lv.setVisibility(View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * Builds a numbered list of warnings. The count and the list grow together, so entries are
     * numbered 1., 2., … in check order. Zero level or frequency means unknown, and those checks
     * are skipped.
     */
    private void checkWiFiSSIDAndPwd(final String routerSSID, final String routerPwd, final int routerlevel, final int routerFriquency, final String routerCapability, final String routerBSSID) {
        //路由器强度检测
        int totalIncorrentCount = 0;
        List<String> incorrentList = new ArrayList<>();
        SpanUtils su = new SpanUtils(this).appendLine(getString(R.string.configlib_config_dialog_46)).setForegroundColor(getResources().getColor(R.color.text_dark_gray)).appendLine();
        //检测路由器强度
        if (routerlevel != 0) {
            // Level 0 is skipped above because onActivityResult passes 0 when no scan entry
            // exists.
            int level_5 = WiFiUtil.calculateSignalLevel(routerlevel, 100);
            if (level_5 < 14) {
                totalIncorrentCount = totalIncorrentCount + 1;
                incorrentList.add(totalIncorrentCount + "." + getString(R.string.configlib_config_dialog_13));
            }
        }
        //检测频率
        if (routerFriquency != 0) {
            if (WiFiUtil.is5GHz(routerFriquency)) {
                //5G
                totalIncorrentCount = totalIncorrentCount + 1;
                incorrentList.add(totalIncorrentCount + "." + getString(R.string.configlib_config_dialog_31));
            }
        }
        // Flags whitespace or any listed punctuation in the SSID, or more than 30 characters;
        // "My_Home" is flagged for its underscore. Only inner spaces remain after trimming.
        if (Pattern.compile("[\\s!@#\\$%&\\*\\(\\)_\\+\\-=\\[\\]\\{\\}\\|;:'\",\\./\\<\\>\\?]").matcher(routerSSID).find()
                || routerSSID.length() > 30) {
            totalIncorrentCount = totalIncorrentCount + 1;
            incorrentList.add(totalIncorrentCount + "." + getString(R.string.configlib_config_dialog_14));
        }
        // Same character class for the password, with no length limit.
        if (Pattern.compile("[\\s!@#\\$%&\\*\\(\\)_\\+\\-=\\[\\]\\{\\}\\|;:'\",\\./\\<\\>\\?]").matcher(routerPwd).find()) {
            totalIncorrentCount = totalIncorrentCount + 1;
            incorrentList.add(totalIncorrentCount + "." + getString(R.string.configlib_config_dialog_45));
        }
        RxWifi rxWifi = new RxWifi(this);
        WiFiSecureType secType = rxWifi.getSecureTypeFromScanResult(routerCapability);
        // Enterprise, mixed WPA/WPA2 and 802.1X security each add one warning.
        if (secType == WiFiSecureType.WPA_EAP || secType == WiFiSecureType.WPAWPA2 || secType == WiFiSecureType.IEEE8021X) {
            totalIncorrentCount = totalIncorrentCount + 1;
            incorrentList.add(totalIncorrentCount + "." + getString(R.string.configlib_config_dialog_42));
        }
        // An empty password is flagged only for a known, non-open type; a null secType skips this
        // check.
        if ((TextUtils.isEmpty(routerPwd) && secType != null && secType != WiFiSecureType.OPEN)) {
            totalIncorrentCount = totalIncorrentCount + 1;
            incorrentList.add(totalIncorrentCount + "." + getString(R.string.configlib_configinputrouterparamactivity_13));
        }

        if (totalIncorrentCount > 0) {
            // Every entry but the last ends with ";" and the last with "."; three warnings give
            // "1.a;", "2.b;", "3.c.".
            for (int i = 0; i < incorrentList.size(); i++) {
                if (incorrentList.size() > 1) {
                    if (i != incorrentList.size() - 1) {
                        su.appendLine(incorrentList.get(i) + ";");
                    } else {
                        su.appendLine(incorrentList.get(i) + ".");
                    }
                } else {
                    su.appendLine(incorrentList.get(i) + ".");
                }
            }
            // With warnings, the next screen is reached only through the dialog's positive button.
            showIncorrentTip(totalIncorrentCount, su, routerCapability, routerBSSID);
            return;
        }

        toNextActivity(routerSSID, routerPwd, routerCapability, routerBSSID, configEntrance);


    }

    /**
     * Fields are re-read at callback time rather than captured when the click happened.
     */
    @Override
    protected void onRouterInfoComplete(int routerlevel, int routerFriquency, final String routerCapability, final String routerBSSID) {
        checkWiFiSSIDAndPwd(etSSID.getText().toString().trim(), etPwd.getText().toString().trim(), routerlevel, routerFriquency, routerCapability, routerBSSID);
    }

    @Override
    protected void onRouterInfoTimeout() {
        // With no router details, the user is sent to pick the security type by hand.
        ChooseRouterAuthActivity.startFrom(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK supplies a capabilities string under the extra key
        // "capablity". Level and frequency are passed as 0 so their checks are skipped, and BSSID
        // is null.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            checkWiFiSSIDAndPwd(etSSID.getText().toString().trim(), etPwd.getText().toString().trim(), 0, 0, data.getStringExtra("capablity"), null);
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Forwards the same logger SN, password, uid and entrance code to the SmartLink flow.
        ARouter.getInstance().build("/com/draradex/configlib/activity/SmartLinkFirstActivity", "configlib")
                .withString("loggerSn", loggerSn)
                .withInt("configEntrance", configEntrance)
                .withString("loggerWifiPwd", loggerWifiPwd)
                .withString("uid", uid)
                .navigation();
    }


    private void toNextActivity(String routerSSID, String routerPwd, String routerCapability, String routerBSSID, int configEntrance) {
        RxWifi rxWifi = new RxWifi(DefaultInputParamActivity.this);
        WiFiSecureType secType = rxWifi.getSecureTypeFromScanResult(routerCapability);
        // Defaults for a failing ConfigUtil call. If getDeviceAuth throws, auth stays "WPA2PSK";
        // if only getDeviceEncry throws, auth keeps its computed value. In both cases encryption
        // becomes "AES".
        String routerAuth = "WPA2PSK";
        String routerEncry;
        try {
            routerAuth = ConfigUtil.getDeviceAuth(routerCapability);
            routerEncry = ConfigUtil.getDeviceEncry(mAppContext, routerCapability, routerPwd);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            routerEncry = "AES";
        }

        // The logger SSID is derived from the SN, loggerSecureType is an inherited field, and the
        // router SSID has its quotes removed.
        onNext(createConfigParam(uid, ConfigUtil.getSSIDFromSn(onGetLoggerSn()), onGetLoggerSn(), loggerSecureType,
                Util.convertToNoQuotedString(routerSSID), routerBSSID, routerPwd, secType, routerAuth, routerEncry, canSmartlink, configEntrance));
    }

    /**
     * Being protected, a subclass can override this to send the param to another screen.
     */
    protected void onNext(ConfigParam configParam) {
        DefaultConfigingActivity.startFrom(mPActivity, configParam);
    }


    protected ConfigParam createConfigParam(String uid, String loggerSSID, String sn, WiFiSecureType loggerWifiSecureType,
                                            String routerSSID, String routerBSSID, String routerPwd, WiFiSecureType routerSecureType,
                                            String routerAuth, String routerEncry, boolean canSmartlink, int configEntrance) {

        ConfigParam configParam = new ConfigParam();
        configParam.setUid(uid);
        configParam.setLoggerSn(sn);
        configParam.setLoggerSSID(loggerSSID);
        configParam.setLoggerWifiSecureType(loggerWifiSecureType);
        configParam.setRouterSSID(routerSSID);
        configParam.setRouterBSSID(routerBSSID);
        configParam.setRouterAuth(routerAuth);
        configParam.setRouterEncry(routerEncry);
        configParam.setRouterPwd(routerPwd);
        configParam.setRouterSecureType(routerSecureType);
        // The logger password comes from the field, not from a parameter.
        configParam.setLoggerWifiPwd(loggerWifiPwd);
        configParam.setCanSmartlink(canSmartlink);
        configParam.setConfigEntrance(configEntrance);

        return configParam;
    }


    @Override
    protected void onSSIDInit(String routerSSID) {
        super.onSSIDInit(routerSSID);
        // Shown unquoted, matching the form used by the AP_ check and stored in the param.
        etSSID.setText(Util.convertToNoQuotedString(routerSSID));
    }

    @Override
    protected ScanResult onGetChoosedRouterScanresult() {
        // Lets the base class use the picked scan entry; null whenever the SSID was typed or
        // edited.
        return currentScanResult;
    }

    @Override
    protected String onGetLoggerSn() {
        return loggerSn;
    }

    private void initView() {
        // The toolbar title shows the logger SN, e.g. "SN:" followed by the value from the intent.
        toolbar.setMidText("SN:" + loggerSn);
        SpanUtils su = new SpanUtils(mPActivity).append(getString(R.string.configlib_config_route_require_activity_1))
                .setFontSize(14, true)
                .setUnderline()
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        RouterTipDialog fragment = new RouterTipDialog();
                        fragment.singletonShow(mPActivity.getSupportFragmentManager(), "FragmentDialog");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        try {
                            // A transparent highlight removes the tap flash, and the link is drawn
                            // gray and underlined.
                            tvRouterAsk.setHighlightColor(getResources().getColor(android.R.color.transparent));
                            ds.setColor(getResources().getColor(R.color.text_gray));
                            ds.setUnderlineText(true);//是否有下划线
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        tvRouterAsk.setText(su.create());
        // ClickableSpan receives taps only when the TextView has a LinkMovementMethod.
        tvRouterAsk.setMovementMethod(new LinkMovementMethod());
        etSSID.setSubEditTextWatcher(new SubEditText.SubEditTextWatcher() {
            @Override
            public void onTextChanged(int viewId, String text) {
                // Any edit clears the selection, so scan details from one network are never sent
                // with a different SSID.
                currentScanResult = null;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                etSSID.setText(scanResultArrayAdapter.getItem(position).SSID);
                // Assigned after setText, so if the watcher fires for this change in code it
                // cannot wipe the new selection.
                currentScanResult = scanResultArrayAdapter.getItem(position);
                lv.setVisibility(View.GONE);
            }
        });
        scanResultArrayAdapter = new RouterScanresultAdapter(mPActivity);
        lv.setAdapter(scanResultArrayAdapter);
    }

}
