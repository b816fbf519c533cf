package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.GetAllFaultEntity;

import java.util.List;

/**
 * Fault types found by the fault picker's search; updateListView swaps in a new result.
 */
public class FaultAdapter extends BaseAdapter {

    private final Context context;
    private List<GetAllFaultEntity.DataEntity> faults;

    public FaultAdapter(Context context, List<GetAllFaultEntity.DataEntity> faults) {
        this.context = context;
        this.faults = faults;
    }

    public void updateListView(List<GetAllFaultEntity.DataEntity> faults) {
        this.faults = faults;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return faults.size();
    }

    @Override
    public Object getItem(int position) {
        return faults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fault, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(faults.get(position).getFaulttype());
        return convertView;
    }
}
