/*
 * Shows an order's devices as rows with name, code number and an action label. Three constructor
 * strings and each device's inspection state decide whether that label appears and what it says.
 * In mode "2", tapping the label opens DeviceSurveyActivity for that device. Rows reuse views
 * through a holder kept in the view tag.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.AllOrderDetailEntity;
import com.quarevel.bxt.ui.device.DeviceSurveyActivity;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<AllOrderDetailEntity.DataEntity.DeviceListsEntity> deviceList;
    /**
     * Chooses the label behaviour: "1" hides the label and "2" shows it. It must not be null,
     * since getView calls equals on it.
     */
    private String mode;
    private String stateFlag;
    private String repairType;
    private String orderType;

    public DeviceListAdapter(Context context, List<AllOrderDetailEntity.DataEntity.DeviceListsEntity> deviceList, String mode,
                             String repairType, String orderType, String stateFlag) {
        this.context = context;
        this.deviceList = deviceList;
        this.mode = mode;
        this.repairType = repairType;
        this.stateFlag = stateFlag;
        this.orderType = orderType;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int i) {
        return deviceList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        DeviceViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new DeviceViewHolder();
            convertView = this.inflater.inflate(R.layout.device_list_item, null);
            viewHolder.deviceName = (TextView) convertView.findViewById(R.id.tv_device_name);
            viewHolder.deviceNum = (TextView) convertView.findViewById(R.id.tv_device_num);
            viewHolder.repairView = (TextView) convertView.findViewById(R.id.tv_repair_maintenance);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DeviceViewHolder) convertView.getTag();
        }

        AllOrderDetailEntity.DataEntity.DeviceListsEntity deviceBean = deviceList.get(i);
        viewHolder.deviceName.setText(deviceBean.getName());
        viewHolder.deviceNum.setText(deviceBean.getCode_number());

        // If mode is neither "1" nor "2", the label keeps whatever visibility the recycled view
        // already had.
        if (mode.equals("1")) {
            viewHolder.repairView.setVisibility(View.GONE);
        } else if (mode.equals("2")) {
            viewHolder.repairView.setVisibility(View.VISIBLE);
            // repairType "1" always shows the view label; "2" depends on stateFlag and inspection
            // state. In mode "2", repairType must not be null, and when it is "2", stateFlag must
            // not be null either.
            if (repairType.equals("1")) {
                viewHolder.repairView.setText("查看");
            } else if (repairType.equals("2")) {
                // stateFlag "1" or "4" shows the view label whatever the inspection state.
                // Otherwise inspection states "0", "1" and "2" give start maintenance, in
                // maintenance and maintenance finished.
                if (stateFlag.equals("1")||stateFlag.equals("4")){
                    viewHolder.repairView.setText("查看");
                }else {
                    if (deviceBean.getInspection_state().equals("0")) {
                        viewHolder.repairView.setText("开始保养");
                    } else if (deviceBean.getInspection_state().equals("1")) {
                        viewHolder.repairView.setText("保养中");
                    } else if (deviceBean.getInspection_state().equals("2")) {
                        viewHolder.repairView.setText("保养完成");
                    }
                }
            }

            // A new listener is attached on each bind, so a recycled label opens the device at its
            // current position, captured through deviceBean.
            viewHolder.repairView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent deviceSurvey = new Intent(context, DeviceSurveyActivity.class);
                    // The id travels under the key "deviceId", and whatever reads the extra must
                    // use that same key.
                    deviceSurvey.putExtra("deviceId", deviceBean.getId());
                    context.startActivity(deviceSurvey);
                }
            });
        }

        return convertView;
    }

    static class DeviceViewHolder {
        TextView deviceName;
        TextView deviceNum;
        TextView repairView;
    }
}
