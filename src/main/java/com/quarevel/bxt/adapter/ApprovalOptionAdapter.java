package com.quarevel.bxt.adapter;

import android.content.Context;

import com.quarevel.bxt.entity.PatrolPointRecordEntity;

import java.util.List;

/**
 * The radio / checkbox options of an approval form row: the patrol option list, with the row's
 * power as its edit mode (1 read-only, otherwise editable).
 */
public class ApprovalOptionAdapter extends PatrolOptionAdapter {

    public ApprovalOptionAdapter(Context context, int mode, List<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity.OptionEntity> list, int power) {
        super(context, mode, list, power);
    }
}
