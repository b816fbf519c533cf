/*
 * Shows pending repair-maintenance tasks as list rows. Each row is filled with the task name,
 * order progress, preset time, system, department, maintenance type and description from the
 * DataEntity at its position, and shows a state image when the state is 2. Rows reuse their
 * inflated view and ViewHolder through the view's tag; items comes from BaseListAdapter.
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
import com.quarevel.bxt.entity.RMWaitMaintenanceEntity;

import java.util.List;

public class WaitRepairMaintenanceListAdapter extends BaseListAdapter<RMWaitMaintenanceEntity.DataEntity, ListView> {
    private LayoutInflater inflater;

    public WaitRepairMaintenanceListAdapter(Context context, List<RMWaitMaintenanceEntity.DataEntity> list) {
        super(context, list);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_wait_repair_maintenance_task, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.mTvTaskName.setText(items.get(i).getTask_name());
        // Shows connected orders over all orders as text, so 3 connected out of 5 gives "3/5".
        holder.mTvOrderNumber.setText(items.get(i).getConnected_order_num()+"/"+items.get(i).getAll_order_num());
        holder.mTvSetTime.setText(items.get(i).getPreset_time_name());
        holder.mTvBelongSystem.setText(items.get(i).getDevice_system_name());
        holder.mTvBelongDepartment.setText(items.get(i).getDepartment_name());
        holder.mTvMaintenanceType.setText(items.get(i).getTend_type_name());
        holder.mTvTaskExplain.setText(items.get(i).getTask_desc());

        // State 2 shows the image and every other state hides it. Both branches are needed because
        // a recycled row may keep the visibility set for an earlier task.
        if(items.get(i).getState()==2){
            holder.mIvOrderState.setVisibility(View.VISIBLE);
        }else{
            holder.mIvOrderState.setVisibility(View.GONE);
        }

        return view;
    }

     static class ViewHolder{
        TextView mTvTaskName;
        TextView mTvOrderNumber;
        TextView mTvSetTime;
        TextView mTvBelongSystem;
        TextView mTvBelongDepartment;
        TextView mTvMaintenanceType;
        TextView mTvTaskExplain;
        ImageView mIvOrderState;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
