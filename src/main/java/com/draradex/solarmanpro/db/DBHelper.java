package com.draradex.solarmanpro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.draradex.solarmanpro.bean.UserBean;
import com.draradex.solarmanpro.message.msgbean.BaseMsgBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's SQLite database "solarmanpro.db" (ORMLite): the tables "user" (UserBean) and "msg"
 * (BaseMsgBean, push messages).
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "solarmanpro.db";
    /**
     * Raising this calls onUpgrade, which does nothing yet, so any table change also needs a
     * migration there.
     */
    private static final int DB_VERSION = 1;

    private static DBHelper instance;

    private final Context context;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * The helper of the current application; a new Application instance (as in tests) gets a new
     * helper.
     */
    public static synchronized DBHelper getInstance(Context context) {
        // Holds the application context rather than the caller's, so the helper is not tied to one
        // screen.
        Context appContext = context.getApplicationContext();
        // Compared by identity: a different Application instance gets its own helper.
        if (instance == null || instance.context != appContext) {
            instance = new DBHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // IfNotExists lets this run against a file that already has the tables without
            // failing.
            TableUtils.createTableIfNotExists(connectionSource, UserBean.class);
            TableUtils.createTableIfNotExists(connectionSource, BaseMsgBean.class);
        } catch (SQLException e) {
            // onCreate cannot throw SQLException, so a failure here makes opening the database
            // fail.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only version 1 exists so far.
    }
}
