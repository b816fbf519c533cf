/*
 * Builds the cells of the home apply grid from a list of GridViewItem, inflating
 * home_apply_grid_item and reusing recycled views. The last position is always drawn as the "more"
 * entry, with a selector icon and gray text, whatever that item holds. Earlier positions show the
 * item's own icon resource and name. Each cell also shows or hides an unread-count badge and a
 * first marker based on the item's flags.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
 *主页按钮
 */

public class HomeApplyGridAdapter extends BaseAdapter {
    private Context context;
    private List<GridViewItem> items;

    public HomeApplyGridAdapter(Context context, List<GridViewItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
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
        TextView texNum = (TextView) ViewHolders.get(convertView, R.id.tv_unread_msg);
        TextView firstImage = (TextView) ViewHolders.get(convertView, R.id.tv_first);
        TextView textView = (TextView) ViewHolders.get(convertView, R.id.tv_item);
        ImageView imageView = (ImageView) ViewHolders.get(convertView, R.id.iv_item);

        // With 5 items, position 4 becomes the "more" cell, but its badge and first marker below
        // still come from the item at index 4.
        if (position == items.size() - 1) {
            imageView.setBackgroundResource(R.drawable.apply_more_selector);
            textView.setTextColor(ContextCompat.getColor(context, R.color.gray_font));
            textView.setText(context.getString(R.string.apply_more));
        } else {
            textView.setVisibility(View.VISIBLE);
            imageView.setBackgroundResource(item.getResId());
            textView.setTextColor(context.getResources().getColor(R.color.black));
            textView.setText(item.getName());
        }
        // The badge and the marker are each set to VISIBLE or GONE on every bind, so a recycled
        // cell never keeps the previous item's state.
        if (item.isNewsExit()) {
            texNum.setVisibility(View.VISIBLE);
            texNum.setText(item.getTexNum());
        } else {
            texNum.setVisibility(View.GONE);
        }
        if (item.getFirst()) {
            firstImage.setVisibility(View.VISIBLE);
        } else {
            firstImage.setVisibility(View.GONE);
        }
        return convertView;
    }

}
