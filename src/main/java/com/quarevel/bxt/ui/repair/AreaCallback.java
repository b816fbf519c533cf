package com.quarevel.bxt.ui.repair;

import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;

/** The store picker's location answer, handed to the screen that reads it. */
class AreaCallback implements ResponseCallback {
	private final AddOrderChoseStoreActivity activity;

	AreaCallback(AddOrderChoseStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String result) {
		activity.onComplete(result);
	}

	@Override
	public void onError(NetResultEntity result) {
		activity.onError(result);
	}

	@Override
	public void onFailure(String msg) {
		activity.onFailure(msg);
	}

	@Override
	public void onException() {
		activity.onException();
	}
}
