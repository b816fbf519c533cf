package com.quarevel.bxt.ui.repairer;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.quarevel.bxt.ui.repair.ImageBucketChooseActivity;

/** The add-photo popup's album choice of RepairProcessActivity: picks up to the free slots. */
class PickPhotoClickListener2 implements View.OnClickListener {
    private final PopupWindow popup;
    private final RepairProcessActivity activity;

    PickPhotoClickListener2(PopupWindow popup, RepairProcessActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ImageBucketChooseActivity.class);
        intent.putExtra("can_add_image_size", activity.getRemainingImageSlots());
        activity.startActivity(intent);
        popup.dismiss();
    }
}
