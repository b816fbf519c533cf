package com.quarevel.bxt.ui.repairer;

import android.view.View;
import android.widget.PopupWindow;

/** Closes RepairProcessActivity's add-photo popup. */
class CancelClickListener implements View.OnClickListener {
    private final PopupWindow popup;

    CancelClickListener(PopupWindow popup, RepairProcessActivity activity) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
