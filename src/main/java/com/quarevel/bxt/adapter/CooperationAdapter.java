package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.quarevel.bxt.entity.HQGroupEntity;

import java.util.List;

/** The groups to cooperate with, one checkable row each; the chosen row is ticked. */
public class CooperationAdapter extends ArrayAdapter<HQGroupEntity.DataEntity> {
    private int selected = -1;

    public CooperationAdapter(Context context, List<HQGroupEntity.DataEntity> groups) {
        super(context, android.R.layout.simple_list_item_single_choice, groups);
    }

    /** Ticks the row at the position, unticking the one before. */
    public void seletedItem(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getSubgroup());
        row.setChecked(position == selected);
        return row;
    }
}
