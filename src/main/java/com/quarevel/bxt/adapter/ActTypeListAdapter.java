/*
 * Shows each parts-type entry as one name row in a ListView and highlights entries whose clicked
 * flag is set. Rows are recycled through a holder kept in each view's tag, so a holder is bound
 * once per new row and reused afterwards.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.PartsTypeListEntity;

import java.util.List;

public class ActTypeListAdapter extends BaseListAdapter<PartsTypeListEntity.DataEntity, ListView> {
    LayoutInflater inflater;

    public ActTypeListAdapter(Context context, List<PartsTypeListEntity.DataEntity> items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // Inflating without a parent means layout params on the row's XML root are not
            // applied. The holder is built only here, for new rows; recycled views return theirs
            // from the tag.
            view = inflater.inflate(R.layout.item_pop_room_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        PartsTypeListEntity.DataEntity dataEntity = items.get(position);

        holder.mTvRoomName.setText(dataEntity.getName());

        // Both branches set the text colour and the background, because a recycled row may still
        // carry the other state's style. For example, a row last shown as clicked would otherwise
        // keep white text on the highlight colour.
        if (dataEntity.isClicked()) {
            holder.mTvRoomName.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.mTvRoomName.setBackgroundResource(R.color.pop_room_list_item_bg);
        } else {
            holder.mTvRoomName.setTextColor(ContextCompat.getColor(context, R.color.blue_text));
            holder.mTvRoomName.setBackgroundResource(R.color.pop_room_list_bg);
        }

        return view;
    }

    static class ViewHolder {
        TextView mTvRoomName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
