package com.quarevel.bxt.ui.repairer;

import android.view.View;

/** Closes the old new-order form's add popup. */
class IncreaseCancelListener implements View.OnClickListener {
    private final ErAddRepairNewOrderActivity activity;

    IncreaseCancelListener(ErAddRepairNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
