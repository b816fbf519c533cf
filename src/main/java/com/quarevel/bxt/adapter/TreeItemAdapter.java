/*
 * Shows one level of tree entries by name, drawing the entry at selectedIndex in blue_text and all
 * others in black. setSelectedIndex only stores the index, so the highlight changes on the next
 * redraw, for example after updateListView or notifyDataSetChanged.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.BaseTreeBean;

import java.util.List;

/**
 * 树型列表
 */

public class TreeItemAdapter extends BaseAdapter {
    private Context context;
    private List<BaseTreeBean> items = null;
    /**
     * -1 means no entry is highlighted; any other out-of-range value also matches no row.
     */
    private int selectedIndex = -1;

    public TreeItemAdapter(Context context, List<BaseTreeBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    public List<BaseTreeBean> getList() {
        return items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TreeItemHolder holder;
        final BaseTreeBean bean = items.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, null);
            holder = new TreeItemHolder();
            holder.nameView = convertView.findViewById(R.id.tv_location_name);
            convertView.setTag(holder);
        } else {
            holder = (TreeItemHolder) convertView.getTag();
        }

        // The color is set in both branches, so a recycled row never keeps an old highlight.
        if (selectedIndex == position) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.blue_text));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black));

        }

        holder.nameView.setText(bean.getName());

        return convertView;
    }

    public void updateListView(List<BaseTreeBean> list) {
        // Replaces the list reference and redraws; selectedIndex keeps its value and now applies
        // to the new list's positions.
        this.items = list;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        // Does not redraw by itself.
        selectedIndex = index;
    }

    final static class TreeItemHolder {
        TextView nameView;
    }
}
