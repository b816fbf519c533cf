package com.quarevel.bxt.ui.statidtics;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * The rows of BusinessStatisticsAvtivity, in their order: completion, professional groups, fault
 * ranking, repairer workload and appraisal.
 */
class StatisticsItemClickListener implements AdapterView.OnItemClickListener {
    private static final Class<?>[] SCREENS = {FixOverStatisticsFragmentActivity.class,
            ProfessionalGroupFragmentActivity.class, FaultOccurFragmentActivity.class,
            WorkLoadStatisticsFragmentActivity.class, FixAppraiseStatisticsFragmentActivity.class};
    private final BusinessStatisticsAvtivity activity;

    StatisticsItemClickListener(BusinessStatisticsAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(new Intent(activity, SCREENS[position]));
    }
}
