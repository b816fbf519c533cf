package com.quarevel.bxt.ui.repairer;

import android.view.View;
import android.widget.PopupWindow;

/** The old new-order form's photo popup: camera choice. */
class TakePhotoClickListener implements View.OnClickListener {
    private final PopupWindow popup;
    private final ErAddRepairNewOrderActivity activity;

    TakePhotoClickListener(PopupWindow popup, ErAddRepairNewOrderActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.takePhoto();
        popup.dismiss();
    }
}
