/*
 * Lists patrol events, one row each, showing creation time, the first assigned person, event name,
 * task name and where the event happened. Unlike the BaseListAdapter-based adapters, it extends
 * BaseAdapter directly and keeps its own list, context and inflater. Each row view is inflated
 * once, and its ViewHolder is stored in the view's tag for reuse.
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
import com.quarevel.bxt.entity.PatrolEventListsEntity;

import java.util.List;

public class PatrolEventListAdapter extends BaseAdapter {

    /**
     * The list is stored by reference rather than copied, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    private List<PatrolEventListsEntity.DataEntity> entities = null;
    private Context context = null;
    private LayoutInflater inflater = null;

    public PatrolEventListAdapter(Context context, List<PatrolEventListsEntity.DataEntity> entities) {
        this.context = context;
        this.entities = entities;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.patrol_event_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PatrolEventListsEntity.DataEntity entity = entities.get(position);
        holder.mTvPlanDate.setText(entity.getCreate_time_name());

        // Only the first user is shown, and the empty-string branch clears text that a recycled
        // row may still hold from another event.
        if (entity.getUser_arr().size() > 0) {
            holder.mTvExecutePeople.setText(entity.getUser_arr().get(0).getName());
        } else {
            holder.mTvExecutePeople.setText("");
        }


        holder.mTvEventName.setText(entity.getEvent_name());
        holder.mTvPatrolTaskName1.setText(entity.getTask_name());
        holder.mTvHappenPoint.setText(entity.getHappen_info());

        return view;
    }

    static class ViewHolder {
        TextView mTvPlanDate;
        TextView mTvExecutePeopleLable;
        TextView mTvExecutePeople;
        TextView mTvEventName;
        TextView mTvPatrolTaskName1;
        TextView mTvHappenPoint;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
