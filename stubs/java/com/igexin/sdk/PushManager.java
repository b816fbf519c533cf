// Stand-in for Getui push (com.igexin.sdk), an outside push service that is not rebuilt: there is
// no service to send a receipt to, so each receipt is refused.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
