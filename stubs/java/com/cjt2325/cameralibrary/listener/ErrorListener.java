// Stand-in for com.cjt2325.cameralibrary (a camera view library that no registry here serves; the camera device is not rebuilt):
// told when the camera or the microphone can't be used.
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
