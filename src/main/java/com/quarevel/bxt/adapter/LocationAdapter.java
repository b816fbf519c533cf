/*
 * Feeds a list view with address entries, one row per entry, showing each entry's name in the
 * list_item layout. New rows are inflated once and their text view is cached in a holder set as
 * the view tag. Recycled rows get the holder back from the tag, and only their text is rebound.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.LocationEntity;

import java.util.List;

/**
 * 地址列表adapter
 */
public class LocationAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<LocationEntity.DataEntity> locations;

    public LocationAdapter(Context context, List<LocationEntity.DataEntity> locations) {
        this.context = context;
        this.locations = locations;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Requires a non-null list: the one passed to the constructor is used as is.
        return locations.size();
    }

    @Override
    public Object getItem(int i) {
        return locations.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        LocationViewHolder holder;

        if (convertView == null) {
            holder = new LocationViewHolder();
            convertView = inflater.inflate(R.layout.list_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_location_name);
            convertView.setTag(holder);
        } else {
            holder = (LocationViewHolder) convertView.getTag();
        }

        // Rebinding after the if/else keeps recycled rows from showing an earlier entry's name.
        LocationEntity.DataEntity location = locations.get(i);
        holder.nameView.setText(location.getName());

        return convertView;
    }

    static class LocationViewHolder {
        TextView nameView;
    }
}
