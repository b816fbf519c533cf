/*
 * Shows one image full screen in a PhotoView, loaded from the "img_url" extra, with the title bar
 * hidden and a spinner shown while it loads.
 */
package com.quarevel.bxt.ui.repair;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.photomaxview.PhotoView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class PhotoMaxActivity extends BaseActivity{
	
	private TextView titleView;
	ProgressBar progressBar;
	PhotoView photoView;
	private String imageUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_pager_image);
		titleView=(TextView)findViewById(R.id.tv_topview_title);
		titleView.setVisibility(View.GONE);
		
		imageUrl=getIntent().getStringExtra("img_url");
		photoView=(PhotoView)findViewById(R.id.image);
		progressBar=(ProgressBar)findViewById(R.id.loading);
		// The spinner appears when loading starts and is hidden on completion, failure or
		// cancellation, so it is hidden again whichever way the load ends.
		BXTImageLoader.setImageView(imageUrl, photoView,new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				progressBar.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				progressBar.setVisibility(View.GONE);
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				progressBar.setVisibility(View.GONE);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				progressBar.setVisibility(View.GONE);
			}
			
		});
	}
	
	
}
