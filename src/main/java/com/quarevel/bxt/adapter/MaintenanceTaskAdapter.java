package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.MaintenanceTaskListEntity;

import java.util.List;

/** One row per maintenance work record: its fault type, worker, dates and state. */
public class MaintenanceTaskAdapter extends BaseListAdapter<MaintenanceTaskListEntity.DataEntity, ListView> {

    public MaintenanceTaskAdapter(Context context, List<MaintenanceTaskListEntity.DataEntity> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_maintenance_task, parent, false);
        }
        MaintenanceTaskListEntity.DataEntity task = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_task_name)).setText(task.getFaulttype());
        ((TextView) convertView.findViewById(R.id.tv_task_user)).setText(task.getUser_name());
        ((TextView) convertView.findViewById(R.id.tv_task_time)).setText(task.getStart_date() + " - " + task.getEnd_date());
        ((TextView) convertView.findViewById(R.id.tv_task_state)).setText(task.getState());
        return convertView;
    }
}
