/*
 * Lists order templates, one row per template, showing the order name, a label from is_put, a
 * label mapped from rbi_way and the target description. The list handed to the constructor is kept
 * as given and serves count, item and row lookups. Rows are recycled through a ViewHolder kept in
 * each row's tag.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.OrderTemplateEntity;

import java.util.List;

public class OrderTemplateAdapter extends BaseAdapter {
    private Context context;
    private List<OrderTemplateEntity.DataEntity> entities;
    private LayoutInflater inflater;

    public OrderTemplateAdapter(Context context, List<OrderTemplateEntity.DataEntity> entities) {
        this.context = context;
        this.entities = entities;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_template, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderTemplateEntity.DataEntity entity = entities.get(position);
        viewHolder.mTvName.setText(entity.getOrder_name());
        // An is_put of 1 shows 不需布; every other value, 0 included, shows 需布点.
        if (entity.getIs_put() == 1) {
            viewHolder.mTvNeedSet.setText("不需布");
        } else {
            viewHolder.mTvNeedSet.setText("需布点");
        }
        // rbi_way must not be null, since equals is called on it; 1, 2 and 3 map to 手动, NFC and
        // 二维码, and any other value leaves the text the recycled row already had.
        if(entity.getRbi_way().equals("1")){
            viewHolder.mTvNeedSet2.setText("手动");
        }else if(entity.getRbi_way().equals("2")){
            viewHolder.mTvNeedSet2.setText("NFC");
        }else if(entity.getRbi_way().equals("3")){
            viewHolder.mTvNeedSet2.setText("二维码");
        }

        viewHolder.mTvTargetInfo.setText(entity.getTarget_desc());
        return convertView;
    }

    static class ViewHolder {
        TextView mTvName;
        TextView mTvNeedSet;
        TextView mTvTargetInfo;
        TextView mTvNeedSet2;
        TextView mTvDeviceName;
        TextView mTvDevicePosition;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
