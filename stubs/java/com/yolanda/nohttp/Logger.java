// Stand-in for NoHttp (com.yolanda.nohttp): its log helper, writing to logcat.
package com.yolanda.nohttp;

import android.util.Log;

public class Logger {
    private static String tag = "NoHttp";
    private static boolean debug;

    public static void setTag(String value) {
        tag = value;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static void d(Object message) {
        if (debug) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void e(Throwable e) {
        Log.e(tag, "", e);
    }

    public static void e(Object message) {
        Log.e(tag, String.valueOf(message));
    }
}
