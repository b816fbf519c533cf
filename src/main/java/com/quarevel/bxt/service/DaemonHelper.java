package com.quarevel.bxt.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/** Keeps a service alive: an alarm starts it again every interval seconds. */
public class DaemonHelper {

    public static void run(Context context, Class<?> serviceClass, boolean repeat, int intervalSeconds) {
        PendingIntent restart = PendingIntent.getService(context, 0, new Intent(context, serviceClass),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long first = SystemClock.elapsedRealtime() + intervalSeconds * 1000L;
        if (repeat) {
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, first, intervalSeconds * 1000L, restart);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, first, restart);
        }
    }
}
