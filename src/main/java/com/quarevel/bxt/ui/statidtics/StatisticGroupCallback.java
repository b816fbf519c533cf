package com.quarevel.bxt.ui.statidtics;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.StatisticGroupEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.utils.DialogUtils;

/** The order counts of each professional group of the range: the first group shown, all charted. */
class StatisticGroupCallback implements ResponseCallback {
    private final ProfessionalGroupFragmentYear fragment;

    StatisticGroupCallback(ProfessionalGroupFragmentYear fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(String result) {
        DialogUtils.finishDialog();
        if (fragment.getView() == null) {
            return;
        }
        fragment.statisticGroup = new Gson().fromJson(result, StatisticGroupEntity.class);
        if (!"0".equals(fragment.statisticGroup.getReturncode())) {
            fail();
            return;
        }
        BarSelectListener.show(fragment, fragment.statisticGroup.getData().get(0));
        fragment.setupPieChart();
        fragment.setupBarChart();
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
