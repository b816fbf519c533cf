package com.quarevel.bxt.ui.repair.addphotoutils.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quarevel.bxt.middleware.image.BXTImageLoader;

/**
 * Shows a local photo file in an ImageView.
 */
public class ImageDisplayer {
	private static ImageDisplayer instance;

	public static synchronized ImageDisplayer getInstance(Context context) {
		if (instance == null) {
			instance = new ImageDisplayer();
		}
		return instance;
	}

	/** Shows the thumbnail when one is asked for and there is one, else the source file. */
	public void displayBmp(ImageView imageView, String thumbPath, String sourcePath, boolean showThumb) {
		String path = showThumb && !TextUtils.isEmpty(thumbPath) ? thumbPath : sourcePath;
		imageView.setTag(path);
		BXTImageLoader.setFileImage(path, imageView);
	}
}
