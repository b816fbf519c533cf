/*
 * Shared decode and download settings for both image loader classes.
 */
package com.quarevel.bxt.middleware.image;

import android.graphics.Bitmap;

import com.quarevel.bxt.AppPaths;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 存储常用图片加载参数
 */

public class ImageConstants {

    //图片的缩放方式
    public final static ImageScaleType scaleType = ImageScaleType.EXACTLY;

    //使用图片的方式
    public final static Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

    /** The image downloader's timeouts. */
    public final static int connectTimeout = AppPaths.connectTimeout;
    /**
     * BaseImageDownloader reads both timeouts in milliseconds.
     */
    public final static int readTimeout = AppPaths.readTimeout;
}
