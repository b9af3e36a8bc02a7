/*
 * Wraps the meter endpoints of the service factory, with no state of its own. Each static method
 * reads the stored user and falls back to 0 ids when none is stored. It sends those ids with the
 * caller's device and date arguments and composes the reply with the shared API transformer bound
 * to the caller's activity. The setup, update and detail calls send the user id, and the five
 * history calls send only the company id.
 */
package com.draradex.solarmanpro.http.api.ServiceImpl;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.http.api.ServiceFactory;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetAmmeterDetailRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInitAmmeterConfigRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryDayRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryMonthRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryTotalRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryWeekRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryYearRetBean;
import com.draradex.solarmanpro.rxjava.transformer.ApiTransformer;

import rx.Observable;

public class AmmeterServiceImpl {

    /**
     * 初始化
     */
    public static Observable<GetInitAmmeterConfigRetBean> initAmmeterConfig(long deviceId, AbstractActivity context) {
        // The user is read fresh on every call, so switching or clearing the stored user between
        // calls changes the ids sent.
        UserBean userBean = UserDao.getInStance().getUserBean();

        // With no stored user both ids are 0, and a 0 user id is then sent as -1. For example, uid
        // 0 becomes -1 and uid 57 stays 57, while companyId stays 0.
        long currentUid = userBean == null ? 0 : userBean.getUid();
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        // The argument order must match the service method: user id, company id, then device id.
        // The transformer gets true here and in updateAmmeterConfig, false in getAmmeterDetail,
        // and the one-argument form in the history calls.
        return ServiceFactory.instanceAmmeterService().getInitAmmeterConfig(
                currentUid == 0 ? -1 : currentUid,
                companyId,
                deviceId
        ).compose(ApiTransformer.apiTransformer(context, true));
    }

    /**
     * 修改配置
     */
    public static Observable<BaseRetBean> updateAmmeterConfig(String dSn,
                                                              String dType,
                                                              long dParentId,
                                                              int dId,
                                                              int pviNum,
                                                              AbstractActivity context) {

        UserBean userBean = UserDao.getInStance().getUserBean();

        long currentUid = userBean == null ? 0 : userBean.getUid();
        // This follows the same 0 to -1 rule as initAmmeterConfig, but this call sends no company
        // id.
        currentUid = currentUid == 0 ? -1 : currentUid;

        // The caller's arguments follow the user id in their declared order: serial, type, parent
        // id, id, then pviNum.
        return ServiceFactory.instanceAmmeterService().updateAmmeterConfig(
                currentUid,
                dSn,
                dType,
                dParentId,
                dId,
                pviNum
        ).compose(ApiTransformer.apiTransformer(context, true));
    }

    /**
     * 获取电表数据
     */
    public static Observable<GetAmmeterDetailRetBean> getAmmeterDetail(long dId, int dType, AbstractActivity ctx) {
        UserBean userBean = UserDao.getInStance().getUserBean();

        // Unlike the two config calls, the user id is sent as read, so with no stored user this
        // request carries 0 rather than -1.
        long currentUid = userBean == null ? 0 : userBean.getUid();
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        return ServiceFactory.instanceAmmeterService().getAmmeterDetail(
                currentUid,
                companyId,
                dId,
                dType
        ).compose(ApiTransformer.apiTransformer(ctx, false));
    }

    /**
     * 日历史数据
     */
    public static Observable<GetInverterHistoryDayRetBean> getAmmeterHistoryDay(long dId, int dType, String date, String dateEnd, int offset, AbstractActivity ctx) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        // History requests carry only the company id, which is 0 when no user is stored. date,
        // dateEnd and offset are passed through unchanged, so their format is set by the caller
        // and the service.
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        // Replies are typed with the inverter history beans, the same types the inverter history
        // calls return.
        return ServiceFactory.instanceAmmeterService().getAmmeterHistoryDay(
                companyId,
                dId,
                dType,
                date,
                dateEnd,
                offset
        ).compose(ApiTransformer.apiTransformer(ctx));
    }

    /**
     * 周历史数据
     */
    public static Observable<GetInverterHistoryWeekRetBean> getAmmeterHistoryWeek(long dId, int dType, String dateBegin, String dateEnd, int offset, AbstractActivity ctx) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        // This follows the same pattern as the day call, with dateBegin in place of date.
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        return ServiceFactory.instanceAmmeterService().getAmmeterHistoryWeek(
                companyId,
                dId,
                dType,
                dateBegin,
                dateEnd,
                offset
        ).compose(ApiTransformer.apiTransformer(ctx));
    }

    /**
     * 月历史数据
     */
    public static Observable<GetInverterHistoryMonthRetBean> getAmmeterHistoryMonth(long dId, int dType, String dateBegin, String dateEnd, int offset, AbstractActivity ctx) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        // Only the company id is read from the user here as well.
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        return ServiceFactory.instanceAmmeterService().getAmmeterHistoryMonth(
                companyId,
                dId,
                dType,
                dateBegin,
                dateEnd,
                offset
        ).compose(ApiTransformer.apiTransformer(ctx));
    }

    /**
     * 年历史数据
     */
    public static Observable<GetInverterHistoryYearRetBean> getAmmeterHistoryYear(long dId, int dType, String dateBegin, String dateEnd, int offset, AbstractActivity ctx) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        return ServiceFactory.instanceAmmeterService().getAmmeterHistoryYear(
                companyId,
                dId,
                dType,
                dateBegin,
                dateEnd,
                offset
        ).compose(ApiTransformer.apiTransformer(ctx));
    }

    /**
     * 全部历史数据
     */
    public static Observable<GetInverterHistoryTotalRetBean> getAmmeterHistoryTotal(long dId, int dType, String dateBegin, String dateEnd, int offset, AbstractActivity ctx) {
        // Total history takes the same date range and offset arguments as the shorter periods and
        // forwards them without checking.
        UserBean userBean = UserDao.getInStance().getUserBean();
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        return ServiceFactory.instanceAmmeterService().getAmmeterHistoryTotal(
                companyId,
                dId,
                dType,
                dateBegin,
                dateEnd,
                offset
        ).compose(ApiTransformer.apiTransformer(ctx));
    }
}
