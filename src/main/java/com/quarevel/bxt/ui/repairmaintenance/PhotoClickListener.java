package com.quarevel.bxt.ui.repairmaintenance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarevel.bxt.ui.PicBrowseActivity;

/** Opens the order's photos in the picture browser at the tapped one. */
class PhotoClickListener implements AdapterView.OnItemClickListener {
    private final RMOrderDetailActivity activity;

    PhotoClickListener(RMOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, PicBrowseActivity.class);
        intent.putExtra("image_index", position);
        intent.putExtra("images", activity.photoUrls);
        intent.putExtra("titles", activity.photoTitles);
        activity.startActivity(intent);
    }
}
