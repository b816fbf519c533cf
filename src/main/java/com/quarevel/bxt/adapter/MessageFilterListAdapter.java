/*
 * Renders the message-type filter list, one text row per notice type, with the first row always
 * labelled 全部 rather than its entity name. Colours come from each entity's clicked flag, so
 * selection state is kept in the entities and not in the views.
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
import com.quarevel.bxt.entity.ShopConfigEntity;

import java.util.List;

public class MessageFilterListAdapter extends BaseListAdapter<ShopConfigEntity.NoticeTypeListsEntity, ListView> {
    LayoutInflater inflater;

    public MessageFilterListAdapter(Context context, List<ShopConfigEntity.NoticeTypeListsEntity> items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pop_message_type_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopConfigEntity.NoticeTypeListsEntity entity = items.get(position);
        // Row 0 keeps its fixed label but still reads its clicked state from items.get(0), so the
        // list needs an entry at index 0 for it.
        if (position == 0) {
            holder.mTvMessageName.setText("全部");
        } else {
            holder.mTvMessageName.setText(entity.getName());
        }
        // Both branches set text colour and background, so a recycled row never keeps the colours
        // of its earlier position.
        if (entity.isClicked()) {
            holder.mTvMessageName.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.mTvMessageName.setBackgroundResource(R.color.pop_room_list_item_bg);
        } else {
            holder.mTvMessageName.setTextColor(ContextCompat.getColor(context, R.color.blue_text));
            holder.mTvMessageName.setBackgroundResource(R.color.pop_room_list_bg);
        }
        return convertView;
    }

    static class ViewHolder {


        TextView mTvMessageName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
