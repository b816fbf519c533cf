/*
 * Runs when the broadcast arrives and starts the PTT service with an auto-launch action if the
 * user has enabled auto-launch.
 */
package com.quarevel.bxt.ui.ptt.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belletor.pttlib.service.InterpttService;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean al = AppPreferences.getInstance(context).getAutoLaunch();
        // When auto-launch is off, which is the default, the broadcast is ignored and no service
        // is started.
        if (al) {
            Intent i = new Intent(context, InterpttService.class);
            i.setAction("com.belletor.app.auto_launch");
            context.startService(i);
        }
    }
}
