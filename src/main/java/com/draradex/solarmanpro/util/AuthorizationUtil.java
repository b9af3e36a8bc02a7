package com.draradex.solarmanpro.util;

import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.db.UserDao;

/**
 * Whether someone is signed in.
 */
public class AuthorizationUtil {

    private AuthorizationUtil() {
    }

    /**
     * True in tourist mode: no stored user, or a stored user without a uid (signed out, or
     * registered but not yet logged in).
     */
    public static boolean isTouristModel() {
        UserBean userBean = UserDao.getInStance().getUserBean();
        // A stored user with a uid of 0 or below counts the same as no user.
        return userBean == null || userBean.getUid() <= 0;
    }
}
