/*
 * Wraps greenDAO operations on Collect rows behind simple methods, each of which fetches the
 * shared session from DatabaseManager on every call. The constructor passes its Context to
 * DatabaseManager.init, which is what makes the database openable. deleteNote, insertMultNote,
 * listAll and updateNote catch exceptions and report the result as a boolean or an empty list.
 * delete, deleteAllNote, getNoteList, insert and listOneNote let exceptions propagate to the
 * caller.
 */
package com.quarevel.bxt.db;

import android.content.Context;
import android.util.Log;

import com.quarevel.bxt.db.collect.Collect;

import java.util.ArrayList;
import java.util.List;

public class NoteRepository {

    private DatabaseManager dbManager;

    public NoteRepository(Context context) {
        dbManager = DatabaseManager.getInstance();
        // Every new repository replaces the context stored in the shared manager.
        dbManager.init(context);
    }

    public void delete(int id) {
        // When no row has this id, nothing is deleted.
        List<Collect> collects = dbManager.getDaoSession().getCollectDao().queryBuilder()
                .where(CollectDao.Properties.id.eq(id)).build().list();
        for (Collect c : collects) {
            dbManager.getDaoSession().getCollectDao().delete(c);
        }
    }

    public void deleteAllNote(Class entityClass) {
        // Removes every row of whatever entity class is passed, not only Collect.
        dbManager.getDaoSession().deleteAll(entityClass);
    }

    public boolean deleteNote(Collect note) {
        boolean flag = false;
        try {
            dbManager.getDaoSession().delete(note);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public List<Collect> getNoteList() {
        return dbManager.getDaoSession().getCollectDao().queryBuilder().build().list();
    }

    public boolean insert(Collect collect) {
        // Compares the row id returned by insert with -1 to decide success, and logs the outcome.
        boolean flag = dbManager.getDaoSession().insert(collect) != -1;
        Log.i("CommonUtils", "----insertNote--result is -->>" + flag);
        return flag;
    }

    public boolean insertMultNote(final List<Collect> notes) {
        boolean flag = false;
        try {
            // All inserts run in one transaction, so an exception part-way leaves none of them
            // committed, and it is reported here as false.
            dbManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (Collect note : notes) {
                        // insertOrReplace overwrites any row with the same id, so when a list
                        // repeats an id, the last entry wins.
                        dbManager.getDaoSession().insertOrReplace(note);
                    }
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public List<Collect> listAll() {
        List<Collect> noteList = null;
        try {
            // On failure an empty list is returned rather than null.
            noteList = dbManager.getDaoSession().loadAll(Collect.class);
        } catch (Exception e) {
            e.printStackTrace();
            noteList = new ArrayList<Collect>();
        }
        return noteList;
    }

    public Collect listOneNote(long noteId) {
        // Looks the row up by primary key through the session.
        return dbManager.getDaoSession().load(Collect.class, noteId);
    }

    public boolean updateNote(Collect note) {
        boolean flag = false;
        try {
            // update finds the row by the entity's id, so the entity must already carry a key.
            dbManager.getDaoSession().update(note);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
}
