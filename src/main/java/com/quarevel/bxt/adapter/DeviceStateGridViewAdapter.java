package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.DeviceMessageEntity;

import java.util.List;

/**
 * Grid of a device's states to choose from; a chosen state is drawn blue with white text, the rest gray.
 */
public class DeviceStateGridViewAdapter extends BaseListAdapter<DeviceMessageEntity.DataEntity.DeviceStateListsEntity, GridView> {

    public DeviceStateGridViewAdapter(Context context, List<DeviceMessageEntity.DataEntity.DeviceStateListsEntity> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_patrol_type_list, parent, false);
        }
        TextView state = (TextView) convertView.findViewById(R.id.tv_patrol_type);
        state.setText(items.get(position).getName());
        if (items.get(position).isClick()) {
            state.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            state.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            state.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            state.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
        }
        return convertView;
    }
}
