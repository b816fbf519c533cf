/*
 * Creates and versions the SQLite file used by DBManager. onCreate builds four tables with IF NOT
 * EXISTS. Any version change, up or down, drops them (plus ORDER_MESSAGE_BEAN if present) and
 * rebuilds them through onCreate, so no stored data survives a version change.
 */
package com.belletor.pttlib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteDbHelper extends SQLiteOpenHelper {

    public MySQLiteDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This column order defines DBManager's COL_ indexes, so reordering or inserting a column
        // shifts every cursor read there. No primary key is declared, so rows have only SQLite's
        // implicit rowid.
        db.execSQL("CREATE TABLE " + "IF NOT EXISTS " + "\"CHAT_MESSAGE_BEAN\" (" +
                "\"ent_id\" INTEGER,\"user_id\" INTEGER,\"time\" LONG," +
                "\"from_id\" INTEGER," +
                "\"nick\" TEXT," +
                "\"chan_id\" INTEGER," +
                "\"content_type\" INTEGER," +
                "\"content\" TEXT," +
                "\"thumbnail\" BLOB," +
                "\"voice\" BLOB," +
                "\"size\" INTEGER," +
                "\"duration\" INTEGER," +
                "\"orig_name\" TEXT," +
                "\"download_progress\" INTEGER," +
                "\"local_file_path\" TEXT," +
                "\"read\" INTEGER," +
                "\"upload_progress\" INTEGER," +
                "\"send_finish\" INTEGER," +
                "\"bytesperframe\" INTEGER" +
                ");");

        // With _id first, uid, url and data sit at indexes 1 to 3, which DBManager's getString(2)
        // and getBlob(3) rely on; CHANNEL_PIC_BEAN uses the same layout.
        db.execSQL("CREATE TABLE " + "IF NOT EXISTS " + "\"AVATAR_BEAN\" ("
                + "\"_id\" INTEGER PRIMARY KEY ,"
                + "\"uid\" INTEGER,\"url\" TEXT,"
                + "\"data\"BLOB );");

        db.execSQL("CREATE TABLE " + "IF NOT EXISTS " + "\"CHANNEL_PIC_BEAN\" ("
                + "\"_id\" INTEGER PRIMARY KEY ,"
                + "\"cid\" INTEGER,\"url\" TEXT,"
                + "\"data\"BLOB );");

        // Here notif lands at index 2, the position getChannelReadedNotif reads.
        db.execSQL("CREATE TABLE " + "IF NOT EXISTS " + "\"CHANNEL_READED_NOTIF\" ("
                + "\"_id\" INTEGER PRIMARY KEY ,"
                + "\"cid\" INTEGER,"
                + "\"notif\" TEXT );");

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //clear all tables
        db.execSQL("drop table if exists CHAT_MESSAGE_BEAN");
        // ORDER_MESSAGE_BEAN is dropped, but onCreate does not recreate it.
        db.execSQL("drop table if exists ORDER_MESSAGE_BEAN");
        db.execSQL("drop table if exists AVATAR_BEAN");
        db.execSQL("drop table if exists CHANNEL_PIC_BEAN");
        db.execSQL("drop table if exists CHANNEL_READED_NOTIF");
        onCreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys = 1;");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //clear all tables
        db.execSQL("drop table if exists CHAT_MESSAGE_BEAN");
        // The same drop-and-rebuild as onDowngrade, so an upgrade also discards all stored history
        // and images.
        db.execSQL("drop table if exists ORDER_MESSAGE_BEAN");
        db.execSQL("drop table if exists AVATAR_BEAN");
        db.execSQL("drop table if exists CHANNEL_PIC_BEAN");
        db.execSQL("drop table if exists CHANNEL_READED_NOTIF");
        onCreate(db);
    }
}
