/*
 * Lists completed points items. Each row shows a name, progress as "over/total", a percentage and
 * a score. Count and item lookup come from BaseListAdapter, and rows use the shared item_integral
 * layout, with a fresh row inflated on every call instead of reusing convertView.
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

public class IntegralCompleteAdapter extends BaseListAdapter<MyIntegralEntity.ComplateDataEntity, ListView> {

    private LayoutInflater inflater;

    public IntegralCompleteAdapter(Context context, List<MyIntegralEntity.ComplateDataEntity> items) {
        super(context, items);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View rootView = null;
        rootView = inflater.inflate(R.layout.item_integral, null);

        TextView fistView = (TextView) rootView.findViewById(R.id.tv_first);
        TextView secondView = (TextView) rootView.findViewById(R.id.tv_second);
        TextView thirdView = (TextView) rootView.findViewById(R.id.tv_third);
        TextView fourView = (TextView) rootView.findViewById(R.id.tv_four);

        MyIntegralEntity.ComplateDataEntity data = items.get(position);
        fistView.setText(data.getName());
        // Over and total are joined with a slash; for example, over 3 and total 5 show as "3/5".
        secondView.setText(data.getOver() + "/" + data.getTotal());
        thirdView.setText(data.getPercent());
        fourView.setText(data.getScore());
        return rootView;
    }
}
