/*
 * Shows one row per device with name, code number, level and place, plus a status text and an icon
 * chosen from two flags on the entity. Rows are recycled through a ViewHolder kept in each row's
 * tag, and every view is set on each bind so no value carries over from an earlier position.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.DeviceListEntity;

import java.util.List;

public class NewDeviceListAdapter extends BaseListAdapter<DeviceListEntity.DataEntity, ListView> {

    private LayoutInflater inflater;

    public NewDeviceListAdapter(Context context, List<DeviceListEntity.DataEntity> items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_new_device_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DeviceListEntity.DataEntity entity = items.get(position);
        viewHolder.mTvDeviceName.setText(entity.getName());
        viewHolder.mTvDeviceNum.setText(entity.getCode_number());
        // The flag is turned into text before comparing, so it matches whether the getter yields
        // the number 1 or the text "1"; that value leaves the status empty and any other shows
        // device_offline_abnormal.
        if ("1".equals(String.valueOf(entity.getIs_offline()))) {
            viewHolder.mTvDeviceType.setText("");
        }else{
            viewHolder.mTvDeviceType.setText(R.string.device_offline_abnormal);
        }
        // Only the value 2 shows the icon; every other value hides it with GONE, which also frees
        // its space in the row.
        if("2".equals(String.valueOf(entity.getIs_wulian()))){
            viewHolder.mIvWulian.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mIvWulian.setVisibility(View.GONE);
        }
        viewHolder.mTvDeviceLevel.setText(entity.getDevice_level_name());
        viewHolder.mTvDeviceLocation.setText(entity.getPlace_name());
        return convertView;
    }


    static class ViewHolder {
        TextView mTvDeviceName;
        TextView mTvDeviceType;
        TextView mTvDeviceNum;
        TextView mTvDeviceLocation;
        TextView mTvDeviceLevel;
        ImageView mIvWulian;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
