package com.quarevel.bxt.ui.repair;

import android.content.DialogInterface;
import android.widget.TextView;

import com.quarevel.bxt.bean.FaultTypeDetail;

/**
 * Takes the fault detail picked in the fault picker; the last entry is "其他" (detail id "1").
 */
class FaultDetailChoiceListener implements DialogInterface.OnClickListener {
	private final AddOrderChoseFaultActivity activity;
	private final String[] names;
	private final TextView textView;

	FaultDetailChoiceListener(AddOrderChoseFaultActivity activity, String[] names, TextView textView) {
		this.activity = activity;
		this.names = names;
		this.textView = textView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		textView.setText(names[which]);
		if (which < names.length - 1) {
			FaultTypeDetail detail = activity.faultType.getSub_data().get(which);
			activity.faultTypeDetail = detail;
			activity.faultDetailId = detail.getId();
			activity.faultDetailName = detail.getFaulttype();
		} else {
			activity.faultDetailId = "1";
			activity.faultDetailName = names[which];
		}
		dialog.dismiss();
	}
}
