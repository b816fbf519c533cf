package com.quarevel.bxt.receiver;

import android.content.Context;

import com.quarevel.bxt.utils.SpUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * Keeps the Xiaomi push registration id (xiaomi_push/regid), which LoginActivity sends with the
 * login as the device token.
 */
public class XiaomiPushReceiver extends PushMessageReceiver {

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand()) && !message.getCommandArguments().isEmpty()) {
            SpUtils.putValue(context, "xiaomi_push", "regid", message.getCommandArguments().get(0));
        }
    }
}
