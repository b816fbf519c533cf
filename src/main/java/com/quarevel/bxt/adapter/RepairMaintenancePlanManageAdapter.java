/*
 * Lists maintenance plans for management in a ListView, copying six text fields of each
 * RMPlanManageEntity.DataEntity into a row. getView reuses a passed row and its tagged ViewHolder,
 * or inflates item_repair_maintenance_plan_manage and binds a new holder when none is given.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.RMPlanManageEntity;

import java.util.List;

/**
 * 维修保养-计划管理
 */
public class RepairMaintenancePlanManageAdapter extends BaseListAdapter<RMPlanManageEntity.DataEntity, ListView> {

  private LayoutInflater inflater;

  public RepairMaintenancePlanManageAdapter(Context context, List<RMPlanManageEntity.DataEntity> mList) {
    super(context, mList);
    inflater = LayoutInflater.from(context);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // Inflating and binding happen only for a new row. Recycled rows return the holder saved in
    // their tag.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_repair_maintenance_plan_manage, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // Every field is overwritten on each call, so a reused row never shows a previous item's text.
    // There is no conditional hiding here.
    holder.mTvTaskName.setText(items.get(position).getName());
    holder.mTvOrderNumber.setText(items.get(position).getTend_order_num());
    holder.mTvBelongSystem.setText(items.get(position).getDevice_system_name());
    holder.mTvBelongDepartment.setText(items.get(position).getDepartment_name());
    holder.mTvMaintenanceType.setText(items.get(position).getTend_type_name());
    holder.mTvTaskExplain.setText(items.get(position).getDesc());

    return convertView;
  }

  static class ViewHolder {
    TextView mTvTaskName;
    TextView mTvOrderNumber;
    TextView mTvBelongSystem;
    TextView mTvBelongDepartment;
    TextView mTvMaintenanceType;
    TextView mTvTaskExplain;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

}
