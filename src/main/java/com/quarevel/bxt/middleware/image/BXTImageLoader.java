/*
 * Wraps the Universal Image Loader singleton for the app. InitImageLoader configures that
 * singleton once, with four threads, a weak memory cache, an unbounded disk cache under the given
 * path and the shared timeouts, and it must run before the display or eviction helpers touch the
 * singleton. The display helpers load a remote or file uri into an ImageView through
 * defaultOptions, and removeCache and clearAllCache evict from both caches. setCutImageView works
 * apart from the loader: it decodes a drawable resource, crops a fraction of it and shows the
 * result.
 */
package com.quarevel.bxt.middleware.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quarevel.bxt.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;

/**
 * 图片下载工具类
 */
public class BXTImageLoader {

    /**
     * 默认显示参数
     */
    private static DisplayImageOptions defaultOptions = initDisPlayOptions(true);

    /**
     * 初始化图片加载配置
     *
     * @param cachePath 设置缓存路径
     */
    public static void InitImageLoader(Context context, String cachePath) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPoolSize(4);
        config.threadPriority(Thread.NORM_PRIORITY);
        config.memoryCache(new WeakMemoryCache());
        // Caps decoded bitmaps kept in the memory cache at 480 by 800 pixels.
        config.memoryCacheExtraOptions(480, 800);
        config.diskCache(new UnlimitedDiskCache(new File(cachePath)));
        // Disk cache files are named by the hash code of the image uri.
        config.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator());

        config.imageDownloader(new BaseImageDownloader(context, ImageConstants.connectTimeout, ImageConstants.readTimeout));

        config.defaultDisplayImageOptions(initDisPlayOptions(true));

        // Display calls made on the singleton before this init fails in the library.
        ImageLoader.getInstance().init(config.build());

        // Rebuilds the options that the setImageView overloads pass, matching the configuration's
        // own defaults set above.
        defaultOptions = initDisPlayOptions(true);
    }


    /**
     * 清除缓存
     */
    public static void clearAllCache() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }


    /**
     * 初始化图片显示设置
     */
    public static DisplayImageOptions initDisPlayOptions(boolean showImageForEmptyUri) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.imageScaleType(ImageConstants.scaleType);
        // With the flag set, a null or empty uri shows photo_default instead of loading anything.
        if (showImageForEmptyUri)
            builder.showImageForEmptyUri(R.mipmap.photo_default);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.bitmapConfig(ImageConstants.bitmapConfig);

        return builder.build();
    }

    /**
     * 删除指定的图片文件
     */
    public static void removeCache(String uri) {
        // Evicts this uri from disk and from memory, including every size cached under it, so the
        // next display fetches it again.
        DiskCacheUtils.removeFromCache(uri,ImageLoader.getInstance().getDiskCache());
        MemoryCacheUtils.removeFromCache(uri,ImageLoader.getInstance().getMemoryCache());
    }

    /**
     * 加载裁切后的图片给view
     * @param ctx 上下文
     * @param mView view
     * @param resourceId 资源id
     * @param percent 保留百分比
     * @param type 保留部分
     */
    public static void setCutImageView(Context ctx, ImageView mView, int resourceId,
                                       float percent, eCutOrientation type,
                                       RelativeLayout.LayoutParams ivparams) {
        Bitmap src = null;
        Bitmap dst = null;
        // Measures with no parent constraint so the view reports its own desired size before it is
        // laid out.
        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int ivHeight = mView.getMeasuredHeight();
        int ivWidth = mView.getMeasuredWidth();
        src = BitmapFactory.decodeResource(ctx.getResources(), resourceId);


        // The view's measured size is used as pixel coordinates in the decoded bitmap, so the
        // bitmap must be at least that large or createBitmap throws.
        if(type == eCutOrientation.eHorizontal){
            // Horizontal keeps the left part: at width 300 and percent 0.5 the leftmost 150
            // columns at full measured height.
            dst = Bitmap.createBitmap(src, 0, 0, (int) (ivWidth*percent), ivHeight);
        }
        else{

            // Vertical keeps the bottom part: at height 200 and percent 0.6, vOffset is 80 and
            // vHeight is 120, so rows 80 to 199 are kept.
            int vOffset = (int) (ivHeight*(1-percent));
            int vHeight = ivHeight-vOffset;
            dst = Bitmap.createBitmap(src, 0, vOffset, ivWidth, vHeight);
            if(ivparams!=null){
                mView.setLayoutParams(ivparams);
            }

            // Top padding equal to the dropped rows pushes the cropped strip down to where it sat
            // in the full image.
            mView.setPadding(0, vOffset, 0, 0);
        }

        mView.setImageBitmap(dst);

        // createBitmap can return the source itself when the rectangle covers it whole, so
        // recycling then would free the bitmap just shown.
        if (src != dst && !src.isRecycled()) {
            src.recycle();
            System.gc();
        }
    }

    public enum eCutOrientation {
        eHorizontal,                //水平裁切
        eVertical                   //垂直裁切
    }

    /**
     * Wraps the local path as a file uri and uses the configuration's default options.
     */
    public static void setFileImage(String sFilePath, ImageView imageView){
        if(defaultOptions != null)
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(sFilePath), imageView);
    }


    /**
     * 设置网络图片
     *
     * @param uri       地址
     * @param imageView imageview,不需要尺寸
     */
    public static void setImageView(String uri, ImageView imageView) {
        if (defaultOptions != null) {
            ImageLoader.getInstance().displayImage(uri, imageView, defaultOptions);
        }
    }

    /**
     * 设置网络图片
     *
     * @param uri       地址
     * @param imageView imageview,不需要尺寸
     * @param listener 加载完成后回调接口
     */
    public static void setImageView(String uri, ImageView imageView, ImageLoadingListener listener) {
        if (defaultOptions != null) {
            ImageLoader.getInstance().displayImage(uri, imageView, defaultOptions, listener);
        }
    }

}
