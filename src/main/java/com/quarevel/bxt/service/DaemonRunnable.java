package com.quarevel.bxt.service;

import android.util.Log;

/** Runs once per start command of the keep-alive service and records the restart count. */
public class DaemonRunnable implements Runnable {
    private final MyService service;

    public DaemonRunnable(MyService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.retryCount++;
        Log.i("MyService", "alive, start " + service.retryCount);
    }
}
