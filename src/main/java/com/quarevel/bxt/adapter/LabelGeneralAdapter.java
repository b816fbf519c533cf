/*
 * Fills the rows of a device label overview list, one row per entry. Each row shows an icon and
 * two caption labels chosen by the entry's type, followed by its title, name and description.
 * Views are recycled through a holder stored as the view tag, so every call rewrites all six
 * views.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.DeviceLabelGeneralEntity;

import java.util.List;

public class LabelGeneralAdapter extends BaseListAdapter<DeviceLabelGeneralEntity.DataEntity, ListView> {
    private LayoutInflater inflater;

    public LabelGeneralAdapter(Context context, List<DeviceLabelGeneralEntity.DataEntity> items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_device_label_general, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DeviceLabelGeneralEntity.DataEntity dataEntity = items.get(position);

        // Type 1 takes the patrol icon with line and point captions. Every other type value, not
        // only a second one, takes the maintenance icon with task and order captions.
        if (dataEntity.getType() == 1) {
            holder.mIvTitle.setImageResource(R.mipmap.device_patrol);
            holder.mLineName.setText(context.getString(R.string.device_line_name));
            holder.mPointName.setText(context.getString(R.string.device_point_name));
        } else {
            holder.mIvTitle.setImageResource(R.mipmap.device_maintenance);
            holder.mLineName.setText(context.getString(R.string.device_task_name));
            holder.mPointName.setText(context.getString(R.string.device_order_name));
        }
        // The title goes beside the first caption and the name beside the second, whichever
        // captions the type chose.
        holder.mTvLineName.setText(dataEntity.getTitle());
        holder.mTvPointName.setText(dataEntity.getName());
        holder.mTvExplain.setText(dataEntity.getDesc());

        return convertView;
    }

    static class ViewHolder {
        ImageView mIvTitle;
        TextView mTvLineName;
        TextView mTvPointName;
        TextView mTvExplain;
        TextView mLineName;
        TextView mPointName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
