package com.draradex.solarmanpro.db;

import android.content.Context;

import com.draradex.solarmanpro.base.MyApplication;
import com.draradex.solarmanpro.message.msgbean.BaseMsgBean;
import com.j256.ormlite.dao.RuntimeExceptionDao;

/**
 * Push messages kept on the device, in the table "msg" (BaseMsgBean); each added row gets a new
 * local id (mid).
 */
public class MsgDao {

    private static MsgDao instance;

    private final Context context;
    private final RuntimeExceptionDao<BaseMsgBean, Long> dao;

    private MsgDao(Context context) {
        this.context = context;
        dao = DBHelper.getInstance(context).getRuntimeExceptionDao(BaseMsgBean.class);
    }

    public static synchronized MsgDao getInStance() {
        Context appContext = MyApplication.getAppContext();
        // Rebuilt when the application context changes, like DBHelper, so the dao never points at
        // an earlier app's database.
        if (instance == null || instance.context != appContext) {
            instance = new MsgDao(appContext);
        }
        return instance;
    }

    public void add(BaseMsgBean msgBean) {
        // Inserts a row; this class never updates or removes one.
        dao.create(msgBean);
    }
}
