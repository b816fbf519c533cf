package com.quarevel.bxt.ui.repair;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarevel.bxt.entity.FaultEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.utils.DialogUtils;

/**
 * Keeps the fault types (with their details) for the fault picker's type dialog.
 */
class FaultTypeCallback implements ResponseCallback {
	private final AddOrderChoseFaultActivity activity;

	FaultTypeCallback(AddOrderChoseFaultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String result) {
		DialogUtils.finishDialog();
		if (TextUtils.isEmpty(result)) {
			return;
		}
		FaultEntity entity = new Gson().fromJson(result, FaultEntity.class);
		if ("0".equals(entity.getReturncode()) && entity.getData() != null) {
			activity.faultList = entity.getData();
			activity.faultStrs = new String[entity.getData().size()];
			for (int i = 0; i < entity.getData().size(); i++) {
				activity.faultStrs[i] = entity.getData().get(i).getFaulttype_type();
			}
		}
	}

	@Override
	public void onError(NetResultEntity result) {
		DialogUtils.finishDialog();
	}

	@Override
	public void onFailure(String msg) {
		DialogUtils.finishDialog();
	}

	@Override
	public void onException() {
		DialogUtils.finishDialog();
	}
}
