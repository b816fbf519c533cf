package com.quarevel.bxt.ui.statidtics;

import android.content.Intent;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.utils.DialogUtils;

/**
 * The project's information for the picked shop (selectedShopId): its statistics menu opens. The
 * screen keeps it for a request; none sends one in this version.
 */
class ShopInfoCallback implements ResponseCallback {
    private final BusinessStatisticsShopListAvtivity activity;

    ShopInfoCallback(BusinessStatisticsShopListAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String result) {
        DialogUtils.finishDialog();
        Intent intent = new Intent(activity, BusinessStatisticsAvtivity.class);
        intent.putExtra("shopId", activity.selectedShopId);
        activity.startActivity(intent);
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
        DialogUtils.createToast(activity, activity.getString(R.string.receive_data_error));
    }
}
