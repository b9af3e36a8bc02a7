package com.draradex.solarmanpro.db;

import android.content.Context;
import android.preference.PreferenceManager;

import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.bean.UserBean;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * The user stored on the device, one row in the table "user". getUserBean() is null until a user
 * has been saved; a signed-in user has a uid above 0. Logging out clears the session (uid, company,
 * token, profile) but keeps account and password for the login form.
 */
public class UserDao {

    /** The pref that holds the session token (read by AddTokenInterceptor). */
    private static final String PREF_TOKEN = "token";

    private static UserDao instance;

    private final Context context;
    private final RuntimeExceptionDao<UserBean, Long> dao;

    private UserDao(Context context) {
        this.context = context;
        this.dao = DBHelper.getInstance(context).getRuntimeExceptionDao(UserBean.class);
    }

    public static synchronized UserDao getInStance() {
        Context appContext = MyApplication.getAppContext();
        if (instance == null || instance.context != appContext) {
            instance = new UserDao(appContext);
        }
        return instance;
    }

    /**
     * The stored user, or null when there is none.
     */
    public synchronized UserBean getUserBean() {
        List<UserBean> users = dao.queryForAll();
        // Only the first row counts; createOrUpdate keeps the table at one row.
        return users.isEmpty() ? null : users.get(0);
    }

    /**
     * Stores userBean as the only user, replacing the previous row.
     */
    public synchronized void createOrUpdate(UserBean userBean) {
        // Clearing and inserting run under the instance lock, like every public method here, so a
        // reader never sees the empty table in between.
        clear();
        dao.create(userBean);
    }

    /**
     * Signs the user out: forgets uid, company, token and profile, and removes the pref "token".
     */
    public synchronized void doLogout() {
        // Read before clearing, since clear() drops the row.
        UserBean old = getUserBean();
        clear();
        // With neither account nor password the table stays empty and getUserBean() returns null.
        if (old != null && (old.getAccount() != null || old.getPassword() != null)) {
            // A fresh bean carries only account and password, so every session field is gone.
            UserBean kept = new UserBean();
            kept.setAccount(old.getAccount());
            kept.setPassword(old.getPassword());
            dao.create(kept);
        }
        // commit() writes to disk before returning, unlike apply().
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(PREF_TOKEN).commit();
    }

    /**
     * Forgets the stored account name.
     */
    public synchronized void setAccountNull() {
        UserBean userBean = getUserBean();
        if (userBean != null) {
            userBean.setAccount(null);
            // Rewrites the existing row in place.
            dao.update(userBean);
        }
    }

    /**
     * Forgets the stored password.
     */
    public synchronized void setPasswordNull() {
        UserBean userBean = getUserBean();
        if (userBean != null) {
            userBean.setPassword(null);
            dao.update(userBean);
        }
    }

    private void clear() {
        try {
            // Removes every row; the checked SQLException is rethrown unchecked, matching the
            // RuntimeExceptionDao calls.
            TableUtils.clearTable(dao.getConnectionSource(), UserBean.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
