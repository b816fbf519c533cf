package com.quarevel.bxt.ui.repairer;

import android.content.Intent;
import android.view.View;

import com.quarevel.bxt.ui.repair.ImageBucketChooseActivity;

/** The old new-order form's add popup: picks photos from the albums, up to the free slots. */
class IncreasePickPhotoListener implements View.OnClickListener {
    private final ErAddRepairNewOrderActivity activity;

    IncreasePickPhotoListener(ErAddRepairNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        Intent intent = new Intent(activity, ImageBucketChooseActivity.class);
        intent.putExtra("can_add_image_size", activity.getRemainingCount());
        intent.putExtra("type", "add_order");
        activity.startActivity(intent);
    }
}
