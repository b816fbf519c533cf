package com.quarevel.bxt.ui.statidtics;

import android.view.View;

/** The back button of FixAppraiseStatisticsFragmentActivity: closes the screen. */
class BackViewClickListener implements View.OnClickListener {
    private final FixAppraiseStatisticsFragmentActivity activity;

    BackViewClickListener(FixAppraiseStatisticsFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
