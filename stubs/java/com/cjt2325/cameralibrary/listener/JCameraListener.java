// Stand-in for com.cjt2325.cameralibrary (a camera view library that no registry here serves; the camera device is not rebuilt):
// told of a taken photo or a recorded video.
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
