// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk): the app's receiver base, which passes a
// command's result (the stand-in's registration) on to onReceiveRegisterResult.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onReceiveRegisterResult(context, new MiPushCommandMessage(intent.getStringExtra("command"),
                intent.getStringExtra("argument")));
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
