/*
 * Lists patrol routes, one row per detail entry, with order id, approver, executor, time range and
 * a horizontal strip of patrol points. getView fills the cached views, then builds a new
 * PatrolPointAdapter for the row's points. A point tap goes to the registered OnPointClickListener
 * with both the row position and the point position, and the point adapter is then told which
 * point was tapped.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.PatrolLineDetailEntity;

import java.util.List;

/**
 * Description:巡检路线adapter
 */
public class PatrolLineAdapter extends BaseAdapter {
    private Context context;
    private List<PatrolLineDetailEntity.DataEntity> patrolLines;
    private LayoutInflater inflater;
    private OnPointClickListener pointClickListener;

    public PatrolLineAdapter(Context context, List<PatrolLineDetailEntity.DataEntity> patrolLines) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.patrolLines = patrolLines;
    }

    @Override
    public int getCount() {
        return patrolLines.size();
    }

    @Override
    public PatrolLineDetailEntity.DataEntity getItem(int position) {
        return patrolLines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_patrol_line, null);
            viewHolder.orderCodeDes = (TextView) convertView.findViewById(R.id.tv_order_code_des);
            viewHolder.approvePersonDes = (TextView) convertView.findViewById(R.id.tv_approve_person_des);
            viewHolder.executionPersonDes = (TextView) convertView.findViewById(R.id.tv_execution_person_des);
            viewHolder.executionTimeDes = (TextView) convertView.findViewById(R.id.tv_execution_time_des);
            viewHolder.approvePerson = (TextView) convertView.findViewById(R.id.tv_approve_person);
            viewHolder.recycleView = (RecyclerView) convertView.findViewById(R.id.recycle_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        List<PatrolLineDetailEntity.DataEntity.ApprovalUserArrEntity> approval_user_arr = patrolLines.get(position).getApproval_user_arr();
        List<PatrolLineDetailEntity.DataEntity.PatrolUserArrEntity> patrol_user_arr = patrolLines.get(position).getPatrol_user_arr();

        // The approver label and value show only when the approval list has an entry, and then
        // only the first name. Otherwise both are hidden.
        if(approval_user_arr != null && approval_user_arr.size() > 0){
            viewHolder.approvePerson.setVisibility(View.VISIBLE);
            viewHolder.approvePersonDes.setVisibility(View.VISIBLE);
            viewHolder.approvePersonDes.setText(approval_user_arr.get(0).getName());
        }else {
            viewHolder.approvePerson.setVisibility(View.GONE);
            viewHolder.approvePersonDes.setVisibility(View.GONE);
        }

        // Only the first patrol user is shown; a null or empty list shows the patrol_not_available
        // text.
        if(patrol_user_arr != null && patrol_user_arr.size() > 0){
            viewHolder.executionPersonDes.setText(patrol_user_arr.get(0).getName());
        }else {
            viewHolder.executionPersonDes.setText(context.getString(R.string.patrol_not_available));
        }


        viewHolder.orderCodeDes.setText(patrolLines.get(position).getOrderid());
        // Shown as start - end, joining the two name strings with a spaced hyphen.
        viewHolder.executionTimeDes.setText(patrolLines.get(position).getStart_time_name()
                + " - " + patrolLines.get(position).getEnd_time_name());
        // getOpt_task_con must not be null, since it is dereferenced here. When point_lists is
        // null, the recycler's adapter is cleared.
        if(patrolLines.get(position).getOpt_task_con().getPoint_lists() != null){
            // A fresh point adapter and horizontal layout manager are set on every bind. Anything
            // the point adapter holds therefore lasts only until the row is bound again.
            final PatrolPointAdapter patrolPointAdapter = new PatrolPointAdapter(this.context, patrolLines.get(position).getOpt_task_con().getPoint_lists());
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.recycleView.setLayoutManager(manager);
            viewHolder.recycleView.setAdapter(patrolPointAdapter);
            // A final copy of the row view is needed by the anonymous listener, because the
            // convertView parameter is reassigned above.
            final View itemViewForClick = convertView;
            patrolPointAdapter.setOnItemClickListener(new PatrolPointAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pointPosition) {
                    // The outer listener is optional; the point adapter is told about the tap
                    // either way.
                    if (pointClickListener != null) {
                        pointClickListener.onPointClick(itemViewForClick, position, pointPosition);
                    }
                    patrolPointAdapter.setPointClick(pointPosition);
                }
            });
        } else {
            viewHolder.recycleView.setAdapter(null);
        }

        return convertView;
    }

    class ViewHolder {
        TextView orderCodeDes, approvePersonDes, executionPersonDes, executionTimeDes,approvePerson;
        RecyclerView recycleView;
    }

    /**
     * Replaces any earlier listener. Taps that arrive while none is set only update the point
     * adapter.
     */
    public void setOnPointClickListener(OnPointClickListener pointClickListener) {
        this.pointClickListener = pointClickListener;
    }

    /**
     * Receives the row's view, the row position and the index of the tapped point within that row.
     */
    public interface OnPointClickListener {
        void onPointClick(View view, int position, int pointPosition);
    }
}
