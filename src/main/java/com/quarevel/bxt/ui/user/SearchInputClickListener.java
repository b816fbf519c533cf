package com.quarevel.bxt.ui.user;

import android.view.View;

/** Tapping ChangeLocationActivity's search box shows the search results in place of the lists. */
class SearchInputClickListener implements View.OnClickListener {
    private final ChangeLocationActivity activity;

    SearchInputClickListener(ChangeLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchLayout.setVisibility(View.VISIBLE);
        activity.cancelView.setVisibility(View.VISIBLE);
        activity.contentLayout.setVisibility(View.GONE);
        activity.filterLocations(activity.searchInput.getText().toString());
    }
}
