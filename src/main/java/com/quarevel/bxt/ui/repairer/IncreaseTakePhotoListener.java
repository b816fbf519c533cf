package com.quarevel.bxt.ui.repairer;

import android.view.View;

/** The old new-order form's add popup: takes a photo with the camera. */
class IncreaseTakePhotoListener implements View.OnClickListener {
    private final ErAddRepairNewOrderActivity activity;

    IncreaseTakePhotoListener(ErAddRepairNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.takePhoto();
    }
}
