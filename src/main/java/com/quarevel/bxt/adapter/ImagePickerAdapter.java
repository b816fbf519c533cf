/*
 * Feeds a grid of picked images followed by an add tile, with at most three images. getCount,
 * isAddButton and getItem all use the image count to decide whether there is a trailing add
 * position. getView draws either the add icon or the image loaded from its file path.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends BaseAdapter {

    private Context context;
    private List<ImageItem> images = new ArrayList<>();

    public ImagePickerAdapter(Context context, List<ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * The add tile sits right after the last image: with two images it is position 2, and with
     * none (or a null list) it is position 0.
     */
    private boolean isAddButton(int position) {
        return position == (images == null ? 0 : images.size());
    }

    public int getCount() {
        // With three images the count stays 3, so no position equals the image count and the add
        // tile is dropped.
        if (images == null) return 1;
        else if (images.size() == 3) return 3;
        return images.size() + 1;
    }

    public Object getItem(int position) {
        if (images != null && images.size() == 3) return images.get(position);
        if (images != null && position >= 0 && position < images.size())
            return images.get(position);
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = View.inflate(context, R.layout.item_publish, null);
        ImageView iv = (ImageView) view.findViewById(R.id.item_grid_image);
        if (isAddButton(position)) {
            iv.setImageResource(R.mipmap.add_photo_new);
        } else {
            ImageItem item = images.get(position);
            String path = item.path;
            // The local path is turned into a file URI string before it is handed to
            // BXTImageLoader.
            Uri uri = Uri.fromFile(new File(path));
            BXTImageLoader.setImageView(uri.toString(), iv);
        }
        return view;
    }
}
