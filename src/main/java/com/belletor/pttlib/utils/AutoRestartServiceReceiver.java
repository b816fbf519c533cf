/*
 * Starts InterpttService with a fixed auto-restart action whatever broadcast arrives; the incoming
 * intent's action and extras are not read.
 */
package com.belletor.pttlib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belletor.pttlib.service.InterpttService;

public class AutoRestartServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, InterpttService.class);
        i.setAction("com.belletor.pttlib.auto_restart_service");
        context.startService(i);
    }
}
