package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.DeviceStateEntity;

import java.util.List;

/**
 * Run-state chips of the device list filter: a chosen state shows blue with white text, the rest gray.
 */
public class DeviceStateAdapter extends BaseListAdapter<DeviceStateEntity.DataEntity.ListsEntity, GridView> {

    public DeviceStateAdapter(Context context, List<DeviceStateEntity.DataEntity.ListsEntity> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device_list_filter, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        name.setText(items.get(position).getName());
        if (items.get(position).isClicked()) {
            name.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            name.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            name.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            name.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
        }
        return convertView;
    }
}
