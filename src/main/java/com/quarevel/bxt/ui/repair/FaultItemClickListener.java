package com.quarevel.bxt.ui.repair;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarevel.bxt.entity.GetAllFaultEntity;

/**
 * Returns the fault found by search, with its type, as the fault picker's result (code 22).
 */
class FaultItemClickListener implements AdapterView.OnItemClickListener {
	private final AddOrderChoseFaultActivity activity;

	FaultItemClickListener(AddOrderChoseFaultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GetAllFaultEntity.DataEntity fault = activity.filteredFaults.get(position);
		Intent data = new Intent();
		data.putExtra("fault_id", fault.getFaulttype_type());
		data.putExtra("fault_name", fault.getFaulttype_type_name());
		data.putExtra("faultdetail_id", fault.getId());
		data.putExtra("faultdetail_name", fault.getFaulttype());
		activity.setResult(22, data);
		activity.finish();
	}
}
