package com.quarevel.bxt.adapter;

import android.content.Context;

import com.quarevel.bxt.entity.WorkDirectionEntity.DataEntity.InspectionInfoEntity;

import java.util.List;

/**
 * Check items of a finished maintenance record, shown with their recorded values.
 */
public class InspectionAdapter extends InspectionInfoAdapter {

    public InspectionAdapter(Context context, List<? extends InspectionInfoEntity> items) {
        super(context, items, null);
    }
}
