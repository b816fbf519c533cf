package com.quarevel.bxt.ui.repair.addphotoutils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.BaseListAdapter;
import com.quarevel.bxt.ui.repair.addphotoutils.model.ImageItem;
import com.quarevel.bxt.ui.repair.addphotoutils.util.ImageDisplayer;

import java.util.List;

/**
 * The picked photos of a form, then one add cell while fewer than three are picked.
 */
public class PhotoGridAdapter extends BaseListAdapter<ImageItem, Object> {
	private static final int MAX_IMAGES = 3;

	public PhotoGridAdapter(Context context, List<ImageItem> images) {
		super(context, images);
	}

	@Override
	public int getCount() {
		int count = super.getCount();
		return count < MAX_IMAGES ? count + 1 : count;
	}

	@Override
	public Object getItem(int position) {
		return position < super.getCount() ? items.get(position) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_publish_grid, parent, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.item_grid_image);
		if (position < super.getCount()) {
			ImageItem item = items.get(position);
			ImageDisplayer.getInstance(context).displayBmp(imageView, item.thumbnailPath, item.sourcePath, true);
		} else {
			imageView.setImageResource(R.drawable.add_photo_selector1);
		}
		return convertView;
	}
}
