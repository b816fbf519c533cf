package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.RepairListEntity;

import java.util.List;

/**
 * The rows of a repair order list: order number, state, place, fault type and fault time.
 * The type tells the lists apart (1 to repair, 2 received, 3 repairing, 4 finished).
 */
public class RepairListAdapter extends BaseListAdapter<RepairListEntity.DataEntity, Integer> {
    private ToRepairAdapterCallback callBack;

    public RepairListAdapter(Context context, List<RepairListEntity.DataEntity> orders) {
        super(context, orders);
    }

    public RepairListAdapter(Context context, List<RepairListEntity.DataEntity> orders, int type) {
        super(context, orders, type);
    }

    public void setCallBack(ToRepairAdapterCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.repair_list_item, parent, false);
        }
        RepairListEntity.DataEntity order = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_order_id)).setText(order.getOrderid());
        ((TextView) convertView.findViewById(R.id.tv_order_state)).setText(order.getRepairstate_name());
        ((TextView) convertView.findViewById(R.id.tv_order_place)).setText(order.getPlace_name());
        ((TextView) convertView.findViewById(R.id.tv_order_fault)).setText(order.getFaulttype_name());
        ((TextView) convertView.findViewById(R.id.tv_order_time)).setText(order.getFault_time_name());
        return convertView;
    }

    /** The list that shows the rows reloads through it. */
    public interface ToRepairAdapterCallback {
        void update();
    }
}
