/*
 * Feeds a list view with location entries, one row per entry, showing each entry's name. The
 * inflater is created once in the constructor and reused for every new row. Recycled rows bring
 * their cached text view through the holder kept in the view tag, so only the text is rebound on
 * each call.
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
 * 位置列表adapter
 */
public class BdLocationAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<LocationEntity.DataEntity> locations;

    public BdLocationAdapter(Context context, List<LocationEntity.DataEntity> locations) {
        this.context = context;
        this.locations = locations;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Requires a non-null list, since size is read with no null check.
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
        BdLocationViewHolder holder;

        if (convertView == null) {
            holder = new BdLocationViewHolder();

            convertView = inflater.inflate(R.layout.bd_location_list_item, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_bd_location_name);

            convertView.setTag(holder);

        } else {
            holder = (BdLocationViewHolder) convertView.getTag();
        }

        // Binding happens after the if/else so that recycled rows always get the current
        // position's name and never keep a stale one.
        LocationEntity.DataEntity location = locations.get(i);

        holder.nameView.setText(location.getName());

        return convertView;

    }

    static class BdLocationViewHolder {
        TextView nameView;
    }
}
