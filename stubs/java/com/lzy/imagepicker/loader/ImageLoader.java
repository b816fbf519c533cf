// Stand-in for lzy ImagePicker (com.lzy.imagepicker.loader): how the picker's screens show images.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImageFromNet(Activity activity, String uri, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
