package com.quarevel.bxt.ui.statidtics;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.StatisticFaultEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.utils.DialogUtils;

/** The fault ranking of FaultOccurFragmentYear's range: kept and charted. */
class FaultDataCallback implements ResponseCallback {
    private final FaultOccurFragmentYear fragment;

    FaultDataCallback(FaultOccurFragmentYear fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(String result) {
        DialogUtils.finishDialog();
        if (fragment.getView() == null) {
            return;
        }
        fragment.faultData = new Gson().fromJson(result, StatisticFaultEntity.class);
        if (!"0".equals(fragment.faultData.getReturncode())) {
            fail();
            return;
        }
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
