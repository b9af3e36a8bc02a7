/*
 * Maps the integer app ids of the function list to display names, icons, availability and
 * tourist-mode flags, and to the screen each id opens. All methods are static and switch on the
 * same id values. Ids 8 and 16 share state through SharedPreferences: isNewAddAppModule reads a
 * first-add flag that defaults to true, and startTo sets that flag to false when the entry is
 * opened. Unknown ids get a generic name and a generic icon, false from every boolean check, and a
 * toast from startTo.
 */
package com.draradex.solarmanpro.help;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.activity.AppListActivity;
import com.draradex.solarmanpro.activity.CtrlDeviceListActivity;
import com.draradex.solarmanpro.activity.DeviceActivity;
import com.draradex.solarmanpro.activity.InsuranceActivity;
import com.draradex.solarmanpro.activity.LocalModeActivity;
import com.draradex.solarmanpro.activity.OrderHomePageActivity;
import com.draradex.solarmanpro.activity.PlantListActivity;
import com.draradex.solarmanpro.activity.ScanDataLoggerActivity;
import com.draradex.solarmanpro.activity.SimCardRechargeActivity;
import com.draradex.solarmanpro.activity.WarningsActivity;
import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.bean.BuildinAppBean;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.ToastUtil;

import java.util.ArrayList;

public class InnerAppHelper {
    /**
     * @param appId
     * @return 返回appId对应的应用名
     */
    public static String parseAppNameByAppId(int appId) {
        String appName = "";
        // Names are read through the application context rather than a caller's context, so this
        // method needs no activity.
        switch (appId) {
            case 1://Plant
                appName = MyApplication.getAppContext().getString(R.string.innerapphelper_1);

                break;
            case 2://Device
                appName = MyApplication.getAppContext().getString(R.string.innerapphelper_2);
                break;
            case 3://Alert
                appName = MyApplication.getAppContext().getString(R.string.innerapphelper_3);
                break;
            case 4://Intergration
                appName = MyApplication.getAppContext().getString(R.string.innerapphelper_4);
                break;
            case 5://Bluetooth
                appName = MyApplication.getAppContext().getString(R.string.innerapphelper_5);
                break;
            case 6://Configuration
                appName = MyApplication.getAppContext().getString(R.string.innerapphelper_6);
                break;
            case 7://Remote Control
                appName = MyApplication.getAppContext().getString(R.string.innerapphelper_7);
                break;
            case 8://RAE SC Card
                appName = MyApplication.getAppContext().getString(R.string.innerapphelper_8);
                break;
            case 9://工程师脚本
                appName = MyApplication.getAppContext().getString(R.string.innerapphelper_9);
                break;
            case 10://产品库
                appName = MyApplication.getAppContext().getString(R.string.innerapphelper_10);
                break;
            case 11://组网
                appName = MyApplication.getAppContext().getString(R.string.innerapphelper_11);
                break;
            case 12://工单
                appName = MyApplication.getAppContext().getString(R.string.innerapphelper_12);
                break;
            case 13://升级服务
                appName = MyApplication.getAppContext().getString(R.string.innerapphelper_13);
                break;
            // Id 14 uses innerapphelper_16, so from here on the resource suffixes no longer match
            // the ids.
            case 14://数采器扫描
                appName = MyApplication.getAppContext().getString(R.string.innerapphelper_16);
                break;
            // Id 16 uses the same string that startTo passes as the insurance screen's title, so
            // the list label and the page title match.
            case 16://财险
                appName = MyApplication.getAppContext().getString(R.string.applistactivity_20);
                break;
            // Covers every id without its own case here, including 15, which startTo opens as the
            // full app list.
            default:
                appName = MyApplication.getAppContext().getString(R.string.innerapphelper_14);
                break;
        }
        return appName;
    }

    /**
     * 打开appId对应的应用页面
     */
    public static void startTo(int appId, Activity activity, Fragment fragment, ArrayList<BuildinAppBean> buildinAppBeen) {
        switch (appId) {
            case 1://Plant
                PlantListActivity.startFrom(activity);
                break;
            case 2://Device
                DeviceActivity.startFrom(activity);
                break;
            case 3://Alert
                WarningsActivity.startFrom(activity);
                break;
            case 5://Bluetooth
                // The Bluetooth module gets -1 as the uid both when no user is stored and when the
                // stored uid is 0, so it sees a single marker for "no user".
                UserBean bean = UserDao.getInStance().getUserBean();
                long uid = bean == null ? -1 : bean.getUid();
                if (uid == 0) {
                    uid = -1;
                }
                // Navigation goes through ARouter by path string rather than an activity class, so
                // no activity is passed here. The path must match the route the Bluetooth
                // component registers, or the screen will not open.
                ARouter.getInstance()
                        .build("/com/draradex/component/bluetooth/activity/BluetoothScanAndConnectActivity")
                        .withLong("uid", uid)
                        .navigation();
                break;
            case 6://Configuration
                ScanDataLoggerActivity.startByScanConfigAction(activity);
                break;
            case 7://Remote Control
                CtrlDeviceListActivity.startFrom(activity);
                break;
            case 8://RAE SC Card
                // This entry opens only when getLanInt returns 1. Setting IS_FIRST_ADD_CHARGE to
                // false before launching makes isNewAddAppModule return false for id 8 from then
                // on.
                if (AppUtil.getLanInt(activity) == 1) {
                    SharedPrefUtil.putBoolean(activity, SharedPreKey.IS_FIRST_ADD_CHARGE, false);
                    SimCardRechargeActivity.startFrom(activity, activity.getString(R.string.sim_card_recharge_activity_1));
                } else {
                    // Any other language value gets the same toast as an unknown id, which matches
                    // isAvailableApp returning false for this case.
                    ToastUtil.showViewToastShort(activity.getApplicationContext(), MyApplication.getAppContext().getString(R.string.innerapphelper_15), -1);
                }
                break;
            case 12://工单
                OrderHomePageActivity.startFrom(activity);
                break;
            case 14:
                ScanDataLoggerActivity.startByScanDataLoggerAction(activity);
                break;
            // Id 15 has no name or icon case of its own. It opens the full list and passes the
            // caller's fragment and built-in app list through.
            case 15:
                AppListActivity.startFrom(activity, fragment, buildinAppBeen);
                break;
            case 16://财险
                // Same gate as id 8. Setting IS_FIRST_ADD_INSURANCE to false here removes the new
                // marker for id 16.
                if (AppUtil.getLanInt(activity) == 1) {
                    SharedPrefUtil.putBoolean(activity, SharedPreKey.IS_FIRST_ADD_INSURANCE, false);
                    InsuranceActivity.startFrom(activity, activity.getString(R.string.applistactivity_20));
                } else {
                    ToastUtil.showViewToastShort(activity.getApplicationContext(), MyApplication.getAppContext().getString(R.string.innerapphelper_15), -1);
                }
                break;
            case 17:
                LocalModeActivity.startFromLocalMode(activity);
                break;
            // Ids 4, 9, 10, 11 and 13 have names and icons but land in this toast, as does any
            // unknown id.
            default:
                ToastUtil.showViewToastShort(activity.getApplicationContext(), MyApplication.getAppContext().getString(R.string.innerapphelper_15), -1);
                break;
        }
    }

    /**
     * 功能列表页的功能版本
     *
     * @param appId
     * @param context
     * @return
     */
    public static boolean isAvailableApp(int appId, Context context) {
        // The ids that return true are exactly the ids startTo has cases for. Ids 8 and 16 use the
        // same getLanInt == 1 check that startTo uses, so an entry reported as available opens a
        // screen instead of showing the toast.
        switch (appId) {
            case 1://Plant
            case 2://Device
            case 3://Alert
            case 5://Bluetooth
            case 6://Configuration
            case 7://Remote Control
            case 12://工单
            case 14://数采器扫描
            case 15://全部功能
            case 17://本地模式
                return true;

            case 8://SC RAE卡
                // Any language value other than 1 hides the entry.
                if (AppUtil.getLanInt(context) == 1) {
                    return true;
                } else {
                    return false;
                }
            case 16://财险
                if (AppUtil.getLanInt(context) == 1) {
                    return true;
                } else {
                    return false;
                }
            default:
                return false;
        }
    }

    /**
     * 是否为新加入且尚未打开过的功能
     *
     * @param appId
     * @param context
     * @return
     */
    public static boolean isNewAddAppModule(int appId, Context context) {
        // A true result needs both the language check and the stored flag. The flag reads as true
        // until startTo has opened the entry once, so a fresh install or cleared preferences marks
        // ids 8 and 16 as new again.
        switch (appId) {
            case 8://SC RAE卡
                if (AppUtil.getLanInt(context) == 1 && SharedPrefUtil.getBoolean(context, SharedPreKey.IS_FIRST_ADD_CHARGE, true)) {
                    return true;
                } else {
                    return false;
                }
            case 16://财险
                if (AppUtil.getLanInt(context) == 1 && SharedPrefUtil.getBoolean(context, SharedPreKey.IS_FIRST_ADD_INSURANCE, true)) {
                    return true;
                } else {
                    return false;
                }
            default:
                return false;
        }
    }

    /**
     * 支持游客模式的应用
     *
     * @param appId
     * @return
     */
    public static boolean isSupportTouristModel(int appId) {
        // Exactly five ids are allowed without a logged-in user: 5, 6, 7, 14 and 17. The Bluetooth
        // branch of startTo already handles a missing user by sending uid -1.
        switch (appId) {
            case 5://Bluetooth
            case 6://Configuration
            case 7://Remote Control
            case 14://数采器扫描
            case 17://本地模式
                return true;
            default:
                return false;
        }
    }

    /**
     * @param appId
     * @return 根据appId获取对应图片的Id
     */
    public static int parseAppDrawableResByAppId(int appId) {
        // Id 15 has no case here and falls through to btn_home_all, the same icon any unknown id
        // gets.
        switch (appId) {
            case 1://Plant
                return R.drawable.btn_home_plant;
            case 2://Device
                return R.drawable.btn_home_device;
            case 3://Alert
                return R.drawable.btn_home_alert;
            case 4://Intergration
                return R.drawable.btn_home_intention;
            case 5://蓝牙
                return R.drawable.btn_home_bluetooth;
            case 6://配置
                return R.drawable.btn_home_config;
            case 7://控制
                return R.drawable.btn_home_control;
            case 8://充值
                return R.drawable.btn_home_chongzhi;
            case 9://工程师脚本
                return R.drawable.btn_home_bijiao;
            case 10://产品库
                return R.drawable.btn_home_chanpinku;
            case 11://组网
                return R.drawable.btn_home_zuwang;
            case 12://工单
                return R.drawable.btn_home_gongdan;
            case 13://升级服务
                return R.drawable.btn_home_upgrade;
            case 14://数采器扫描
                return R.drawable.btn_scan_datalogger;

            case 16://财险

                return R.drawable.ic_applist_insurance;
            default:
                return R.drawable.btn_home_all;
        }
    }
}
