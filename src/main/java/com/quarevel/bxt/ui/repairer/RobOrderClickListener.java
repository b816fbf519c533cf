package com.quarevel.bxt.ui.repairer;

import android.view.View;

/** Take the new order: opens the arrive-time popup of ReceiveNewActivity. */
class RobOrderClickListener implements View.OnClickListener {
    private final ReceiveNewActivity activity;

    RobOrderClickListener(ReceiveNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTimePicker(activity.aboutId);
    }
}
