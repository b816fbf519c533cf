// Stand-in for NoHttp (com.yolanda.nohttp.rest): runs queued requests on worker threads and
// delivers each answer on the main looper.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ExecutorService executor;
    private final List<Request<?>> pending = new CopyOnWriteArrayList<>();

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, r -> {
            Thread t = new Thread(r, "NoHttp");
            t.setDaemon(true);
            return t;
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        pending.add(request);
        final Object asker = currentApplication();
        MAIN.post(() -> listener.onStart(what));
        executor.execute(() -> {
            final Response<T> response = request.isCanceled() ? null : request.execute();
            MAIN.post(() -> {
                pending.remove(request);
                if (asker != currentApplication()) {
                    return; // the application instance that asked is gone
                }
                if (response != null && !request.isCanceled()) {
                    if (response.isSucceed()) {
                        listener.onSucceed(what, response);
                    } else {
                        listener.onFailed(what, response);
                    }
                }
                listener.onFinish(what);
            });
        });
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public void cancelBySign(Object sign) {
        for (Request<?> r : pending) {
            if (sign != null && sign.equals(r.getCancelSign())) {
                r.cancel();
            }
        }
    }

    public void cancelAll() {
        for (Request<?> r : pending) {
            r.cancel();
        }
    }

    public void stop() {
        cancelAll();
    }
}
