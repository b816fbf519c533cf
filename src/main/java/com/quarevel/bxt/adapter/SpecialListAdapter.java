package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.quarevel.bxt.entity.SpecialEntity;

import java.util.List;

/** The special order types, one checkable row each, for a single-choice list. */
public class SpecialListAdapter extends ArrayAdapter<SpecialEntity.DataEntity> {

    public SpecialListAdapter(Context context, List<SpecialEntity.DataEntity> specials) {
        super(context, android.R.layout.simple_list_item_single_choice, specials);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getCollection());
        return row;
    }
}
