/*
 * Shows one image, taken from the "img_url" extra, in a zoomable PhotoView with the title view
 * hidden. BXTImageLoader loads the image into the view and reports progress to a listener. The
 * progress bar appears when loading starts and is hidden again on success or failure. A failure
 * also shows a short toast describing its cause.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.photomaxview.PhotoView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 类描述：支持放大的显示图片类
 */

public class PhotoMaxActivity extends BaseActivity {
    private TextView titleView;
    private String imageUrl;
    PhotoView photoView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_pager_image);

        titleView = (TextView) findViewById(R.id.tv_topview_title);
        // The layout's title view is hidden because this screen shows only the image.
        titleView.setVisibility(View.GONE);
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("img_url");

        photoView = (PhotoView)findViewById(R.id.image);
        progressBar = (ProgressBar)findViewById(R.id.loading);

        // The listener only toggles the progress bar and reports errors; the loader itself places
        // the image into photoView.
        BXTImageLoader.setImageView(imageUrl,photoView,new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String given_uri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String given_uri, View view, FailReason failReason) {
                String message = null;
                // The failure type chooses the toast text. For example, OUT_OF_MEMORY reports that
                // the image is too large to display.
                switch (failReason.getType()) {
                    case IO_ERROR:
                        message = "下载错误";
                        break;
                    case DECODING_ERROR:
                        message = "图片无法显示";
                        break;
                    case NETWORK_DENIED:
                        message = "网络有问题，无法下载";
                        break;
                    case OUT_OF_MEMORY:
                        message = "图片太大无法显示";
                        break;
                    case UNKNOWN:
                        message = "未知的错误";
                        break;
                }
                Toast.makeText(PhotoMaxActivity.this, message, Toast.LENGTH_SHORT).show();
                // A failure hides the bar just as a successful completion does.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String uri,View view,Bitmap bitmap) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
