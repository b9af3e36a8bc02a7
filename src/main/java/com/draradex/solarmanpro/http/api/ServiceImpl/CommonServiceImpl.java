package com.draradex.solarmanpro.http.api.ServiceImpl;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.http.api.ServiceFactory;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetADRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetMsgSettingRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetTimezoneRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetTokenRetBean;
import com.draradex.solarmanpro.rxjava.transformer.ApiTransformer;

import rx.Observable;

/**
 * Wrappers for the "common" requests: banners, message settings and the time zone list for the
 * given screen, and the token refresh. The uid sent is the stored user's, with 0 or no user sent
 * as -1.
 */
public class CommonServiceImpl {

    /**
     * Used only by the instance methods; the static getToken needs no screen.
     */
    private AbstractActivity ctx;

    public CommonServiceImpl(AbstractActivity ctx) {
        this.ctx = ctx;
    }

    /**
     * Asks for a new session token. Returned untransformed: TokenInvalidRetryFun picks the
     * schedulers and retry, and stores the token.
     */
    public static Observable<GetTokenRetBean> getToken(String token) {
        // No ApiTransformer here: the caller supplies schedulers and retry.
        return ServiceFactory.instanceCommonService().getToken(currentUid(), token);
    }

    /**
     * The server's time zones (ids and display names with the UTC offset).
     */
    public Observable<GetTimezoneRetBean> getTimezone() {
        // Sent without a uid; the list does not depend on the user.
        return ServiceFactory.instanceCommonService()
                .getTimezone()
                .compose(ApiTransformer.<GetTimezoneRetBean>apiTransformer(ctx, false));
    }

    /**
     * Sent without a uid, with no progress dialog.
     */
    public Observable<GetADRetBean> getAd() {
        return ServiceFactory.instanceCommonService()
                .getAd()
                .compose(ApiTransformer.<GetADRetBean>apiTransformer(ctx, false));
    }

    public Observable<GetMsgSettingRetBean> getMsgSetting() {
        return ServiceFactory.instanceCommonService()
                .getMsgSetting(currentUid())
                .compose(ApiTransformer.<GetMsgSettingRetBean>apiTransformer(ctx, false));
    }

    /**
     * Each flag is "1" or "0"; null leaves that setting unchanged.
     */
    public Observable<BaseRetBean> setMsgSetting(String emailNotice, String smsNotice) {
        // Uses the one-argument transformer, unlike the reads in this class.
        return ServiceFactory.instanceCommonService()
                .setMsgSetting(currentUid(), emailNotice, smsNotice)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx));
    }

    /**
     * Uid 0 and a missing user both map to -1, so 0 is never sent.
     */
    private static long currentUid() {
        UserBean userBean = UserDao.getInStance().getUserBean();
        long uid = userBean == null ? 0 : userBean.getUid();
        return uid == 0 ? -1 : uid;
    }
}
