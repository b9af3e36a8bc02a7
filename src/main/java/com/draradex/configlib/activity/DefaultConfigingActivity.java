/*
 * Runs the screen that shows a logger device being configured onto a router WiFi network. onCreate
 * reads a ConfigParam from the launching intent and binds the views. It then calls the base
 * class's startConfig with the logger and router settings. Callbacks from BaseConfigingActivity
 * then drive the screen: connection failures show a shared panel and return throttled click
 * streams of its settings button, progress updates fill the wave view, and a success or failure
 * result shows the result panel. onConfigSucceed sets isSucceed, and the next button reads it to
 * choose between the empty onSuccess and onFailed hooks.
 */
package com.draradex.configlib.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonutil.apputil.ActivityUtils;
import com.draradex.commonutil.apputil.SpanUtils;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.configlib.R;
import com.draradex.configlib.baseactivity.BaseConfigingActivity;
import com.draradex.configlib.bean.ConfigParam;
import com.draradex.configlib.bean.LogMesBean;
import com.draradex.configlib.dialog.ConfigFailedTipDialog;
import com.draradex.configlib.dialog.NormalTipDialog;
import com.draradex.configlib.rxjava.transformer.ConfigingShowStatusTf;
import com.draradex.rxnetaction.wifi.WiFiSecureType;
import com.draradex.waveprogress.WaveLoadingView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Configuring screen that overrides the BaseConfigingActivity callbacks. Almost all state lives in
 * the view fields and in isSucceed.
 */
public class DefaultConfigingActivity extends BaseConfigingActivity {
    //region Protect Field 保护属性
    protected ConfigParam configParam;
    //endregion

    //region Static Public Methon 公有静态方法
    public static void startFrom(Activity paramActivity, ConfigParam paramConfig) {
        // The extra key "configParam" must match the key onCreate reads back with
        // getParcelableExtra, or configParam comes back null.
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("configParam", paramConfig);
        ActivityUtils.startActivity_(paramActivity, DefaultConfigingActivity.class, mBundle);
    }
    //endregion

    //region BaseActivity Override

    private boolean isSucceed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        configParam = getIntent().getParcelableExtra("configParam");

        setContentView(R.layout.configlib_configing_activity);

        waveLoadingView = (WaveLoadingView) findViewById(R.id.waveLoadingView);
        lyWiFiIncorrect = (LinearLayout) findViewById(R.id.lyWiFiIncorrect);
        lyResult = (LinearLayout) findViewById(R.id.lyResult);
        ivResult = (ImageView) findViewById(R.id.ivResult);
        tvProcess = (TextView) findViewById(R.id.tvProcess);
        tvResultTip1 = (TextView) findViewById(R.id.tvResultTip1);
        tvResultTip2 = (TextView) findViewById(R.id.tvResultTip2);
        tvIncorrectDialogTitle = (TextView) findViewById(R.id.tvIncorrectDialogTitle);
        tvIncorrectDialogTip = (TextView) findViewById(R.id.tvIncorrectDialogTip);
        tvTargetSSID = (TextView) findViewById(R.id.tvTargetSSID);
        tvLoggerWiFiHelp = (TextView) findViewById(R.id.tvLoggerWiFiHelp);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        btnNext = (Button) findViewById(R.id.btnNext);
        btnSettingWifi = (Button) findViewById(R.id.btnSettingWifi);
        toolbar = (SubToolbar) findViewById(R.id.toolbar);

        // The toolbar's right view appears only when configParam allows smartlink. Tapping it
        // reaches onRightClick, which switches to the smartlink flow.
        if (!configParam.isCanSmartlink()) {
            toolbar.setRightViewVisiable(View.GONE);
        } else {
            toolbar.setRightViewVisiable(View.VISIBLE);
            toolbar.setRightText(getString(R.string.configlib_switch_configuration_mode));
        }

        //连接到logger后的密码框
        lyCopyPwd = (LinearLayout) findViewById(R.id.lyCopyPwd);
        tvLoggerWiFiPwd = (TextView) findViewById(R.id.tvLoggerWiFiPwd);
        btnCopy = (Button) findViewById(R.id.btnCopy);
        // Copies the text now shown in tvLoggerWiFiPwd, the logger WiFi password, to the system
        // clipboard as plain text, then shows a short toast.
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) mAppContext.getSystemService(Context.CLIPBOARD_SERVICE);
                //创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText(getString(R.string.configlib_configing_activity_26), tvLoggerWiFiPwd.getText());
                //将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtil.showViewToastShort(mAppContext, getString(R.string.configlib_configing_activity_28));
            }
        });

        // isSucceed stays false until onConfigSucceed runs, so a tap before any result or after a
        // failure goes to onFailed.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSucceed) {
                    onSuccess();
                } else {
                    onFailed();
                }
            }
        });
        // Calls handleCancel first so the base class can act on the cancel, and only then finishes
        // the activity.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCancel();
                ActivityUtils.finish_(mPActivity);
            }
        });

        //开始配置
        startConfig(configParam.getLoggerSSID(),
                null,
                null,
                WiFiSecureType.OPEN,
                configParam.getRouterSSID(),
                null,
                configParam.getRouterAuth(),
                configParam.getRouterEncry(),
                configParam.getRouterPwd(),
                configParam.getRouterSecureType(),
                new ConfigingShowStatusTf.ConfigProgressListener() {
                    // The startConfig call above passes the logger SSID with WiFiSecureType.OPEN
                    // and nulls for its other fields, then the router SSID, auth, encryption,
                    // password and secure type from configParam. This listener writes each
                    // progress message into tvProcess.
                    @Override
                    public void onProgressListener(final String message) {
                        tvProcess.setText(message);
                    }
                }
        );

        // The toolbar title is the logger serial number with an "SN:" prefix.
        toolbar.setMidText("SN:" + configParam.getLoggerSn());

        // The password-copy row stays hidden unless configParam holds a non-empty logger WiFi
        // password.
        if (configParam != null && !TextUtils.isEmpty(configParam.getLoggerWifiPwd())) {
            lyCopyPwd.setVisibility(View.VISIBLE);
            tvLoggerWiFiPwd.setText(configParam.getLoggerWifiPwd());
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();

        // Navigates through ARouter to the SmartLinkFirstActivity path in group "configlib",
        // passing the serial number, entrance, logger WiFi password and uid as extras. This
        // activity is not finished here.
        ARouter.getInstance().
                build("/com/draradex/configlib/activity/SmartLinkFirstActivity", "configlib").
                withString("loggerSn", configParam.getLoggerSn()).
                withInt("configEntrance", configParam.getConfigEntrance()).
                withString("loggerWifiPwd", configParam.getLoggerWifiPwd()).
                withString("uid", configParam.getUid()).
                navigation();
    }
    //endregion

    //region BaseConfigingActivity Override
    @Override
    protected Observable<Void> onAutoConnectLoggerFailed(String expectedLoggerSsid) {
        //切换界面中的密码帮助
        SpanUtils mSpanUtils = new SpanUtils(this)
                .append(this.getString(R.string.configlib_configinputrouterparamactivity_9))
                .setFontSize(12, true)
                .setUnderline()
                .setClickSpan(new ClickableSpan() {
                    // A tap on the help text opens a NormalTipDialog whose message is four string
                    // resources, each followed by two line breaks.
                    @Override
                    public void onClick(View widget) {
                        String title = getString(R.string.configlib_config_dialog_23);
                        SpanUtils mConnectMessageUtils = new SpanUtils(mPActivity)
                                .append(getString(R.string.configlib_config_dialog_27)).appendLine().appendLine()
                                .append(getString(R.string.configlib_config_dialog_24)).appendLine().appendLine()
                                .append(getString(R.string.configlib_config_dialog_25)).appendLine().appendLine()
                                .append(getString(R.string.configlib_config_dialog_28)).appendLine().appendLine();
                        NormalTipDialog mNormalTipDialog = new NormalTipDialog(title, R.color.text_blue, mConnectMessageUtils.create());
                        // singletonShow is given the fixed tag "FragmentDialog", the same tag the
                        // failure dialog in onConfigFailed uses.
                        mNormalTipDialog.singletonShow(mPActivity.getSupportFragmentManager(), "FragmentDialog");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        try {
                            // The transparent highlight colour stops the tap from tinting the
                            // span. The span text is drawn white and underlined, and any resource
                            // error is only printed.
                            tvLoggerWiFiHelp.setHighlightColor(getResources().getColor(android.R.color.transparent));
                            ds.setColor(getResources().getColor(R.color.white));
                            ds.setUnderlineText(true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
        // The logger and router failure callbacks share the lyWiFiIncorrect panel. This one sets
        // logger-specific texts and shows the clickable help line that the router version hides.
        btnSettingWifi.setText(this.getString(R.string.configlib_configinputrouterparamactivity_8));
        tvIncorrectDialogTitle.setText(getString(R.string.configlib_config_dialog_50));
        tvIncorrectDialogTip.setText(getString(R.string.configlib_config_dialog_51));
        tvLoggerWiFiHelp.setText(mSpanUtils.create());
        //使TextView帮助说明可以进行点击
        tvLoggerWiFiHelp.setMovementMethod(new LinkMovementMethod());
        tvLoggerWiFiHelp.setVisibility(View.VISIBLE);
        lyWiFiIncorrect.setVisibility(View.VISIBLE);
        tvTargetSSID.setText(expectedLoggerSsid);
        // Emits the settings-button clicks, but throttleFirst passes only the first click in each
        // 1-second window, so a quick double tap yields one event.
        return RxView.clicks(btnSettingWifi).throttleFirst(1, TimeUnit.SECONDS);
    }

    @Override
    protected Observable<Void> onAutoConnectRouterFailed(String expectedRouterSsid) {
        btnSettingWifi.setText(getString(R.string.configlib_configinputrouterparamactivity_15));
        tvIncorrectDialogTitle.setText(getString(R.string.configlib_config_dialog_48));
        tvIncorrectDialogTip.setText(getString(R.string.configlib_config_dialog_49));
        // Hides the help line that onAutoConnectLoggerFailed may have shown, because it only
        // applies to the logger.
        tvLoggerWiFiHelp.setVisibility(View.GONE);
        tvTargetSSID.setText(expectedRouterSsid);
        lyWiFiIncorrect.setVisibility(View.VISIBLE);
        // Emits the settings-button clicks, keeping only the first click in each 1-second window.
        return RxView.clicks(btnSettingWifi).throttleFirst(1, TimeUnit.SECONDS);
    }

    @Override
    protected Observable<Boolean> onVerfyByNetObservable() {
        // Observable.never() emits nothing and never completes, so this screen never supplies a
        // network verification result.
        return Observable.never();
    }

    @Override
    protected void onConnectWiFiBySysSetSucceed() {
        // Hides the connection panel once the user has connected through the system WiFi settings.
        lyWiFiIncorrect.setVisibility(View.GONE);
    }

    /**
     * Does nothing, so after a failed system-settings connection the panel stays as it was.
     */
    @Override
    protected void onConnectWiFiBySysSetFailed(String loggerSSID, String loggerWiFiAuth) {

    }

    @Override
    protected void onConfigSucceed(LogMesBean paramLog) {
        super.onConfigSucceed(paramLog);
        // Read by the next button's listener to choose onSuccess over onFailed.
        isSucceed = true;
        lyWiFiIncorrect.setVisibility(View.GONE);
        lyResult.setVisibility(View.VISIBLE);
        ivResult.setImageResource(R.drawable.ic_config_success);
        tvResultTip1.setText(getString(R.string.configlib_configingactivity_20));
        tvResultTip2.setText(getString(R.string.configlib_configingactivity_21));
        btnNext.setText(getString(R.string.configlib_configingactivity_22));
        // The wave is driven as 100 minus the percent (see onProgressing), so a progress value of
        // 0 together with the title "100%" shows a finished state.
        waveLoadingView.setCenterTitle("100%");
        waveLoadingView.setProgressValue(0);
    }

    @Override
    protected void onConfigFailed(Throwable e, LogMesBean paramLog) {
        // isSucceed is left false here, so the next button will call onFailed.
        super.onConfigFailed(e, paramLog);
        lyWiFiIncorrect.setVisibility(View.GONE);

        lyResult.setVisibility(View.VISIBLE);
        ivResult.setImageResource(R.drawable.ic_config_failed);
        tvResultTip1.setText(getString(R.string.configlib_configingactivity_23));

        // Result text that, when tapped, opens ConfigFailedTipDialog. It is gray and underlined,
        // and like the logger help line it relies on LinkMovementMethod to receive taps.
        SpanUtils mSpanUtils = new SpanUtils(this)
                .append(getString(R.string.configlib_configingactivity_24))
                .setFontSize(12, true)
                .setUnderline()
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ConfigFailedTipDialog mConfigFailedTipDialog = new ConfigFailedTipDialog();
                        mConfigFailedTipDialog.singletonShow(mPActivity.getSupportFragmentManager(), "FragmentDialog");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        try {
                            // The transparent highlight colour stops the tap from tinting the
                            // span, and the span is drawn gray and underlined.
                            tvResultTip2.setHighlightColor(getResources().getColor(android.R.color.transparent));
                            ds.setColor(getResources().getColor(R.color.text_gray));
                            ds.setUnderlineText(true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
        tvResultTip2.setText(mSpanUtils.create());
        //使TextView帮助说明可以进行点击
        tvResultTip2.setMovementMethod(new LinkMovementMethod());
        btnNext.setText(getString(R.string.configlib_configingactivity_25));
        waveLoadingView.setCenterTitle("100%");
        // Same finished state as on success: the title reads "100%" and the wave value is 0.
        waveLoadingView.setProgressValue(0);
    }

    @Override
    protected void onProgressTimeout(Throwable e, LogMesBean paramLog) {
        // Only delegates to the base class. Unlike success and failure, a timeout does not show
        // the result panel.
        super.onProgressTimeout(e, paramLog);
    }

    @Override
    protected void onProgressing(Long count) {
        super.onProgressing(count);
        waveLoadingView.setCenterTitle(count + "%");
        // The wave value runs opposite to the percent: a count of 30 shows "30%" with value 70,
        // and a count of 100 gives value 0.
        waveLoadingView.setProgressValue((int) 100 - count.intValue());
    }
    //endregion

    protected void onSuccess() {
    }

    /**
     * Empty here, like onSuccess. These are the only actions the next button triggers after a
     * result.
     */
    protected void onFailed() {
    }

    //region View

    TextView tvLoggerWiFiHelp;
    /**
     * View fields are package-private and assigned by findViewById in onCreate after
     * setContentView. The base class callbacks that use them depend on onCreate having run first.
     */
    TextView tvCancel;
    TextView tvLoggerWiFiPwd;
    TextView tvResultTip1;
    TextView tvResultTip2;
    TextView tvProcess;
    Button btnNext;
    Button btnSettingWifi;
    Button btnCopy;
    LinearLayout lyWiFiIncorrect;
    LinearLayout lyCopyPwd;
    LinearLayout lyResult;
    ImageView ivResult;
    TextView tvIncorrectDialogTitle;
    TextView tvIncorrectDialogTip;
    TextView tvTargetSSID;
    WaveLoadingView waveLoadingView;
    SubToolbar toolbar;
    //endregion
}
