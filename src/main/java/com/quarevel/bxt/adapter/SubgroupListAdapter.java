/*
 * Fills a ListView with group names from HQGroupEntity.DataEntity items, using the same row layout
 * and view id as the room list. Rows are recycled through a ViewHolder kept in each row's tag. The
 * item's isClicked flag chooses between the highlighted and normal styles each time a row is
 * drawn.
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
import com.quarevel.bxt.entity.HQGroupEntity;

import java.util.List;

/**
 * 分组列表
 */
public class SubgroupListAdapter extends BaseListAdapter<HQGroupEntity.DataEntity, ListView> {

  LayoutInflater inflater;

  public SubgroupListAdapter(Context context, List<HQGroupEntity.DataEntity> mList) {
    super(context, mList);
    inflater = LayoutInflater.from(context);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_pop_room_list, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    HQGroupEntity.DataEntity dataEntity = items.get(position);

    // The row shows the item's subgroup text in the view named for room names, since the layout is
    // shared.
    holder.mTvRoomName.setText(dataEntity.getSubgroup());
    // A clicked item gets white text on the item background. Every other item gets blue text on
    // the list background. Both styles are always set because rows are reused.
    if (dataEntity.isClicked()) {
      holder.mTvRoomName.setTextColor(ContextCompat.getColor(context, R.color.white));
      holder.mTvRoomName.setBackgroundResource(R.color.pop_room_list_item_bg);
    } else {
      holder.mTvRoomName.setTextColor(ContextCompat.getColor(context, R.color.blue_text));
      holder.mTvRoomName.setBackgroundResource(R.color.pop_room_list_bg);
    }

    return convertView;
  }

  static class ViewHolder {
    TextView mTvRoomName;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
