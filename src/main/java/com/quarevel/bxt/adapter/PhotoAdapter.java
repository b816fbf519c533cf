/*
 * Shows a work order's photos in a grid, each cell loading one photo address through
 * BXTImageLoader into a rounded image view. The list holds the photo strings themselves, and
 * getItem returns the string at that index. Rows are recycled through a holder kept in the view
 * tag, so each call only reloads the image.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 显示工单的照片的adapter
 */
public class PhotoAdapter extends BaseAdapter {

    private Context context;
    private List<String> photos;
    private LayoutInflater inflater;

    public PhotoAdapter(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int index) {
        return photos.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup viewGroup) {
        PhotoViewHolder holder;
        if (null == convertView) {

            holder = new PhotoViewHolder();
            convertView = inflater.inflate(R.layout.orderdetail_show_photos, null);
            holder.photoView = (RoundedImageView) convertView.findViewById(R.id.item_grid_image);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        // The image is loaded on every bind, so a recycled cell is pointed at the photo for its
        // new index.
        BXTImageLoader.setImageView(photos.get(index), holder.photoView);
        return convertView;
    }

    private class PhotoViewHolder {
        RoundedImageView photoView;
    }

}
