package com.quarevel.bxt.ui.statidtics;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.quarevel.bxt.entity.StatisticGroupEntity;

/** A tapped bar of ProfessionalGroupFragmentYear shows that group's counts. */
class BarSelectListener implements OnChartValueSelectedListener {
    private final ProfessionalGroupFragmentYear fragment;

    BarSelectListener(ProfessionalGroupFragmentYear fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        show(fragment, fragment.statisticGroup.getData().get(h.getXIndex()));
    }

    @Override
    public void onNothingSelected() {
    }

    static void show(ProfessionalGroupFragmentYear fragment, StatisticGroupEntity.DataEntity group) {
        fragment.groupNameView.setText(group.getSubgroup());
        fragment.totalCount.setText(String.valueOf(group.getSum_number()));
        fragment.finishCount.setText(String.valueOf(group.getYes_completed_num()));
        fragment.noCount.setText(String.valueOf(group.getNot_completed_num()));
    }
}
