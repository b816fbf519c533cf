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
 * The photos of one album, each with a mark while it is selected.
 */
public class ImageGridAdapter extends BaseListAdapter<ImageItem, Object> {

	public ImageGridAdapter(Context context, List<ImageItem> images) {
		super(context, images);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false);
		}
		ImageItem item = items.get(position);
		ImageDisplayer.getInstance(context).displayBmp((ImageView) convertView.findViewById(R.id.image),
				item.thumbnailPath, item.sourcePath, true);
		convertView.findViewById(R.id.selected_tag).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
