package com.quarevel.bxt.ui.statidtics;

import android.content.Intent;
import android.view.View;

import com.quarevel.bxt.ui.ordermanager.TotalOrderActivity;

/** "More" on BusinessStatisticsAvtivity opens the order totals. */
class StatisticsMoreClickListener implements View.OnClickListener {
    private final BusinessStatisticsAvtivity activity;

    StatisticsMoreClickListener(BusinessStatisticsAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, TotalOrderActivity.class));
    }
}
