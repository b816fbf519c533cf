package com.quarevel.bxt.ui.statidtics;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.StatisticEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.utils.DialogUtils;

/**
 * The order counts of FixOverFragmentYear's range: finished, unfinished and reserved, shown and
 * drawn as a pie.
 */
class StatisticsCallback implements ResponseCallback {
    private final FixOverFragmentYear fragment;

    StatisticsCallback(FixOverFragmentYear fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(String result) {
        DialogUtils.finishDialog();
        if (fragment.getView() == null) {
            return;
        }
        fragment.statistic = new Gson().fromJson(result, StatisticEntity.class);
        if (!"0".equals(fragment.statistic.getReturncode())) {
            fail();
            return;
        }
        StatisticEntity.DataEntity counts = fragment.statistic.getData().get(0);
        fragment.finishedCount = counts.getYes_completed_num();
        fragment.unfinishedCount = counts.getSum_number() - counts.getYes_completed_num();
        fragment.specialCount = counts.getCollection_number();
        fragment.sumNumView.setText(String.valueOf(counts.getSum_number()));
        fragment.finishNumView.setText(String.valueOf(counts.getYes_completed_num()));
        fragment.noNumView.setText(String.valueOf(counts.getSum_number() - counts.getYes_completed_num()));
        fragment.specialNumView.setText(String.valueOf(counts.getCollection_number()));
        fragment.initPieChart();
    }

    @Override
    public void onError(NetResultEntity result) {
        fail();
    }

    @Override
    public void onFailure(String msg) {
        fail();
    }

    @Override
    public void onException() {
        fail();
    }

    private void fail() {
        DialogUtils.finishDialog();
        if (fragment.isAdded()) {
            DialogUtils.createToast(fragment.getActivity(), fragment.getString(R.string.receive_data_error));
        }
    }
}
