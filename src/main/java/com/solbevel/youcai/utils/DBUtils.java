package com.solbevel.youcai.utils;

import android.content.Context;

import com.solbevel.youcai.dao.impl.DaoMaster;
import com.solbevel.youcai.dao.impl.DaoSession;

/**
 * Holds the app's single greenDAO session on the database "solbevel.db" (the same file the
 * subscription list opens with its own helper).
 */
public class DBUtils {
    public static final String DB_NAME = "solbevel.db";

    private static DBUtils instance;
    private DaoSession daoSession;

    private DBUtils() {
    }

    public static synchronized DBUtils getInstants() {
        if (instance == null) {
            instance = new DBUtils();
        }
        return instance;
    }

    /**
     * Opens the database on first use, with the application context so no screen is kept alive,
     * and returns the same session afterwards.
     */
    public synchronized DaoSession getSession(Context context) {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
