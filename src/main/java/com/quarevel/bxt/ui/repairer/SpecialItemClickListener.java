package com.quarevel.bxt.ui.repairer;

import android.view.View;
import android.widget.AdapterView;

import com.quarevel.bxt.entity.SpecialEntity;

import java.util.List;

/** Remembers the tapped special order type as SpecialOrderListActivity's choice. */
class SpecialItemClickListener implements AdapterView.OnItemClickListener {
    private final SpecialOrderListActivity activity;
    private final List<SpecialEntity.DataEntity> specials;

    SpecialItemClickListener(SpecialOrderListActivity activity, List<SpecialEntity.DataEntity> specials) {
        this.activity = activity;
        this.specials = specials;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.specialOrderId = specials.get(position).getId();
        activity.specialName = specials.get(position).getCollection();
    }
}
