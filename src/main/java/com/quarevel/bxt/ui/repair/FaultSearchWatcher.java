package com.quarevel.bxt.ui.repair;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the fault picker's full list as the search text changes, showing the result list.
 */
class FaultSearchWatcher implements TextWatcher {
	private final AddOrderChoseFaultActivity activity;

	FaultSearchWatcher(AddOrderChoseFaultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.searchLayout.setVisibility(View.VISIBLE);
		activity.startSearchView.setVisibility(View.GONE);
		activity.filterFaults(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
