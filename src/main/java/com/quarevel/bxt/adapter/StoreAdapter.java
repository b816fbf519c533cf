/*
 * Shows each store's name as one row of list_item. The row's text view is cached in a
 * StoreViewHolder tag, so findViewById runs only when a row is first inflated. updateListView
 * replaces the backing list and redraws the list.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.StoreListEntity;

import java.util.List;

public class StoreAdapter extends BaseAdapter {
  /**
   * Held by reference; updateListView swaps it, and a null list would make getCount throw.
   */
  private List<StoreListEntity.DataEntity> stores;
  private Context context;
  private LayoutInflater inflater;

  public StoreAdapter(Context context, List<StoreListEntity.DataEntity> mContentData) {
    this.context = context;
    this.stores = mContentData;
    // Built once here so getView does not look up an inflater on every row.
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return stores.size();
  }

  @Override
  public Object getItem(int position) {
    return stores.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final StoreViewHolder viewHolder;
    if (convertView == null) {
      viewHolder = new StoreViewHolder();
      convertView = inflater.inflate(R.layout.list_item, null);
      viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_location_name);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (StoreViewHolder) convertView.getTag();
    }
    // Read after the holder is ready, so new and recycled rows are bound the same way.
    StoreListEntity.DataEntity entity = stores.get(position);
    viewHolder.nameText.setText(entity.getStores_name());
    return convertView;
  }

  public void updateListView(List<StoreListEntity.DataEntity> list) {
    // Takes the new list without copying it and then asks the list to redraw.
    this.stores = list;
    notifyDataSetChanged();
  }

  static class StoreViewHolder {
    TextView nameText;
  }
}
