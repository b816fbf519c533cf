package com.quarevel.bxt.ui.home.devicedetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarevel.bxt.ui.repair.ImageZoomActivity;

/**
 * The device order form's photo grid: the cell after the photos opens the photo popup while
 * slots remain; a photo opens the zoom viewer (intent type "7": this form's list).
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    private final DeviceAddRepairNewOrderActivity activity;

    PhotoItemClickListener(DeviceAddRepairNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == activity.getImageCount()) {
            if (activity.getRemainingImageSlots() > 0) {
                activity.new AddPhotoPopup(activity, view);
            }
        } else {
            Intent intent = new Intent(activity, ImageZoomActivity.class);
            intent.putExtra("intent_type", "7");
            intent.putExtra("current_img_position", position);
            activity.startActivity(intent);
        }
    }
}
