/*
 * Lists a part's stock per storeroom in a ListView, one row per
 * PartsDetailEntity.DataEntity.StockDataEntity. Each row shows the room name, the stock with the
 * unit text, the total money and the average price. Rows are recycled through a ViewHolder kept in
 * the row tag.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.PartsDetailEntity;

import java.util.List;

public class RepertoryAdapter extends BaseListAdapter<PartsDetailEntity.DataEntity.StockDataEntity, ListView> {

  private LayoutInflater inflater;
  /**
   * Unit text appended after every stock figure. It is the same for all rows.
   */
  private String unit;

  public RepertoryAdapter(Context context, String unit, List<PartsDetailEntity.DataEntity.StockDataEntity> mList) {
    super(context, mList);
    inflater = LayoutInflater.from(context);
    this.unit = unit;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_repertory_detail, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    PartsDetailEntity.DataEntity.StockDataEntity stockEntity = items.get(position);

    holder.mPartsRepertoryName.setText(stockEntity.getDepot_room_name());
    // The unit is joined with no space, so a stock of 12 with unit "pcs" shows "12pcs".
    holder.mTvPartsRepertoryNum.setText(stockEntity.getStock() + unit);
    // Both amounts are passed as the format argument of the unit_money_ string resource, so they
    // share one display format.
    holder.mTvPartsRepertoryMoney.setText(context.getString(R.string.unit_money_, stockEntity.getTotal_money()));
    holder.mTvPartsRepertoryPrice.setText(context.getString(R.string.unit_money_, stockEntity.getAvg_price()));

    return convertView;
  }

  static class ViewHolder {
    TextView mPartsRepertoryName;
    TextView mTvPartsRepertoryNum;
    TextView mTvPartsRepertoryMoney;
    TextView mTvPartsRepertoryPrice;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
