/*
 * Shows a ListView of maintenance plans, one row per RMPlanListEntity.DataEntity, each giving the
 * plan's start and end dates as one line of text. Rows are recycled, with a ViewHolder kept in
 * each row's tag.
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
import com.quarevel.bxt.entity.RMPlanListEntity;
import com.quarevel.bxt.utils.DateUtils;

import java.util.List;

/**
 * 维修保养-计划列表
 */
public class RepairMaintenancePlanAdapter extends BaseListAdapter<RMPlanListEntity.DataEntity, ListView> {

  private LayoutInflater inflater;

  public RepairMaintenancePlanAdapter(Context context, List<RMPlanListEntity.DataEntity> mList) {
    super(context, mList);
    inflater = LayoutInflater.from(context);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_repair_maintenance_plan, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // Start and end are treated as seconds and multiplied by 1000 to get the milliseconds
    // DateUtils.getYMDTimezh takes. For example, 1500000000 becomes 1500000000000.
    String startTime = DateUtils.getYMDTimezh(Long.valueOf(items.get(position).getStart_time()) * 1000);
    String endTime = DateUtils.getYMDTimezh(Long.valueOf(items.get(position).getEnd_time()) * 1000);
    // The text reads start, then " - ", then end.
    holder.mTvPlanDate.setText(startTime + " - " + endTime);
    return convertView;
  }

  static class ViewHolder {
    TextView mTvPlanDate;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

}
