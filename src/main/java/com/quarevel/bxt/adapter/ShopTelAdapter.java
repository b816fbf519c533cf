/*
 * Lists shop hotline entries; each row from item_hot_tel shows a name and a phone number.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.ShopConfigEntity;

import java.util.List;

public class ShopTelAdapter extends BaseListAdapter<ShopConfigEntity.DataEntity.ShopTelEntity, ListView> {
    private LayoutInflater inflater;
    public ShopTelAdapter(Context context, List<ShopConfigEntity.DataEntity.ShopTelEntity> items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given. No holder caches the two TextViews, so they
        // are looked up again on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hot_tel,null);
        }
        TextView tvTel = (TextView) convertView.findViewById(R.id.tv_tel_name);
        TextView tvPhone = (TextView) convertView.findViewById(R.id.tv_phone_num);
        tvTel.setText(items.get(position).getTel_name());
        tvPhone.setText(items.get(position).getTel_number());
        return convertView;
    }
}
