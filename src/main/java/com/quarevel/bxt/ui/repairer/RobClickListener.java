package com.quarevel.bxt.ui.repairer;

import android.view.View;

/** Grab the order: opens the arrive-time popup of RobOrderActivity. */
class RobClickListener implements View.OnClickListener {
    private final RobOrderActivity activity;

    RobClickListener(RobOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showRobPopup(activity.aboutId);
    }
}
