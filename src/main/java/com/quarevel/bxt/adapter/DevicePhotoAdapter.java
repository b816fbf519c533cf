/*
 * Feeds a grid of device photos: each cell loads the thumbnail URL of one entry in the given list
 * through BXTImageLoader. A cell's inflated view and ImageView are reused through a holder stored
 * in the view tag.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.DeviceConEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;

import java.util.List;

public class DevicePhotoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<DeviceConEntity.DataEntity.PicArrEntity> photos;
    private Context context;

    public DevicePhotoAdapter(Context context, List<DeviceConEntity.DataEntity.PicArrEntity> photos) {
        this.context = context;
        this.photos = photos;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // An empty list shows no cells; a null list makes this throw.
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder = null;
        if (convertView == null) {
            holder = new PhotoViewHolder();
            convertView = inflater.inflate(R.layout.item_device_photo, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_grid_image);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        // The image request is made on every bind, so a recycled cell is pointed at the new
        // entry's thumbnail instead of keeping the old one.
        String imageUrl = photos.get(position).getPhoto_thumb_file();
        BXTImageLoader.setImageView(imageUrl, holder.image);
        return convertView;
    }

    static class PhotoViewHolder {
        ImageView image;
    }
}
