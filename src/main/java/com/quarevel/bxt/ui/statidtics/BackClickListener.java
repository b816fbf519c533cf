package com.quarevel.bxt.ui.statidtics;

import android.view.View;

/** The back button of FaultOccurFragmentActivity: closes the screen. */
class BackClickListener implements View.OnClickListener {
    private final FaultOccurFragmentActivity activity;

    BackClickListener(FaultOccurFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
