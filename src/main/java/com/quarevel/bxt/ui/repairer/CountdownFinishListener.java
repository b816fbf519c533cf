package com.quarevel.bxt.ui.repairer;

import android.app.Activity;

import com.quarevel.bxt.widgets.TimerCountdownView;

/** Closes a new-order alert screen when its answer time has run out. */
class CountdownFinishListener implements TimerCountdownView.CountdownListener {
    private final Activity activity;

    CountdownFinishListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdownFinish() {
        activity.finish();
    }
}
