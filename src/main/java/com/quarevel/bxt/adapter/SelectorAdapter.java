package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarevel.bxt.R;

import java.util.List;

/**
 * One text row per option of a selector popup (pop_selector's lv_selector).
 */
public class SelectorAdapter extends BaseListAdapter<String, Object> {
    private LayoutInflater inflater;

    public SelectorAdapter(Context context, List<String> items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_maintenance_task_order_selector, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(items.get(position));
        return convertView;
    }
}
