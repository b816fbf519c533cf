package com.quarevel.bxt.ui.ordermanager.addphotoutils.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.repair.addphotoutils.model.ImageItem;
import com.quarevel.bxt.utils.DensityUtils;

import java.util.List;

/**
 * Photo grid of a form: the chosen images, then an add cell (at index size) while fewer than 6
 * are chosen; a read-only grid shows the images alone.
 */
public class ImageGridAdapter2 extends BaseAdapter {

    private static final int MAX_IMAGES = 6;

    private Context context;
    private List<ImageItem> images;
    private boolean readOnly;

    public ImageGridAdapter2(Context context, List<ImageItem> images, boolean readOnly) {
        this.context = context;
        this.images = images;
        this.readOnly = readOnly;
    }

    @Override
    public int getCount() {
        int size = images == null ? 0 : images.size();
        return readOnly || size >= MAX_IMAGES ? size : size + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < images.size() ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            int side = DensityUtils.dip2px(context, 72);
            imageView.setLayoutParams(new AbsListView.LayoutParams(side, side));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (position < (images == null ? 0 : images.size())) {
            ImageItem item = images.get(position);
            BXTImageLoader.setFileImage(item.thumbnailPath != null ? item.thumbnailPath : item.sourcePath, imageView);
        } else {
            imageView.setImageResource(R.drawable.add_photo_selector1);
        }
        return imageView;
    }
}
