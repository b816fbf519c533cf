package com.quarevel.bxt.ui.repair.addphotoutils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.BaseListAdapter;
import com.quarevel.bxt.ui.repair.addphotoutils.model.ImageBucket;
import com.quarevel.bxt.ui.repair.addphotoutils.util.ImageDisplayer;

import java.util.List;

/**
 * The album rows: first photo, name with its photo count, and a mark on the selected album.
 */
public class BucketAdapter extends BaseListAdapter<ImageBucket, Object> {

	public BucketAdapter(Context context, List<ImageBucket> buckets) {
		super(context, buckets);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bucket_list, parent, false);
		}
		ImageBucket bucket = items.get(position);
		ImageView cover = (ImageView) convertView.findViewById(R.id.image);
		if (!bucket.imageList.isEmpty()) {
			ImageDisplayer.getInstance(context).displayBmp(cover, null, bucket.imageList.get(0).sourcePath, false);
		}
		((TextView) convertView.findViewById(R.id.name)).setText(bucket.bucketName + "(" + bucket.imageList.size() + ")");
		convertView.findViewById(R.id.isselected).setVisibility(bucket.selected ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
