package com.quarevel.bxt.ui.ordermanager;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.utils.DialogUtils;

/** closed list's answer: page 1 replaces the rows, a later page adds to them. */
class ClosedOrderCallback implements ResponseCallback {
    private final ClosedFragment fragment;

    ClosedOrderCallback(ClosedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(String result) {
        DialogUtils.finishDialog();
        if (TextUtils.isEmpty(result) || fragment.getActivity() == null) {
            return;
        }
        RepairListEntity listEntity = new Gson().fromJson(result, RepairListEntity.class);
        if (fragment.pageIndex == 1) {
            fragment.dataList.clear();
            fragment.adapter.notifyDataSetChanged();
        }
        if ("0".equals(listEntity.getReturncode()) && listEntity.getData() != null) {
            fragment.dataList.addAll(listEntity.getData());
            fragment.adapter.notifyDataSetChanged();
            fragment.pageIndex++;
            fragment.loading = true;
        } else {
            Toast.makeText(fragment.getActivity(), "没有更多订单", Toast.LENGTH_SHORT).show();
        }
        fragment.finishRefresh();
    }

    @Override
    public void onError(NetResultEntity result) {
        DialogUtils.finishDialog();
        if (fragment.getActivity() != null) {
            fragment.finishRefresh();
        }
    }

    @Override
    public void onFailure(String msg) {
        DialogUtils.finishDialog();
        if (fragment.getActivity() != null) {
            fragment.finishRefresh();
        }
    }

    @Override
    public void onException() {
        DialogUtils.finishDialog();
        if (fragment.getActivity() != null) {
            fragment.finishRefresh();
        }
    }
}
