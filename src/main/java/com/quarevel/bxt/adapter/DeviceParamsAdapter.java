package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarevel.bxt.entity.DeviceConEntity;

import java.util.List;

/**
 * The device's base parameters in the old device detail: a title over its value and unit.
 */
public class DeviceParamsAdapter extends BaseListAdapter<DeviceConEntity.DataEntity.BaseParamsJsonEntity, Object> {

    public DeviceParamsAdapter(Context context, List<DeviceConEntity.DataEntity.BaseParamsJsonEntity> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        DeviceConEntity.DataEntity.BaseParamsJsonEntity param = items.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(param.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(param.getContent() + param.getUnit());
        return convertView;
    }
}
