package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.EnergyMyCollectionEntity;

import java.util.List;

/** Rows of the user's collected custom statistics: name, this period's figure with its unit, and a star that uncollects the row. */
public class EnergyCustomStatisticAdapter extends BaseListAdapter<EnergyMyCollectionEntity.DataEntity, Object> {
    private OnCollectListener listener;

    /** Told when a row's star is tapped. */
    public interface OnCollectListener {
        void collect(EnergyMyCollectionEntity.DataEntity data, int position);
    }

    public EnergyCustomStatisticAdapter(Context context, List<EnergyMyCollectionEntity.DataEntity> items) {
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
        final EnergyMyCollectionEntity.DataEntity data = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.getName());
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(data.getNum_self() + " " + data.getUnit());
        ImageView button = (ImageView) convertView.findViewById(R.id.iv_collect);
        button.setImageResource(R.mipmap.already_collect);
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
