// Stand-in for Umeng analytics (com.umeng.analytics), an outside analytics service that is not
// rebuilt: page and session events are only written to logcat.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum EScenarioType {
        E_UM_NORMAL, E_UM_GAME
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.d(TAG, "scenario " + type);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onKillProcess(Context context) {
        Log.d(TAG, "kill process");
    }
}
