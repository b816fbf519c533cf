package com.quarevel.bxt.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

/** Each change of ChangeLocationActivity's query filters the locations by name or pinyin. */
class SearchTextWatcher implements TextWatcher {
    private final ChangeLocationActivity activity;

    SearchTextWatcher(ChangeLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.filterLocations(s.toString());
    }
}
