/*
 * Shows location entries by name in list_item rows, each painted with the stroke color.
 * updateListView swaps in a new list and redraws.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.LocationEntity;

import java.util.List;

/**
 * 位置信息
 */

public class LocationAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * Must be non-null; getCount reads its size directly.
     */
    private List<LocationEntity.DataEntity> items = null;

    public LocationAdapter2(Context context, List<LocationEntity.DataEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list swaps.
        return position;
    }

    /**
     * Returns the adapter's own list reference.
     */
    public List<LocationEntity.DataEntity> getList() {
        return items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LocationHolder holder;
        final LocationEntity.DataEntity bean = items.get(position);
        if (convertView == null) {
            // Inflated without a parent, and the holder is kept in the view tag so recycled rows
            // skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, null);
            holder = new LocationHolder();
            holder.nameView = convertView.findViewById(R.id.tv_location_name);
            holder.parentLayout = convertView.findViewById(R.id.ll_parent);
            convertView.setTag(holder);
        } else {
            holder = (LocationHolder) convertView.getTag();
        }
        // The background is set on every bind, including on recycled rows.
        holder.parentLayout.setBackgroundResource(R.color.stroke);
        holder.nameView.setText(bean.getName());

        return convertView;
    }

    public void updateListView(List<LocationEntity.DataEntity> list) {
        // Replaces the list reference and redraws.
        this.items = list;
        notifyDataSetChanged();
    }

    final static class LocationHolder {
        TextView nameView;
        LinearLayout parentLayout;
    }
}
