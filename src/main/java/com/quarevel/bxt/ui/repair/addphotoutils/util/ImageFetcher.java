package com.quarevel.bxt.ui.repair.addphotoutils.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.quarevel.bxt.ui.repair.addphotoutils.model.ImageBucket;
import com.quarevel.bxt.ui.repair.addphotoutils.model.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's photo albums from the media store.
 */
public class ImageFetcher {
	private static ImageFetcher instance;
	private Context context;
	private final Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();

	private ImageFetcher(Context context) {
		this.context = context;
	}

	public static synchronized ImageFetcher getInstance(Context context) {
		if (instance == null) {
			instance = new ImageFetcher(context);
		}
		return instance;
	}

	/** The albums with their images; read once unless refresh is asked for. */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || buckets.isEmpty()) {
			buckets.clear();
			String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
			Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String name = cursor.getString(2);
					ImageBucket bucket = buckets.get(name);
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.bucketName = name;
						buckets.put(name, bucket);
					}
					ImageItem item = new ImageItem();
					item.imageId = cursor.getString(0);
					item.sourcePath = cursor.getString(1);
					bucket.imageList.add(item);
				}
				cursor.close();
			}
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}
}
