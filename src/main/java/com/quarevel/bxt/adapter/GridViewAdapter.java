package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.GridViewItem;

import java.util.List;

/**
 * The tiles of a main screen's grid: icon, name and, when the item has news, its unread badge.
 */
public class GridViewAdapter extends BaseAdapter {
    private Context context;
    private List<GridViewItem> items;

    public GridViewAdapter(Context context, List<GridViewItem> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_apply_grid_item, parent, false);
        }
        GridViewItem item = items.get(position);
        ((ImageView) ViewHolders.get(convertView, R.id.iv_item)).setBackgroundResource(item.getResId());
        ((TextView) ViewHolders.get(convertView, R.id.tv_item)).setText(item.getName());
        TextView badge = (TextView) ViewHolders.get(convertView, R.id.tv_unread_msg);
        badge.setVisibility(item.isNewsExit() ? View.VISIBLE : View.GONE);
        badge.setText(item.getTexNum());
        ViewHolders.get(convertView, R.id.tv_first).setVisibility(View.GONE);
        return convertView;
    }
}
