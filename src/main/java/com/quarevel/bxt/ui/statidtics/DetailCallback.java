package com.quarevel.bxt.ui.statidtics;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.StatisticByMonthToDayEntity;
import com.quarevel.bxt.entity.StatisticByYearToMonthEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.utils.DialogUtils;

/**
 * The order counts of each month (year tab) or day (month tab) of FixOverFragmentYear, drawn as
 * bars.
 */
class DetailCallback implements ResponseCallback {
    private final FixOverFragmentYear fragment;

    DetailCallback(FixOverFragmentYear fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(String result) {
        DialogUtils.finishDialog();
        if (fragment.getView() == null) {
            return;
        }
        if (fragment.statType == 1) {
            StatisticByYearToMonthEntity months = new Gson().fromJson(result, StatisticByYearToMonthEntity.class);
            if (!"0".equals(months.getReturncode())) {
                fail();
                return;
            }
            fragment.yearData = months.getData();
        } else {
            StatisticByMonthToDayEntity days = new Gson().fromJson(result, StatisticByMonthToDayEntity.class);
            if (!"0".equals(days.getReturncode())) {
                fail();
                return;
            }
            fragment.dayData = days.getData();
        }
        fragment.initBarChart();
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
