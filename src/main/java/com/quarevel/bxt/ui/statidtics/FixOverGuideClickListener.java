package com.quarevel.bxt.ui.statidtics;

import android.view.View;

/** A tap on the first-visit guide of FixOverStatisticsFragmentActivity hides it. */
class FixOverGuideClickListener implements View.OnClickListener {
    private final FixOverStatisticsFragmentActivity activity;

    FixOverGuideClickListener(FixOverStatisticsFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.guideLayout.setVisibility(View.GONE);
    }
}
