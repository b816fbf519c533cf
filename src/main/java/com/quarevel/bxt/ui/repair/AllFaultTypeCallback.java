package com.quarevel.bxt.ui.repair;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarevel.bxt.entity.GetAllFaultEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.utils.DialogUtils;

/**
 * Keeps every fault for the fault picker's search; its list shows the same list object.
 */
class AllFaultTypeCallback implements ResponseCallback {
	private final AddOrderChoseFaultActivity activity;

	AllFaultTypeCallback(AddOrderChoseFaultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String result) {
		DialogUtils.finishDialog();
		if (TextUtils.isEmpty(result)) {
			return;
		}
		GetAllFaultEntity entity = new Gson().fromJson(result, GetAllFaultEntity.class);
		if (entity.getData() != null) {
			activity.allFaults.addAll(entity.getData());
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
