package com.quarevel.bxt.ui.user;

import android.view.View;
import android.widget.AdapterView;

import com.quarevel.bxt.entity.LocationEntity;

/** A search result of ChangeLocationActivity opens its projects, as the list's rows do. */
class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    private final ChangeLocationActivity activity;

    SearchResultItemClickListener(ChangeLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShopLocationItemClickListener.open(activity, (LocationEntity.DataEntity) parent.getItemAtPosition(position));
    }
}
