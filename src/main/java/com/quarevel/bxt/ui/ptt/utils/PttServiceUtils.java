package com.quarevel.bxt.ui.ptt.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.belletor.pttlib.utils.LibCommonUtil;

import java.util.List;

/**
 * Helpers of the intercom screens: toasts, whether the PTT service runs, and the account checks
 * done before an automatic sign-in.
 */
public class PttServiceUtils {

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Whether a service of that class name runs in this app. */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A stored intercom account: letters, digits and underscores. */
    public static boolean validUserId(String userId) {
        return !TextUtils.isEmpty(userId) && userId.matches("\\w+");
    }

    public static boolean validPwd(String password) {
        return password != null && LibCommonUtil.validPwd(password);
    }
}
