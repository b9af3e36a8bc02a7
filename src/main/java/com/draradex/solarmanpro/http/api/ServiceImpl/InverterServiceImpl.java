/*
 * Wraps the inverter endpoints for listing, searching, updating a device, detail and five history
 * periods, with no state of its own. Each method reads the stored user and substitutes 0 ids when
 * none is stored. It forwards those ids with the caller's arguments to the inverter service and
 * composes the reply with the shared API transformer for the given activity. The list, search and
 * update calls send a 0 user id as -1. The detail call sends the user id unchanged, and the
 * history calls send only the company id.
 */
package com.draradex.solarmanpro.http.api.ServiceImpl;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.http.api.ServiceFactory;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterDetailRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryDayRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryMonthRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryTotalRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryWeekRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterHistoryYearRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetInverterListRetBean;
import com.draradex.solarmanpro.rxjava.transformer.ApiTransformer;

import rx.Observable;

public class InverterServiceImpl {

    public static Observable<GetInverterListRetBean> getInverterList(int pageNo, int pageSize, AbstractActivity context) {
        // The user is read on each call, so the ids follow whichever user is stored at that
        // moment.
        UserBean userBean = UserDao.getInStance().getUserBean();

        // Both ids default to 0 with no stored user, and then only the user id becomes -1. With no
        // user, the request carries user id -1 and company id 0.
        long uid = userBean == null ? 0 : userBean.getUid();
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        // pageNo and pageSize are forwarded unchecked, so paging rules such as the first page
        // number belong to the service.
        return ServiceFactory.instanceInverterService()
                .getInverterList(uid == 0 ? -1 : uid,
                        companyId,
                        pageNo,
                        pageSize)
                .compose(ApiTransformer.apiTransformer(context, false));
    }


    /**
     * The caller passes serial, parent serial, id, type, but the service receives user id, company
     * id, type, id, serial, parent serial. Changing either signature needs this mapping kept in
     * step. The id is a String here, unlike the long id of the detail and history calls.
     */
    public static Observable<BaseRetBean> doUpdateDevice(String dSn,
                                                         String dParentSn,
                                                         String dId,
                                                         int dType,
                                                         AbstractActivity context) {
        UserBean userBean = UserDao.getInStance().getUserBean();

        long uid = userBean == null ? 0 : userBean.getUid();
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        // The transformer flag is true for this update and false for the list, search and detail
        // reads.
        return ServiceFactory.instanceInverterService().doUpdateDevice(
                uid == 0 ? -1 : uid,
                companyId,
                dType,
                dId,
                dSn,
                dParentSn
        ).compose(ApiTransformer.apiTransformer(context, true));
    }

    /**
     * Uses the same ids as getInverterList, with the search text forwarded unchanged before the
     * paging arguments. Empty or null search text is not filtered here.
     */
    public static Observable<GetInverterListRetBean> searchInverter(String inputSearch, int pageNo, int pageSize, AbstractActivity context) {
        UserBean userBean = UserDao.getInStance().getUserBean();

        long uid = userBean == null ? 0 : userBean.getUid();
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        return ServiceFactory.instanceInverterService()
                .searchInverterList(uid == 0 ? -1 : uid,
                        companyId,
                        inputSearch,
                        pageNo,
                        pageSize)
                .compose(ApiTransformer.apiTransformer(context, false));
    }

    public static Observable<GetInverterDetailRetBean> getInverterDetail(long dId, int dType, AbstractActivity context) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        // There is no 0 to -1 substitution here, so with no stored user the request carries user
        // id 0 and company id 0.
        long currentUid = userBean == null ? 0 : userBean.getUid();
        long companyId = userBean == null ? 0 : userBean.getCompanyId();
        return ServiceFactory.instanceInverterService()
                .getInverterDetail(currentUid,
                        companyId,
                        dId,
                        dType)
                .compose(ApiTransformer.apiTransformer(context, false));
    }

    public static Observable<GetInverterHistoryDayRetBean> getInverterHistoryDay(long dId, int dType, String dateBegin, String dateEnd, int offset, AbstractActivity ctx) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        // Only the company id is read, because the history requests send no user id.
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        // Uses the one-argument transformer form, unlike the list, update and detail calls above.
        return ServiceFactory.instanceInverterService()
                .getInverterHistoryDay(
                        companyId,
                        dId,
                        dType,
                        dateBegin,
                        dateEnd,
                        offset)
                .compose(ApiTransformer.apiTransformer(ctx));
    }

    public static Observable<GetInverterHistoryWeekRetBean> getInverterHistoryWeek(long dId, int dType, String dateBegin, String dateEnd, int offset, AbstractActivity ctx) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        // This follows the same pattern as the day call, for a week range.
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        return ServiceFactory.instanceInverterService()
                .getInverterHistoryWeek(
                        companyId,
                        dId,
                        dType,
                        dateBegin,
                        dateEnd,
                        offset)
                .compose(ApiTransformer.apiTransformer(ctx));
    }

    public static Observable<GetInverterHistoryMonthRetBean> getInverterHistoryMonth(long dId, int dType, String dateBegin, String dateEnd, int offset, AbstractActivity ctx) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        // This follows the same pattern as the day call, for a month range.
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        return ServiceFactory.instanceInverterService()
                .getInverterHistoryMonth(
                        companyId,
                        dId,
                        dType,
                        dateBegin,
                        dateEnd,
                        offset)
                .compose(ApiTransformer.apiTransformer(ctx));
    }

    public static Observable<GetInverterHistoryYearRetBean> getInverterHistoryYear(long dId, int dType, String dateBegin, String dateEnd, int offset, AbstractActivity ctx) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        // This follows the same pattern as the day call, for a year range.
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        return ServiceFactory.instanceInverterService()
                .getInverterHistoryYear(
                        companyId,
                        dId,
                        dType,
                        dateBegin,
                        dateEnd,
                        offset)
                .compose(ApiTransformer.apiTransformer(ctx));
    }

    /**
     * Forwards the same date range and offset as the other periods, and which of them the service
     * uses for totals is decided there.
     */
    public static Observable<GetInverterHistoryTotalRetBean> getInverterHistoryTotal(long dId, int dType, String dateBegin, String dateEnd, int offset, AbstractActivity ctx) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        return ServiceFactory.instanceInverterService()
                .getInverterHistoryTotal(
                        companyId,
                        dId,
                        dType,
                        dateBegin,
                        dateEnd,
                        offset)
                .compose(ApiTransformer.apiTransformer(ctx));
    }
}
