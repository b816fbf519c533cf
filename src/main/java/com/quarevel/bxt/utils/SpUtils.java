/*
 * Reads and writes single typed values in a named, app-private SharedPreferences file. Every call
 * reopens the file by name, and each write commits synchronously before returning, so the value is
 * on disk once the call ends. Getters return the caller's default when the key is absent. clear
 * empties the whole file and remove drops one key, and both also commit at once.
 */
package com.quarevel.bxt.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences key-value 缓存
 */

public class SpUtils {

    /**
     * Get
     */
    private static SharedPreferences.Editor getEditor(Context context, String file) {
        // Each put gets a fresh editor, so every value is written in its own commit rather than
        // batched with others.
        return getPreferences(context, file).edit();
    }

    private static SharedPreferences getPreferences(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void clear(Context context,String file){
       // clear removes every key in the file, not just those written through this class.
       SharedPreferences.Editor editor= context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Reading a key with a getter of a different type than the one it was stored with throws
     * ClassCastException instead of returning the default.
     */
    public static float getValue(Context context, String file, String name, float defValue) {
        return getPreferences(context, file).getFloat(name, defValue);
    }

    public static int getValue(Context context, String file, String name, int defValue) {
        return getPreferences(context, file).getInt(name, defValue);
    }

    public static long getValue(Context context, String file, String name, long defValue) {
        return getPreferences(context, file).getLong(name, defValue);
    }

    /**
     * A stored null string and an absent key both come back as the given default.
     */
    public static String getValue(Context context, String file, String name, String defValue) {
        return getPreferences(context, file).getString(name, defValue);
    }

    public static boolean getValue(Context context, String file, String name, boolean defValue) {
        return getPreferences(context, file).getBoolean(name, defValue);
    }


    /**
     * Put
     */
    public static void putValue(Context context, String file, String name, float value) {
        SharedPreferences.Editor edit = getEditor(context, file);
        edit.putFloat(name, value);
        // commit writes to disk on the calling thread and blocks until done, so calling these on
        // the main thread stalls it for the write.
        edit.commit();
    }

    public static void putValue(Context context, String file, String name, int value) {
        SharedPreferences.Editor edit = getEditor(context, file);
        edit.putInt(name, value);
        edit.commit();
    }

    public static void putValue(Context context, String file, String name, long value) {
        SharedPreferences.Editor edit = getEditor(context, file);
        edit.putLong(name, value);
        edit.commit();
    }

    public static void putValue(Context context, String file, String name, String value) {
        SharedPreferences.Editor edit = getEditor(context, file);
        edit.putString(name, value);
        edit.commit();
    }

    public static void putValue(Context context, String file, String name, boolean value) {
        SharedPreferences.Editor edit = getEditor(context, file);
        edit.putBoolean(name, value);
        edit.commit();
    }

    /**
     * Removing a key that is not present leaves the file unchanged.
     */
    public static void remove(Context context, String fileSP, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileSP,
                Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }
}
