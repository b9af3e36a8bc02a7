package com.draradex.solarmanpro.http.api.interceptor;

import android.content.Context;

import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.db.UserDao;
import com.draradex.solarmanpro.util.AppUtil;
import com.draradex.solarmanpro.util.AuthorizationUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the server who is asking: headers "uid" and "companyId" of the logged-in user (left out in
 * tourist mode) and "lan", the app language code.
 */
public class IdentityInterceptor implements Interceptor {

    /**
     * @param context the application context; each request reads the current one from
     *                MyApplication, which is the same object on a device
     */
    public IdentityInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Outside tourist mode UserDao must hold a user at this point, because the bean is read
        // without a null check.
        if (!AuthorizationUtil.isTouristModel()) {
            UserBean userBean = UserDao.getInStance().getUserBean();
            // Ids go out as decimal text. A uid of 0 is sent as "0", not as the -1 the service
            // wrappers send.
            builder.header("uid", String.valueOf(userBean.getUid()));
            builder.header("companyId", String.valueOf(userBean.getCompanyId()));
        }
        // The language header is set in tourist mode too.
        builder.header("lan", String.valueOf(AppUtil.getLanInt(MyApplication.getAppContext())));
        return chain.proceed(builder.build());
    }
}
