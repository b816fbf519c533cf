/*
 * Lists maintenance setting entries, one row per entry, showing name, the number of orders still
 * to set, system, department, maintenance type and description. The list passed in is held as
 * given, not copied, and every count and lookup goes to it. Rows are recycled through a ViewHolder
 * kept in each row's tag.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.MaintenanceLableSettingEntity;

import java.util.List;

public class MaintenanceLableSettingAdapter extends BaseAdapter {
    private Context context;
    private List<MaintenanceLableSettingEntity.DataEntity> entities;
    private LayoutInflater inflater;

    public MaintenanceLableSettingAdapter(Context context, List<MaintenanceLableSettingEntity.DataEntity> entities) {
        this.context = context;
        this.entities = entities;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The list must not be null, since size is called on it without a check.
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not tied to the entries themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // No recycled row: inflate one and keep its holder in the tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_maintenance_setting, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MaintenanceLableSettingEntity.DataEntity entity = entities.get(position);
        viewHolder.mTvName.setText(entity.getName());
        // The order count sits between a fixed prefix and suffix; a count of 3 shows as 需设置：3单.
        viewHolder.mTvNeedSet.setText("需设置："+entity.getTend_order_num()+"单");
        viewHolder.mTvBelongSystem.setText(entity.getDevice_system_name());
        viewHolder.mTvBelongDepartment.setText(entity.getDepartment_name());
        viewHolder.mTvMaintenanceType.setText(entity.getTend_type_name());
        viewHolder.mTvTaskExplain.setText(entity.getDesc());
        return convertView;
    }

    static class ViewHolder {
        TextView mTvName;
        TextView mTvNeedSet;
        TextView mTvBelongSystem;
        TextView mTvBelongDepartment;
        TextView mTvMaintenanceType;
        TextView mTvTaskExplain;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
