// Stand-in for NoHttp (com.yolanda.nohttp): one file part of a multipart upload, which reports
// its progress to an OnUploadListener on the main looper.
package com.yolanda.nohttp;

import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BasicBinary {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String fileName;
    private OnUploadListener listener;
    private int what;
    private volatile boolean canceled;

    protected BasicBinary(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        String ext = MimeTypeMap.getFileExtensionFromUrl(fileName == null ? "" : fileName);
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }

    public void setUploadListener(int what, OnUploadListener listener) {
        this.what = what;
        this.listener = listener;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public abstract long getLength();

    protected abstract InputStream getInputStream() throws IOException;

    /** Writes the content, reporting start, progress in percent, then finish or error. */
    public void writeTo(OutputStream out) throws IOException {
        post(0, 0, null);
        long length = getLength();
        long written = 0;
        int lastPercent = 0;
        try (InputStream in = getInputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while (!canceled && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                int percent = length > 0 ? (int) (written * 100 / length) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    post(2, percent, null);
                }
            }
        } catch (IOException e) {
            post(4, 0, e);
            throw e;
        }
        post(canceled ? 1 : 3, 0, null);
    }

    private void post(final int event, final int progress, final Exception e) {
        final OnUploadListener l = listener;
        if (l == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                switch (event) {
                    case 0: l.onStart(what); break;
                    case 1: l.onCancel(what); break;
                    case 2: l.onProgress(what, progress); break;
                    case 3: l.onFinish(what); break;
                    default: l.onError(what, e);
                }
            }
        });
    }
}
