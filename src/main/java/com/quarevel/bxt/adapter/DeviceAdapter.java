package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.OrderDetailEntity;

import java.util.List;

/**
 * The devices of an order detail: name, model and code number per row.
 */
public class DeviceAdapter extends BaseListAdapter<OrderDetailEntity.DataEntity.DeviceListEntity, String> {

    public DeviceAdapter(Context context, List<OrderDetailEntity.DataEntity.DeviceListEntity> devices, String btnStatus, String taskType) {
        // The button state and task type of the order are kept as the extra and shown by no row.
        super(context, devices, btnStatus);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_device_item, parent, false);
        }
        OrderDetailEntity.DataEntity.DeviceListEntity device = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_device_name)).setText(device.getName());
        ((TextView) convertView.findViewById(R.id.tv_device_model)).setText(device.getModel_number());
        ((TextView) convertView.findViewById(R.id.tv_device_code)).setText(device.getCode_number());
        return convertView;
    }
}
