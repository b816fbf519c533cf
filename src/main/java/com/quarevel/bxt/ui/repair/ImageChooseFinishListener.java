package com.quarevel.bxt.ui.repair;

import android.content.Intent;
import android.view.View;

import com.quarevel.bxt.ui.repair.addphotoutils.model.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Hands the photos picked in ImageChooseActivity to the form that the intent type names: the
 * evaluation for "evauation" and "restoprice", else the new repair order.
 */
class ImageChooseFinishListener implements View.OnClickListener {
	private final ImageChooseActivity activity;

	ImageChooseFinishListener(ImageChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The new-order form is named, not linked, so the evaluation screens build without it.
		Intent intent = new Intent();
		intent.setClassName(activity, "evauation".equals(activity.intentType) || "restoprice".equals(activity.intentType)
				? EvaluationActivity.class.getName() : "com.quarevel.bxt.ui.repair.AddRepairNewOrderActivity");
		intent.putExtra("image_list", (Serializable) new ArrayList<ImageItem>(activity.selectedImages.values()));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
