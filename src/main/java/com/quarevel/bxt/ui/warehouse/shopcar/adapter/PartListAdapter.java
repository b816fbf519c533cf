/*
 * Fills shopping-cart rows from a list of part entries and lets plus and minus buttons change each
 * entry's quantity in place. getView reuses rows through a ViewHolder kept as the view tag and
 * rebinds each row to the entry at its position. The click handlers write the new quantity into
 * the entry object held in the list. If a listener was set through setShopToDetailListener, they
 * then report the change to it. Mode 5 shows or hides the buttons based on stock, temp quantity
 * and current quantity; other modes only swap the plus icon.
 */
package com.quarevel.bxt.ui.warehouse.shopcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.PartListEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.warehouse.shopcar.DoubleUtil;
import com.quarevel.bxt.ui.warehouse.shopcar.callback.ShopToDetailListener;

import java.util.List;

public class PartListAdapter extends BaseAdapter {
	private List<PartListEntity.DataEntity> items;
	private String keyword = "";
	private String sortOrder = "";
	private LayoutInflater inflater;
	private ShopToDetailListener listener;
	private int mode; // 列表模式，5 时按库存与暂存数量计算可加数量

	public PartListAdapter(Context context, List<PartListEntity.DataEntity> items, String strKey, String sortType, int mode) {
		this.items = items;
		keyword = strKey;
		sortOrder = sortType;
		this.mode = mode;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they stay stable only while the list order does not change.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up once per inflated row; recycled rows take them from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.trade_widget, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.picView = (ImageView) convertView.findViewById(R.id.iv_part_pic);
			holder.houseView = (TextView) convertView.findViewById(R.id.tv_house);
			holder.serialNumberView = (TextView) convertView.findViewById(R.id.tv_serial_number);
			holder.modelView = (TextView) convertView.findViewById(R.id.tv_model);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
			holder.increaseView = (TextView) convertView.findViewById(R.id.increase);
			holder.reduceView = (TextView) convertView.findViewById(R.id.reduce);
			holder.shoppingNumView = (TextView) convertView.findViewById(R.id.shoppingNum);
			holder.unitView = (TextView) convertView.findViewById(R.id.tv_unit);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Checks below set their views in both branches because a recycled row still shows the
		// previous entry's values.
		final PartListEntity.DataEntity item = items.get(position);
		holder.nameView.setText(item.getName());
		if (item.getPic_arr() != null && item.getPic_arr().size() > 0) {
			holder.picView.setVisibility(View.VISIBLE);
			BXTImageLoader.setImageView(item.getPic_arr().get(0).getPhoto_thumb_file(), holder.picView);
		} else {
			holder.picView.setVisibility(View.GONE);
		}
		holder.houseView.setText(item.getRoomName());
		holder.serialNumberView.setText(item.getCode());
		holder.modelView.setText(item.getModel_number());
		holder.priceView.setText(item.getSale_price() + "\u5143");
		holder.shoppingNumView.setText(item.getNumber() + "");
		// A double zero prints as "0.0", so the unit hides only at quantity zero: 2.0 shows it,
		// 0.0 blanks it.
		if (!"0.0".equals(item.getNumber() + "")) {
			holder.unitView.setText(item.getUnit_name());
		} else {
			holder.unitView.setText("");
		}
		if (mode == 5) {
			// Minus shows only while the quantity is above the temp quantity: number 3 with temp 2
			// shows it, number 2 hides it.
			if (item.getNumber() > item.getTemp_number()) {
				holder.reduceView.setVisibility(View.VISIBLE);
			} else {
				holder.reduceView.setVisibility(View.GONE);
			}
			// Stock 3, temp 2, number 4 gives 3 + 2 - 4 = 1 > 0, so plus shows; number 5 gives 0
			// and hides it. A non-numeric stock string throws NumberFormatException here.
			if (Double.parseDouble(item.getOn_stock_num()) + item.getTemp_number() - item.getNumber() > 0) {
				holder.increaseView.setBackgroundResource(R.mipmap.add_material);
				holder.increaseView.setVisibility(View.VISIBLE);
			} else {
				holder.increaseView.setBackgroundResource(R.mipmap.add_invalid);
				holder.increaseView.setVisibility(View.GONE);
			}
		} else {
			// Plus stays visible in these modes; its icon marks whether stock exceeds the new
			// quantity, so stock 3 with new quantity 3 gets the invalid icon.
			if (Double.parseDouble(item.getOn_stock_num()) > item.getNew_number()) {
				holder.increaseView.setBackgroundResource(R.mipmap.add_material);
			} else {
				holder.increaseView.setBackgroundResource(R.mipmap.add_invalid);
			}
		}

		// Handlers are replaced on every bind, so a recycled row acts on its current position and
		// holder.
		final ViewHolder finalHolder = holder;
		holder.increaseView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mode 5 adds one to both quantities whenever stock is above zero, and returns
				// without notifying otherwise.
				if (mode == 5) {
					double number = items.get(position).getNumber();
					double new_number = items.get(position).getNew_number();
					if (Double.parseDouble(item.getOn_stock_num()) > 0) {
						number = DoubleUtil.round(number + 1);
						new_number = DoubleUtil.round(new_number + 1);
						items.get(position).setNumber(number);
						items.get(position).setNew_number(new_number);
						finalHolder.shoppingNumView.setText(items.get(position).getNumber() + "");
					} else {
						return;
					}

					// With a listener, the increase is reported with "1"; without one it stays in
					// the entry and the row text only.
					if (listener == null) {
						return;
					}
					listener.onUpdateDetailList(items.get(position), "1");
				} else {
					// Other modes cap the new quantity at stock: stock 3 with new quantity 2 goes
					// to 3, and the next click is ignored since 3 > 3 is false.
					double number = items.get(position).getNumber();
					double new_number = items.get(position).getNew_number();
					if (Double.parseDouble(item.getOn_stock_num()) > new_number) {
						number = DoubleUtil.round(number + 1);
						new_number = DoubleUtil.round(new_number + 1);
						items.get(position).setNumber(number);
						items.get(position).setNew_number(new_number);
						finalHolder.shoppingNumView.setText(items.get(position).getNumber() + "");
					} else {
						return;
					}

					if (listener == null) {
						return;
					}
					listener.onUpdateDetailList(items.get(position), "1");
				}
			}
		});

		holder.reduceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				double number = items.get(position).getNumber();
				double new_number = items.get(position).getNew_number();
				// One or more loses a whole unit, a fraction below one is cleared to zero, and
				// zero or less is ignored.
				if (number > 0 && number >= 1) {
					// 数量不为0
					number = number - 1;
					new_number = new_number - 1;
					// 如果数量不为0,继续减
					if (number != 0) {
						number = DoubleUtil.round(number);
						new_number = DoubleUtil.round(new_number);
						items.get(position).setNumber(number);
						items.get(position).setNew_number(new_number);
						finalHolder.shoppingNumView.setText(items.get(position).getNumber() + "");
						if (listener == null) {
							return;
						}
						listener.onUpdateDetailList(items.get(position), "2");
						return;
					} else {
						items.get(position).setNumber(number);
						items.get(position).setNew_number(new_number);
					}
				} else if (number > 0 && number < 1) {
					items.get(position).setNumber(0.0);
					items.get(position).setNew_number(0.0);
				} else {
					return;
				}

				// Both paths that reach zero end here, asking the listener to drop the entry
				// instead of updating it.
				if (listener != null) {
					listener.onRemovePriduct(items.get(position));
				}
			}
		});

		return convertView;
	}

	/**
	 * One per inflated row, holding its child views after a single lookup.
	 */
	class ViewHolder {
		public TextView nameView;
		public TextView shoppingNumView;
		public TextView priceView;
		public TextView modelView;
		public TextView serialNumberView;
		public TextView houseView;
		public TextView reduceView;
		public TextView increaseView;
		public ImageView picView;
		public TextView unitView;
	}

	/**
	 * Handlers read the field at click time, so setting it later also covers rows already shown.
	 */
	public void setShopToDetailListener(ShopToDetailListener listener) {
		this.listener = listener;
	}
}
