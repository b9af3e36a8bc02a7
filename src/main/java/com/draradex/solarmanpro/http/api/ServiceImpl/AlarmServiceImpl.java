package com.draradex.solarmanpro.http.api.ServiceImpl;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.http.api.ServiceFactory;
import com.draradex.solarmanpro.http.api.retBean.GetAlarmListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetWarningDetailRetBean;
import com.draradex.solarmanpro.rxjava.transformer.ApiTransformer;

import rx.Observable;

/**
 * Static wrappers for the alarm (warning) requests. The lists come in pages of PAGE_SIZE.
 */
public class AlarmServiceImpl {

    /**
     * Rows per page, for both the plant and the device alarm lists.
     */
    public static final int PAGE_SIZE = 50;

    /**
     * One alarm record. language is the app language code (AppUtil.getLanInt); the server may send
     * texts in two languages joined by "|". A uid of 0, or no user, is sent as -1.
     */
    public static Observable<GetWarningDetailRetBean> getWarningDetail(long alarmId, int deviceType, int language, AbstractActivity context) {
        UserBean userBean = UserDao.getInStance().getUserBean();

        // No user gives uid 0, which is sent as -1. The company id stays 0.
        long uid = userBean == null ? 0 : userBean.getUid();
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        // Sent without a progress dialog (false), like the other reads.
        return ServiceFactory.instanceAlarmService()
                .getWarningDetail(
                        uid == 0 ? -1 : uid,
                        companyId,
                        alarmId,
                        deviceType,
                        language)
                .compose(ApiTransformer.<GetWarningDetailRetBean>apiTransformer(context, false));
    }

    /**
     * One page (from 1) of a plant's alarms; alarmType 1 fault, 2 warning, 0 both.
     */
    public static Observable<GetAlarmListRetBean> getPlantAlarmList(long plantId, int alarmType, int pageNo, AbstractActivity context) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        long uid = userBean == null ? 0 : userBean.getUid();
        // Same rule: uid 0 or no user goes as -1; the company id is 0 without a user.
        return ServiceFactory.instanceAlarmService()
                .getPlantAlarmList(uid == 0 ? -1 : uid, userBean == null ? 0 : userBean.getCompanyId(),
                        plantId, alarmType, pageNo, PAGE_SIZE)
                .compose(ApiTransformer.<GetAlarmListRetBean>apiTransformer(context, false));
    }

    /**
     * One page (from 1) of a data logger's (deviceType 99) or a device's own alarms.
     */
    public static Observable<GetAlarmListRetBean> getDeviceAlarmList(String deviceSn, int deviceType, int alarmType, int pageNo, AbstractActivity context) {
        // deviceSn is passed on as given; deviceType selects between logger and device alarms.
        UserBean userBean = UserDao.getInStance().getUserBean();
        long uid = userBean == null ? 0 : userBean.getUid();
        return ServiceFactory.instanceAlarmService()
                .getDeviceAlarmList(uid == 0 ? -1 : uid, userBean == null ? 0 : userBean.getCompanyId(),
                        deviceSn, deviceType, alarmType, pageNo, PAGE_SIZE)
                .compose(ApiTransformer.<GetAlarmListRetBean>apiTransformer(context, false));
    }
}
