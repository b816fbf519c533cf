package com.quarevel.bxt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's database. On a schema upgrade the tables are made again; the saved views are
 * local shortcuts only.
 */
public class MigrationOpenHelper extends DaoMaster.OpenHelper {

    public MigrationOpenHelper(Context context, String name, CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
