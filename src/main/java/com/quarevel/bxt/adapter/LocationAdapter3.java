/*
 * Shows location names, one text row per entry. `updateListView` swaps in a new list and
 * refreshes.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.CommonLocationEntity;

import java.util.List;

public class LocationAdapter3 extends BaseAdapter {

    private Context context;
    /**
     * This is held by reference, so later changes to the caller's list appear on the next refresh;
     * a null list would make `getCount` throw.
     */
    private List<CommonLocationEntity.DataEntity> locations;
    private LayoutInflater inflater;

    public LocationAdapter3(Context context, List<CommonLocationEntity.DataEntity> locations) {
        this.context = context;
        this.locations = locations;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public Object getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LocationViewHolder holder;
        // A new row caches its one TextView in a holder tag; a recycled row reuses it.
        if (convertView == null) {
            holder = new LocationViewHolder();
            convertView = inflater.inflate(R.layout.list_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_location_name);
            convertView.setTag(holder);
        } else {
            holder = (LocationViewHolder) convertView.getTag();
        }
        CommonLocationEntity.DataEntity entity = locations.get(position);
        holder.nameView.setText(entity.getPlace_name());

        return convertView;
    }

    /**
     * This replaces the list reference rather than copying it, then redraws the rows.
     */
    public void updateListView(List<CommonLocationEntity.DataEntity> models) {
        this.locations = models;
        this.notifyDataSetChanged();
    }

    static class LocationViewHolder {
        TextView nameView;
    }
}
