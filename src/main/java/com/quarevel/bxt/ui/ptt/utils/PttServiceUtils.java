package com.quarevel.bxt.ui.ptt.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.Toast;

import com.belletor.pttlib.utils.LibCommonUtil;

/** Helpers of the screens that start and bind the push-to-talk service. */
public class PttServiceUtils {

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /** Letters, digits and underscores, at least one. */
    public static boolean validUserId(String userId) {
        return userId != null && userId.matches("\\w+");
    }

    public static boolean validPwd(String pwd) {
        return LibCommonUtil.validPwd(pwd);
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
