package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.PatrolEventTypeListsEntity;

import java.util.List;

/**
 * The event types of the calendar's type popup; the first entry, without a name, stands for all types.
 */
public class PatrolEventTypeListAdapter extends BaseListAdapter<PatrolEventTypeListsEntity.DataEntity, ListView> {

    public PatrolEventTypeListAdapter(Context context, List<PatrolEventTypeListsEntity.DataEntity> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_patrol_event_type, parent, false);
        }
        String name = items.get(position).getName();
        ((TextView) convertView.findViewById(R.id.tv_event_type)).setText(name == null ? context.getString(R.string.all_type) : name);
        return convertView;
    }
}
