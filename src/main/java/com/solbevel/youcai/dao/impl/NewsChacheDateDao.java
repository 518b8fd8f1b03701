package com.solbevel.youcai.dao.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "NEWS_CHACHE_DATE": the days of article lists kept in NEWS2.
*/
public class NewsChacheDateDao extends AbstractDao<NewsChacheDate, Long> {

    public static final String TABLENAME = "NEWS_CHACHE_DATE";

    /**
     * Properties of entity NewsChacheDate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Primary_id = new Property(0, Long.class, "primary_id", true, "PRIMARY_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Dingyue_id = new Property(2, String.class, "dingyue_id", false, "DINGYUE_ID");
        public final static Property Chache_date = new Property(3, String.class, "chache_date", false, "CHACHE_DATE");
        public final static Property ArticleNum = new Property(4, Long.class, "articleNum", false, "ARTICLE_NUM");
    }


    public NewsChacheDateDao(DaoConfig config) {
        super(config);
    }
    
    public NewsChacheDateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_CHACHE_DATE\" (" + //
                "\"PRIMARY_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: primary_id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DINGYUE_ID\" TEXT," + // 2: dingyue_id
                "\"CHACHE_DATE\" TEXT," + // 3: chache_date
                "\"ARTICLE_NUM\" INTEGER);"); // 4: articleNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_CHACHE_DATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsChacheDate entity) {
        stmt.clearBindings();
 
        Long primary_id = entity.getPrimary_id();
        if (primary_id != null) {
            stmt.bindLong(1, primary_id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String dingyue_id = entity.getDingyue_id();
        if (dingyue_id != null) {
            stmt.bindString(3, dingyue_id);
        }
 
        String chache_date = entity.getChache_date();
        if (chache_date != null) {
            stmt.bindString(4, chache_date);
        }
 
        Long articleNum = entity.getArticleNum();
        if (articleNum != null) {
            stmt.bindLong(5, articleNum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsChacheDate entity) {
        stmt.clearBindings();
 
        Long primary_id = entity.getPrimary_id();
        if (primary_id != null) {
            stmt.bindLong(1, primary_id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String dingyue_id = entity.getDingyue_id();
        if (dingyue_id != null) {
            stmt.bindString(3, dingyue_id);
        }
 
        String chache_date = entity.getChache_date();
        if (chache_date != null) {
            stmt.bindString(4, chache_date);
        }
 
        Long articleNum = entity.getArticleNum();
        if (articleNum != null) {
            stmt.bindLong(5, articleNum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NewsChacheDate readEntity(Cursor cursor, int offset) {
        NewsChacheDate entity = new NewsChacheDate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // primary_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dingyue_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chache_date
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // articleNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NewsChacheDate entity, int offset) {
        entity.setPrimary_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDingyue_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChache_date(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArticleNum(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NewsChacheDate entity, long rowId) {
        entity.setPrimary_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NewsChacheDate entity) {
        if(entity != null) {
            return entity.getPrimary_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsChacheDate entity) {
        return entity.getPrimary_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
