/*
 * Each method calls the matching method on ServiceFactory.instanceUserService(), composes the
 * result with ApiTransformer and returns the Observable to the caller. Login is the only call that
 * writes local state. On success, saveSession fills the UserDao user and the "token" pref, which
 * AddTokenInterceptor and AddSignParamsInterceptor read on every later request. Calls tied to the
 * signed-in user take their uid from currentUid, so they need a login first; before one, they send
 * -1. Registration, the code check and password reset send no uid and work with no stored user.
 */
package com.draradex.solarmanpro.http.api.ServiceImpl;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.commonutil.apputil.SharedPrefUtil;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.constant.SharedPreKey;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.http.api.ServiceFactory;
import com.draradex.solarmanpro.http.api.retBean.BaseRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetUserInfoRetBean;
import com.draradex.solarmanpro.http.api.retBean.LoginRetBean;
import com.draradex.solarmanpro.http.api.retBean.RegRetBean;
import com.draradex.solarmanpro.rxjava.transformer.ApiTransformer;

import rx.Observable;
import rx.functions.Action1;

/**
 * Static wrappers for the account requests. Requests about the signed-in user send its uid from
 * UserDao, with 0 or no user sent as -1. sendType is 1 for email and 2 for mobile. Screens that
 * show their own progress (the code and register buttons) get no loading dialog.
 */
public class UserServiceImpl {

    /**
     * Logs in. On result "1" the session is stored: the user (ids, name, account, password, token)
     * in UserDao and the token in the pref "token".
     */
    public static Observable<LoginRetBean> login(final String account, final String password, int lan,
                                                 final AbstractActivity ctx) {
        // The session is saved in doOnNext, ahead of compose, so UserDao and the prefs already
        // hold it when the subscriber's onNext gets the bean.
        return ServiceFactory.instanceUserService()
                .login(account, password, lan)
                .doOnNext(new Action1<LoginRetBean>() {
                    @Override
                    public void call(LoginRetBean retBean) {
                        // A null bean, or any result other than "1", stores nothing, so a failed
                        // login keeps the earlier session and token.
                        if (retBean != null && "1".equals(retBean.getResult())) {
                            saveSession(retBean, account, password, ctx);
                        }
                    }
                })
                .compose(ApiTransformer.<LoginRetBean>apiTransformer(ctx, false));
    }

    /**
     * Registers a new account; account is the mobile number or email. Calling it again sends the
     * verification code again.
     */
    public static Observable<RegRetBean> reg(String nickName, String account, String password, int lan,
                                             AbstractActivity ctx) {
        // Sends no uid, so it works with no stored user.
        return ServiceFactory.instanceUserService()
                .reg(nickName, account, password, lan)
                .compose(ApiTransformer.<RegRetBean>apiTransformer(ctx, false));
    }

    /**
     * Keyed by account and code only; no uid is sent.
     */
    public static Observable<BaseRetBean> verfySmsCodeWhenReg(String account, String code, AbstractActivity ctx) {
        return ServiceFactory.instanceUserService()
                .verfySmsCodeWhenReg(account, code)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx, false));
    }

    /**
     * The uid comes from currentUid at call time, so with no stored user the server gets -1.
     */
    public static Observable<BaseRetBean> sendVcode(String value, int sendType, int lan, AbstractActivity ctx) {
        return ServiceFactory.instanceUserService()
                .sendVcode(currentUid(), value, sendType, lan)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx, false));
    }

    /**
     * Keyed by value alone and sends no uid, so it can run with no stored user.
     */
    public static Observable<BaseRetBean> sendVcode4RetPsw(String value, int lan, AbstractActivity ctx) {
        return ServiceFactory.instanceUserService()
                .sendVcode4RetPsw(value, lan)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx, false));
    }

    /**
     * Same as sendVcode, plus the password pwd.
     */
    public static Observable<BaseRetBean> sendVcodeWithPsw(String value, String pwd, int sendType, int lan,
                                                           AbstractActivity ctx) {
        return ServiceFactory.instanceUserService()
                .sendVcodeWithPsw(currentUid(), value, pwd, sendType, lan)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx, false));
    }

    /**
     * Sends the current uid with value, its sendType and the code; nothing in UserDao is updated
     * here.
     */
    public static Observable<BaseRetBean> bindEmailOrPhone(String value, int sendType, String code,
                                                           AbstractActivity ctx) {
        return ServiceFactory.instanceUserService()
                .bindEmailOrPhone(currentUid(), value, sendType, code)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx, false));
    }

    /**
     * Same as bindEmailOrPhone, plus pwd.
     */
    public static Observable<BaseRetBean> bindEmailOrPhoneWithPsw(String value, int sendType, String code,
                                                                  String pwd, AbstractActivity ctx) {
        return ServiceFactory.instanceUserService()
                .bindEmailOrPhoneWithPsw(currentUid(), value, sendType, code, pwd)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx, false));
    }

    /**
     * Resets the password of the account value (mobile number or email) with the code sent to it.
     */
    public static Observable<BaseRetBean> retPsw(String value, String code, String password, AbstractActivity ctx) {
        // Sends no uid and leaves the stored user and token untouched.
        return ServiceFactory.instanceUserService()
                .retPsw(value, code, password)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx, false));
    }

    /**
     * Only the server's password changes; the password kept in UserDao by saveSession is not
     * rewritten here.
     */
    public static Observable<BaseRetBean> changePsw(String oldPassword, String newPassword, AbstractActivity ctx) {
        return ServiceFactory.instanceUserService()
                .changePsw(currentUid(), oldPassword, newPassword)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx, false));
    }

    /**
     * Uses the one-argument apiTransformer, unlike most calls here, and does not update the
     * nickname stored in UserDao.
     */
    public static Observable<BaseRetBean> editUserName(String name, AbstractActivity ctx) {
        return ServiceFactory.instanceUserService()
                .editUserName(currentUid(), name)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx));
    }

    /**
     * Removes the plant from the user's company.
     */
    public static Observable<BaseRetBean> unbindPlantFromCompany(long plantId, AbstractActivity ctx) {
        // The company id falls back to 0 with no user, while currentUid falls back to -1.
        UserBean userBean = UserDao.getInStance().getUserBean();
        long companyId = userBean == null ? 0 : userBean.getCompanyId();
        return ServiceFactory.instanceUserService()
                .unbindPlantFromCompany(currentUid(), companyId, plantId)
                .compose(ApiTransformer.<BaseRetBean>apiTransformer(ctx));
    }

    public static Observable<GetUserInfoRetBean> getUserInfo(int type, AbstractActivity ctx) {
        return ServiceFactory.instanceUserService()
                .getUserInfo(currentUid(), type)
                .compose(ApiTransformer.<GetUserInfoRetBean>apiTransformer(ctx, false));
    }

    /**
     * Maps both a missing user and a stored uid of 0 to -1: no user gives 0 and then -1, uid 0
     * gives -1, and uid 57 stays 57.
     */
    private static long currentUid() {
        UserBean userBean = UserDao.getInStance().getUserBean();
        long uid = userBean == null ? 0 : userBean.getUid();
        return uid == 0 ? -1 : uid;
    }

    /**
     * Keeps the stored user's other fields (e.g. email, mobile) unless the login is for another
     * user.
     */
    private static void saveSession(LoginRetBean retBean, String account, String password, AbstractActivity ctx) {
        UserBean userBean = UserDao.getInStance().getUserBean();
        // The stored bean is reused when its uid is 0 or equals the new one, and replaced
        // otherwise. Stored 12 with login 12 keeps it; stored 12 with login 34 starts a fresh bean
        // and drops the old user's other fields.
        if (userBean == null || (userBean.getUid() != 0 && userBean.getUid() != retBean.getUid())) {
            userBean = new UserBean();
        }
        userBean.setUid(retBean.getUid());
        userBean.setCompanyId(retBean.getCompanyId());
        userBean.setAccount(account);
        userBean.setPassword(password);
        userBean.setToken(retBean.getToken());
        // A null or empty name from the server keeps the stored nickname instead of blanking it.
        if (retBean.getName() != null && !retBean.getName().equals("")) {
            userBean.setNikeName(retBean.getName());
        }
        UserDao.getInStance().createOrUpdate(userBean);
        // The token goes to the same "token" pref that AddTokenInterceptor sends as a header and
        // AddSignParamsInterceptor hashes into sign.
        SharedPrefUtil.putString(ctx, "token", retBean.getToken());
        // The push alias and tags (see AppUtil.getPushSn) aim the server's pushes at this user.
        SharedPrefUtil.putString(ctx, SharedPreKey.PUSH_SN, retBean.getPushSn() == null ? "" : retBean.getPushSn());
    }
}
