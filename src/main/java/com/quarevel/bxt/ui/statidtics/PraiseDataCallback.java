package com.quarevel.bxt.ui.statidtics;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.StatisticPraiseEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.utils.DialogUtils;

/** The praise rates of FixAppraiseFragmentYear's range: the totals shown, each group charted. */
class PraiseDataCallback implements ResponseCallback {
    private final FixAppraiseFragmentYear fragment;

    PraiseDataCallback(FixAppraiseFragmentYear fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(String result) {
        DialogUtils.finishDialog();
        if (fragment.getView() == null) {
            return;
        }
        StatisticPraiseEntity praise = new Gson().fromJson(result, StatisticPraiseEntity.class);
        if (!"0".equals(praise.getReturncode())) {
            fail();
            return;
        }
        fragment.praiseData = praise;
        fragment.sumTotalText.setText(fragment.getString(R.string.sum_finish, praise.getPraise_sum_number()));
        fragment.sumPraiseText.setText(fragment.getString(R.string.praise, praise.getPraise_number()));
        fragment.sumPraisePercentText.setText(fragment.getString(R.string.praise_precent, praise.getPercent() + "%"));
        fragment.initChart();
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
