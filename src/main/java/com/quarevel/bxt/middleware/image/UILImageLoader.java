/*
 * Adapts the image picker library's ImageLoader interface onto the Universal Image Loader
 * singleton, which BXTImageLoader.InitImageLoader configures. Local paths are wrapped as file uris
 * and network uris are passed as given. Each call builds fresh display options that keep images in
 * memory but not on disk and honour EXIF orientation.
 */
package com.quarevel.bxt.middleware.image;

import android.app.Activity;
import android.widget.ImageView;

import com.quarevel.bxt.R;
import com.lzy.imagepicker.loader.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * 封装了UIL实现的ImageLoader，同时方便替换其他的ImageLoader
 */

public class UILImageLoader implements ImageLoader {

    /**
     * 初始化图片显示设置
     */
    public static DisplayImageOptions initDisPlayOptions(boolean showImageForEmptyUri) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.imageScaleType(ImageConstants.scaleType);
        if (showImageForEmptyUri)
            builder.showImageForEmptyUri(R.mipmap.photo_default);
        builder.cacheInMemory(true);
        // Unlike the options in BXTImageLoader, these keep picker images out of the disk cache.
        builder.cacheOnDisk(false);
        builder.bitmapConfig(ImageConstants.bitmapConfig);
        // Rotates and flips photos according to their EXIF orientation tag.
        builder.considerExifParams(true);

        return builder.build();
    }


    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {

        ImageSize s = new ImageSize(width, height);
        // The picker hands over a plain file path, so it gets the file scheme that the library
        // needs.
        path = ImageDownloader.Scheme.FILE.wrap(path);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path, imageView, initDisPlayOptions(true));
    }

    @Override
    public void displayImageFromNet(Activity activity, String uri, ImageView imageView, int width, int height) {

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, initDisPlayOptions(true));
    }

    @Override
    public void clearMemoryCache() {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }
}
