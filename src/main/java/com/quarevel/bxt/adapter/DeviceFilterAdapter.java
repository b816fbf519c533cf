/*
 * Shows device filter options in a grid. Each option whose click flag is set gets a blue
 * background and white text, and the rest are shown in gray. In mode 1, every option after the
 * first gets a leading icon from a fixed list. resetData rewrites the click flags so that only the
 * first option is selected in mode 1, or none otherwise, and then redraws the grid.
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
import com.quarevel.bxt.bean.DeviceFilterBean;

import java.util.List;

/**
 * 设备过滤
 *
 */
public class DeviceFilterAdapter extends BaseListAdapter<DeviceFilterBean, GridView> {
    private LayoutInflater inflater;
    private int mode;
    /**
     * Five icons for positions 1 to 5 in mode 1. Position n uses icons[n - 1], so mode 1 supports
     * at most six items.
     */
    private int[] icons;

    public DeviceFilterAdapter(Context c, List<DeviceFilterBean> filterItems, int mode) {
        super(c, filterItems);
        inflater = LayoutInflater.from(c);
        this.mode = mode;
        icons = new int[]{R.mipmap.device_user_patrs, R.mipmap.device_change_status,
                R.mipmap.device_find_abnormal, R.mipmap.device_upload_picture, R.mipmap.device_produce_cost};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_device_filter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DeviceFilterBean bean = items.get(position);
        holder.mTvItem.setText(bean.getName());
        if (bean.isClick()) {
            convertView.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            holder.mTvItem.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            convertView.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            holder.mTvItem.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
        }
        //mode为1时给第一项之后的条目添加左边Icon
        if (mode == 1 && position > 0) {
            holder.mTvItem.setCompoundDrawablesWithIntrinsicBounds(icons[position - 1], 0, 0, 0);
        } else {
            holder.mTvItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        return convertView;
    }

    /**
     * The parameter shadows the field. It decides the flags but leaves the icon mode set in the
     * constructor unchanged.
     */
    public void resetData(int mode) {
        for (int i = 0; i < items.size(); i++) {
            if (mode == 1) {
                if (i == 0) {
                    items.get(i).setClick(true);
                } else {
                    items.get(i).setClick(false);
                }
            } else {
                items.get(i).setClick(false);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter.
     */
    class ViewHolder {
        TextView mTvItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
