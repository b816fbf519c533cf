// Stand-in for NoHttp (com.yolanda.nohttp.download): runs downloads on worker threads and reports
// them on the main looper.
package com.yolanda.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.BasicRequest;
import com.yolanda.nohttp.Headers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ExecutorService executor;
    private final List<DownloadRequest> pending = new CopyOnWriteArrayList<>();

    public DownloadQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, r -> {
            Thread t = new Thread(r, "NoHttp-download");
            t.setDaemon(true);
            return t;
        });
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        pending.add(request);
        executor.execute(() -> {
            String path = null;
            Exception error = null;
            try {
                path = request.download(new DownloadRequest.Events() {
                    @Override
                    public void start(boolean isResume, long rangeSize, Headers headers, long allCount) {
                        MAIN.post(() -> listener.onStart(what, isResume, rangeSize, headers, allCount));
                    }

                    @Override
                    public void progress(int progress, long fileCount) {
                        MAIN.post(() -> listener.onProgress(what, progress, fileCount));
                    }
                });
            } catch (Exception e) {
                error = BasicRequest.classify(e);
            }
            final String filePath = path;
            final Exception exception = error;
            MAIN.post(() -> {
                pending.remove(request);
                if (request.isCanceled()) {
                    listener.onCancel(what);
                } else if (exception != null) {
                    listener.onDownloadError(what, exception);
                } else {
                    listener.onFinish(what, filePath);
                }
            });
        });
    }

    public void cancelBySign(Object sign) {
        for (DownloadRequest r : pending) {
            if (sign != null && sign.equals(r.getCancelSign())) {
                r.cancel();
            }
        }
    }

    public void cancelAll() {
        for (DownloadRequest r : pending) {
            r.cancel();
        }
    }

    public void stop() {
        cancelAll();
    }
}
