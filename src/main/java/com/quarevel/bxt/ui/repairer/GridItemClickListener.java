package com.quarevel.bxt.ui.repairer;

import android.view.View;
import android.widget.AdapterView;

/** The photo grid of RepairProcessActivity: the cell after the photos opens the add-photo popup. */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    private final RepairProcessActivity activity;

    GridItemClickListener(RepairProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == activity.getImageCount() && activity.getRemainingImageSlots() > 0) {
            activity.new PhotoPopupWindow(activity, activity.gridView);
        }
    }
}
