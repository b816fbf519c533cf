/*
 * Renders device status filter options as a grid of text chips, one per DevicePropertyBean in the
 * inherited items list, with each chip's style taken from the bean's clicked flag.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.DevicePropertyBean;

import java.util.List;

/**
 * 设备列表状态过滤适配器
 */

public class DeviceListFilterAdapter extends BaseListAdapter<DevicePropertyBean,GridView> {
    private LayoutInflater inflater;
    public DeviceListFilterAdapter(Context context, List<DevicePropertyBean> items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a chip only when there is no recycled view; otherwise the tagged holder is
        // reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_device_list_filter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvName.setText(items.get(position).getName());
        // Selected chips get the blue rounded background with white text, and the others get the
        // gray background with gray text. Each branch sets both the colour and the background,
        // because a recycled chip would otherwise keep the previous bean's look.
        if (items.get(position).isClicked()){
            holder.mTvName.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            holder.mTvName.setTextColor(ContextCompat.getColor(context,R.color.white));
        }else {
            holder.mTvName.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            holder.mTvName.setTextColor(ContextCompat.getColor(context,R.color.gray_text));
        }

        return convertView;
    }

    class ViewHolder{
        TextView mTvName;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
