package com.quarevel.bxt.db;

import com.quarevel.bxt.db.collect.Collect;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** A session over the database with one DAO per entity (only Collect). */
public class DaoSession extends AbstractDaoSession {
    private final DaoConfig collectDaoConfig;
    private final CollectDao collectDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        collectDaoConfig = daoConfigMap.get(CollectDao.class).clone();
        collectDaoConfig.initIdentityScope(type);
        collectDao = new CollectDao(collectDaoConfig, this);
        registerDao(Collect.class, collectDao);
    }

    /** Forgets the entities cached in the session's identity scope. */
    public void clear() {
        collectDaoConfig.clearIdentityScope();
    }

    public CollectDao getCollectDao() {
        return collectDao;
    }
}
