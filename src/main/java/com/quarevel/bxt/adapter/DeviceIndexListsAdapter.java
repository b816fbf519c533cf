/*
 * Shows device system types as grid cells, one per item in the inherited items list, with the type
 * name as the label. Each cell's look comes only from the item's own clicked flag, so the look
 * changes only when the cell is rebound.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.DeviceSystemEntity;

import java.util.List;

/**
 * 设备首页适配器
 */

public class DeviceIndexListsAdapter extends BaseListAdapter<DeviceSystemEntity.DataEntity,GridView> {
    private LayoutInflater inflater;

    public DeviceIndexListsAdapter(Context context, List<DeviceSystemEntity.DataEntity> items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled cells carry their holder as the tag, so the ids are looked up once per inflated
        // cell.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_device_system_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvName.setText(items.get(position).getType_name());
        // A clicked item gets the gradient background and white text at 14sp; any other item gets
        // the shadowed background and blue text at 15sp. Both branches set all three properties,
        // so a recycled cell never keeps the previous item's style.
        if (items.get(position).isClicked()){
            holder.mRlBackground.setBackgroundResource(R.drawable.shape_device_gradient);
            holder.mTvName.setTextColor(ContextCompat.getColor(context,R.color.white));
            holder.mTvName.setTextSize(14);
        }else {
            holder.mRlBackground.setBackgroundResource(R.drawable.shadow_device_corners);
            holder.mTvName.setTextColor(ContextCompat.getColor(context,R.color.device_blue));
            holder.mTvName.setTextSize(15);
        }

        return convertView;
    }

    class ViewHolder{
        TextView mTvName;
        RelativeLayout mRlBackground;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

}
