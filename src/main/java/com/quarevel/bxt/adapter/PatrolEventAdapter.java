/*
 * Lists patrol event titles in a ListView, each row showing the title with a "+" prefix. Rows are
 * inflated from item_patrol_point_action and reuse an EventViewHolder stored in the view tag. The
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
import com.quarevel.bxt.entity.PatrolEventListsEntity;

import java.util.List;

/**
 * 巡检事件公共adapter
 */
public class PatrolEventAdapter extends BaseListAdapter<PatrolEventListsEntity.DataEntity, ListView> {
    private LayoutInflater inflater;

    public PatrolEventAdapter(Context context, List<PatrolEventListsEntity.DataEntity> list) {
        super(context, list);
        inflater = LayoutInflater.from(context);
    }

    /**
     * viewholder
     **/
    class EventViewHolder {
        private TextView actionText;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new EventViewHolder();
            convertView = inflater.inflate(R.layout.item_patrol_point_action, null);
            viewHolder.actionText = (TextView) convertView.findViewById(R.id.tv_action);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EventViewHolder) convertView.getTag();
        }
        // "+" is put in front of every title, so a title "Leak" shows as "+Leak".
        viewHolder.actionText.setText("+" + items.get(position).getEvent_title());
        return convertView;
    }
}
