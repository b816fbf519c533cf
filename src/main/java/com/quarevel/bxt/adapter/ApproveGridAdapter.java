/*
 * Feeds a grid of approval entries from a list of GridViewItem, inflating item_approve_main for
 * each cell and reusing recycled views. An item whose name is null becomes a fixed "more" cell
 * with a local icon and gray text. Every other item gets its image loaded from its detail URL and
 * its name shown in black.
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
import com.quarevel.bxt.middleware.image.BXTImageLoader;

import java.util.List;

/**
 *主页按钮
 */
public class ApproveGridAdapter extends BaseAdapter {
    private Context context;
    private List<GridViewItem> items;

    public ApproveGridAdapter(Context context, List<GridViewItem> items) {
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
        // Inflation happens only when no recycled view is given. A recycled cell keeps its old
        // icon, text and colors until the branches below overwrite them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_approve_main, parent, false);
        }
        GridViewItem item = items.get(position);
        TextView textView = (TextView) ViewHolders.get(convertView, R.id.tv_item);
        ImageView imageView = (ImageView) ViewHolders.get(convertView, R.id.iv_item);
        if (item.getName() == null) {
            imageView.setBackgroundResource(R.mipmap.approval_more);
            textView.setTextColor(ContextCompat.getColor(context, R.color.gray_font));
            textView.setText("更多");
        } else {
            textView.setVisibility(View.VISIBLE);
            // Clears any "more" icon left on a recycled cell before the remote image is loaded
            // into it.
            imageView.setBackgroundResource(0);
            BXTImageLoader.setImageView(item.getDetailUrl(), imageView);
            textView.setTextColor(context.getResources().getColor(R.color.black));
            textView.setText(item.getName());
        }
        return convertView;
    }


}
