package com.quarevel.bxt.ui.repairer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarevel.bxt.ui.PicBrowseActivity;

/** Opens the order's fault photos in the picture browser at the tapped one. */
class PhotoItemClickListener2 implements AdapterView.OnItemClickListener {
    private final ReceiveNewActivity activity;

    PhotoItemClickListener2(ReceiveNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, PicBrowseActivity.class);
        intent.putExtra("image_index", position);
        intent.putExtra("images", activity.photoFiles);
        intent.putExtra("titles", activity.photoTitles);
        activity.startActivity(intent);
    }
}
