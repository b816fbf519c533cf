package com.quarevel.bxt.ui.repairer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * The old new-order form's photo grid: the cell after the photos opens the photo popup while
 * slots remain; a photo opens the zoom viewer (intent type "4": this form's list).
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    private final ErAddRepairNewOrderActivity activity;

    PhotoItemClickListener(ErAddRepairNewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == activity.getImageCount() && activity.getRemainingCount() > 0) {
            activity.new PhotoPopupWindow(activity, view);
        } else {
            // Named, not linked: the viewer builds with the other new-order forms.
            Intent intent = new Intent();
            intent.setClassName(activity, "com.quarevel.bxt.ui.repair.ImageZoomActivity");
            intent.putExtra("intent_type", "4");
            intent.putExtra("current_img_position", position);
            activity.startActivity(intent);
        }
    }
}
