package com.quarevel.bxt.ui.home.devicedetail;

import android.view.View;

/** Closes the device order form's add popup. */
class CancelPopupClickListener implements View.OnClickListener {
    private final DeviceAddRepairNewOrderActivity activity;

    CancelPopupClickListener(DeviceAddRepairNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
