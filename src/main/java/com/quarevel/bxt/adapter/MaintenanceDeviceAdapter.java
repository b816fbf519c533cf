package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.MaintenanceDeviceEntity;

import java.util.List;

/** One row per device of the intactness statistics: name, code, place and state. */
public class MaintenanceDeviceAdapter extends BaseListAdapter<MaintenanceDeviceEntity.DataEntity, ListView> {

    public MaintenanceDeviceAdapter(Context context, List<MaintenanceDeviceEntity.DataEntity> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_maintenance_device, parent, false);
        }
        MaintenanceDeviceEntity.DataEntity device = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_device_name)).setText(device.getName());
        ((TextView) convertView.findViewById(R.id.tv_device_code)).setText(device.getCode_number());
        ((TextView) convertView.findViewById(R.id.tv_device_place)).setText(device.getPlace_name());
        ((TextView) convertView.findViewById(R.id.tv_device_state)).setText(device.getDevice_current_states_names());
        return convertView;
    }
}
