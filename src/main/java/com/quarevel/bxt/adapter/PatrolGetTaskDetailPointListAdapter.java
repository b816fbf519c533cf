/*
 * Renders the inspection points of a patrol task as ListView rows. Each row shows a three-digit
 * sequence number in a PatrolPointMarker that can draw lines above and below it. It also shows
 * whether the target is a device or an area, an abnormal icon, the check method, and the point's
 * name and place. Rows are inflated once and reused through the ViewHolder stored in the view's
 * tag, so each choice below writes a value in all of its branches to overwrite what a recycled row
 * held.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.PatrolLineDetailEntity;
import com.quarevel.bxt.widgets.PatrolPointMarker;

import java.text.DecimalFormat;
import java.util.List;

public class PatrolGetTaskDetailPointListAdapter extends BaseListAdapter<PatrolLineDetailEntity.DataEntity.OptTaskConEntity.PointListsEntity, ListView> {


    private LayoutInflater inflater;

    public PatrolGetTaskDetailPointListAdapter(Context context, List<PatrolLineDetailEntity.DataEntity.OptTaskConEntity.PointListsEntity> items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.patrol_get_task_point_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PatrolLineDetailEntity.DataEntity.OptTaskConEntity.PointListsEntity entity = items.get(position);


        // 巡检项是否是设备
        if (entity.getIs_device() == 1) {
            holder.mGoal.setText(context.getString(R.string.repair_device));
        } else {
            holder.mGoal.setText(context.getString(R.string.patrol_area));
        }


        // The entity's flags decide whether the marker draws its line above and its line below.
        if (!entity.isDrawTopLine()) {
            holder.mMaker.setDrawTopLine(false);
        } else {
            holder.mMaker.setDrawTopLine(true);
        }

        if (!entity.isDrawBottomLine()) {
            holder.mMaker.setDrawBottomLine(false);
        } else {
            holder.mMaker.setDrawBottomLine(true);
        }


        String str = entity.getSort();
        // Integer.parseInt throws NumberFormatException when sort is null or not a plain integer,
        // so every point must carry a numeric sort. The pattern 000 pads to at least three digits:
        // 7 becomes 007, 42 becomes 042, and 1234 stays 1234.
        int sort = Integer.parseInt(str);
        DecimalFormat decimalFormat = new DecimalFormat("000");
        String p = decimalFormat.format(sort);//format 返回的是字符串

        holder.mMaker.setText(p);
        // Check state 4 puts the abnormal icon to the left of the target text, and any other
        // state, including null, removes the compound drawables.
        if ("4".equals(items.get(position).getCheck_state())) {
            holder.mGoal.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.patrol_abnormal, 0, 0, 0);
        } else {
            holder.mGoal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Check way 1 is manual and 2 is NFC, and anything else, null included, falls through to
        // the QR-code label.
        if ("1".equals(entity.getRbi_way())) {
            holder.mTvCheckType.setText(context.getString(R.string.patrol_check_hand));
        } else if ("2".equals(entity.getRbi_way())) {
            holder.mTvCheckType.setText("NFC");
        } else {
            holder.mTvCheckType.setText(context.getString(R.string.patrol_check_qr));
        }
        // The check-time block is hidden on every row, so the year, month and hour views are never
        // filled here.
        holder.mLlCheckTime.setVisibility(View.GONE);
        holder.mTvPointName.setText(entity.getPoint_name());
        holder.mTvPointPlace.setText(entity.getPoint_place_name());

        return convertView;
    }


    static class ViewHolder {
        LinearLayout mLlCheckTime;
        TextView mTvTimeYear;
        TextView mTvTimeMonth;
        TextView mTvTimeHour;
        PatrolPointMarker mMaker;
        TextView mTvPointName;
        TextView mTvPointPlace;
        TextView mTvCheckType;
        TextView mGoal;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
