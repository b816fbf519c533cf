package com.quarevel.bxt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.utils.SpUtils;

import java.util.List;

/**
 * One row per repair order: number, state, place, fault and time. With a callback set, each row
 * has a take button that accepts the order and then asks the callback to update the list.
 */
public class RepairOrderAdapter extends BaseAdapter {
    private final Context context;
    private final List<RepairListEntity.DataEntity> orders;
    private AdapterCallback callback;

    /** Told when an order of the list has been taken. */
    public interface AdapterCallback {
        void update();
    }

    public RepairOrderAdapter(Context context, List<RepairListEntity.DataEntity> orders) {
        this.context = context;
        this.orders = orders;
    }

    public void setCallBack(AdapterCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_repair_order, parent, false);
        }
        final RepairListEntity.DataEntity order = orders.get(position);
        ((TextView) convertView.findViewById(R.id.tv_order_num)).setText(order.getOrderid());
        ((TextView) convertView.findViewById(R.id.tv_state)).setText(order.getRepairstate_name());
        ((TextView) convertView.findViewById(R.id.tv_location)).setText(order.getPlace_name());
        ((TextView) convertView.findViewById(R.id.tv_fault_type)).setText(order.getFaulttype_name());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(order.getFault_time_name());
        TextView receiveView = (TextView) convertView.findViewById(R.id.tv_receive);
        receiveView.setVisibility(callback == null ? View.GONE : View.VISIBLE);
        receiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = SpUtils.getValue(context, "fendian_all_infor", "fen_user_id", "");
                ShopApi.getInstatnce().ReceiveOrder(context, order.getId(), userId, new ResponseCallback() {
                    @Override
                    public void onComplete(String result) {
                        if (!TextUtils.isEmpty(result)
                                && "0".equals(new Gson().fromJson(result, NetResultEntity.class).getReturncode())) {
                            callback.update();
                        }
                    }

                    @Override
                    public void onError(NetResultEntity result) {
                    }

                    @Override
                    public void onFailure(String msg) {
                    }

                    @Override
                    public void onException() {
                    }
                });
            }
        });
        return convertView;
    }
}
