package com.quarevel.bxt.ui.repairer;

import android.view.View;
import android.widget.PopupWindow;

/** The add-photo popup's camera choice of RepairProcessActivity. */
class TakePhotoClickListener2 implements View.OnClickListener {
    private final PopupWindow popup;
    private final RepairProcessActivity activity;

    TakePhotoClickListener2(PopupWindow popup, RepairProcessActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.takePhoto();
        popup.dismiss();
    }
}
