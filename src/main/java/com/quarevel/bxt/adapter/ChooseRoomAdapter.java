/*
 * Lists rooms for selection. The adapter keeps the caller's list reference, reports its size and
 * returns items by position. getView shows each room's name and description in a recycled row.
 * Item ids equal positions, so the same room gets a different id if the list is reordered.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.ChooseRoomEntity;

import java.util.List;

public class ChooseRoomAdapter extends BaseAdapter {
    private Context context;
    private List<ChooseRoomEntity.DataEntity> rooms;
    private LayoutInflater inflater;

    public ChooseRoomAdapter(Context context, List<ChooseRoomEntity.DataEntity> rooms) {
        this.context = context;
        this.rooms = rooms;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and binds only for a fresh row, since recycled rows carry their holder in the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_choose_room, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each entry must be non-null, because its getters are called without a check.
        ChooseRoomEntity.DataEntity data = rooms.get(position);
        holder.mTvRoomName.setText(data.getName());
        holder.mTvDes.setText(data.getDesc());
        return convertView;
    }

    static class ViewHolder {

        TextView mTvRoomName;
        TextView mTvClick;
        TextView mTvDes;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
