package com.quarevel.bxt.ui.home.devicedetail;

import android.widget.RadioGroup;

import com.quarevel.bxt.R;

/** The device order form's level choice: "1" emergency, "2" general; the chosen one shows blue. */
class RadioLevelListener implements RadioGroup.OnCheckedChangeListener {
    private final DeviceAddRepairNewOrderActivity activity;

    RadioLevelListener(DeviceAddRepairNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean emergency = checkedId == R.id.rb_emergency;
        activity.repairLevel = emergency ? "1" : "2";
        activity.emergencyButton.setTextColor(emergency ? activity.blueColor : activity.grayColor);
        activity.generalButton.setTextColor(emergency ? activity.grayColor : activity.blueColor);
    }
}
