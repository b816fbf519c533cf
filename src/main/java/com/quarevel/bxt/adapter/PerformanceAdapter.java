package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quarevel.bxt.entity.PerformanceEntity;

import java.util.List;

/** A repairer's achievements, one row a month: workload, praise, satisfaction and rank. */
public class PerformanceAdapter extends ArrayAdapter<PerformanceEntity.DataEntity> {

    public PerformanceAdapter(Context context, List<PerformanceEntity.DataEntity> months) {
        super(context, android.R.layout.simple_list_item_1, months);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        PerformanceEntity.DataEntity month = getItem(position);
        row.setText(month.getMonths() + "  " + month.getWorkload() + "  " + month.getPraise_degree() + "  "
                + month.getYes_degree() + "  " + month.getRank_number());
        return row;
    }
}
