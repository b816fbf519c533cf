package com.quarevel.bxt.ui.repair;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.quarevel.bxt.ui.repair.addphotoutils.model.ImageItem;

/**
 * Selects or deselects the tapped photo of ImageChooseActivity, up to its limit.
 */
class ImageChooseItemListener implements AdapterView.OnItemClickListener {
	private final ImageChooseActivity activity;

	ImageChooseItemListener(ImageChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageItem item = activity.imageList.get(position);
		if (item.isSelected) {
			item.isSelected = false;
			activity.selectedImages.remove(item.sourcePath);
		} else if (activity.selectedImages.size() < activity.maxImageCount) {
			item.isSelected = true;
			activity.selectedImages.put(item.sourcePath, item);
		} else {
			Toast.makeText(activity, "最多选择" + activity.maxImageCount + "张图片", Toast.LENGTH_SHORT).show();
		}
		activity.finishButton.setText("完成(" + activity.selectedImages.size() + "/" + activity.maxImageCount + ")");
		activity.adapter.notifyDataSetChanged();
	}
}
