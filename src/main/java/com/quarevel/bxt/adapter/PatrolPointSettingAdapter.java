/*
 * Supplies rows for a list of patrol lines, each showing the line's name, its stationing flag,
 * enabled state, patrol type, department, and counts of points per check method. It keeps the
 * caller's list reference as given and reads it on every call, so changes to that list appear once
 * the adapter is told the data changed. getView reuses rows through a ViewHolder kept in the row's
 * tag.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.PatrolPointSettingEntity;

import java.util.List;

public class PatrolPointSettingAdapter extends BaseAdapter {

    private Context context;
    private List<PatrolPointSettingEntity.DataEntity> items;
    private LayoutInflater inflater;

    public PatrolPointSettingAdapter(Context context, List<PatrolPointSettingEntity.DataEntity> list) {
        this.context = context;
        this.items = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids do not stay with an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.all_lines_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            // Recycled rows reuse their holder, and every displayed field is rewritten below.
            holder = (ViewHolder) convertView.getTag();
        }

        PatrolPointSettingEntity.DataEntity dataEntity = items.get(position);

        holder.mTvPatrol.setText(dataEntity.getRbi_name());
        // "0" shows the not-needed text and any other value shows the needs-stationing text.
        // Calling equals on the getter's result throws NullPointerException when the value is
        // null, and the same holds for getState below.
        if (dataEntity.getNeed_stationing().equals("0")) {
            holder.mTvIsPoint.setText("不需要");
        } else {
            holder.mTvIsPoint.setText("需布点");
        }
        holder.mTvPatrolLineName.setText(dataEntity.getName());

        // Only state "1" gets the in-use icon and all other values get the disabled icon, while
        // the status text itself comes from state_name.
        if (dataEntity.getState().equals("1")) {
            holder.mIvIconStatus.setImageResource(R.mipmap.start_using);
        } else {
            holder.mIvIconStatus.setImageResource(R.mipmap.forbidden);
        }
        holder.mTvStatus.setText(dataEntity.getState_name());
        holder.mTvPatrolType.setText(dataEntity.getPatrol_type_name());
        holder.mTvPatrolLineDepartment.setText(dataEntity.getDepartment_name());
        // Appending "" turns each count into text, so setText receives a CharSequence. Without it,
        // an int would be taken as a string resource id.
        holder.mTvTotalNum.setText(dataEntity.getPoint_num() + "");
        holder.mTvHand.setText(dataEntity.getRbi_manual() + "");
        holder.mTvNfc.setText(dataEntity.getRbi_nfc() + "");
        holder.mTvQrCode.setText(dataEntity.getRbi_ecode() + "");

        return convertView;
    }

    static class ViewHolder {
        TextView mTvPatrol;
        TextView mTvIsPoint;
        TextView mTvLable;
        TextView mTvPatrolLineName;
        ImageView mIvIconStatus;
        TextView mTvStatus;
        TextView mTvPatrolType;
        TextView mTvPatrolLineDepartment;
        TextView mTextView4;
        TextView mTvTotalNum;
        ImageView mIvHand;
        TextView mTvHand;
        ImageView mIvNfc;
        TextView mTvNfc;
        ImageView mIvQrCode;
        TextView mTvQrCode;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
