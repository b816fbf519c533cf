package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarevel.bxt.entity.WorkDirectionEntity;

import java.util.List;

/**
 * The device's maintenance works to choose from before starting one: the work over its time.
 */
public class WorkDirectionAdapter extends BaseListAdapter<WorkDirectionEntity.DataEntity, Object> {

    public WorkDirectionAdapter(Context context, List<WorkDirectionEntity.DataEntity> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        WorkDirectionEntity.DataEntity work = items.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(work.getInspection_title());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(work.getTime_name());
        return convertView;
    }
}
