/*
 * Lists tree nodes as plain name rows from item_maintenance_task_order_selector, using the items
 * list held by BaseListAdapter.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.BaseTreeBean;

import java.util.List;

public class NameSelectorAdapter extends BaseListAdapter<BaseTreeBean, ListView> {
    private LayoutInflater inflater;
    public NameSelectorAdapter(Context context, List<BaseTreeBean> items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }
    /**
     * Returns the name at index i; an index outside the items list throws.
     */
    public String getValue(int i) {
        return items.get(i).getName();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is attached as the tag before its view is found. This works because the same
        // holder object is filled in on the next line.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_maintenance_task_order_selector,null);
            convertView.setTag(viewHolder);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(items.get(position).getName());
        return convertView;
    }

    class ViewHolder{
        private TextView nameView;
    }

}
