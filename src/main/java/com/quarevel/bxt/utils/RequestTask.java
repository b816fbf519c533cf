package com.quarevel.bxt.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A piece of work that request() runs on the main thread (once per pending request) and cancel()
 * takes back while it still waits.
 */
public abstract class RequestTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Runnable run = new Runnable() {
        @Override
        public void run() {
            dispatch();
        }
    };

    protected abstract void dispatch();

    public void request() {
        MAIN.removeCallbacks(run);
        MAIN.post(run);
    }

    public void cancel() {
        MAIN.removeCallbacks(run);
    }
}
