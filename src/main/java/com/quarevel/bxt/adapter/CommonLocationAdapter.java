/*
 * Shows each location entry's place name as one blue text row in a ListView. list_item is inflated
 * once per row view and reused through a LocationViewHolder tag. items and context come from
 * BaseListAdapter, which receives the constructor's list.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.CommonLocationEntity;

import java.util.List;

public class CommonLocationAdapter extends BaseListAdapter<CommonLocationEntity.DataEntity, ListView> {
  private LayoutInflater inflater;

  public CommonLocationAdapter(Context context, List<CommonLocationEntity.DataEntity> mContentData) {
    super(context, mContentData);

    // Built once here instead of on every getView call.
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
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final LocationViewHolder viewHolder;
    // Read for every bind, whether the row view is new or recycled.
    final CommonLocationEntity.DataEntity content = items.get(position);
    if (convertView == null) {
      viewHolder = new LocationViewHolder();
      convertView = inflater.inflate(R.layout.list_item, null);
      viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_location_name);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (LocationViewHolder) convertView.getTag();
    }
    // The color is set on every bind, so new and recycled rows alike draw in blue_text.
    viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.blue_text));
    viewHolder.nameText.setText(content.getPlace_name());
    return convertView;
  }

  static final class LocationViewHolder {
    TextView nameText;
  }
}
