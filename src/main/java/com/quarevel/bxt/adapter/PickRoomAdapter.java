/*
 * Lists rooms in an adapter view, one row per entry of the list given to the constructor. Rows are
 * reused through a holder kept in the view tag, and each bind writes the room name and
 * description.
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

public class PickRoomAdapter extends BaseAdapter {
    /**
     * Kept by reference, so changes the caller makes to the list appear after the view is
     * refreshed.
     */
    private List<ChooseRoomEntity.DataEntity> items;
    private Context context;
    private LayoutInflater inflater;

    public PickRoomAdapter(Context pContext, List<ChooseRoomEntity.DataEntity> pItems) {
        this.context = pContext;
        this.items = pItems;
        this.inflater = LayoutInflater.from(context);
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
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Only a new row is inflated and bound; a recycled row reuses its tagged holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_choose_room, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Both texts are rewritten on every bind so a recycled row never shows another room's
        // data.
        ChooseRoomEntity.DataEntity entity = items.get(position);
        vh.mTvRoomName.setText(entity.getName());
        vh.mTvDes.setText(entity.getDesc());
        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.bind through the room binding class.
     */
    static class ViewHolder {
        TextView mTvRoomName;
        TextView mTvClick;
        TextView mTvDes;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
