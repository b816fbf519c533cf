// Stand-in for NoHttp (com.yolanda.nohttp.download): a file download into a folder, resumed from a
// partial file when isRange is set, replacing an existing file when isDeleteOld is set.
package com.yolanda.nohttp.download;

import com.yolanda.nohttp.BasicRequest;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NetworkExecutor;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.error.StorageReadWriteError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadRequest extends BasicRequest {
    private final String fileFolder;
    private final String fileName;
    private final boolean isRange;
    private final boolean isDeleteOld;

    public DownloadRequest(String url, RequestMethod method, String fileFolder, String fileName,
                           boolean isRange, boolean isDeleteOld) {
        super(url, method);
        this.fileFolder = fileFolder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    /** Events for the listener; the queue posts them to the main looper. */
    interface Events {
        void start(boolean isResume, long rangeSize, Headers headers, long allCount);

        void progress(int progress, long fileCount);
    }

    /** Runs the download on the calling thread and returns the file's path. */
    String download(Events events) throws Exception {
        start();
        try {
            File folder = new File(fileFolder);
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new StorageReadWriteError("can't create " + fileFolder);
            }
            File target = new File(folder, fileName);
            File temp = new File(folder, fileName + ".nohttp");
            if (target.exists()) {
                if (!isDeleteOld) {
                    events.start(false, target.length(), new Headers(200, null), target.length());
                    return target.getAbsolutePath();
                }
                target.delete();
            }
            long rangeSize = isRange && temp.exists() ? temp.length() : 0;
            if (!isRange) {
                temp.delete();
            }
            if (rangeSize > 0) {
                addHeader("Range", "bytes=" + rangeSize + "-");
            }
            try (NetworkExecutor.Network network = NoHttp.getNetworkExecutor()
                    .execute(this, NoHttp.getConnectTimeout(), NoHttp.getReadTimeout())) {
                Headers headers = network.headers();
                int code = headers.getResponseCode();
                if (code >= 400) {
                    throw new ServerError("server answered " + code);
                }
                boolean resume = code == 206 && rangeSize > 0;
                if (!resume) {
                    rangeSize = 0;
                }
                long length = headers.getContentLength();
                long allCount = length < 0 ? 0 : length + rangeSize;
                events.start(resume, rangeSize, headers, allCount);
                long count = rangeSize;
                int last = -1;
                try (InputStream in = network.stream();
                     FileOutputStream out = new FileOutputStream(temp, resume)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (!isCanceled() && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        count += n;
                        int progress = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                        if (progress != last) {
                            last = progress;
                            events.progress(progress, allCount);
                        }
                    }
                } catch (IOException e) {
                    if (!temp.getParentFile().canWrite()) {
                        throw new StorageReadWriteError(e);
                    }
                    throw e;
                }
            }
            if (isCanceled()) {
                return null;
            }
            if (!temp.renameTo(target)) {
                throw new StorageReadWriteError("can't write " + target);
            }
            return target.getAbsolutePath();
        } finally {
            finish();
        }
    }
}
