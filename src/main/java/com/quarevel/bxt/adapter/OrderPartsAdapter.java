package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.AlreadyGetMaterialEntity;

import java.util.List;

/** Materials a work order has picked: name, model, room and count with unit. */
public class OrderPartsAdapter extends RecyclerView.Adapter<OrderPartsAdapter.PartsViewHolder> {
    private final Context context;
    private final List<AlreadyGetMaterialEntity.DataEntity.OrderPartsEntity> items;

    public OrderPartsAdapter(Context context, List<AlreadyGetMaterialEntity.DataEntity.OrderPartsEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public PartsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PartsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_parts, parent, false));
    }

    @Override
    public void onBindViewHolder(PartsViewHolder holder, int position) {
        AlreadyGetMaterialEntity.DataEntity.OrderPartsEntity parts = items.get(position);
        holder.name.setText(parts.getName());
        holder.model.setText(parts.getModel_number());
        holder.room.setText(parts.getDepot_room_name());
        holder.num.setText(parts.getNum() + parts.getUnit_name());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class PartsViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView model;
        final TextView room;
        final TextView num;

        PartsViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
            model = (TextView) view.findViewById(R.id.tv_model);
            room = (TextView) view.findViewById(R.id.tv_room);
            num = (TextView) view.findViewById(R.id.tv_num);
        }
    }
}
