package com.quarevel.bxt.ui.repair;

import android.content.DialogInterface;
import android.widget.TextView;

/** A device of the chosen floor is picked in the store picker (the list its choice dialog shows). */
class GenericChoiceListener implements DialogInterface.OnClickListener {
	private final AddOrderChoseStoreActivity activity;
	private final String[] names;
	private final TextView textView;

	GenericChoiceListener(AddOrderChoseStoreActivity activity, String[] names, TextView textView) {
		this.activity = activity;
		this.names = names;
		this.textView = textView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deviceId = activity.devices.get(which).getId();
		activity.deviceName = activity.devices.get(which).getName();
		activity.deviceText = names[which];
		textView.setText(names[which]);
		dialog.dismiss();
	}
}
