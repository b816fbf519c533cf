/*
 * Stores and queries a chat app's local SQLite data: message history, cached user avatars and
 * channel pictures, and one notification text per channel. open must run before any other call; it
 * builds a MySQLiteDbHelper and keeps a writable and a readable handle, which every other method
 * uses and close releases. Message rows are scoped by the owner's ent_id and user_id and mapped to
 * and from ChatMessageBean through the COL_ column indexes, while rows for a transferred file are
 * matched by their content value. Write methods skip the write when the writable handle is closed
 * and swallow any SQLiteException, so a failed write gives the caller no signal.
 */
package com.belletor.pttlib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.belletor.pttlib.LibConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DBManager {


    private final String DATABASE_NAME = "ptttrue.db";
    private final String TABLE_NAME_HISTORY = "CHAT_MESSAGE_BEAN";
    private final String TABLE_NAME_AVATAR = "AVATAR_BEAN";
    private final String TABLE_NAME_CHANNEL_PIC = "CHANNEL_PIC_BEAN";
    private final String TABLE_NAME_CHANNEL_READED_NOTIF = "CHANNEL_READED_NOTIF";
    /**
     * Passed to the helper on open; changing it in either direction makes the helper drop and
     * recreate every table, so all stored history and images are lost.
     */
    public final int DB_VERSION = 8;
    /**
     * Zero-based positions of the CHAT_MESSAGE_BEAN columns in the order MySQLiteDbHelper.onCreate
     * declares them. Every history query selects all columns (null projection), so these must
     * change together with that column order. COL_TARGET_ID reads the chan_id column.
     */
    public static int COL_ENT_ID = 0, COL_USER_ID = 1, COL_TIME = 2, COL_FROM_ID = 3,
            COL_FROM_NICK = 4, COL_TARGET_ID = 5,
            COL_CONTENT_TYPE = 6, COL_CONTENT = 7, COL_THUMBNAIL = 8,
            COL_VOICE = 9, COL_SIZE = 10, COL_DURATION = 11,
            COL_ORIG_NAME = 12, COL_PROGRESS = 13, COL_LOCAL_FILE_PATH = 14, COL_READ = 15, COL_UPLOAD_PROGRESS = 16, COL_SEND_FINISH = 17, COL_BYTES_PER_FRAME = 18;
    private MySQLiteDbHelper mHelper;
    /**
     * Both handles are set only by open. Methods that call isOpen without a null check first throw
     * NullPointerException if open was never called.
     */
    private SQLiteDatabase mWritableDB;
    private SQLiteDatabase mReadableDB;

    /**
     * Used only by saveChannelReadedNotif: it removes every notification row for the channel so
     * the insert that follows leaves at most one.
     */
    private void deleteChannelReadedNotif(int cid) {
        if (mWritableDB == null || !mWritableDB.isOpen()) return;
        String[] args = {String.valueOf(cid)};
        try {
            mWritableDB.delete(TABLE_NAME_CHANNEL_READED_NOTIF, "cid=?", args);
        } catch (SQLiteException e) {
        }
    }

    /**
     * Counts the owner's rows in one channel by fetching all of them and reading the cursor count;
     * loadPages uses this to place its window. It has no open or null check on the readable
     * handle.
     */
    private int getRecordCount(String ent_id, String user_id, int chan_id) {
        Cursor cursor = null;
        try {
            cursor = mReadableDB.query(TABLE_NAME_HISTORY, null, "ent_id=? and user_id=? and chan_id=?", new String[]{ent_id, user_id, String.valueOf(chan_id)}, null, null, null, null);
            if (cursor != null) {
                return cursor.getCount();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Sets read = 1 on every message in the channel, including the owner's own, which
     * getUnreadMsgCount already leaves out.
     */
    public void clearUnreadMsg(int myent_id, int myuser_id, int cid) {
        String ent_id = String.valueOf(myent_id);
        String user_id = String.valueOf(myuser_id);
        String chan_id = String.valueOf(cid);
        ContentValues cv = new ContentValues();
        cv.put("read", 1);
        try {
            if (mWritableDB.isOpen()) {
                mWritableDB.update(TABLE_NAME_HISTORY, cv, "ent_id=? and user_id=? and chan_id=?", new String[]{ent_id, user_id, chan_id});
            }
        } catch (SQLiteException ex) {
        }
    }

    /**
     * Requires a prior open, since the fields are null before it. Afterwards, methods with an
     * isOpen check do nothing, but getRecordCount, getCmbByContent and loadPages have no such
     * guard.
     */
    public void close() {
        mWritableDB.close();
        mReadableDB.close();
        mHelper.close();
    }

    /**
     * delete all chat history records. use it carefully.
     */
    public void deleteAllRecords() {
        if (mWritableDB == null || !mWritableDB.isOpen()) return;
        try {
            // A null where-clause deletes every history row for all owners; avatar, picture and
            // notification tables are left as they are.
            mWritableDB.delete(TABLE_NAME_HISTORY, null, null);
        } catch (SQLiteException e) {

        }
    }

    /**
     * Removes every cached avatar row for the user. This matters because saveAvatar adds a row
     * without replacing older ones.
     */
    public void deleteAvatar(int uid) {
        String suid = String.valueOf(uid);
        try {
            if (mWritableDB.isOpen())
                mWritableDB.delete(TABLE_NAME_AVATAR, "uid=?", new String[]{suid});
        } catch (SQLiteException ex) {
        }
    }

    public void deleteChannelDB(String ent_id, String user_id, int chan_id) {
        if (mWritableDB == null || !mWritableDB.isOpen()) return;
        try {
            mWritableDB.delete(TABLE_NAME_HISTORY, "ent_id=? and user_id=? and chan_id=?", new String[]{ent_id, user_id, String.valueOf(chan_id)});
        } catch (SQLiteException ex) {
        }
    }

    public void deleteChannelPic(int cid) {
        if (mWritableDB == null || !mWritableDB.isOpen()) return;
        String sid = String.valueOf(cid);
        try {
            mWritableDB.delete(TABLE_NAME_CHANNEL_PIC, "cid=?", new String[]{sid});
        } catch (SQLiteException e) {

        }
    }

    /**
     * Deletes history rows across all owners and channels whose time is below the cutoff. Example:
     * if time holds epoch millis, a cutoff of now minus 604800000 keeps only the last seven days.
     */
    public void deleteDataOlderThanMillis(long cutoffMillis) {
        if (mWritableDB == null || !mWritableDB.isOpen()) return;
        try {
            mWritableDB.delete(TABLE_NAME_HISTORY, "time<?", new String[]{String.valueOf(cutoffMillis)});
        } catch (SQLiteException e) {

        }
    }

    /**
     * AVATAR_BEAN columns are _id, uid, url, data, so index 2 is the url. Returns the url of the
     * first matching row, or "" when there is no row or no open handle.
     */
    public String getAvatarUrl(int uid) {
        if (mReadableDB == null || !mReadableDB.isOpen()) return "";
        String result = "";
        String suid = String.valueOf(uid);
        Cursor cursor = null;
        try {
            cursor = mReadableDB.query(TABLE_NAME_AVATAR, null, "uid=?", new String[]{suid}, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    result = cursor.getString(2);
                }
                cursor.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Copies the data blob (index 3) of the first row for the channel into a new stream. When no
     * row exists or the handle is unavailable it returns an empty stream rather than null, so
     * callers test size().
     */
    public ByteArrayOutputStream getChannelPic(int cid) {
        if (mReadableDB == null || !mReadableDB.isOpen()) return new ByteArrayOutputStream();
        String sid = String.valueOf(cid);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Cursor cursor = null;
        try {
            cursor = mReadableDB.query(TABLE_NAME_CHANNEL_PIC, null, "cid=?", new String[]{sid}, null, null, null, null);
            if (cursor != null) {
                byte[] bytes;//从数据库中读出数据。
                if (cursor.moveToNext()) {
                    bytes = cursor.getBlob(3);
                    try {
                        baos.write(bytes);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                cursor.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return baos;
    }

    /**
     * Same lookup as getChannelPic but returns the url column at index 2, or "" when absent.
     */
    public String getChannelPicUrl(int cid) {
        if (mReadableDB == null || !mReadableDB.isOpen()) return "";
        String result = "";
        String sid = String.valueOf(cid);
        Cursor cursor = null;
        try {
            cursor = mReadableDB.query(TABLE_NAME_CHANNEL_PIC, null, "cid=?", new String[]{sid}, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    result = cursor.getString(2);
                }
                cursor.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * CHANNEL_READED_NOTIF columns are _id, cid, notif, so index 2 is the stored text.
     * saveChannelReadedNotif keeps at most one row per cid, so this is the latest saved value.
     */
    public String getChannelReadedNotif(int cid) {
        if (mReadableDB == null || !mReadableDB.isOpen()) return "";
        String result = "";
        String sid = String.valueOf(cid);
        Cursor cursor = null;
        try {
            cursor = mReadableDB.query(TABLE_NAME_CHANNEL_READED_NOTIF, null, "cid=?", new String[]{sid}, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    result = cursor.getString(2);
                }
                cursor.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns the first of the owner's rows whose content equals the given string, the same key
     * saveLocalFilePath and the progress setters match on, or null when none matches. If several
     * rows share the content, which one comes first is not fixed because there is no ORDER BY.
     */
    public ChatMessageBean getCmbByContent(String ent_id, String user_id, String content) {
        ChatMessageBean cmb = null;
        Cursor cursor = null;
        try {
            cursor = mReadableDB.query(TABLE_NAME_HISTORY, null, "ent_id=? and user_id=? and content=?", new String[]{ent_id, user_id, content}, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                cmb = new ChatMessageBean();
                cmb.myent_id = cursor.getInt(COL_ENT_ID);
                cmb.myuser_id = cursor.getInt(COL_USER_ID);
                cmb.time = cursor.getLong(COL_TIME);
                cmb.from_id = cursor.getInt(COL_FROM_ID);
                cmb.chan_id = cursor.getInt(COL_TARGET_ID);
                cmb.content_type = cursor.getInt(COL_CONTENT_TYPE);
                cmb.content = cursor.getString(COL_CONTENT);
                cmb.thumbnail = cursor.getBlob(COL_THUMBNAIL);
                cmb.size = cursor.getInt(COL_SIZE);
                cmb.duration = cursor.getInt(COL_DURATION);
                cmb.orig_name = cursor.getString(COL_ORIG_NAME);
                cmb.download_progress = cursor.getInt(COL_PROGRESS);
                cmb.local_file_path = cursor.getString(COL_LOCAL_FILE_PATH);
                cmb.read = cursor.getInt(COL_READ);
                cmb.upload_progress = cursor.getInt(COL_UPLOAD_PROGRESS);
                cmb.send_finish = cursor.getInt(COL_SEND_FINISH);
                cmb.voice = cursor.getBlob(COL_VOICE);
                cmb.nick = cursor.getString(COL_FROM_NICK);
                cmb.bytesperframe = cursor.getInt(COL_BYTES_PER_FRAME);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cmb;
    }

    /**
     * Counts unread rows (read = 0) in the channel that the owner did not send. Example: 5 unread
     * rows, 2 of them with from_id equal to user_id, gives 3.
     */
    public int getUnreadMsgCount(int ent_id, int user_id, int chan_id) {
        if (mReadableDB == null || !mReadableDB.isOpen()) return 0;
        String sent_id = String.valueOf(ent_id);
        String suser_id = String.valueOf(user_id);
        String schan_id = String.valueOf(chan_id);
        Cursor cursor = null;
        try {
            // The user id is bound twice: once to scope rows to the owner, once to exclude the
            // owner's own messages through from_id.
            cursor = mReadableDB.query(TABLE_NAME_HISTORY, null, "read=? and ent_id=? and user_id=? and chan_id=? and from_id<>?",
                    new String[]{"0", sent_id, suser_id, schan_id, suser_id}, null, null, null, null);
            if (cursor != null) {
                return cursor.getCount();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Same pattern as getChannelPic, applied to AVATAR_BEAN: data blob at index 3, and an empty
     * stream when no row exists.
     */
    public ByteArrayOutputStream getUserAvatar(int uid) {
        if (mReadableDB == null || !mReadableDB.isOpen()) return new ByteArrayOutputStream();
        String suid = String.valueOf(uid);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Cursor cursor = null;
        try {
            cursor = mReadableDB.query(TABLE_NAME_AVATAR, null, "uid=?", new String[]{suid}, null, null, null, null);
            if (cursor != null) {
                byte[] bytes;//从数据库中读出数据。
                if (cursor.moveToNext()) {
                    bytes = cursor.getBlob(3);
                    try {
                        baos.write(bytes);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                cursor.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return baos;
    }

    /**
     * Stores the row under the given owner ids, not cmb.myent_id and cmb.myuser_id, and always
     * starts download_progress at 0. Returns false only for a null cmb; it returns true even when
     * the handle was closed or the insert threw.
     */
    public boolean insert(int myent_id, int myuser_id, ChatMessageBean cmb) {
        if (cmb == null) return false;
        ContentValues cv = new ContentValues();
        cv.put("ent_id", myent_id);
        cv.put("user_id", myuser_id);
        cv.put("time", cmb.time);
        cv.put("from_id", cmb.from_id);
        cv.put("nick", cmb.nick);
        cv.put("chan_id", cmb.chan_id);
        cv.put("content_type", cmb.content_type);
        cv.put("content", cmb.content);
        cv.put("thumbnail", cmb.thumbnail);
        cv.put("voice", cmb.voice);
        cv.put("size", cmb.size);
        cv.put("duration", cmb.duration);
        cv.put("orig_name", cmb.orig_name);
        cv.put("download_progress", 0);
        cv.put("local_file_path", cmb.local_file_path);
        cv.put("read", cmb.read);
        cv.put("upload_progress", cmb.upload_progress);
        cv.put("send_finish", cmb.send_finish);
        cv.put("bytesperframe", cmb.bytesperframe);
        try {
            if (mWritableDB.isOpen()) {
                mWritableDB.insert(TABLE_NAME_HISTORY, null, cv);
            }
        } catch (SQLiteException ex) {
        }
        return true;
    }

    /**
     * Pages backwards from the newest rows. `from` is how many newest rows to skip. Rows with time
     * below `earliestTime` are dropped from the page.
     */
    public List<ChatMessageBean> loadPages(String ent_id, String user_id, int chan_id, int from, int pageSize, long earliestTime) {
        int cnt = getRecordCount(ent_id, user_id, chan_id);
        // Returns null, not an empty list, once from reaches the row count. An empty list can
        // still come back when every row in the window is older than earliestTime.
        if (from >= cnt) return null;
        int limit = cnt - from;
        if (limit >= pageSize) limit = pageSize;
        // Example: cnt = 50, from = 0, pageSize = 20 gives limit 20 and offset 30, which is rows 30 to
        // 49. With from = 40, limit becomes 10 and offset 0.
        int offset = cnt - from - limit;
        // The last argument becomes SQLite's "LIMIT offset,count" form. With no ORDER BY, window
        // positions follow SQLite's default scan order of the table.
        Cursor cursor = mReadableDB.query(TABLE_NAME_HISTORY, null, "ent_id=? and user_id=? and chan_id=?", new String[]{String.valueOf(ent_id), String.valueOf(user_id), String.valueOf(chan_id)}, null, null, null, offset + "," + limit);
        List<ChatMessageBean> historyBeans = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            // This filter runs after LIMIT, so a page can hold fewer than `pageSize` items while older
            // pages still exist.
            if (cursor.getLong(COL_TIME) < earliestTime) {
                continue;
            }
            ChatMessageBean cmb = new ChatMessageBean();
            cmb.myent_id = cursor.getInt(COL_ENT_ID);
            cmb.myuser_id = cursor.getInt(COL_USER_ID);
            cmb.time = cursor.getLong(COL_TIME);
            cmb.from_id = cursor.getInt(COL_FROM_ID);
            cmb.chan_id = cursor.getInt(COL_TARGET_ID);
            cmb.content_type = cursor.getInt(COL_CONTENT_TYPE);
            cmb.content = cursor.getString(COL_CONTENT);
            cmb.thumbnail = cursor.getBlob(COL_THUMBNAIL);
            cmb.size = cursor.getInt(COL_SIZE);
            cmb.duration = cursor.getInt(COL_DURATION);
            cmb.orig_name = cursor.getString(COL_ORIG_NAME);
            cmb.download_progress = cursor.getInt(COL_PROGRESS);
            cmb.local_file_path = cursor.getString(COL_LOCAL_FILE_PATH);
            cmb.read = cursor.getInt(COL_READ);
            cmb.upload_progress = cursor.getInt(COL_UPLOAD_PROGRESS);
            cmb.send_finish = cursor.getInt(COL_SEND_FINISH);
            cmb.voice = cursor.getBlob(COL_VOICE);
            cmb.nick = cursor.getString(COL_FROM_NICK);
            cmb.bytesperframe = cursor.getInt(COL_BYTES_PER_FRAME);
            historyBeans.add(cmb);
        }
        if (cursor != null) cursor.close();
        return historyBeans;
    }

    /**
     * SQLiteOpenHelper creates the file, or runs onCreate, onUpgrade or onDowngrade, on the first
     * getWritableDatabase. The following getReadableDatabase returns that same already open
     * database.
     */
    public void open(Context context) {
        mHelper = new MySQLiteDbHelper(context, DATABASE_NAME, DB_VERSION);
        mWritableDB = mHelper.getWritableDatabase();
        mReadableDB = mHelper.getReadableDatabase();

    }

    public void saveAvatar(int uid, String url, ByteArrayOutputStream baos) {
        // Streams larger than LibConstants.AVATAR_MAX_BYTES are dropped without storing anything.
        if (baos.size() > LibConstants.AVATAR_MAX_BYTES) return;//控制单个avatar最大300k
        ContentValues cv = new ContentValues();
        cv.put("uid", String.valueOf(uid));
        cv.put("url", url);
        cv.put("data", baos.toByteArray());
        // Inserts a new row even if the uid already has one. getAvatarUrl and getUserAvatar read
        // only the first match, so replacing an avatar needs deleteAvatar first.
        try {
            if (mWritableDB.isOpen())
                mWritableDB.insert(TABLE_NAME_AVATAR, null, cv);
        } catch (SQLiteException ex) {
        }
    }

    /**
     * Has no size cap, and like saveAvatar it adds a row without removing existing ones for the
     * cid; deleteChannelPic clears them.
     */
    public void saveChannelPic(int cid, String url, ByteArrayOutputStream baos) {
        ContentValues cv = new ContentValues();
        cv.put("cid", String.valueOf(cid));
        cv.put("url", url);
        cv.put("data", baos.toByteArray());
        try {
            if (mWritableDB.isOpen())
                mWritableDB.insert(TABLE_NAME_CHANNEL_PIC, null, cv);
        } catch (SQLiteException e) {

        }
    }

    public void saveChannelReadedNotif(int cid, String notif) {
        // Deleting first keeps one row per channel. The delete and the insert are separate
        // statements, not a transaction.
        deleteChannelReadedNotif(cid);
        ContentValues cv = new ContentValues();
        cv.put("cid", String.valueOf(cid));
        cv.put("notif", notif);
        try {
            if (mWritableDB.isOpen())
                mWritableDB.insert(TABLE_NAME_CHANNEL_READED_NOTIF, null, cv);
        } catch (SQLiteException e) {
        }
    }

    /**
     * Updates every one of the owner's history rows whose content equals url, so all messages that
     * reference the same file share the local path.
     */
    public void saveLocalFilePath(String my_ent_id, String my_user_id, String url, String local_path) {
        ContentValues cv = new ContentValues();
        cv.put("local_file_path", local_path);
        try {
            if (mWritableDB.isOpen()) {
                mWritableDB.update(TABLE_NAME_HISTORY, cv, "ent_id=? and user_id=? and content=?", new String[]{my_ent_id, my_user_id, url});
            }
        } catch (SQLiteException ex) {
        }
    }

    /**
     * Matches rows by content exactly as saveLocalFilePath does; the ids arrive already as
     * strings.
     */
    public void setDownloadProgress(String my_ent_id, String my_user_id, String url, int progress) {
        ContentValues cv = new ContentValues();
        cv.put("download_progress", progress);
        try {
            if (mWritableDB.isOpen()) {
                mWritableDB.update(TABLE_NAME_HISTORY, cv, "ent_id=? and user_id=? and content=?", new String[]{my_ent_id, my_user_id, url});
            }
        } catch (SQLiteException ex) {
        }
    }

    /**
     * Takes int ids and converts them to strings before binding; otherwise matches rows like
     * setDownloadProgress.
     */
    public void setUploadProgress(int my_ent_id, int my_user_id, String url, int progress) {
        String ent_id = String.valueOf(my_ent_id);
        String user_id = String.valueOf(my_user_id);
        ContentValues cv = new ContentValues();
        cv.put("upload_progress", progress);
        try {
            if (mWritableDB.isOpen()) {
                mWritableDB.update(TABLE_NAME_HISTORY, cv, "ent_id=? and user_id=? and content=?", new String[]{ent_id, user_id, url});
            }
        } catch (SQLiteException ex) {
        }
    }

    /**
     * Sets send_finish = 1 on every owner row whose content matches, not just one message.
     */
    public void updateSendFinish(int myent_id, int myuser_id, String content) {
        String ent_id = String.valueOf(myent_id);
        String user_id = String.valueOf(myuser_id);
        ContentValues cv = new ContentValues();
        cv.put("send_finish", 1);
        try {
            if (mWritableDB.isOpen()) {
                mWritableDB.update(TABLE_NAME_HISTORY, cv, "ent_id=? and user_id=? and content=?", new String[]{ent_id, user_id, content});
            }
        } catch (SQLiteException ex) {
        }
    }
}
