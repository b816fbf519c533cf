package com.quarevel.bxt.ui.repair;

import android.content.Intent;
import android.view.View;

import com.quarevel.bxt.ui.home.devicedetail.DeviceAddRepairNewOrderActivity;
import com.quarevel.bxt.ui.repair.addphotoutils.model.ImageItem;
import com.quarevel.bxt.ui.repairmaintenance.RMWorkActivity;
import com.quarevel.bxt.ui.repairmaintenance.RMWorkUpdateActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Hands the photos picked in ImageChooseActivity to the form that the intent type names: the
 * evaluation for "evauation" and "restoprice", the device's order form for "device_order", the device
 * work record for "5" and its edit for "6", else the new repair order.
 */
class ImageChooseFinishListener implements View.OnClickListener {
	private final ImageChooseActivity activity;

	ImageChooseFinishListener(ImageChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClassName(activity, "evauation".equals(activity.intentType) || "restoprice".equals(activity.intentType)
				? EvaluationActivity.class.getName() : "device_order".equals(activity.intentType)
				? DeviceAddRepairNewOrderActivity.class.getName() : "5".equals(activity.intentType)
				? RMWorkActivity.class.getName() : "6".equals(activity.intentType)
				? RMWorkUpdateActivity.class.getName() : AddRepairNewOrderActivity.class.getName());
		intent.putExtra("image_list", (Serializable) new ArrayList<ImageItem>(activity.selectedImages.values()));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
