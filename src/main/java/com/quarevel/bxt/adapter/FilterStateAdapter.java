package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevel.bxt.R;

import java.util.List;

/** The rows of a filter popup (states, reasons, time ranges): one name each; the screen handles the tap. */
public class FilterStateAdapter extends BaseListAdapter<String, ListView> {

    public FilterStateAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_maintenance_task_order_selector, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(items.get(position));
        return convertView;
    }
}
