package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.DeviceTypeEntity;

import java.util.List;

/**
 * One row per device system of the intactness statistics: its name, counts of all, running, faulty
 * and stopped devices, and a bar as wide as the running share of the screen's width.
 */
public class DeviceSystemAdapter extends BaseListAdapter<DeviceTypeEntity.DataEntity, ListView> {
    private final int screenWidth;

    public DeviceSystemAdapter(Context context, List<DeviceTypeEntity.DataEntity> items, int screenWidth) {
        super(context, items);
        this.screenWidth = screenWidth;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device_system, parent, false);
        }
        DeviceTypeEntity.DataEntity system = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_system_name)).setText(system.getType_name());
        ((TextView) convertView.findViewById(R.id.tv_system_total)).setText(String.valueOf(system.getTotal()));
        ((TextView) convertView.findViewById(R.id.tv_system_working)).setText(String.valueOf(system.getWorking()));
        ((TextView) convertView.findViewById(R.id.tv_system_fault)).setText(String.valueOf(system.getFault()));
        ((TextView) convertView.findViewById(R.id.tv_system_stop)).setText(String.valueOf(system.getStop()));
        View bar = convertView.findViewById(R.id.v_system_working);
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        params.width = (int) (screenWidth * system.getWorking_per() / 100);
        bar.setLayoutParams(params);
        return convertView;
    }
}
