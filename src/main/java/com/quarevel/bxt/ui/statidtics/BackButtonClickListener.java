package com.quarevel.bxt.ui.statidtics;

import android.view.View;

/** The back button of WorkLoadStatisticsFragmentActivity: closes the screen. */
class BackButtonClickListener implements View.OnClickListener {
    private final WorkLoadStatisticsFragmentActivity activity;

    BackButtonClickListener(WorkLoadStatisticsFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
