/*
 * Lists praise entries for the points screen using the same item_integral layout as the completed
 * list. Each row shows the entry's name in the first column, its percentage in the third and its
 * score in the fourth. Count and item lookup come from BaseListAdapter, and a new row is inflated
 * on every call.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.MyIntegralEntity;

import java.util.List;

public class IntegralPraiseAdapter extends BaseListAdapter<MyIntegralEntity.PraiseDataEntity, ListView> {

    private LayoutInflater inflater;

    public IntegralPraiseAdapter(Context context, List<MyIntegralEntity.PraiseDataEntity> items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View rootView = null;
        rootView = inflater.inflate(R.layout.item_integral,null);

        TextView first = (TextView) rootView.findViewById(R.id.tv_first);
        TextView second = (TextView) rootView.findViewById(R.id.tv_second);
        TextView three = (TextView) rootView.findViewById(R.id.tv_third);
        TextView four = (TextView) rootView.findViewById(R.id.tv_four);

        // Items are read from the inherited list, so the position must be within its size.
        MyIntegralEntity.PraiseDataEntity data = items.get(position);
        first.setText(data.getName());
        three.setText(data.getPercent());
        four.setText(data.getScore());

        return rootView;
    }
}
