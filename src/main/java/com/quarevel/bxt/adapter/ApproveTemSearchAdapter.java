package com.quarevel.bxt.adapter;

import android.content.Context;

import com.quarevel.bxt.entity.ApproveTempEntity;

import java.util.List;

/** The template search rows of ApproveTempSearchActivity: the same rows as ApproveClassifySearchAdapter. */
public class ApproveTemSearchAdapter extends ApproveClassifySearchAdapter {

    public ApproveTemSearchAdapter(Context context, List<ApproveTempEntity.DataEntity> items) {
        super(context, items);
    }
}
