/*
 * Collects the home router's Wi-Fi details and password for a device configuration, then hands the
 * filled ConfigParam to ConfigingActivity. onCreate reads the ConfigParam from the launching
 * intent and attaches a fresh RouterBean. When Wi-Fi is connected, it asks for location permission
 * and scans nearby access points to find the connected network's ScanResult. onRightClick fills
 * the RouterBean from that result, or from the authentication choice ChooseRouterAuthActivity
 * returns when scanning fails. onActivityResult feeds results from the settings page, the router
 * picker and the auth picker back into the same fields.
 */
package com.draradex.solarmanpro.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draradex.rxnetaction.wifi.RxWifi;
import com.draradex.rxnetaction.wifi.Util;
import com.draradex.rxnetaction.wifi.WiFiSecureType;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.base.AbstractActivity;
import com.draradex.solarmanpro.bean.ConfigParam;
import com.draradex.solarmanpro.dialog.CustomAlertDialog;
import com.draradex.solarmanpro.exception.PermissionRefuseException;
import com.draradex.solarmanpro.exception.PermissionRefusedNeverAskException;
import com.draradex.solarmanpro.rxjava.transformer.ApiTransformer;
import com.draradex.solarmanpro.rxjava.transformer.PermissionTransformer;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.CompatUtil;
import com.draradex.solarmanpro.util.ConfigUtil;
import com.draradex.solarmanpro.util.ExceptionUtil;
import com.draradex.solarmanpro.util.ToastUtil;
import com.draradex.solarmanpro.util.WifiUtil;
import com.draradex.solarmanpro.widget.SubEditText;
import com.draradex.solarmanpro.widget.SubTextView;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 弹出的配置密码页
 */
public class ConfigInputRouterParamActivity extends AbstractActivity {
    @BindView(R.id.tvRouteTip)
    SubTextView tvRouteTip;
    @BindView(R.id.tvChangeWifi)
    SubTextView tvChangeWifi;
    @BindView(R.id.ivSignal)
    ImageView ivSignal;
    @BindView(R.id.tvSSID)
    SubTextView tvSSID;
    @BindView(R.id.tvChangeRouter)
    SubTextView tvChangeRouter;
    @BindView(R.id.etPwd)
    SubEditText etPwd;

    /**
     * Read from the launching intent; every later step writes the router details into the
     * RouterBean that onCreate attaches to it.
     */
    private ConfigParam configParam;
    private RxWifi rxWifi;
    /**
     * The scanned access point matching the connected network. It is null until the scan finds
     * one, or after the picker returns none, and then onRightClick falls back to the auth picker's
     * choice.
     */
    private ScanResult currentRouterWifiBean;
    private boolean isUnableWifiScanDevice = false;

    /**
     * The key "configParam" must match the one onCreate reads back with getParcelableExtra.
     */
    public static void startFrom(Activity ctx, ConfigParam configParam) {
        Bundle args = new Bundle();
        args.putParcelable("configParam", configParam);
        AppUtil.startActivity_(ctx, ConfigInputRouterParamActivity.class, args);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        configParam = getIntent().getParcelableExtra("configParam");
        setContentView(R.layout.config_input_router_param_activity);
        ButterKnife.bind(this);

        tvRouteTip.setText(Html.fromHtml(getString(R.string.config_choose_route_tip)));
        initRechooseRouterTip();

        ConfigParam.RouterBean routerBean = new ConfigParam.RouterBean();
        // Replaces any RouterBean already on the passed ConfigParam, so the router fields start
        // empty on this page.
        configParam.setRouterBean(routerBean);

        // Rejects a whole insertion if any one of its characters is outside the allowed set.
        // Returning an empty string drops the typed or pasted span, while returning null keeps it.
        // For example, pasting "ab c" is dropped entirely because of the space, while "abc" is
        // kept.
        etPwd.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String allowed = "`@~-*!#=+^%$()[]{}|&_" +
                                "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLIMNOPQRSTUVWXYZ";

                        for (int i = start; i < end; i++) {
                            if (!allowed.contains(Character.toString(source.charAt(i)))) {
                                return "";
                            }
                        }
                        return null;
                    }
                }
        });

        rxWifi = new RxWifi(mAppContext);

        WifiInfo wifiInfo = rxWifi.getCurrentWifiInfo();
        // Only a fully associated connection (supplicant state COMPLETED) has an SSID to show and
        // match. Otherwise a toast is shown and no scan starts.
        if (rxWifi.isWiFiEnable() && wifiInfo != null && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
            final String ssid = wifiInfo.getSSID();
            tvSSID.setText(ssid);

            acquireCurrentWifiInfo(ssid);
        } else {
            ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.configinputrouterparamactivity_1), -1);
        }
    }

    private void acquireCurrentWifiInfo(final String ssid) {
        // The scan runs only after the location permission request. The error callback treats
        // PermissionRefuseException and PermissionRefusedNeverAskException as the two refusal
        // cases.
        new RxPermissions(mPActivity).requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .compose(PermissionTransformer.retryTransformer(this, 1,
                        mAppContext.getString(R.string.configinputrouterparamactivity_2), mAppContext.getString(R.string.configinputrouterparamactivity_3), mAppContext.getString(R.string.configinputrouterparamactivity_4), mAppContext.getString(R.string.configinputrouterparamactivity_5)))
                .flatMap(new Func1<Permission, Observable<List<ScanResult>>>() {
                    @Override
                    public Observable<List<ScanResult>> call(Permission permission) {
                        return rxWifi.observeWifiAccessPoints();
                    }
                })
                .flatMap(new Func1<List<ScanResult>, Observable<ScanResult>>() {
                    @Override
                    public Observable<ScanResult> call(List<ScanResult> scanResults) {
                        return Observable.from(scanResults);
                    }
                })
                .filter(new Func1<ScanResult, Boolean>() {//过滤，从附近扫描到的热点中找出当前WIFI热点的资料即currentRouterWifiBean（ScanResult）
                    @Override
                    public Boolean call(ScanResult scanResult) {
                        Boolean result;
                        // WifiInfo returns a UTF-8 SSID wrapped in double quotes, while
                        // ScanResult.SSID has none, so the connected SSID is converted before
                        // comparing.
                        if (Util.convertToNoQuotedString(ssid).equals(scanResult.SSID)) {
                            result = true;
                        } else if (configParam.getDeviceSSID().equals(scanResult.SSID)) {
                            configParam.setLoggerWifiSecureType(rxWifi.getSecureTypeFromScanResult(scanResult));
                            result = false;
                        } else {
                            result = false;
                        }
                        return result;
                    }
                })
                .distinctUntilChanged(new Func2<ScanResult, ScanResult, Boolean>() {
                    @Override
                    public Boolean call(ScanResult scanResult, ScanResult scanResult2) {
                        // Matches are compared by SSID only, so repeated sightings of the same
                        // network collapse into one.
                        return scanResult.SSID.equals(scanResult2.SSID);
                    }
                })
                .first()
                .timeout(10, TimeUnit.SECONDS)
                .compose(ApiTransformer.apiTransformer(this))
                .subscribe(new Action1<ScanResult>() {
                    // Receives the first matching access point. If none matches within 10 seconds
                    // the timeout fails, and if the scan completes without a match first() fails;
                    // both reach the last branch of the error callback.
                    @Override
                    public void call(ScanResult ret) {
                        // The scan's level picks the signal icon, and the stored result is what
                        // onRightClick reads later.
                        ivSignal.setImageResource(WifiUtil.calculateSignaLevelDrawableId(ret.level));
                        currentRouterWifiBean = ret;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable instanceof PermissionRefuseException) {
                            ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.configinputrouterparamactivity_6), -1);
                            AppUtil.finish_(mPActivity);
                        } else if (throwable instanceof PermissionRefusedNeverAskException) {
                            // The permission was refused permanently, so only the system settings
                            // page can grant it now.
                            requestPermissionBySetting();
                        } else {
                            // Any other failure, such as the timeout, asks the user for the
                            // router's authentication directly; the answer returns with request
                            // code 11.
                            isUnableWifiScanDevice = true;
                            AppUtil.startActivityForResult_(mPActivity, ChooseRouterAuthActivity.class, null, 11);
                        }
                    }
                });
    }

    private void requestPermissionBySetting() {
        new CustomAlertDialog.Builder(mPActivity)
                .setTitle(mAppContext.getString(R.string.configinputrouterparamactivity_7))
                .setMessage(mAppContext.getString(R.string.configinputrouterparamactivity_8))
                .setPositiveButton(mAppContext.getString(R.string.configinputrouterparamactivity_9), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opens this app's settings page; request code 10 makes onActivityResult
                        // rerun the scan on return.
                        Intent intent = CompatUtil.openApplicationSettings(R.class.getPackage().getName());
                        mPActivity.startActivityForResult(intent, 10);
                    }
                })
                .setNegativeButton(mAppContext.getString(R.string.configinputrouterparamactivity_10), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.configinputrouterparamactivity_11), -1);
                        AppUtil.finish_(mPActivity);
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        WiFiSecureType secureType;
        String pwd = etPwd.getText().toString().trim();
        if (currentRouterWifiBean == null) {
            if (configParam.getRouterBean().getScSecureType() == null) {
                isUnableWifiScanDevice = true;
                AppUtil.startActivityForResult_(this, ChooseRouterAuthActivity.class, null, 11);
                return;
            } else {
                WifiInfo wifiInfo = rxWifi.getCurrentWifiInfo();
                // Without a current connection there is no SSID or BSSID to send, so the click
                // does nothing.
                if(wifiInfo == null){
                    return;
                }
                secureType = configParam.getRouterBean().getScSecureType();
                configParam.getRouterBean().setSsid(Util.convertToNoQuotedString(wifiInfo.getSSID()));
                configParam.getRouterBean().setBssid(wifiInfo.getBSSID());
            }
        } else {
            secureType = rxWifi.getSecureTypeFromScanResult(currentRouterWifiBean);
            // WPA and WPA2 need a passphrase of at least 8 characters; a 7-character password, for
            // example, stops here with a toast.
            if ((secureType == WiFiSecureType.WPA || secureType == WiFiSecureType.WPA2)
                    && (TextUtils.isEmpty(pwd) || pwd.length() < 8)) {
                ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.configinputrouterparamactivity_12), -1);
                return;
            }
            configParam.getRouterBean().setScSecureType(secureType);
            configParam.getRouterBean().setBssid(currentRouterWifiBean.BSSID);
            configParam.getRouterBean().setSsid(currentRouterWifiBean.SSID);
            // If the capabilities can't be mapped, the IllegalArgumentException is shown and
            // logged, and the method goes on with the remaining fields left as they were.
            try {
                String auth = ConfigUtil.getDeviceAuth(currentRouterWifiBean.capabilities);
                configParam.getRouterBean().setAuth(auth);
                String encry = ConfigUtil.getDeviceEncry(currentRouterWifiBean.capabilities, pwd);
                configParam.getRouterBean().setEncry(encry);
            } catch (IllegalArgumentException e) {
                ToastUtil.showShort(mAppContext, e.getMessage());
                ExceptionUtil.handleException(e);
            }
        }
        // Stored even when empty, so an open network carries an empty password.
        configParam.getRouterBean().setPwd(pwd);

        // An empty password is accepted only for an OPEN network, and only after the user confirms
        // in a dialog. Any other type shows a toast and stays on the page.
        if (TextUtils.isEmpty(pwd)) {
            if (secureType != WiFiSecureType.OPEN) {
                ToastUtil.showViewToastShort(mAppContext, mAppContext.getString(R.string.configinputrouterparamactivity_13), -1);
            } else {
                new CustomAlertDialog.Builder(mPActivity)
                        .setTitle(mAppContext.getString(R.string.configinputrouterparamactivity_14))
                        .setPositiveButton(mAppContext.getString(R.string.configinputrouterparamactivity_15), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ConfigingActivity.startFrom(mPActivity, configParam);
                            }
                        })
                        .create()
                        .show();
            }
        } else {
            ConfigingActivity.startFrom(this, configParam);
        }
    }

    @OnClick(R.id.tvChangeRouter)
    void toChooseRouter() {
        ChooseRouterActivity.startFrom(this);
    }

    @OnClick(R.id.tvRouteTip)
    void onRouteHelp() {
        ConfigRouteRequireActivity.startFrom(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the app settings page, whatever the result code: the scan is retried with
        // the current SSID, which also repeats the permission request.
        if (requestCode == 10) {
            WifiInfo wifiInfo = rxWifi.getCurrentWifiInfo();
            if (wifiInfo != null) {
                acquireCurrentWifiInfo(wifiInfo.getSSID());
            }
        } else if (resultCode == RESULT_OK && requestCode == 5) {
            ScanResult scanResult = data.getParcelableExtra("scanResult");
            if (scanResult != null) {
                tvSSID.setText(scanResult.SSID);
                ivSignal.setImageResource(WifiUtil.calculateSignaLevelDrawableId(scanResult.level));
            } else {
                tvSSID.setText(mAppContext.getString(R.string.configinputrouterparamactivity_16));
                ivSignal.setImageDrawable(null);
            }
            currentRouterWifiBean = scanResult;
        } else if (resultCode == RESULT_OK && requestCode == 11) {
            // The auth picker's choices fill the RouterBean. A non-null routerSecureType lets the
            // next onRightClick proceed without a scanned access point.
            configParam.getRouterBean().setAuth(data.getStringExtra("auth"));// 认证模式
            configParam.getRouterBean().setEncry(data.getStringExtra("encry"));// 加密模式
            configParam.getRouterBean().setScSecureType((WiFiSecureType) data.getSerializableExtra("routerSecureType"));
        }
    }

    /**
     * Turns only the clickable prefix inside the hint text into a link that opens the router
     * picker. The prefix must occur in the text, because indexOf returning -1 gives a negative
     * span start and setSpan fails. For example, a prefix of length 4 found at index 10 spans 10
     * to 14.
     */
    private void initRechooseRouterTip() {
        String textContent = mAppContext.getString(R.string.configinputrouterparamactivity_17);
        String clickPrefix = mAppContext.getString(R.string.configinputrouterparamactivity_18);

        int spIndex = textContent.indexOf(clickPrefix);
        //设置超链接
        int linkBegin = spIndex;
        int linkEnd = linkBegin + clickPrefix.length();

        SpannableString mstring = new SpannableString(textContent);
        mstring.setSpan(new ClickableSpan() {//超链接响应

            @Override
            public void onClick(View widget) {
                ChooseRouterActivity.startFrom(mPActivity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                try {
                    // A transparent highlight hides the color flash when the link is tapped; the
                    // link is drawn underlined in the light black text color.
                    tvChangeWifi.setHighlightColor(getResources().getColor(
                            android.R.color.transparent));
                    ds.setColor(getResources().getColor(R.color.text_light_black));
                    ds.setUnderlineText(true);
                } catch (Exception e) {
                    ExceptionUtil.handleException(e);
                }
            }
        }, linkBegin, linkEnd, 0);
        tvChangeWifi.setText(mstring);

        // Without a LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the link would not respond.
        tvChangeWifi.setMovementMethod(new LinkMovementMethod());
    }
}
