package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.AllOrderDetailEntity;

import java.util.List;

/**
 * The customers' confirmations of an order: who signed and when; a tap opens the signature.
 */
public class ConfirmAdapter extends BaseAdapter {

    private final Context context;
    private final List<AllOrderDetailEntity.DataEntity.ConfirmJson> confirms;

    public ConfirmAdapter(Context context, List<AllOrderDetailEntity.DataEntity.ConfirmJson> confirms) {
        this.context = context;
        this.confirms = confirms;
    }

    @Override
    public int getCount() {
        return confirms.size();
    }

    @Override
    public Object getItem(int position) {
        return confirms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_confirm, parent, false);
        }
        AllOrderDetailEntity.DataEntity.ConfirmJson confirm = confirms.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(confirm.getUser_name());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(confirm.getDate());
        return convertView;
    }
}
