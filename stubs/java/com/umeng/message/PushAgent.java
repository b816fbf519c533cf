// Stand-in for Umeng push (com.umeng.message), an outside push service that is not rebuilt: no
// message ever arrives.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Counts the app's start for the push service; the stand-in has no service to tell. */
    public void onAppStart() {
    }
}
