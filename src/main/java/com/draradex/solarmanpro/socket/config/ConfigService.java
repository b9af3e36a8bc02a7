/*
 * Configures a data logger over the local network by sending text commands through OfflineApi to a
 * fixed address and port. Each command method builds a request bean, for most of them with the
 * reply text to match, and returns an Observable wrapped in ConfigTransformer's common transformer
 * and, for all but sendZ, its retry transformer. The class itself keeps no sequence between
 * commands; callers choose the order. getWifiStatusObservable turns a move to another Wi-Fi
 * network into an error, and verfy confirms through the broadcast address that the logger with a
 * given MAC answers.
 */
package com.draradex.solarmanpro.socket.config;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;

import com.draradex.rxnetaction.wifi.RxWifi;
import com.draradex.solarmanpro.exception.LoggerConfigUnknowException;
import com.draradex.solarmanpro.exception.LoggerConfigWiFiChangedException;
import com.draradex.solarmanpro.rxjava.transformer.ConfigTransformer;
import com.draradex.solarmanpro.socket.api.netty.OfflineApi;
import com.draradex.solarmanpro.socket.api.netty.retbean.AtCommandSendBean;
import com.draradex.solarmanpro.socket.api.netty.retbean.AtCommandWithExpRetBean;
import com.draradex.solarmanpro.socket.api.netty.retbean.BaseRetBean;
import com.draradex.solarmanpro.socket.api.netty.retbean.CollectorBean;
import com.draradex.solarmanpro.util.NetUtil;
import com.orhanobut.logger.Logger;

import java.net.InetAddress;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ConfigService {
    private RxWifi rxWifi;
    private Context ctx;
    private OfflineApi offlineApi;
    /**
     * Part of the SSID expected while configuring; set through setDeviceSSID and read by the Wi-Fi
     * watch filter.
     */
    private String deviceSSID;

    public ConfigService(Context ctx) {
        this.ctx = ctx;
        offlineApi = new OfflineApi();
        this.deviceSSID = deviceSSID;

        this.rxWifi = new RxWifi(ctx);
    }

    public void setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
    }

    /**
     * Emits no items. It waits for the supplicant state COMPLETED, reads the current WifiInfo, and
     * errors with LoggerConfigWiFiChangedException if the SSID does not contain deviceSSID. For
     * example, with deviceSSID "AP", joining "Home" fails the chain. The type parameter lets it be
     * merged into a chain of any item type. deviceSSID must be set before a connection completes,
     * because contains throws on null.
     */
    private <T> Observable<T> getWifiStatusObservable() {
        return rxWifi.observeSupplicantStateChanged()
                .filter(new Func1<SupplicantState, Boolean>() {
                    @Override
                    public Boolean call(SupplicantState supplicantState) {
                        return supplicantState == SupplicantState.COMPLETED ? true : false;
                    }
                }).map(new Func1<SupplicantState, WifiInfo>() {
                    @Override
                    public WifiInfo call(SupplicantState supplicantState) {
                        WifiInfo wifiInfo = rxWifi.getCurrentWifiInfo();
                        return wifiInfo == null ? null : wifiInfo;
                    }
                }).filter(new Func1<WifiInfo, Boolean>() {
                    @Override
                    public Boolean call(WifiInfo wifiInfo) {
                        return wifiInfo != null && !wifiInfo.getSSID().contains(deviceSSID) ? true : false;
                    }
                }).flatMap(new Func1<WifiInfo, Observable<T>>() {
                    @Override
                    public Observable<T> call(WifiInfo wifiInfo) {
                        return Observable.error(new LoggerConfigWiFiChangedException("leave wifi when configing"));
                    }
                });

    }


    /**
     * The second request runs only if the first errors, and the retry wraps both. The fallback
     * Observable is created when scanLogger runs but is subscribed only after the first one fails.
     * Both requests use timeout value 5.
     */
    public Observable<CollectorBean> scanLogger() {
        AtCommandSendBean reqBeanLPB = new AtCommandSendBean("10.10.100.254", 48899, "WIFIKIT-214028-READ");
        reqBeanLPB.setTimeout(5);
        AtCommandSendBean reqBeanA11 = new AtCommandSendBean("10.10.100.254", 48899, "HF-A11ASSISTHREAD");
        reqBeanA11.setTimeout(5);

        return offlineApi.sendScanCommandOnce(reqBeanLPB)
                .compose(ConfigTransformer.<CollectorBean>configCommonTrans())
                .onErrorResumeNext(offlineApi.sendScanCommandOnce(reqBeanA11)
                        .compose(ConfigTransformer.<CollectorBean>configCommonTrans()))
                .compose(ConfigTransformer.<CollectorBean>configRetryTransformer());
    }

    /**
     * Sent with no expected reply text, unlike the AtCommandWithExpRetBean requests below.
     */
    public Observable<Boolean> sendOk() {

        return offlineApi.sendAtCommandWithoutRet(new AtCommandSendBean("10.10.100.254", 48899, "+ok"))
                .compose(ConfigTransformer.<Boolean>configCommonTrans())
                .compose(ConfigTransformer.<Boolean>configRetryTransformer());
    }

    public Observable<BaseRetBean> sendVer() {
        String command = "AT+VER\n\r";

        // The third constructor argument is the reply text to match: "HF" here, "+ok" for the
        // setters, the mode for queryWMODEIS and the MAC for verfy.
        AtCommandWithExpRetBean reqBean = new AtCommandWithExpRetBean("10.10.100.254", 48899, "HF", command);
        return offlineApi.sendAtCommand(reqBean)
                .compose(ConfigTransformer.<BaseRetBean>configCommonTrans())
                .compose(ConfigTransformer.<BaseRetBean>configRetryTransformer());
    }

    public Observable<BaseRetBean> sendWSSSID(String ssid) {
        // ssid is inserted as is; for example, "Home" gives "AT+WSSSID=Home\n\r".
        String command = String.format("AT+WSSSID=%s\n\r", ssid);
        AtCommandWithExpRetBean reqBean = new AtCommandWithExpRetBean("10.10.100.254", 48899, "+ok", command);
        return offlineApi.sendAtCommand(reqBean)
                .compose(ConfigTransformer.<BaseRetBean>configCommonTrans())
                .compose(ConfigTransformer.<BaseRetBean>configRetryTransformer());
    }

    public Observable<BaseRetBean> sendFAPSTA_ON() {
        String command = "AT+FAPSTA=on\n\r";
        AtCommandWithExpRetBean reqBean = new AtCommandWithExpRetBean("10.10.100.254", 48899, "+ok", command);
        return offlineApi.sendAtCommand(reqBean)
                .compose(ConfigTransformer.<BaseRetBean>configCommonTrans())
                .compose(ConfigTransformer.<BaseRetBean>configRetryTransformer());
    }

    public Observable<BaseRetBean> sendWMODE_STA() {
        String command = "AT+WMODE=STA\n\r";
        AtCommandWithExpRetBean reqBean = new AtCommandWithExpRetBean("10.10.100.254", 48899, "+ok", command);
        return offlineApi.sendAtCommand(reqBean)
                .compose(ConfigTransformer.<BaseRetBean>configCommonTrans())
                .compose(ConfigTransformer.<BaseRetBean>configRetryTransformer());
    }

    /**
     * Success depends on the reply containing the mode argument, e.g. "STA" after sendWMODE_STA.
     */
    public Observable<BaseRetBean> queryWMODEIS(String mode) {
        String command = "AT+WMODE\n\r";
        AtCommandWithExpRetBean reqBean = new AtCommandWithExpRetBean("10.10.100.254", 48899, mode, command);
        return offlineApi.sendAtCommand(reqBean)
                .compose(ConfigTransformer.<BaseRetBean>configCommonTrans())
                .compose(ConfigTransformer.<BaseRetBean>configRetryTransformer());
    }

    public Observable<BaseRetBean> sendWSKEY(String auth, String encry, String pwd) {
        // The three values are joined by commas in the order auth, encry, pwd.
        String command = String.format("AT+WSKEY=%s,%s,%s\n\r", auth, encry, pwd);
        AtCommandWithExpRetBean reqBean = new AtCommandWithExpRetBean("10.10.100.254", 48899, "+ok", command);
        return offlineApi.sendAtCommand(reqBean)
                .compose(ConfigTransformer.<BaseRetBean>configCommonTrans())
                .compose(ConfigTransformer.<BaseRetBean>configRetryTransformer());
    }

    /**
     * Only the common transformer is applied, with no retry, so a failed send is reported once.
     */
    public Observable<Boolean> sendZ() {
        String command = "AT+Z\n\r";
        AtCommandSendBean reqBean = new AtCommandSendBean("10.10.100.254", 48899, command);

        return offlineApi.sendAtCommandWithoutRet(reqBean)
                .compose(ConfigTransformer.<Boolean>configCommonTrans());
    }

    public Observable<BaseRetBean> verfy(String targetLoggerMac) {
        // The other commands go to the fixed address, but verification goes to the network's
        // broadcast address; targetLoggerMac is both the reply text to match and an argument to
        // sendVertify.
        InetAddress inetAddress = NetUtil.getBroadcastAddress(ctx);
        AtCommandWithExpRetBean reqBeanLPB = new AtCommandWithExpRetBean(inetAddress.getHostAddress(), 48899, targetLoggerMac, "WIFIKIT-214028-READ");
        reqBeanLPB.setTimeout(5);
        AtCommandWithExpRetBean reqBeanA11 = new AtCommandWithExpRetBean(inetAddress.getHostAddress(), 48899, targetLoggerMac, "HF-A11ASSISTHREAD");
        reqBeanA11.setTimeout(5);

        // The order is the reverse of scanLogger: the second request type goes first, its error is
        // logged, and then the first type is tried.
        return offlineApi.sendVertify(reqBeanA11, targetLoggerMac)
                .compose(ConfigTransformer.<BaseRetBean>configCommonTrans())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d(throwable);
                    }
                })
                .onErrorResumeNext(offlineApi.sendVertify(reqBeanLPB, targetLoggerMac).compose(ConfigTransformer.<BaseRetBean>configCommonTrans()))
                .compose(ConfigTransformer.<BaseRetBean>configRetryTransformer(10, 5, new LoggerConfigUnknowException("配置结果未知")));
    }
}
