// Stand-in for NoHttp (com.yolanda.nohttp), which no registry here serves: global settings,
// request factories, queues and the blocking call. The exchange itself is done by the
// NetworkExecutor (OkHttpNetworkExecutor over the served okhttp by default).
package com.yolanda.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yolanda.nohttp.cache.DBCacheStore;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.StringRequest;

public class NoHttp {
    private static Context context;
    private static Config config = new Config();

    public static class Config {
        private int connectTimeout = 10000;
        private int readTimeout = 10000;
        private DBCacheStore cacheStore;
        private NetworkExecutor networkExecutor;

        public Config setConnectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Config setReadTimeout(int timeout) {
            readTimeout = timeout;
            return this;
        }

        public Config setCacheStore(DBCacheStore store) {
            cacheStore = store;
            return this;
        }

        public Config setNetworkExecutor(NetworkExecutor executor) {
            networkExecutor = executor;
            return this;
        }
    }

    public static void initialize(Context ctx) {
        initialize(ctx, new Config());
    }

    public static void initialize(Context ctx, Config cfg) {
        context = ctx.getApplicationContext();
        config = cfg;
    }

    public static Context getContext() {
        return context;
    }

    public static int getConnectTimeout() {
        return config.connectTimeout;
    }

    public static int getReadTimeout() {
        return config.readTimeout;
    }

    public static NetworkExecutor getNetworkExecutor() {
        if (config.networkExecutor == null) {
            config.networkExecutor = new OkHttpNetworkExecutor();
        }
        return config.networkExecutor;
    }

    public static Request<String> createStringRequest(String url) {
        return new StringRequest(url, RequestMethod.GET);
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }

    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String filename,
                                                        boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, RequestMethod.GET, fileFolder, filename, isRange, isDeleteOld);
    }

    public static RequestQueue newRequestQueue() {
        return newRequestQueue(3);
    }

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }

    public static DownloadQueue newDownloadQueue() {
        return newDownloadQueue(3);
    }

    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        return new DownloadQueue(threadPoolSize);
    }

    /** Runs the request on the calling thread and returns its answer. */
    public static <T> Response<T> startRequestSync(Request<T> request) {
        return request.execute();
    }
}
