package com.quarevel.bxt.middleware.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's request queue: runs each request on a worker thread and hands its answer to the
 * listener on the main thread.
 */
public class DownloadManager {
    private static DownloadManager requestInstance;

    private final ExecutorService workers = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadManager getRequestInstance() {
        if (requestInstance == null) {
            requestInstance = new DownloadManager();
        }
        return requestInstance;
    }

    /** Queues the request; what comes back with the answer so one listener can serve several requests. */
    public <T> void add(Context context, final int what, final Request<T> request, final ResponseListener<T> listener,
                        boolean canCancel, boolean isLoading) {
        workers.execute(new Runnable() {
            @Override
            public void run() {
                final Response<T> response = NoHttp.startRequestSync(request);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSucceed()) {
                            listener.onSucceed(what, response);
                        } else {
                            listener.onFailed(what, response);
                        }
                    }
                });
            }
        });
    }
}
