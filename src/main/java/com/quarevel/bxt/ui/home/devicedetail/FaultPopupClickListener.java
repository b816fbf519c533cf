package com.quarevel.bxt.ui.home.devicedetail;

import android.content.Intent;
import android.view.View;

import com.quarevel.bxt.ui.repair.AddOrderChoseFaultActivity;

/** The device order form's add popup: closes it and opens the fault picker (request 2). */
class FaultPopupClickListener implements View.OnClickListener {
    private final DeviceAddRepairNewOrderActivity activity;

    FaultPopupClickListener(DeviceAddRepairNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.startActivityForResult(new Intent(activity, AddOrderChoseFaultActivity.class), 2);
    }
}
