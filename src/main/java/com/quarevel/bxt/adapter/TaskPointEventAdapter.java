/*
 * Lists the event titles of a task point in a ListView, one TextView row per event. Rows are
 * inflated from item_patrol_point_action and reuse a TaskEventViewHolder kept in the view tag. The
 * data list is held by BaseListAdapter and read here through items.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.TaskPointDetailEntity;

import java.util.List;

/**
 * 任务详情 事件adapter
 */
public class TaskPointEventAdapter extends BaseListAdapter<TaskPointDetailEntity.DataEntity.EventListsEntity, ListView> {
    private LayoutInflater inflater;

    public TaskPointEventAdapter(Context context, List<TaskPointDetailEntity.DataEntity.EventListsEntity> list) {
        super(context, list);
        inflater = LayoutInflater.from(context);
    }

    /**
     * viewholder
     **/
    class TaskEventViewHolder {
        private TextView actionText;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskEventViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is offered; otherwise its holder comes from
        // the tag.
        if (convertView == null) {
            viewHolder = new TaskEventViewHolder();
            convertView = inflater.inflate(R.layout.item_patrol_point_action, null);
            viewHolder.actionText = (TextView) convertView.findViewById(R.id.tv_action);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TaskEventViewHolder) convertView.getTag();
        }
        // The title is shown as is, without the "+" prefix that PatrolEventAdapter adds.
        viewHolder.actionText.setText(items.get(position).getEvent_title());
        return convertView;
    }
}
