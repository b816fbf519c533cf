/*
 * Reacts to a broadcast by logging it and opening AnotherLoginActivity, whatever the contents of
 * the intent.
 */
package com.quarevel.bxt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarevel.bxt.ui.user.AnotherLoginActivity;
import com.quarevel.bxt.utils.LogUtils;

public class AnotherLoginAlertReceiver extends BroadcastReceiver {

    private static final String logTag = AnotherLoginAlertReceiver.class
            .getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d(logTag,"收到被踢下线通知~~~~~~~~~~~~~~~~~~~~");

        Intent toAnotherLoginIntent = new Intent(context, AnotherLoginActivity.class);
        // A receiver's context is not an activity, so Android needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity from it.
        toAnotherLoginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(toAnotherLoginIntent);
    }

}
