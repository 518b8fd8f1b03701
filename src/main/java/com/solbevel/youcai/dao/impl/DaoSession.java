/*
 * Holds one DAO per entity for a single session, each built from its own copy of the master's
 * config. The constructor copies and scopes the three configs, builds the DAOs on them, then
 * registers each DAO under its entity class. clear empties the cached entities of all three.
 */
package com.solbevel.youcai.dao.impl;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of schema version 10: holds one instance of each DAO.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig news2DaoConfig;
    private final DaoConfig newsChacheDateDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;

    private final News2Dao news2Dao;
    private final NewsChacheDateDao newsChacheDateDao;
    private final SearchHistoryDao searchHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning puts the identity scope set up next on this session's own copy, so two sessions
        // from the same DaoMaster do not share cached objects.
        news2DaoConfig = daoConfigMap.get(News2Dao.class).clone();
        news2DaoConfig.initIdentityScope(type);

        newsChacheDateDaoConfig = daoConfigMap.get(NewsChacheDateDao.class).clone();
        newsChacheDateDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        news2Dao = new News2Dao(news2DaoConfig, this);
        newsChacheDateDao = new NewsChacheDateDao(newsChacheDateDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);

        // Lets the generic session methods find the right DAO from an entity's class.
        registerDao(News2.class, news2Dao);
        registerDao(NewsChacheDate.class, newsChacheDateDao);
        registerDao(SearchHistory.class, searchHistoryDao);
    }
    
    /**
     * After this, loading a row builds a fresh object from the database instead of returning a
     * cached one.
     */
    public void clear() {
        news2DaoConfig.clearIdentityScope();
        newsChacheDateDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
    }

    public News2Dao getNews2Dao() {
        return news2Dao;
    }

    public NewsChacheDateDao getNewsChacheDateDao() {
        return newsChacheDateDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

}
