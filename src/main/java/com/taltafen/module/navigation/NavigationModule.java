/*
 * Exposes native Android features to JavaScript under the name NativeNavigateModule. These cover
 * launching activities by class name, language switching, manifest metadata lookup, location and
 * permission checks, navigation apps, the flashlight, phone dialing, the time zone and starting
 * the logger configuration flow. Most methods answer through a Promise, resolving a fallback such
 * as "" or false for missing input. startConfig writes language, base URL, token and manual links
 * to shared state, fills the configuration singletons, and then routes to one of several
 * configuration screens according to configType.
 */
package com.taltafen.module.navigation;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.configlib.help.DebugLogHelper;
import com.draradex.configlib.help.ParamInstance;
import com.draradex.configlib.help.RouterHelper;
import com.draradex.configlib.help.WiFiLoggerDataInstance;
import com.draradex.configlib.utils.ConfigUtil;
import com.taltafen.MainApplication;
import com.taltafen.bean.NavigationEntity;
import com.taltafen.constant.SharedPreKey;
import com.taltafen.help.BaseUrlHelper;
import com.taltafen.help.LanguageHelper;
import com.taltafen.help.NavigationHelper;
import com.taltafen.util.AppUtil;
import com.taltafen.util.StringUtil;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Function:
 * 1.Open the designated activity
 */

public class NavigationModule extends ReactContextBaseJavaModule {
    public NavigationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS looks the module up by this name, which differs from the class name.
        return "NativeNavigateModule";
    }

    /**
     * 从JS代码打开一个Activity
     * @param className 打开的Activity的全路径名
     * @param param 打开Activity携带过去的JS的数据
     * @throws RuntimeException 如果类没找到或者无法找到对应的Activity将会抛出异常
     */
    @ReactMethod
    public void startActivityFromJS(String className, String param) {
        // The class is loaded by its fully qualified name, so a wrong name raises
        // ClassNotFoundException. That and any failure to start the activity are rethrown to JS as
        // JSApplicationIllegalArgumentException carrying the original message.
        try {
            Activity mActivity = getCurrentActivity();
            // With no current activity the call does nothing and reports nothing.
            if (mActivity != null) {
                Class<?> activityClazz = Class.forName(className);
                Intent intent = new Intent(mActivity, activityClazz);
                // The JS string is passed unchanged under the extra key "params" for the target
                // activity to read.
                intent.putExtra("params", param);
                mActivity.startActivity(intent);
            }
        } catch (Exception e) {
            throw new JSApplicationIllegalArgumentException("不能打开Activity : " + e.getMessage());
        }
    }

    /**
     * Switch the app language
     *
     * @param languageCode code
     */
    @ReactMethod
    public void changeLanguage(String languageCode, Promise promise) {
        // Only IllegalViewOperationException rejects the promise; other exceptions from
        // refreshLanguage are not caught here.
        try {
            LanguageHelper.refreshLanguage(languageCode);
            promise.resolve(true);
        } catch (IllegalViewOperationException e) {
            promise.reject(e);
        }
    }

    /**
     * Get Metadata in the manifest
     *
     * @param metaName key
     * @param promise  res
     */
    @ReactMethod
    public void getAppMetaData(String metaName, Promise promise) {
        // A null context or an empty key resolves "" instead of rejecting.
        if (getReactApplicationContext() == null || TextUtils.isEmpty(metaName)) {
            promise.resolve("");
            return;
        }
        try {
            PackageManager pm = getReactApplicationContext().getPackageManager();
            String name = "";
            if (pm != null) {
                // The GET_META_DATA flag is needed for Android to fill appInfo.metaData.
                ApplicationInfo appInfo = pm.getApplicationInfo(getReactApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo.metaData != null) {
                    // A key that is absent from the metadata resolves "".
                    name = Objects.toString(appInfo.metaData.get(metaName), "");
                }
            }
            // Non-string metadata is converted with toString, so an integer 3 resolves "3". If
            // metaData is null, the name stays "".
            promise.resolve(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Only a missing package rejects the promise.
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getChannelValue(Promise promise) {
        try {
            // The channel is a fixed value; startConfig stores the same "online" value as the app
            // market.
            promise.resolve("online");
        } catch (IllegalViewOperationException e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void checkIsSupportLocation(Promise promise) {
        try {
            boolean isOpen = false;
            if (getReactApplicationContext() != null) {
                LocationManager locationManager =
                        (LocationManager) getReactApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                if (locationManager != null) {
                    // Either provider is enough, so GPS off and network on resolves true. Without
                    // a context or location service the result stays false.
                    boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    if (gps || network) {
                        isOpen = true;
                    }
                }
            }
            promise.resolve(isOpen);
        } catch (IllegalViewOperationException e) {
            promise.reject(e);
        }
    }

    /**
     * Get the list of available navigation apps
     *
     * @param promise Returns the type of each navigation app in an array
     */
    @ReactMethod
    public void getNavigationList(Promise promise) {
        try {
            // Types are pushed in the order formatNavigationList returns them, and JS receives
            // only the int type of each entity.
            List<NavigationEntity> dataList = NavigationHelper.formatNavigationList(MainApplication.getAppContext());
            WritableArray writableArray = Arguments.createArray();
            for (int i = 0; i < dataList.size(); i++) {
                NavigationEntity entity = dataList.get(i);
                writableArray.pushInt(entity.getType());
            }
            promise.resolve(writableArray);
        } catch (IllegalViewOperationException e) {
            promise.reject(e);
        }
    }

    /**
     * start navigate
     *
     * @param type        navigation app type
     * @param destination Send your location title
     */
    @ReactMethod
    public void startNavigate(int type, String destination, String destinationNameX, String destinationLatX,
                              String destinationNameY, String destinationLatY, String destinationLngY) {
        // The coordinate strings are converted with StringUtil.getDoubleValue, while
        // destinationNameY is passed on as a string.
        NavigationEntity baseEntity
                = NavigationHelper.formatNavigationEntity(
                MainApplication.getAppContext(), type, destination,
                StringUtil.getDoubleValue(destinationNameX), StringUtil.getDoubleValue(destinationLatX),
                destinationNameY,
                StringUtil.getDoubleValue(destinationLatY), StringUtil.getDoubleValue(destinationLngY));
        // When no entity can be built the call returns silently; this method has no promise, so JS
        // is not told.
        if (null == baseEntity) {
            return;
        }
        NavigationHelper.startNavigate(MainApplication.getAppContext(), baseEntity);
    }

    /**
     * turn on\off open flash
     *
     * @param isOpen Boolean
     */
    @ReactMethod
    public void changeFlashLight(boolean isOpen, Promise promise) {
        try {
            // Uses the application context, not the current activity.
            AppUtil.changeFlashLight(MainApplication.getAppContext(), isOpen);
            promise.resolve(true);
        } catch (IllegalViewOperationException e) {
            promise.reject(e);
        }
    }

    /**
     * Steps run in a fixed order: language, base URL and token are saved first, then manual links,
     * then the configuration singletons, and only the last step navigates. sn and userLoginId are
     * stored as given, while collectorSource falls back to "COLLECTOR" when empty and the model
     * and version fields fall back to "" when null.
     */
    @ReactMethod
    public void startConfig(String sn, String collectorSource, String deviceFrequency, String configType, String configLoggerModel,
                            String configLoggerHardwareVersion, String configLoggerFirmwareVersion, String appLanguage, String userLoginId,
                            String menuHost, String token, ReadableArray manualData) {
        final Context mContext = MainApplication.getAppContext();
        // 保存language
        LanguageHelper.refreshLanguage(appLanguage);
        // 保存menuHost
        BaseUrlHelper.saveBaseUrlFromRN(menuHost);
        // 保存用户的登录token，RC、config都用这个
        SharedPrefUtil.putString(mContext, SharedPreKey.TOKEN, token);
        // 手册

        // 清空wifiAP手册
        SharedPrefUtil.putString(mContext, "wifiAP_DOC", "");
        // All four manual keys are reset to "" before the loop, so a key keeps a value only if
        // this call's manualData supplies it.
        SharedPrefUtil.putString(mContext, "wifiAP_VIDEO", "");

        // 清空蓝牙手册
        SharedPrefUtil.putString(mContext, "bluetoothManual_DOC", "");
        SharedPrefUtil.putString(mContext, "bluetoothManual_VIDEO", "");

        // manualData must be non-null. When two entries share a scene and type, the later fileUrl
        // overwrites the earlier one. Unknown scenes or types are ignored and leave the cleared
        // empty value.
        for (int i = 0; i < manualData.size(); i++) {
            ReadableMap item = manualData.getMap(i);

            // Entries lacking any of type, fileUrl or scene are skipped. For matching entries the
            // value stored is fileUrl.
            if (item.hasKey("type") && item.hasKey("fileUrl") && item.hasKey("scene")) {
                String type = item.getString("type");
                String fileUrl = item.getString("fileUrl");
                String scene = item.getString("scene");

                // Scene and type are compared with the literal first, so null values from
                // getString do not throw and simply fail to match.
                if ("wifiAP".equals(scene)) {
                    if ("DOC".equals(type)) {
                        SharedPrefUtil.putString(mContext, "wifiAP_DOC", fileUrl);
                    } else if ("VIDEO".equals(type)) {
                        SharedPrefUtil.putString(mContext, "wifiAP_VIDEO", fileUrl);
                    }
                } else if ("bluetoothManual".equals(scene)) {
                    if ("DOC".equals(type)) {
                        SharedPrefUtil.putString(mContext, "bluetoothManual_DOC", fileUrl);
                    } else if ("VIDEO".equals(type)) {
                        SharedPrefUtil.putString(mContext, "bluetoothManual_VIDEO", fileUrl);
                    }
                }
            }
        }

        // 配置sdk 页面初始化 begin //

        // 再次刷新语言
        LanguageHelper.refreshLanguage(appLanguage);

        // 保存设备类型
        WiFiLoggerDataInstance.getInstance().setDeviceType(TextUtils.isEmpty(collectorSource) ? "COLLECTOR" : collectorSource);
        // 保存设备型号
        WiFiLoggerDataInstance.getInstance().setDeviceModel(configLoggerModel == null ? "" : configLoggerModel);
        // 保存硬件版本
        WiFiLoggerDataInstance.getInstance().setDeviceHardwareVersion(configLoggerHardwareVersion == null ? "" : configLoggerHardwareVersion);
        // 保存固件版本
        WiFiLoggerDataInstance.getInstance().setFirmwareVersion(configLoggerFirmwareVersion == null ? "" : configLoggerFirmwareVersion);
        // 保存数采sn
        WiFiLoggerDataInstance.getInstance().setDeviceSn(sn);
        // 保存主账号用户标识ID
        WiFiLoggerDataInstance.getInstance().setUid(userLoginId);
        // 设置系统类型
        ParamInstance.getInstance().setSystemInfo("SOLARMAN", "小麦专业版");
        //是否测试版，根据构建测试版和正式版的不同而不同的，必选。
        // 测试版可以连接测试版的数采，正式版只有获取到正式版的sn才能连接，若错误配网将无法获取sn信息
        DebugLogHelper.getInstance().setIsDebug(AppUtil.checkIsTest());

        // 这里要清除日志
        DebugLogHelper.getInstance().clearDebugLog();

        // 保存渠道信息
        WiFiLoggerDataInstance.getInstance().setAppMarket("online");

        // 设置APP的第一页是MainActivity所以配网完成后可以直接跳转
        RouterHelper.getInstance().setRouterPathAndGroup("/com/draradex/rrgf/activity/MainActivity", "main");

        // 设置支持的频段
        // 频率类型(1:2.4GHz 2:2.4GHz/5GHz),其他为空
        int frequency = StringUtil.getIntValue(deviceFrequency, 0);

        // deviceFrequency is parsed with fallback 0 and then mapped: 1 gives "2.4GHz", 2 gives
        // "2.4GHz,5GHz", and any other value gives an empty string. The result goes both to
        // setConfigInfo and to the route as loggerFrequencyBrand.
        String frequencyType;
        switch (frequency) {
            case 1:
                frequencyType = "2.4GHz";
                break;
            case 2:
                frequencyType = "2.4GHz,5GHz";
                break;
            default:
                frequencyType = "";
        }

        // frequencyType is the only computed argument; the remaining ones are fixed for every
        // call.
        ParamInstance.getInstance().setConfigInfo(2, frequencyType, 60,
                false, true, true,
                false, false, true);

        // configType picks the target screen by an exact, case-sensitive match, and null or
        // unmatched values fall to the last branch. Every branch passes sn, an SSID derived from
        // sn by ConfigUtil.getSSIDFromSn, configMode 2 and frequencyType. The branches differ in
        // route path and configType extra, and only the second branch adds isRecommendSmartlink
        // true.
        if ("Growatt".equals(configType)) {
            // 跳转growatt配网页面
            ARouter.getInstance().build("/com/draradex/configlib/activity/GrowattConfigFirstActivity", "configlib")
                    .withString("loggerSn", sn)
                    .withString("loggerSSID", ConfigUtil.getSSIDFromSn(sn)).withString("configType", "growatt")
                    .withInt("configMode", 2)
                    .withString("loggerFrequencyBrand", frequencyType)
                    .navigation();
        } else if ("LSW".equals(configType)) {
            // 跳转AP配网页面
            ARouter.getInstance().build("/com/draradex/configlib/activity/ApModeWiFiFormDataActivity", "configlib")
                    .withString("loggerSn", sn)
                    .withString("loggerSSID", ConfigUtil.getSSIDFromSn(sn))
                    .withBoolean("isRecommendSmartlink", true)
                    .withString("configType", "ap")
                    .withInt("configMode", 2)
                    .withString("loggerFrequencyBrand", frequencyType)
                    .navigation();
        } else if ("smartblelink".equals(configType)) {
            // 跳转smartblelink配网页面
            ARouter.getInstance().build("/com/draradex/configlib/activity/SmartBleLinkWiFiFormActivity", "configlib")
                    .withString("loggerSn", sn)
                    .withString("loggerSSID", ConfigUtil.getSSIDFromSn(sn))
                    .withString("configType", "smartblelink")
                    .withInt("configMode", 2)
                    .withString("loggerFrequencyBrand", frequencyType)
                    .navigation();
        } else {
            // 跳转AP配网页面
            ARouter.getInstance().build("/com/draradex/configlib/activity/ApModeWiFiFormDataActivity", "configlib")
                    .withString("loggerSn", sn)
                    .withString("loggerSSID", ConfigUtil.getSSIDFromSn(sn))
                    .withString("configType", "ap")
                    .withInt("configMode", 2)
                    .withString("loggerFrequencyBrand", frequencyType)
                    .navigation();
        }
    }

    /**
     * init third SDK
     *
     * @param callBack 回调JS层 true
     */
    @ReactMethod
    public void initThirdSDK(Promise callBack) {
        // MainApplication.initThirdSDK runs synchronously. Any exception rejects, and a null
        // promise is tolerated in both outcomes.
        Logger.i("start init third SDK");
        try {
            MainApplication.initThirdSDK();
            if (null != callBack) {
                callBack.resolve(true);
            }
        } catch (Exception e) {
            if (null != callBack) {
                callBack.reject(e);
            }
        }
    }

    /**
     * 判断现在的权限申请告诉应不应该显示对应提示框
     * Returns false if the permission is already granted
     *
     * @param permissions 权限字符串
     * @param callBack    回调结果到JS层的方法
     */
    @ReactMethod
    public void isShouldShowRequestPermissionDialog(String permissions, Promise callBack) {
        // An empty permission string resolves false without any check.
        if (TextUtils.isEmpty(permissions)) {
            if (null != callBack) {
                callBack.resolve(false);
            }
            return;
        }
        try {
            Activity context = getCurrentActivity();
            // A null current activity, or one that is not a PermissionAwareActivity, returns here
            // without settling the promise.
            if (!(context instanceof PermissionAwareActivity)) {
                return;
            }
            // A granted permission resolves false, so true means the permission is not granted and
            // the system suggests showing a rationale.
            boolean already = ActivityCompat.checkSelfPermission(context, permissions) == PackageManager.PERMISSION_GRANTED;
            if (already) {
                if (null != callBack) {
                    callBack.resolve(false);
                }
                return;
            }
            boolean isShow = ActivityCompat.shouldShowRequestPermissionRationale(context, permissions);
            if (null != callBack) {
                callBack.resolve(isShow);
            }
        } catch (Exception e) {
            // Exceptions resolve false rather than reject, so JS gets a boolean from every path
            // past the activity check.
            if (null != callBack) {
                callBack.resolve(false);
            }
        }
    }

    /**
     * 拨打手机
     *
     * @param phoneNum 手机号
     * @param callBack 回调结果到JS层的方法
     */
    @ReactMethod
    public void handlePhone(String phoneNum, Promise callBack) {
        // Every outcome resolves a boolean and none rejects: false for an empty number, no
        // activity, no handling app or an exception.
        if (TextUtils.isEmpty(phoneNum)) {
            if (null != callBack) {
                callBack.resolve(false);
            }
            return;
        }
        try {
            Activity context = getCurrentActivity();
            if (context != null) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call; for example, "12345" becomes the URI tel:12345.
                Intent phoneIntent = new Intent("android.intent.action.DIAL");
                phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                phoneIntent.setData(Uri.parse("tel:" + phoneNum));
                // 判断是否支持拨打电话
                ComponentName componentName = phoneIntent.resolveActivity(context.getPackageManager());
                // resolveActivity returns null when no installed app handles the intent, so
                // startActivity is skipped instead of throwing.
                if (componentName != null) {
                    context.startActivity(phoneIntent);
                    if (null != callBack) {
                        callBack.resolve(true);
                    }
                } else {
                    if (null != callBack) {
                        callBack.resolve(false);
                    }
                }
            } else {
                if (null != callBack) {
                    callBack.resolve(false);
                }
            }
        } catch (Exception e) {
            if (null != callBack) {
                callBack.resolve(false);
            }
        }
    }

    @ReactMethod
    public void getCurrentTimezoneCode(Promise promise) {
        try {
            // Resolves the default zone's ID, such as "UTC", not a numeric offset.
            promise.resolve(TimeZone.getDefault().getID());
        } catch (Exception e) {
            promise.reject(e);
        }
    }
}
