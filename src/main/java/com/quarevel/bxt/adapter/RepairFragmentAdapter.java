package com.quarevel.bxt.adapter;

import android.content.Context;

import com.quarevel.bxt.entity.RepairListEntity;

import java.util.List;

/** The order rows of the old repairer's list tabs: drawn as RepairListAdapter draws them, of the given list type. */
public class RepairFragmentAdapter extends RepairListAdapter {

    public RepairFragmentAdapter(Context context, List<RepairListEntity.DataEntity> orders, int listType, int tab) {
        super(context, orders, listType);
    }
}
