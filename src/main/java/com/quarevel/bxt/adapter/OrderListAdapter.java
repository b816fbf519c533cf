package com.quarevel.bxt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.RepairListEntity;

import java.util.List;

/**
 * One row per repair order in the order lists: number, state, place, fault, time and group.
 */
public class OrderListAdapter extends BaseQuickAdapter<RepairListEntity.DataEntity, BaseViewHolder> {

    public OrderListAdapter(int layoutResId, List<RepairListEntity.DataEntity> data) {
        super(layoutResId, data);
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
}
