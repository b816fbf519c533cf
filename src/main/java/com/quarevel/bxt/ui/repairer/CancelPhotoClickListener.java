package com.quarevel.bxt.ui.repairer;

import android.view.View;
import android.widget.PopupWindow;

/** Closes the old new-order form's photo popup. */
class CancelPhotoClickListener implements View.OnClickListener {
    private final PopupWindow popup;

    CancelPhotoClickListener(PopupWindow popup, ErAddRepairNewOrderActivity activity) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
