package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.db.collect.Collect;

import java.util.List;

/** Rows of the statistics views saved on the phone: title and description, and a button that removes the view. */
public class EnergyGeneralAdapter extends BaseListAdapter<Collect, Object> {
    private OnRefreshListener listener;

    /** Told when a row's remove button is tapped. */
    public interface OnRefreshListener {
        void refresh(Collect collect, int position);
    }

    public EnergyGeneralAdapter(Context context, List<Collect> items) {
        super(context, items);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_energy_custom, parent, false);
        }
        final Collect collect = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(collect.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(collect.getDes());
        ImageView button = (ImageView) convertView.findViewById(R.id.iv_collect);
        button.setImageResource(R.mipmap.already_collect);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.refresh(collect, position);
                }
            }
        });
        return convertView;
    }
}
