package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.EnergyCustomStatisticEntity;

import java.util.List;

/** Rows of the custom energy statistics: name, type and cycle, and a star that collects or uncollects the row. */
public class EnergyCustomAdapter extends BaseListAdapter<EnergyCustomStatisticEntity.DataEntity, Object> {
    private OnCollectListener listener;

    /** Told when a row's star is tapped. */
    public interface OnCollectListener {
        void collect(EnergyCustomStatisticEntity.DataEntity data, int position);
    }

    public EnergyCustomAdapter(Context context, List<EnergyCustomStatisticEntity.DataEntity> items) {
        super(context, items);
    }

    public void setOnCollectListener(OnCollectListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_energy_custom, parent, false);
        }
        final EnergyCustomStatisticEntity.DataEntity data = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.getName());
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(data.getEnergy_type_name() + " " + data.getCycle_name());
        ImageView button = (ImageView) convertView.findViewById(R.id.iv_collect);
        button.setImageResource("1".equals(data.getIs_collect()) ? R.mipmap.already_collect : R.mipmap.no_collect);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.collect(data, position);
                }
            }
        });
        return convertView;
    }
}
