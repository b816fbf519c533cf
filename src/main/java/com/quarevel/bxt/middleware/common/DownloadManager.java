package com.quarevel.bxt.middleware.common;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

/**
 * The app's two NoHttp queues: one for requests, whose answers reach a ResponseListener on the
 * main thread, and one for file downloads.
 */
public class DownloadManager {
    private static DownloadManager requestInstance;
    private static DownloadManager downloadInstance;

    private RequestQueue requestQueue;
    private DownloadQueue downloadQueue;

    public static synchronized DownloadManager getRequestInstance() {
        if (requestInstance == null) {
            requestInstance = new DownloadManager();
            requestInstance.requestQueue = NoHttp.newRequestQueue();
        }
        return requestInstance;
    }

    public static synchronized DownloadManager getDownloadInstance() {
        if (downloadInstance == null) {
            downloadInstance = new DownloadManager();
            downloadInstance.downloadQueue = NoHttp.newDownloadQueue();
        }
        return downloadInstance;
    }

    /** Queues the request; what comes back with the answer so one listener can serve several requests. */
    public <T> void add(Context context, int what, Request<T> request, final ResponseListener<T> listener,
                        boolean canCancel, boolean isLoading) {
        requestQueue.add(what, request, new OnResponseListener<T>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<T> response) {
                listener.onSucceed(what, response);
            }

            @Override
            public void onFailed(int what, Response<T> response) {
                listener.onFailed(what, response);
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    public void add(int what, DownloadRequest request, DownloadListener listener) {
        downloadQueue.add(what, request, listener);
    }
}
