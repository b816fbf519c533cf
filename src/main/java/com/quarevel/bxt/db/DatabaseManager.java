/*
 * Lazily opens the hellouf_db database through MigrationOpenHelper and hands out one shared
 * DaoSession. getInstance creates the singleton with double-checked locking. init must store a
 * Context before the first getDaoMaster or getDaoSession, because the helper is built from that
 * context. Helper, master and session are static and therefore shared by all callers, and
 * closeConnection drops all three so that the next getDaoSession rebuilds them.
 */
package com.quarevel.bxt.db;

import android.content.Context;

import org.greenrobot.greendao.query.QueryBuilder;

public class DatabaseManager {
    private static final String tag = DatabaseManager.class.getSimpleName();
    private Context context;
    private static DaoSession daoSession;
    private static DaoMaster daoMaster;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private volatile static DatabaseManager instance = null;
    private static MigrationOpenHelper helper;

    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * daoMaster is dropped with the helper, so the next getDaoSession reopens the database and builds a fresh session.
     */
    public void closeConnection() {
        closeHelper();
        closeDaoSession();
    }

    public void closeDaoSession() {
        if (daoSession != null) {
            // Clears the session's cached entities before dropping the reference, so no stale
            // objects are served after reconnecting.
            daoSession.clear();
            daoSession = null;
        }
    }

    public void closeHelper() {
        if (helper != null) {
            helper.close();
            helper = null;
            daoMaster = null;
        }
    }

    public DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            // Uses whatever context init last stored.
            helper = new MigrationOpenHelper(context, "hellouf_db", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        // If closeHelper alone was called, master is null but the old session survives and is
        // still returned; closeConnection clears both.
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setDebug() {
        // Turns on logging of both the SQL text and the bound values for query builders.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }
}
