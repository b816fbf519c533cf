package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.WorkDirectionEntity;

import java.util.List;

/**
 * Device states of a maintenance record (old maintenance version), one row each: the chosen state
 * shows blue with white text, the rest gray.
 */
public class DeviceStateListAdapter extends BaseListAdapter<WorkDirectionEntity.DeviceStateListEntity, Object> {

    private int selectedPosition = -1;

    @SuppressWarnings("unchecked")
    public DeviceStateListAdapter(Context context, List<? extends WorkDirectionEntity.DeviceStateListEntity> states) {
        super(context, (List<WorkDirectionEntity.DeviceStateListEntity>) states);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setText(items.get(position).getState());
        boolean selected = position == selectedPosition;
        row.setBackgroundResource(selected ? R.drawable.shape_patrol_corners_blue : R.drawable.shape_patrol_corners_gray);
        row.setTextColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.gray_text));
        return row;
    }
}
