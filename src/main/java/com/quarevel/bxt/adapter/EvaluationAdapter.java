package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.EvaluationEntity;

import java.util.List;

/**
 * The rows of the evaluation lists (type 1 to evaluate, 2 evaluated): order number, place, fault
 * type and fault time.
 */
public class EvaluationAdapter extends BaseListAdapter<EvaluationEntity.DataEntity, Integer> {

    public EvaluationAdapter(Context context, List<EvaluationEntity.DataEntity> orders, int type) {
        super(context, orders, type);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.evaluation_list_item, parent, false);
        }
        EvaluationEntity.DataEntity order = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_order_id)).setText(order.getOrderid());
        ((TextView) convertView.findViewById(R.id.tv_order_place)).setText(order.getPlace_name());
        ((TextView) convertView.findViewById(R.id.tv_order_fault)).setText(order.getFaulttype_name());
        ((TextView) convertView.findViewById(R.id.tv_order_time)).setText(order.getFault_time_name());
        return convertView;
    }
}
