package com.quarevel.bxt.ui.repair;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarevel.bxt.entity.DeviceListChooseEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;

/** The devices of the chosen floor, as "name—code" choices in the store picker's dialog. */
class DeviceListCallback implements ResponseCallback {
	private final AddOrderChoseStoreActivity activity;

	DeviceListCallback(AddOrderChoseStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String result) {
		if (TextUtils.isEmpty(result)) {
			return;
		}
		DeviceListChooseEntity entity = new Gson().fromJson(result, DeviceListChooseEntity.class);
		if (entity.getData() == null) {
			return;
		}
		activity.devices = entity.getData();
		activity.deviceNames = new String[activity.devices.size()];
		for (int i = 0; i < activity.devices.size(); i++) {
			activity.deviceNames[i] = activity.devices.get(i).getName() + "\u2014" + activity.devices.get(i).getCode_number();
		}
		activity.showChoiceDialog(activity.deviceNames, activity.deviceView);
	}

	@Override
	public void onError(NetResultEntity result) {
	}

	@Override
	public void onFailure(String msg) {
	}

	@Override
	public void onException() {
	}
}
