package com.quarevel.bxt.ui.home.devicedetail;

import android.view.View;
import android.widget.PopupWindow;

/** Closes the device order form's photo popup. */
class CancelPhotoPopupClickListener implements View.OnClickListener {
    private final PopupWindow popup;

    CancelPhotoPopupClickListener(PopupWindow popup, DeviceAddRepairNewOrderActivity activity) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
