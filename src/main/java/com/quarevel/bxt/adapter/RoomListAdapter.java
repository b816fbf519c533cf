/*
 * Fills a room list shown in a ListView from RoomListEntity.DataEntity items, one name per row,
 * highlighting the rows whose item reports isClicked. Rows are recycled, with a ViewHolder stored
 * in each row's tag. The highlight lives only in the data, so getView restyles every row each time
 * it is drawn.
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
import com.quarevel.bxt.entity.RoomListEntity;

import java.util.List;

/**
 * 房间列表
 */
public class RoomListAdapter extends BaseListAdapter<RoomListEntity.DataEntity, ListView> {

  LayoutInflater inflater;

  public RoomListAdapter(Context context, List<RoomListEntity.DataEntity> mList) {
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

    RoomListEntity.DataEntity dataEntity = items.get(position);

    holder.mTvRoomName.setText(dataEntity.getName());
    // Both branches set the text color and the background. Otherwise a reused row would keep the
    // highlight of the item it last showed.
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
