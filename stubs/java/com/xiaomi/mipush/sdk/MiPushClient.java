// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk), an outside push service that is not rebuilt:
// registration issues a registration id at once and hands it to the app's PushMessageReceiver (the
// receiver declared for RECEIVE_MESSAGE); no message ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    static final String RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush " + context.getPackageName());
        context.sendBroadcast(new Intent(RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra("command", COMMAND_REGISTER).putExtra("argument", UUID.randomUUID().toString()));
    }
}
