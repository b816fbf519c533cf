package com.quarevel.bxt.ui.statidtics;

import android.view.View;

/** The back button of FixOverStatisticsFragmentActivity: closes the screen. */
class FixOverBackClickListener implements View.OnClickListener {
    private final FixOverStatisticsFragmentActivity activity;

    FixOverBackClickListener(FixOverStatisticsFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
