/*
 * Runs the SmartLink screen in three stages. onCreate reads the four extras into fields, fills the
 * router name when the phone is on Wi-Fi, and wires the start button and the three light buttons.
 * start() sends the router data and waits. Either the success path or a tap on a light button ends
 * in navigate(), which passes the same four values on to the chosen screen and closes this one.
 * Sending can be started again after each failed round.
 */
package com.draradex.configlib.activity;

import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.configlib.R;
import com.draradex.configlib.constant.Constant;
import com.draradex.configlib.help.SmartLinkSender;
import com.draradex.rxnetaction.wifi.RxWifi;
import com.draradex.rxnetaction.wifi.Util;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Configures a logger by SmartLink instead of through its access point: the user resets the
 * logger into SmartLink mode, names the router the phone is on and its password, and the phone
 * sends them (SmartLinkSender) for up to Constant.DEFAULT_SMARTLINK_TIMEOUT. An answer from the
 * logger opens the success screen; without one the user says what the logger's NET light does:
 * steady (online), flashing slowly (on the router, not yet online) or else (failed, try again).
 * Extras: loggerSn, loggerWifiPwd, uid, configEntrance; the result screens get the same.
 */
@Route(path = "/com/draradex/configlib/activity/SmartLinkFirstActivity", group = "configlib")
public class SmartLinkFirstActivity extends AbstractActivity {

    /**
     * Route paths of the four result screens; navigate() builds them in group "config", and each
     * of them receives loggerSn, loggerWifiPwd, uid and configEntrance.
     */
    public static final String SUCCESS_PATH = "/com/draradex/config/activity/SmartLinkSuccessFinalActivity";
    public static final String STEADY_LIGHT_PATH = "/com/draradex/config/activity/SmartLinkResultChangliangFinalActivity";
    public static final String SLOW_FLASH_PATH = "/com/draradex/config/activity/SmartLinkResultManShanFinalActivity";
    public static final String RELOAD_PATH = "/com/draradex/config/activity/SmartLinkReloadFinalActivity";

    /**
     * Kept only so that navigate() can forward them unchanged; a missing configEntrance becomes 0.
     */
    private String loggerSn;
    private String loggerWifiPwd;
    private String uid;
    private int configEntrance;

    private EditText etSSID;
    private EditText etPwd;
    private Button btnStart;
    private TextView tvStatus;
    private View lyLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loggerSn = getIntent().getStringExtra("loggerSn");
        loggerWifiPwd = getIntent().getStringExtra("loggerWifiPwd");
        uid = getIntent().getStringExtra("uid");
        configEntrance = getIntent().getIntExtra("configEntrance", 0);

        setContentView(R.layout.configlib_smartlink_first_activity);
        ((SubToolbar) findViewById(R.id.toolbar)).setMidText("SN:" + loggerSn);
        etSSID = (EditText) findViewById(R.id.etSSID);
        etPwd = (EditText) findViewById(R.id.etPwd);
        btnStart = (Button) findViewById(R.id.btnStart);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        lyLight = findViewById(R.id.lyLight);

        // SmartLink works on the network the phone is on, so that network is the router.
        WifiInfo info = new RxWifi(this).getCurrentWifiInfo();
        // Only a COMPLETED supplicant state means the phone has joined a network; in any other
        // state the field stays empty and the user types the router name.
        if (info != null && info.getSupplicantState() == SupplicantState.COMPLETED) {
            etSSID.setText(Util.convertToNoQuotedString(info.getSSID()));
        }
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
        // These buttons sit in lyLight, which becomes visible only after a round without an
        // answer: steady leads to the changliang screen, slow flashing to the manshan screen, and
        // anything else to the reload screen.
        findViewById(R.id.btnLightSteady).setOnClickListener(toResult(STEADY_LIGHT_PATH));
        findViewById(R.id.btnLightSlow).setOnClickListener(toResult(SLOW_FLASH_PATH));
        findViewById(R.id.btnLightOther).setOnClickListener(toResult(RELOAD_PATH));
    }

    private void start() {
        String ssid = etSSID.getText().toString().trim();
        // Only the router name is required; the password is neither checked nor trimmed, so an
        // empty one or one with edge spaces is sent as typed.
        if (TextUtils.isEmpty(ssid)) {
            ToastUtil.showViewToastShort(mAppContext, getString(R.string.configlib_configinputrouterparamactivity_14), -1);
            return;
        }
        // Disabling the button stops a second send while one is running; hiding the light panel
        // clears what a previous failed round showed.
        btnStart.setEnabled(false);
        lyLight.setVisibility(View.GONE);
        tvStatus.setText(getString(R.string.configlib_smartlink_sending));
        // The send runs on an io thread and its result comes back on the main thread, because both
        // handlers touch views; bindUntilEvent drops the result once the screen is destroyed.
        new SmartLinkSender().send(ssid, etPwd.getText().toString(), Constant.DEFAULT_SMARTLINK_TIMEOUT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String mac) {
                        // The emitted value is not used: any answer counts as success and leaves
                        // this screen.
                        navigate(SUCCESS_PATH);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Every error from the sender ends here, including the timeout: the user
                        // can send again or report what the NET light does.
                        btnStart.setEnabled(true);
                        tvStatus.setText(getString(R.string.configlib_smartlink_no_answer));
                        lyLight.setVisibility(View.VISIBLE);
                    }
                });
    }

    private View.OnClickListener toResult(final String path) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(path);
            }
        };
    }

    private void navigate(String path) {
        ARouter.getInstance().build(path, "config")
                .withString("loggerSn", loggerSn)
                .withString("loggerWifiPwd", loggerWifiPwd)
                .withString("uid", uid)
                .withInt("configEntrance", configEntrance)
                .navigation();
        // Closing this screen keeps the back button from returning to a finished configuration.
        finish();
    }
}
