package com.quarevel.bxt.utils;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * Vibrates for the order alerts: one pulse, or a repeating pattern.
 */
public class VibrateUtils {

    public static void Vibrate(Activity activity, boolean isRepeat) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(new long[]{0, 500, 500, 500}, isRepeat ? 1 : -1);
        }
    }
}
