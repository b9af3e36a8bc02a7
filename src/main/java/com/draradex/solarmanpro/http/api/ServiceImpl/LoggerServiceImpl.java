/*
 * Wraps the data-logger endpoints for paged listing, searching, detail, a status check, the
 * devices under a logger, the last data frame, and a combined scan lookup. Most methods read the
 * stored user, send a 0 user id as -1, and compose the reply with the shared API transformer for
 * the activity. The scan lookup runs three requests together and turns any single failure into a
 * null part. It then merges the parts into one result bean, so one failed request does not fail
 * the whole lookup.
 */
package com.draradex.solarmanpro.http.api.ServiceImpl;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.constant.Type;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.http.api.ServiceFactory;
import com.draradex.solarmanpro.http.api.retBean.GetCollectorDetailRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetCollectorDeviceListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetCollectorListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetLastFrameRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetScanDataLoggerDetailRet;
import com.draradex.solarmanpro.rxjava.retryfun.ApiFailedRetryFun;
import com.draradex.solarmanpro.rxjava.retryfun.TokenInvalidRetryFun;
import com.draradex.solarmanpro.rxjava.transformer.ApiTransformer;
import com.draradex.solarmanpro.util.AuthorizationUtil;
import com.draradex.solarmanpro.util.DeviceUtil;
import com.draradex.solarmanpro.util.StringUtil;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func3;

public class LoggerServiceImpl {

    /**
     * Ids follow the other list calls: with no stored user, the user id is -1 and the company id
     * is 0.
     */
    public static Observable<GetCollectorListRetBean> getCollectorList(int pageNo, int pageSize, AbstractActivity context) {
        UserBean userBean = UserDao.getInStance().getUserBean();

        long uid = userBean == null ? 0 : userBean.getUid();
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        return ServiceFactory.instanceLoggerService().getCollectorList(
                uid == 0 ? -1 : uid,
                companyId,
                pageNo,
                pageSize)
                .compose(ApiTransformer.apiTransformer(context, false));
    }

    /**
     * The search text is forwarded as given, and paging follows the same order as
     * getCollectorList.
     */
    public static Observable<GetCollectorListRetBean> searchCollector(String inputSearch, int pageNo, int pageSize, AbstractActivity context) {
        UserBean userBean = UserDao.getInStance().getUserBean();

        long uid = userBean == null ? 0 : userBean.getUid();
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        return ServiceFactory.instanceLoggerService().searchCollectorList(
                uid == 0 ? -1 : uid,
                companyId,
                inputSearch,
                pageNo,
                pageSize)
                .compose(ApiTransformer.apiTransformer(context, false));
    }

    /**
     * Unlike the inverter detail call, this one sends a 0 user id as -1.
     */
    public static Observable<GetCollectorDetailRetBean> getCollectorDetail(String dSn, int dType, AbstractActivity ctx) {

        UserBean userBean = UserDao.getInStance().getUserBean();

        long currentUid = userBean == null ? 0 : userBean.getUid();
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        return ServiceFactory.instanceLoggerService()
                .getCollectorDetail(
                        currentUid == 0 ? -1 : currentUid,
                        companyId,
                        dSn,
                        dType)
                .compose(ApiTransformer.apiTransformer(ctx, false));
    }

    /**
     * Fetches the logger detail and emits progress only while the logger's state classifies as
     * OFF_LINE, otherwise -1. For example, progress 40 with an offline logger gives 40, and any
     * other state gives -1.
     */
    public static Observable<Long> getCollectorStatus(String dSn, int dType, final long progress, AbstractActivity ctx) {

        UserBean userBean = UserDao.getInStance().getUserBean();

        long currentUid = userBean == null ? 0 : userBean.getUid();
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        // The map runs before the transformer, so the transformer sees the Long result rather than
        // the detail bean.
        return ServiceFactory.instanceLoggerService()
                .getCollectorDetail(
                        currentUid == 0 ? -1 : currentUid,
                        companyId,
                        dSn,
                        dType)
                .map(new Func1<GetCollectorDetailRetBean, Long>() {
                    @Override
                    public Long call(GetCollectorDetailRetBean getCollectorResultBean) {
                        // The state text is first parsed to an int, then classified by DeviceUtil.
                        Type.InverterStatus inverterStatus = DeviceUtil.formatInverterStatus(StringUtil.getIntValue(getCollectorResultBean.getDataloggerWapper().getState()));
                        return inverterStatus != Type.InverterStatus.OFF_LINE ? -1 : progress;
                    }
                })
                .compose(ApiTransformer.apiTransformer(ctx, false));
    }

    /**
     * Lists the devices under serial dSn, using the same id rules as the list calls.
     */
    public static Observable<GetCollectorDeviceListRetBean> getCollectorDeviceList(String dSn, AbstractActivity context) {
        UserBean userBean = UserDao.getInStance().getUserBean();

        long uid = userBean == null ? 0 : userBean.getUid();
        long companyId = userBean == null ? 0 : userBean.getCompanyId();
        return ServiceFactory.instanceLoggerService()
                .getCollectorDeviceList(
                        uid == 0 ? -1 : uid,
                        companyId,
                        dSn)
                .compose(ApiTransformer.apiTransformer(context, false));
    }

    /**
     * Sends no user ids. showLoading is passed as the transformer's boolean flag, and an
     * ApiFailedRetryFun built for the activity is passed as its retry function.
     */
    public static Observable<GetLastFrameRetBean> getloggerLastFrame(String dSn, boolean showLoading, AbstractActivity ctx) {

        return ServiceFactory.instanceLoggerService()
                .getLastFrame(dSn)
                .compose(ApiTransformer.apiTransformer(ctx, showLoading, new ApiFailedRetryFun(ctx)));
    }

    /**
     * Tourist mode forces both ids to 0 and skips the -1 substitution. Otherwise, with no stored
     * user, the user id is -1 and the company id is 0.
     */
    public static Observable<GetScanDataLoggerDetailRet> getScanDataLoggerDetail(final String dSn, AbstractActivity context) {

        UserBean userBean = UserDao.getInStance().getUserBean();

        long currentUid = userBean == null ? 0 : userBean.getUid();
        if (AuthorizationUtil.isTouristModel()) {
            currentUid = 0;
        } else {
            currentUid = currentUid == 0 ? -1 : currentUid;
        }
        long companyId;
        // The null check also covers the case where no user is stored outside tourist mode.
        if (AuthorizationUtil.isTouristModel() || userBean == null) {
            companyId = 0;
        } else {
            companyId = userBean.getCompanyId();
        }

        // zip emits once all three sources have emitted. Because each source maps errors to null,
        // a failing request still yields a value and the merged bean gets null for that part. The
        // merged result then goes through the transformer once more with a null retry function.
        return Observable.zip(
                ServiceFactory.instanceLoggerService().getCollectorDetail(
                        currentUid,
                        companyId,
                        dSn,
                        1)
                        .compose(ApiTransformer.apiTransformer(context, false, new TokenInvalidRetryFun(context)))
                        .onErrorReturn(new Func1<Throwable, GetCollectorDetailRetBean>() {
                            // Each request runs its own transformer first, so retries happen per
                            // request before any remaining error is replaced by null. The detail
                            // request is fixed to type 1 and retries with TokenInvalidRetryFun;
                            // the other two use ApiFailedRetryFun.
                            @Override
                            public GetCollectorDetailRetBean call(Throwable throwable) {
                                return null;
                            }
                        }),
                ServiceFactory.instanceLoggerService().getLastFrame(dSn)
                        .compose(ApiTransformer.apiTransformer(context, false, new ApiFailedRetryFun(context)))
                        .onErrorReturn(new Func1<Throwable, GetLastFrameRetBean>() {
                            @Override
                            public GetLastFrameRetBean call(Throwable throwable) {
                                return null;
                            }
                        }),
                ServiceFactory.instanceLoggerService().getCollectorDeviceList(
                        currentUid,
                        companyId,
                        dSn)
                        .compose(ApiTransformer.apiTransformer(context, false, new ApiFailedRetryFun(context)))
                        .onErrorReturn(new Func1<Throwable, GetCollectorDeviceListRetBean>() {
                            @Override
                            public GetCollectorDeviceListRetBean call(Throwable throwable) {
                                return null;
                            }
                        }), new Func3<GetCollectorDetailRetBean, GetLastFrameRetBean, GetCollectorDeviceListRetBean, GetScanDataLoggerDetailRet>() {
                    @Override
                    public GetScanDataLoggerDetailRet call(GetCollectorDetailRetBean getCollectorDetailRetBean, GetLastFrameRetBean getLastFrameRetBean, GetCollectorDeviceListRetBean getCollectorDeviceListRetBean) {
                        // The detail, frame and device-list parts are handed over in this order,
                        // and any of them may be null.
                        GetScanDataLoggerDetailRet getScanDataLoggerDetailRet = new GetScanDataLoggerDetailRet(getCollectorDetailRetBean, getLastFrameRetBean, getCollectorDeviceListRetBean);
                        // The result is set to "1" even when all three parts are null, so this
                        // field does not show whether any request failed.
                        getScanDataLoggerDetailRet.setResult("1");
                        return getScanDataLoggerDetailRet;
                    }
                })
                .compose(ApiTransformer.apiTransformer(context, false, null));
    }
}
