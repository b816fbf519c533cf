// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk), an outside push service that is not rebuilt:
// registration is logged and never answered, so no registration id or message arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush " + context.getPackageName() + ": no push service here");
    }
}
