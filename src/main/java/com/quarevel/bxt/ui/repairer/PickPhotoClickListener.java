package com.quarevel.bxt.ui.repairer;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.quarevel.bxt.ui.repair.ImageBucketChooseActivity;

/** The old new-order form's photo popup: album choice, up to the free slots. */
class PickPhotoClickListener implements View.OnClickListener {
    private final PopupWindow popup;
    private final ErAddRepairNewOrderActivity activity;

    PickPhotoClickListener(PopupWindow popup, ErAddRepairNewOrderActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ImageBucketChooseActivity.class);
        intent.putExtra("can_add_image_size", activity.getRemainingCount());
        intent.putExtra("type", "add_order");
        activity.startActivity(intent);
        popup.dismiss();
    }
}
