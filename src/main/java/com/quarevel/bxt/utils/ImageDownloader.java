package com.quarevel.bxt.utils;

import android.content.Context;
import android.os.Environment;

import com.quarevel.bxt.middleware.common.DownloadManager;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;

/**
 * Saves the photos of a maintenance record into the record cache (BXT_RM_CACHE), where the record's
 * edit screen takes them up as its images.
 */
public class ImageDownloader {

    private static final String CACHE_DIR = Environment.getExternalStorageDirectory() + "/BXT_RM_CACHE/";

    public ImageDownloader(Context context) {
    }

    /** Downloads the picture under its own file name; the listener, when given, hears how it went. */
    public void downloadImage(String url, DownloadListener listener) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        DownloadManager.getDownloadInstance().add(0, NoHttp.createDownloadRequest(url, CACHE_DIR, name, false, true),
                listener != null ? listener : new DownloadListener() {
                    @Override
                    public void onDownloadError(int what, Exception exception) {
                        LogUtils.d("ImageDownloader", "download failed: " + exception);
                    }

                    @Override
                    public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                    }

                    @Override
                    public void onProgress(int what, int progress, long fileCount) {
                    }

                    @Override
                    public void onFinish(int what, String filePath) {
                    }

                    @Override
                    public void onCancel(int what) {
                    }
                });
    }
}
