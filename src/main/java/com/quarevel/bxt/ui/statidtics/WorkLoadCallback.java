package com.quarevel.bxt.ui.statidtics;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.WorkLoadAdapter;
import com.quarevel.bxt.entity.EpWorkLoadEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.utils.DialogUtils;

/** Each repairer's workload of WorkLoadFragmentYear's range, listed. */
class WorkLoadCallback implements ResponseCallback {
    private final WorkLoadFragmentYear fragment;

    WorkLoadCallback(WorkLoadFragmentYear fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(String result) {
        DialogUtils.finishDialog();
        if (fragment.getView() == null) {
            return;
        }
        fragment.workLoad = new Gson().fromJson(result, EpWorkLoadEntity.class);
        if (!"0".equals(fragment.workLoad.getReturncode())) {
            fail();
            return;
        }
        fragment.dataList = fragment.workLoad.getData();
        fragment.listView.setAdapter(new WorkLoadAdapter(fragment.getActivity(), fragment.dataList,
                fragment.getResources().getDisplayMetrics().widthPixels, null));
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
