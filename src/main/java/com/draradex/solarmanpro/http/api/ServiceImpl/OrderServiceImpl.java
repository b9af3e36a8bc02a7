package com.draradex.solarmanpro.http.api.ServiceImpl;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.http.api.ServiceFactory;
import com.draradex.solarmanpro.http.api.retBean.GetOrderGroupStatusListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetOrderStatusListRetBean;
import com.draradex.solarmanpro.rxjava.retryfun.ApiFailedRetryFun;
import com.draradex.solarmanpro.rxjava.transformer.ApiTransformer;

import rx.Observable;

/**
 * Static wrappers for the work order counts shown on the order home page. A uid of 0, or no user,
 * is sent as -1; the company id is 0 without a user. Failures are retried through
 * ApiFailedRetryFun.
 */
public class OrderServiceImpl {

    /**
     * Count of the user's orders per status (ids 1 to 5).
     */
    public static Observable<GetOrderStatusListRetBean> getOrderStatusCount(AbstractActivity context) {
        UserBean userBean = UserDao.getInStance().getUserBean();

        long uid = userBean == null ? 0 : userBean.getUid();
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        return ServiceFactory.instanceOrderService()
                .getOrderStatusCount(uid == 0 ? -1 : uid, companyId)
                .compose(ApiTransformer.<GetOrderStatusListRetBean>apiTransformer(context, false, new ApiFailedRetryFun(context)));
    }

    /**
     * Count of orders per group (1 all, 2 company).
     */
    public static Observable<GetOrderGroupStatusListRetBean> getOrderGroupStatusCount(AbstractActivity context) {
        UserBean userBean = UserDao.getInStance().getUserBean();

        long uid = userBean == null ? 0 : userBean.getUid();
        long companyId = userBean == null ? 0 : userBean.getCompanyId();

        return ServiceFactory.instanceOrderService()
                .getOrderGroupStatusCount(uid == 0 ? -1 : uid, companyId)
                .compose(ApiTransformer.<GetOrderGroupStatusListRetBean>apiTransformer(context, false, new ApiFailedRetryFun(context)));
    }
}
