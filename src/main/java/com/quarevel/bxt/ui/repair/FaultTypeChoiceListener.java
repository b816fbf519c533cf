package com.quarevel.bxt.ui.repair;

import android.content.DialogInterface;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.FaultType;

/**
 * Takes the fault type picked in the fault picker; its detail has to be picked again.
 */
class FaultTypeChoiceListener implements DialogInterface.OnClickListener {
	private final AddOrderChoseFaultActivity activity;
	private final String[] names;
	private final TextView textView;

	FaultTypeChoiceListener(AddOrderChoseFaultActivity activity, String[] names, TextView textView) {
		this.activity = activity;
		this.names = names;
		this.textView = textView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		textView.setText(names[which]);
		activity.faultType = (FaultType) activity.faultList.get(which);
		activity.faultId = activity.faultType.getId();
		activity.faultName = activity.faultType.getFaulttype_type();
		activity.detailView.setText(activity.getString(R.string.choice_fault_detail));
		activity.faultDetailId = "";
		dialog.dismiss();
	}
}
