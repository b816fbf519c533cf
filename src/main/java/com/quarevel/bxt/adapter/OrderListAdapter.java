package com.quarevel.bxt.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.RepairListEntity;

import java.util.List;

/**
 * One row per repair order in the order lists: number, state, place, fault, time and group.
 * The older screens put it in a ListView (the Context constructors), so it serves that too.
 */
public class OrderListAdapter extends BaseQuickAdapter<RepairListEntity.DataEntity, BaseViewHolder> implements ListAdapter {

    private final DataSetObservable listObservers = new DataSetObservable();

    public OrderListAdapter(int layoutResId, List<RepairListEntity.DataEntity> data) {
        super(layoutResId, data);
        // notifyDataSetChanged reaches the ListView's observers as well
        registerAdapterDataObserver(new android.support.v7.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                listObservers.notifyChanged();
            }
        });
    }

    public OrderListAdapter(Context context, List<RepairListEntity.DataEntity> data) {
        this(R.layout.item_order_list, data);
        mContext = context;
    }

    public OrderListAdapter(Context context, List<RepairListEntity.DataEntity> data, int type) {
        this(context, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairListEntity.DataEntity item) {
        helper.setText(R.id.tv_order_num, item.getOrderid());
        helper.setText(R.id.tv_state, item.getRepairstate_name());
        helper.setText(R.id.tv_location, item.getPlace_name());
        helper.setText(R.id.tv_fault_type, item.getFaulttype_name());
        helper.setText(R.id.tv_time, item.getFault_time_name());
        helper.setText(R.id.tv_group, item.getSubgroup_name());
        // urgent orders show the urgent mark
        helper.setGone(R.id.tv_urgent, item.getUrgent() == 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder = convertView == null
                ? new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false))
                : (BaseViewHolder) convertView.getTag();
        holder.itemView.setTag(holder);
        convert(holder, getItem(position));
        return holder.itemView;
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        listObservers.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        listObservers.unregisterObserver(observer);
    }
}
