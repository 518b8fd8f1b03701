package com.solbevel.youcai.dao.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "NEWS2": cached articles of subscription accounts, one row per article
 * and user, grouped by list_date.
*/
public class News2Dao extends AbstractDao<News2, Long> {

    public static final String TABLENAME = "NEWS2";

    /**
     * Properties of entity News2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Primary_id = new Property(0, Long.class, "primary_id", true, "PRIMARY_ID");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Dingyue_id = new Property(2, String.class, "dingyue_id", false, "DINGYUE_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Img_url = new Property(4, String.class, "img_url", false, "IMG_URL");
        public final static Property First_tags = new Property(5, String.class, "first_tags", false, "FIRST_TAGS");
        public final static Property Second_tags = new Property(6, String.class, "second_tags", false, "SECOND_TAGS");
        public final static Property Add_time = new Property(7, String.class, "add_time", false, "ADD_TIME");
        public final static Property List_date = new Property(8, String.class, "list_date", false, "LIST_DATE");
        public final static Property Article_type = new Property(9, String.class, "article_type", false, "ARTICLE_TYPE");
        public final static Property Article_position = new Property(10, String.class, "article_position", false, "ARTICLE_POSITION");
        public final static Property UserId = new Property(11, String.class, "userId", false, "USER_ID");
        public final static Property Extra1 = new Property(12, String.class, "extra1", false, "EXTRA1");
        public final static Property Extra2 = new Property(13, String.class, "extra2", false, "EXTRA2");
    }


    public News2Dao(DaoConfig config) {
        super(config);
    }
    
    public News2Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS2\" (" + //
                "\"PRIMARY_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: primary_id
                "\"ID\" TEXT," + // 1: id
                "\"DINGYUE_ID\" TEXT," + // 2: dingyue_id
                "\"TITLE\" TEXT," + // 3: title
                "\"IMG_URL\" TEXT," + // 4: img_url
                "\"FIRST_TAGS\" TEXT," + // 5: first_tags
                "\"SECOND_TAGS\" TEXT," + // 6: second_tags
                "\"ADD_TIME\" TEXT," + // 7: add_time
                "\"LIST_DATE\" TEXT," + // 8: list_date
                "\"ARTICLE_TYPE\" TEXT," + // 9: article_type
                "\"ARTICLE_POSITION\" TEXT," + // 10: article_position
                "\"USER_ID\" TEXT," + // 11: userId
                "\"EXTRA1\" TEXT," + // 12: extra1
                "\"EXTRA2\" TEXT);"); // 13: extra2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS2\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, News2 entity) {
        stmt.clearBindings();
 
        Long primary_id = entity.getPrimary_id();
        if (primary_id != null) {
            stmt.bindLong(1, primary_id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String dingyue_id = entity.getDingyue_id();
        if (dingyue_id != null) {
            stmt.bindString(3, dingyue_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(5, img_url);
        }
 
        String first_tags = entity.getFirst_tags();
        if (first_tags != null) {
            stmt.bindString(6, first_tags);
        }
 
        String second_tags = entity.getSecond_tags();
        if (second_tags != null) {
            stmt.bindString(7, second_tags);
        }
 
        String add_time = entity.getAdd_time();
        if (add_time != null) {
            stmt.bindString(8, add_time);
        }
 
        String list_date = entity.getList_date();
        if (list_date != null) {
            stmt.bindString(9, list_date);
        }
 
        String article_type = entity.getArticle_type();
        if (article_type != null) {
            stmt.bindString(10, article_type);
        }
 
        String article_position = entity.getArticle_position();
        if (article_position != null) {
            stmt.bindString(11, article_position);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }
 
        String extra1 = entity.getExtra1();
        if (extra1 != null) {
            stmt.bindString(13, extra1);
        }
 
        String extra2 = entity.getExtra2();
        if (extra2 != null) {
            stmt.bindString(14, extra2);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, News2 entity) {
        stmt.clearBindings();
 
        Long primary_id = entity.getPrimary_id();
        if (primary_id != null) {
            stmt.bindLong(1, primary_id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String dingyue_id = entity.getDingyue_id();
        if (dingyue_id != null) {
            stmt.bindString(3, dingyue_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(5, img_url);
        }
 
        String first_tags = entity.getFirst_tags();
        if (first_tags != null) {
            stmt.bindString(6, first_tags);
        }
 
        String second_tags = entity.getSecond_tags();
        if (second_tags != null) {
            stmt.bindString(7, second_tags);
        }
 
        String add_time = entity.getAdd_time();
        if (add_time != null) {
            stmt.bindString(8, add_time);
        }
 
        String list_date = entity.getList_date();
        if (list_date != null) {
            stmt.bindString(9, list_date);
        }
 
        String article_type = entity.getArticle_type();
        if (article_type != null) {
            stmt.bindString(10, article_type);
        }
 
        String article_position = entity.getArticle_position();
        if (article_position != null) {
            stmt.bindString(11, article_position);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }
 
        String extra1 = entity.getExtra1();
        if (extra1 != null) {
            stmt.bindString(13, extra1);
        }
 
        String extra2 = entity.getExtra2();
        if (extra2 != null) {
            stmt.bindString(14, extra2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public News2 readEntity(Cursor cursor, int offset) {
        News2 entity = new News2( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // primary_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dingyue_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // img_url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // first_tags
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // second_tags
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // add_time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // list_date
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // article_type
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // article_position
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // extra1
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // extra2
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, News2 entity, int offset) {
        entity.setPrimary_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDingyue_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImg_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFirst_tags(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSecond_tags(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAdd_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setList_date(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setArticle_type(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setArticle_position(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExtra1(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExtra2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(News2 entity, long rowId) {
        entity.setPrimary_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(News2 entity) {
        if(entity != null) {
            return entity.getPrimary_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(News2 entity) {
        return entity.getPrimary_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
