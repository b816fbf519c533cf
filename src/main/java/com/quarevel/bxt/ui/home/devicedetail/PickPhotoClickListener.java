package com.quarevel.bxt.ui.home.devicedetail;

import android.view.View;

/** The device order form's add popup: closes it and picks photos from the albums. */
class PickPhotoClickListener implements View.OnClickListener {
    private final DeviceAddRepairNewOrderActivity activity;

    PickPhotoClickListener(DeviceAddRepairNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        PickPhotoPopupClickListener.pickPhotos(activity);
    }
}
