package com.quarevel.bxt.ui.repair;

import android.content.DialogInterface;
import android.widget.TextView;

/** A store of the chosen floor is picked in the store picker. */
class StoreChoiceListener implements DialogInterface.OnClickListener {
	private final AddOrderChoseStoreActivity activity;
	private final String[] names;
	private final TextView textView;

	StoreChoiceListener(AddOrderChoseStoreActivity activity, String[] names, TextView textView) {
		this.activity = activity;
		this.names = names;
		this.textView = textView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.store = activity.place.getStores().get(which);
		activity.storeId = activity.store.getStores_id();
		activity.storeName = activity.store.getStores_name();
		textView.setText(names[which]);
		dialog.dismiss();
	}
}
