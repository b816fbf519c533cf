package com.quarevel.bxt.ui.statidtics;

import android.view.View;

/** The back button of ProfessionalGroupFragmentActivity: closes the screen. */
class ProfessionalGroupBackClickListener implements View.OnClickListener {
    private final ProfessionalGroupFragmentActivity activity;

    ProfessionalGroupBackClickListener(ProfessionalGroupFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
