package com.quarevel.bxt.ui.home.devicedetail;

import android.view.View;
import android.widget.PopupWindow;

/** The device order form's photo popup: camera choice. */
class TakePhotoClickListener implements View.OnClickListener {
    private final PopupWindow popup;
    private final DeviceAddRepairNewOrderActivity activity;

    TakePhotoClickListener(PopupWindow popup, DeviceAddRepairNewOrderActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.takePhoto();
        popup.dismiss();
    }
}
