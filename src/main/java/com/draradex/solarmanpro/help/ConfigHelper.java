/*
 * Decides how to start configuring a data logger, then opens the parameter-input screen through
 * ARouter. checkLSWDatalogger asks the server for the logger's last data frame. If that frame is
 * under 15 minutes old, a confirmation dialog appears; otherwise, and on an empty reply or any
 * error, the flow goes straight to checkIsLSW. checkIsLSW fetches collector details, sets
 * canSmartlink when the version contains "LSW3", and always navigates with the serial, Wi-Fi
 * password, entrance and flag.
 */
package com.draradex.solarmanpro.help;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonwidget.Dialog.CustomAlertDialog;
import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.LoggerServiceImpl;
import com.draradex.solarmanpro.http.api.retBean.GetCollectorDetailRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetLastFrameRetBean;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.DateTimeUtil;

import java.util.Date;
import java.util.TimeZone;

public class ConfigHelper {

    private final AbstractActivity ctx;
    /**
     * Null when built with the one-argument constructor; declining the dialog then notifies
     * nobody.
     */
    private CheckResultStatusListener listener;
    /**
     * Only ever set to true and never reset, so once a lookup on this instance finds LSW3, every
     * later navigation from the same instance also passes true.
     */
    private boolean canSmartlink;

    public ConfigHelper(AbstractActivity ctx) {
        this.ctx = ctx;
    }

    public ConfigHelper(AbstractActivity ctx, CheckResultStatusListener listener) {
        this.ctx = ctx;
        this.listener = listener;
    }


    /**
     * Server failures are treated like a stale or missing frame, so the flow continues instead of
     * stopping.
     */
    public void checkLSWDatalogger(final String logPwd, final String logsn, final int configEntrance) {
        LoggerServiceImpl.getloggerLastFrame(logsn, true, ctx).subscribe(new CommonSubscriber<GetLastFrameRetBean>(ctx) {
            @Override
            protected void onRightReturn(GetLastFrameRetBean result) {
                if(result==null||TextUtils.isEmpty(result.getLastDate())) {
                    checkIsLSW(logPwd, logsn, configEntrance);
                }else{//上次数据帧时间小于15分钟
                    // The current time goes through DateTimeUtil with a GMT+0 zone before it is
                    // subtracted from the server's last-frame time.
                    Date currentDate = DateTimeUtil.changeStringFormat(DateTimeUtil.getCurrentDate(), TimeZone.getTimeZone("GMT+0"));
                    Date lastDate = DateTimeUtil.getDateFromTimeStr(result.getLastDate(),"yyyy-MM-dd HH:mm:ss");
                    // 15*60*1000 = 900000 ms. A frame 10 minutes old gives 600000, which is below
                    // the limit, so the dialog shows. A frame exactly 15 minutes old or older goes
                    // to checkIsLSW. A last date in the future gives a negative difference and
                    // also counts as recent.
                    long outTime = 15*60*1000;
                    long differenceTime = currentDate.getTime() - lastDate.getTime();
                    if(differenceTime<outTime) {
                        onLoggerIsConfiged(logPwd,logsn,configEntrance);
                    }else{
                        checkIsLSW(logPwd, logsn, configEntrance);
                    }
                }
            }

            @Override
            protected void onErrorReturn(GetLastFrameRetBean bean) {
                checkIsLSW(logPwd, logsn, configEntrance);
            }

            @Override
            public void onError(Throwable e) {
                checkIsLSW(logPwd, logsn, configEntrance);
            }
        });
    }

    /**
     * The logger is already reporting data. The negative button only calls onCancel, and the
     * positive button lets the user go on to checkIsLSW anyway.
     */
    public void onLoggerIsConfiged(final String logPwd,final String logsn,final int configEntrance){
        new CustomAlertDialog.Builder(ctx)
                .setTitle(ctx.getString(R.string.config_dialog_30))
                .setMessage(ctx.getString(R.string.config_dialog_29))
                .setNegativeButton(
                        ctx.getString(R.string.configing_activity_2),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.onCancel();
                                }
                            }
                        }).setPositiveButton(ctx.getString(R.string.config_dialog_40), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkIsLSW(logPwd, logsn, configEntrance);
            }
        }).create().show();
    }

    /**
     * Success, an error reply and an exception all end in navigation; only a successful reply can
     * change canSmartlink.
     */
    public void checkIsLSW(final String logPwd, final String logsn, final int configEntrance) {
        LoggerServiceImpl.getCollectorDetail(logsn, AppUtil.getLanInt(ctx), ctx)
                .subscribe(new CommonSubscriber<GetCollectorDetailRetBean>(ctx) {
                    @Override
                    protected void onRightReturn(GetCollectorDetailRetBean result) {
                        GetCollectorDetailRetBean.DataloggerWapperBean dataloggerWapperBean = result.getDataloggerWapper();
                        if (dataloggerWapperBean != null) {
                            String version = dataloggerWapperBean.getVersion();
                            // This is a substring test, so "LSW3" anywhere in the version string
                            // matches.
                            if (!TextUtils.isEmpty(version) && version.contains("LSW3")) {
                                canSmartlink = true;
                            }
                        }
                        toConfigInputParamActivity(logsn, logPwd, configEntrance);
                    }

                    @Override
                    protected void onErrorReturn(GetCollectorDetailRetBean bean) {
                        toConfigInputParamActivity(logsn, logPwd, configEntrance);
                    }

                    @Override
                    public void onError(Throwable e) {
                        toConfigInputParamActivity(logsn, logPwd, configEntrance);
                    }
                });
    }

    /**
     * canSmartlink is read when navigation happens. The uid becomes "0" when no user is stored.
     */
    private void toConfigInputParamActivity(String loggerSn, String loggerWifiPwd, int configEntrance) {
        UserBean userBean = UserDao.getInStance().getUserBean();

        ARouter.getInstance()
                .build("/com/draradex/solarmanpro/activity/ConfigInputParamActivity", "main")
                .withString("loggerSn", loggerSn)
                .withString("loggerWifiPwd", loggerWifiPwd)
                .withInt("configEntrance", configEntrance)
                .withBoolean("canSmartlink",canSmartlink)
                .withString("uid",userBean==null?"0":userBean.getUid()+"")
                .navigation();
    }

    /**
     * Opens the SmartLink screen in the "configlib" group; unlike toConfigInputParamActivity, it
     * sends no canSmartlink extra.
     */
    private void toSmartlinkFirstActivity(String loggerSn, String loggerWifiPwd, int configEntrance) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        ARouter.getInstance().build("/com/draradex/configlib/activity/SmartLinkFirstActivity", "configlib")
                .withString("loggerSn", loggerSn)
                .withInt("configEntrance", configEntrance)
                .withString("loggerWifiPwd", loggerWifiPwd)
                .withString("uid",userBean==null?"0":userBean.getUid()+"")
                .navigation();
    }


    /**
     * Called when the user declines the dialog shown for a logger that sent a frame within 15
     * minutes.
     */
    public interface CheckResultStatusListener{
        void onCancel();
    }

}
