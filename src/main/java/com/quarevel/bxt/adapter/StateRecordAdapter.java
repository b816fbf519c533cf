package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarevel.bxt.entity.DeviceMessageEntity;

import java.util.List;

/**
 * The device's recorded states in the old device detail: the state over who set it and when.
 */
public class StateRecordAdapter extends BaseListAdapter<DeviceMessageEntity.DataEntity.StateRecordListEntity, Object> {

    public StateRecordAdapter(Context context, List<DeviceMessageEntity.DataEntity.StateRecordListEntity> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        DeviceMessageEntity.DataEntity.StateRecordListEntity record = items.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(record.getState_name());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(record.getName() + " " + record.getCreate_time_name());
        return convertView;
    }
}
