package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.MaintenanceTaskSelectBean;

import java.util.List;

/**
 * Multiple choice of a filter popup (groups, fault types, system groups): a tap on a row turns its
 * choice on or off; the screen reads the chosen ids and names, comma-joined, when it confirms.
 */
public class MaintenanceSelectAdapter extends BaseListAdapter<MaintenanceTaskSelectBean, Integer> {

    public MaintenanceSelectAdapter(Context context, List<MaintenanceTaskSelectBean> items, int type) {
        super(context, items, type);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_maintenance_task_order_selector, parent, false);
        }
        final MaintenanceTaskSelectBean bean = items.get(position);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
        nameView.setText(bean.getName());
        nameView.setSelected(bean.isSelected());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setSelected(!bean.isSelected());
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public String getSubGroupIds() {
        return joinSelected(true);
    }

    public String getSubGroupNames() {
        return joinSelected(false);
    }

    public String getSystemGroupIds() {
        return joinSelected(true);
    }

    public String getSystemGroupNames() {
        return joinSelected(false);
    }

    private String joinSelected(boolean ids) {
        StringBuilder joined = new StringBuilder();
        for (MaintenanceTaskSelectBean bean : items) {
            if (bean.isSelected()) {
                if (joined.length() > 0) {
                    joined.append(",");
                }
                joined.append(ids ? bean.getId() : bean.getName());
            }
        }
        return joined.toString();
    }
}
