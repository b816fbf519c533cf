package com.quarevel.bxt.ui.home.devicedetail;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.quarevel.bxt.ui.repair.ImageBucketChooseActivity;

/** The device order form's photo popup: album choice, up to the free slots. */
class PickPhotoPopupClickListener implements View.OnClickListener {
    private final PopupWindow popup;
    private final DeviceAddRepairNewOrderActivity activity;

    PickPhotoPopupClickListener(PopupWindow popup, DeviceAddRepairNewOrderActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        pickPhotos(activity);
        popup.dismiss();
    }

    /** The album picker hands the chosen photos back to this form ("device_order"). */
    static void pickPhotos(DeviceAddRepairNewOrderActivity activity) {
        Intent intent = new Intent(activity, ImageBucketChooseActivity.class);
        intent.putExtra("can_add_image_size", activity.getRemainingImageSlots());
        intent.putExtra("type", "device_order");
        activity.startActivity(intent);
    }
}
