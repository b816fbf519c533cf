// Stand-in for com.cjt2325.cameralibrary (a camera view library that no registry here serves; the camera device is not rebuilt):
// a listener of the camera view.
package com.cjt2325.cameralibrary.listener;

public interface EditListener {
    void toEdit(android.graphics.Bitmap bitmap);
}
