package com.quarevel.bxt.ui.repairer;

import android.widget.RadioGroup;

import com.quarevel.bxt.R;

/** The old new-order form's level choice: "1" emergency, "2" general; the chosen one shows blue. */
class LevelCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final ErAddRepairNewOrderActivity activity;

    LevelCheckedListener(ErAddRepairNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean emergency = checkedId == R.id.rb_emergency;
        activity.repairLevel = emergency ? "1" : "2";
        activity.emergencyButton.setTextColor(emergency ? activity.blueTextColor : activity.defaultTextColor);
        activity.generalButton.setTextColor(emergency ? activity.defaultTextColor : activity.blueTextColor);
    }
}
