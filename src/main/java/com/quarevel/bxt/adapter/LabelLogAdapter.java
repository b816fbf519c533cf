/*
 * Renders label log entries as list rows showing creation time, executor name and up to five state
 * icons. Four flags hide their icon when equal to 1 and show it otherwise, while the sale flag
 * works the other way round. The surrounding state row is then hidden or shown from the same five
 * flags. Recycled rows get every visibility set again, so no earlier row's state carries over.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.LabelLogEntity;

import java.util.List;

public class LabelLogAdapter extends BaseListAdapter<LabelLogEntity.DataEntity, ListView> {
    private LayoutInflater inflater;

    public LabelLogAdapter(Context context, List<LabelLogEntity.DataEntity> items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_label_log, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LabelLogEntity.DataEntity dataEntity = items.get(position);

        holder.mTvTime.setText(dataEntity.getCreate_time_name());
        holder.mTvExecuteMan.setText(dataEntity.getName());

        // Note the inversion: a value of 1 for parts, device state change, warning or picture
        // hides that icon, and 0 or any other value shows it.
        if (dataEntity.getIs_parts() == 1) {
            holder.mIv1.setVisibility(View.GONE);
        } else {
            holder.mIv1.setVisibility(View.VISIBLE);
        }
        if (dataEntity.getIs_change_device_state() == 1) {
            holder.mIv2.setVisibility(View.GONE);
        } else {
            holder.mIv2.setVisibility(View.VISIBLE);
        }
        if (dataEntity.getIs_warning() == 1) {
            holder.mIv3.setVisibility(View.GONE);
        } else {
            holder.mIv3.setVisibility(View.VISIBLE);
        }
        if (dataEntity.getIs_pic() == 1) {
            holder.mIv4.setVisibility(View.GONE);
        } else {
            holder.mIv4.setVisibility(View.VISIBLE);
        }
        // Only the sale flag shows its icon on 1.
        if (dataEntity.getIs_sale() == 1) {
            holder.mIv5.setVisibility(View.VISIBLE);
        } else {
            holder.mIv5.setVisibility(View.GONE);
        }

        // The whole state row is hidden only when all five icons are hidden: flags one to four
        // equal 1 and the sale flag does not. Any other combination keeps the row visible.
        if (dataEntity.getIs_parts() == 1 && dataEntity.getIs_change_device_state() == 1 && dataEntity.getIs_warning() == 1 && dataEntity.getIs_pic() == 1 && dataEntity.getIs_sale() != 1) {
            // Example: flags 1, 1, 1, 1 and sale 0 hide every icon and the row; with sale 1 the
            // fifth icon shows and the row stays.
            holder.mLlState.setVisibility(View.GONE);
        } else {
            holder.mLlState.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView mTvTime;
        TextView mTvExecuteMan;
        ImageView mIv1;
        ImageView mIv2;
        ImageView mIv3;
        ImageView mIv4;
        ImageView mIv5;
        /**
         * Container whose visibility follows all five flags together, not any single icon.
         */
        LinearLayout mLlState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
