/*
 * Builds and opens the SQLite schema for three greenDAO entities, News2, NewsChacheDate and
 * SearchHistory, at schema version 10. OpenHelper creates every table when the database file is
 * first made, and DevOpenHelper also handles a version change by dropping and recreating them. A
 * DaoMaster is made from an open database and registers the three DAO classes. It then hands out
 * DaoSession objects that share that database.
 */
package com.solbevel.youcai.dao.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
	/**
	 * Passed to DatabaseOpenHelper; raising it makes existing installs run onUpgrade, which with
	 * DevOpenHelper wipes all three tables.
	 */
	public static final int SCHEMA_VERSION = 10;

	/** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, as onCreate passes, each CREATE TABLE fails if the table already
        // exists.
        News2Dao.createTable(db, ifNotExists);
        NewsChacheDateDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        News2Dao.dropTable(db, ifExists);
        NewsChacheDateDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
    }
    
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to "
                    + newVersion + " by dropping all tables");
            // Dropping must come first because onCreate creates with ifNotExists false, so running
            // it over the old tables would fail; a move from version 9 to 10 therefore loses all
            // stored rows.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering fills daoConfigMap, and DaoSession reads and clones one entry per DAO, so a
        // DAO left out here gives a null entry and fails there.
        registerDaoClass(News2Dao.class);
        registerDaoClass(NewsChacheDateDao.class);
        registerDaoClass(SearchHistoryDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope is the default, so within one session a row loaded twice returns the same
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
