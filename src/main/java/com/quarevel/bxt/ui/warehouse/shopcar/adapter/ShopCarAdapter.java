/*
 * ListView adapter for cart rows that share the product_item layout, with quantity rules chosen by
 * a mode fixed at construction. In modes 1 and 3 the plus and minus buttons edit the count field.
 * Mode 1 recomputes total money, tax price and tax sum, and mode 3 sets profit and prices the gap
 * between count and stock. The other modes edit number and new_number against stock limits, and
 * mode 5 also lets on_stock_num plus temp_number decide what the buttons show. Each change mutates
 * the shared item in place, updates the count text and calls ProductUpdateListener with "1" or
 * "2". A blocked increase posts MaterialMaxNumPopEventBus.
 */
package com.quarevel.bxt.ui.warehouse.shopcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.MaterialMaxNumPopEventBus;
import com.quarevel.bxt.entity.PartListEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.PicBrowseActivity;
import com.quarevel.bxt.ui.warehouse.shopcar.DoubleUtil;
import com.quarevel.bxt.ui.warehouse.shopcar.callback.ProductUpdateListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ShopCarAdapter extends BaseAdapter {

	private ProductUpdateListener callBackListener;

	private LayoutInflater layoutInflater;

	private Context context;
	private OnShopCarHolderClickListener holderClickListener;
	/**
	 * Held by reference and read directly by position, so the adapter and its owner share the same
	 * entity objects.
	 */
	List<PartListEntity.DataEntity> dataList;
   private String billId="";
	private String billNo="";
	/**
	 * Selects the branch in getView and in both click handlers: 1 and 3 use count, 2 and 4 bound
	 * by new_number, 5 has its own stock rule, and any other value takes the final else branch.
	 */
	private int mode;


	public void SetOnSetHolderClickListener(
			OnShopCarHolderClickListener listener) {
		this.holderClickListener =listener;

	}
	public ShopCarAdapter(Context context, List<PartListEntity.DataEntity> dataList,String billId,String billNo,int mode) {

		this.context = context;
		this.dataList = dataList;
		this.billId=billId;
		this.billNo=billNo;
		this.mode=mode;

		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return dataList.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ShopCarViewHolder viewHolder;

		if (convertView == null) { // if it's not recycled, initialize some attributes
			convertView = layoutInflater.inflate(R.layout.product_item, null);
			viewHolder = new ShopCarViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.picView = (ImageView) convertView.findViewById(R.id.iv_part_pic);
			viewHolder.houseView = (TextView) convertView.findViewById(R.id.tv_house);
			viewHolder.serialNumberView = (TextView) convertView.findViewById(R.id.tv_serial_number);
			viewHolder.modelView = (TextView) convertView.findViewById(R.id.tv_model);
			//价格
			viewHolder.priceLayout = (LinearLayout) convertView.findViewById(R.id.ll_price);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
			//库存
			viewHolder.remainLayout = (RelativeLayout) convertView.findViewById(R.id.rl_remain);
			viewHolder.remainView = (TextView) convertView.findViewById(R.id.tv_remain);
			//数量相关
			viewHolder.increaseView = (TextView) convertView.findViewById(R.id.increase);
			viewHolder.reduceView = (TextView) convertView.findViewById(R.id.reduce);
			viewHolder.shoppingNumView = (TextView) convertView.findViewById(R.id.shoppingNum);
			viewHolder.unitView = (TextView) convertView.findViewById(R.id.tv_unit);
			convertView.setTag(viewHolder);
		} else { // else just get its values
			viewHolder = (ShopCarViewHolder) convertView.getTag();
		}
		// Listeners created below capture this entity and are reset on each bind, so a recycled
		// row acts on its current item.
		final PartListEntity.DataEntity item=dataList.get(position);;

		viewHolder.nameView.setText(item.getName());
		if (item.getPic_arr()!=null&&item.getPic_arr().size()>0){
			viewHolder.picView.setVisibility(View.VISIBLE);
			BXTImageLoader.setImageView(item.getPic_arr().get(0).getPhoto_thumb_file(),viewHolder.picView);
		}else{
			viewHolder.picView.setVisibility(View.GONE);
		}
		// Builds an array of full-size photo URLs for PicBrowseActivity. A GONE image gets no
		// clicks, so the pic_arr check above keeps this loop from running on an empty list.
		viewHolder.picView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, PicBrowseActivity.class);
				String[] urls = new String[item.getPic_arr().size()];
				for (int i = 0; i < item.getPic_arr().size(); i++) {
					urls[i] = item.getPic_arr().get(i).getPhoto_file();
				}
				intent.putExtra("images", urls);
				context.startActivity(intent);
			}
		});
		viewHolder.serialNumberView.setText(item.getCode());
		viewHolder.modelView.setText(item.getModel_number());
		viewHolder.priceView.setText(item.getSale_price()+"元");
		// Marks the item with type 1, which distinguishes it from ProductAdapter, which writes 2.
		item.setChooseNumType(1);
		viewHolder.shoppingNumView.setText(String.valueOf(item.getNumber()));
		// In modes 1 and 3, a count of 0 hides all three controls, so such a row cannot be raised
		// from this list. Otherwise the count replaces the number text set just above.
		if(mode==1||mode==3){
			if(item.getCount()==0){
				viewHolder.increaseView.setVisibility(View.GONE);
				viewHolder.reduceView.setVisibility(View.GONE);
				viewHolder.shoppingNumView.setVisibility(View.GONE);
			}
			else{
				viewHolder.increaseView.setVisibility(View.VISIBLE);
				viewHolder.reduceView.setVisibility(View.VISIBLE);
				viewHolder.shoppingNumView.setVisibility(View.VISIBLE);
				viewHolder.shoppingNumView.setText(""+item.getCount());
			}
		}else{
			if(item.getNumber() == 0){

				viewHolder.increaseView.setVisibility(View.VISIBLE);
				viewHolder.reduceView.setVisibility(View.GONE);
				viewHolder.shoppingNumView.setVisibility(View.GONE);

			}else{
				viewHolder.increaseView.setVisibility(View.VISIBLE);
				viewHolder.reduceView.setVisibility(View.VISIBLE);
				viewHolder.shoppingNumView.setVisibility(View.VISIBLE);

			}
			// The "-" stock marker is replaced by "0" on the item itself so the parseDouble calls
			// below cannot fail on it. Modes 1 and 3 skip this branch, which is why their handlers
			// test for "-" separately.
			if(item.getOn_stock_num().equals("-")){
				item.setOn_stock_num("0");
			}
			if(mode!=5){
				if(Double.parseDouble(item.getOn_stock_num()) > item.getNew_number()){
					viewHolder.increaseView.setBackgroundResource(R.mipmap.add_material);

				}else{
					viewHolder.increaseView.setBackgroundResource(R.mipmap.add_invalid);

				}
			}else{
				// The minus button shows only while number exceeds temp_number. For example,
				// temp_number 2 and number 3 show it, and number 2 hides it.
				if (item.getNumber()>item.getTemp_number()){
					viewHolder.reduceView.setVisibility(View.VISIBLE);
				}else{
					viewHolder.reduceView.setVisibility(View.GONE);

				}
				// Room left equals stock plus temp_number minus number: stock 4, temp 2, number 5
				// gives 1 and the plus button shows, while number 6 gives 0 and it is hidden.
				double num= (Double.parseDouble(item.getOn_stock_num())+item.getTemp_number())-item.getNumber();
				if (num>0){
					viewHolder.increaseView.setBackgroundResource(R.mipmap.add_material);
					viewHolder.increaseView.setVisibility(View.VISIBLE);
				}else{
					viewHolder.increaseView.setBackgroundResource(R.mipmap.add_invalid);
					viewHolder.increaseView.setVisibility(View.GONE);
				}
			}

		}

		//单位名为空时按空字符串显示
		if(TextUtils.isEmpty(item.getUnit_name())){
			// The empty name is written back to the item, so the stock text below reads, for
			// example, "12 " rather than including null.
			item.setUnit_name("");
		}
		viewHolder.remainView.setText(item.getOn_stock_num()+" "+item.getUnit_name());
		viewHolder.increaseView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mode==1){

					// Mode 1 has no stock limit; the count rises by one on every tap.
					double num = item.getCount(); //返回购物车列表中商品的数量
					num = num+1;
					item.setCount(num);
					// With unit price 10, tax rate 0.13 and count 2: total money 20, tax price
					// 11.3 (10 × 1.13) and tax sum 22.6 (11.3 × 2).
					item.setTotalMoney(DoubleUtil.mul(item.getUnitPrice(),num));
					item.setTaxPrice(DoubleUtil.mul(item.getUnitPrice(),(DoubleUtil.sum(item.getTaxRate(),1))));
					item.setTaxSum(DoubleUtil.mul(DoubleUtil.mul(item.getUnitPrice(),(DoubleUtil.sum(item.getTaxRate(),1))),num));
					viewHolder.shoppingNumView.setText(""+num);
					if(callBackListener == null){
						return;
					}
					callBackListener.updateProduct(item, "1");

				}else if (mode==2||mode==4){
					double new_num = item.getNumber(); //返回购物车列表中商品的数量
					double new_number = item.getNew_number();
					// Modes 2 and 4 apply the same new_number stock limit as the bind-time icon. A
					// blocked tap posts the limit event and changes nothing.
					if(Double.parseDouble(item.getOn_stock_num()) > new_number){
						new_num = DoubleUtil.round(new_num+1);
						new_number = DoubleUtil.round(new_number+1);
						item.setNumber(new_num);
						item.setNew_number(new_number);
						viewHolder.shoppingNumView.setText(""+item.getNumber());
						if(callBackListener != null){
							callBackListener.updateProduct(item, "1");
						}

						if (holderClickListener!=null){
							int[] start_location = new int[2];
							viewHolder.shoppingNumView.getLocationInWindow(start_location);// 获取数量控件在窗口中的位置
							Drawable drawable = ContextCompat.getDrawable(context, R.drawable.adddetail);
							holderClickListener.onHolderClick(drawable, start_location);
						}
						return;

					}else{
						EventBus.getDefault().post(new MaterialMaxNumPopEventBus());
						return;
					}
				}else if (mode==3){

					double num = item.getCount(); //返回购物车列表中商品的数量
					num = num+1;
					// Takes "-" stock as 0. Count 7 against stock "5" gives sub 2, so total money
					// is unit price × 2 while profit is set to the count itself. A count below
					// stock makes sub negative.
					double sub = num - ("-".equals(item.getOn_stock_num()) ? 0d : Double.parseDouble(item.getOn_stock_num()));
					item.setCount(num);
					item.setProfit(num);
					item.setTotalMoney(DoubleUtil.mul(item.getUnitPrice(),sub));
					viewHolder.shoppingNumView.setText(""+num);
					if(callBackListener == null){
						return;
					}
					callBackListener.updateProduct(item, "1");
				}else if(mode ==5){
					double new_num = item.getNumber(); //返回购物车列表中商品的数量
					double new_number = item.getNew_number();
					double temp_number=DoubleUtil.round(item.getTemp_number());
					// Mode 5 only requires stock above zero here and does not compare it with
					// number; the tighter room rule shows only through the buttons' visibility at
					// bind time.
					if(Double.parseDouble(item.getOn_stock_num())>0){
						new_num = DoubleUtil.round(new_num+1);
						new_number = DoubleUtil.round(new_number+1);
						item.setNumber(new_num);
						item.setNew_number(new_number);
						viewHolder.shoppingNumView.setText(""+item.getNumber());
						if(callBackListener != null){
							callBackListener.updateProduct(item, "1");
						}

						if (holderClickListener!=null){
							int[] start_location = new int[2];
							viewHolder.shoppingNumView.getLocationInWindow(start_location);// 获取数量控件在窗口中的位置
							Drawable drawable = ContextCompat.getDrawable(context, R.drawable.adddetail);
							holderClickListener.onHolderClick(drawable, start_location);
						}
						return;

					}else{
						EventBus.getDefault().post(new MaterialMaxNumPopEventBus());
						return;
					}
				}else{
					double new_num = item.getNumber(); //返回购物车列表中商品的数量
					double new_number = item.getNew_number();
					// The default branch compares stock with number rather than new_number. Stock
					// 3 and number 3 therefore post the limit event.
					if(Double.parseDouble(item.getOn_stock_num()) > new_num){
						new_num = DoubleUtil.round(new_num+1);
						new_number = DoubleUtil.round(new_number+1);
						item.setNumber(new_num);
						item.setNew_number(new_number);
						viewHolder.shoppingNumView.setText(""+item.getNumber());
						if(callBackListener != null){
							callBackListener.updateProduct(item, "1");
						}

						if (holderClickListener!=null){
							int[] start_location = new int[2];
							viewHolder.shoppingNumView.getLocationInWindow(start_location);// 获取数量控件在窗口中的位置
							Drawable drawable = ContextCompat.getDrawable(context, R.drawable.adddetail);
							holderClickListener.onHolderClick(drawable, start_location);
						}
					}else{
						EventBus.getDefault().post(new MaterialMaxNumPopEventBus());
					}
				}
			}
		});
		viewHolder.reduceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mode==1){
					// Mode 1 mirrors the increase: it recomputes total money and tax sum for count
					// − 1 and rewrites tax price unchanged.
					double num = item.getCount(); //返回购物车列表中商品的数量
					num = num-1;
					item.setCount(num);
					item.setTotalMoney(DoubleUtil.mul(item.getUnitPrice(),num));
					item.setTaxPrice(DoubleUtil.mul(item.getUnitPrice(),(DoubleUtil.sum(item.getTaxRate(),1))));
					item.setTaxSum(DoubleUtil.mul(DoubleUtil.mul(item.getUnitPrice(),(DoubleUtil.sum(item.getTaxRate(),1))),num));
					viewHolder.shoppingNumView.setText(""+num);
					if(callBackListener == null){
						return;
					}
					callBackListener.updateProduct(item, "2");

				}else if (mode==2||mode==4){
					double num = item.getNumber(); //返回购物车列表中商品的数量
					double new_number = item.getNew_number();
					// Steps down by one when at least 1. A fraction below 1 is cleared to 0, and 0
					// leaves the item untouched.
					if ((num > 0) && (num >= 1)) {

						num = DoubleUtil.round(num-1);
						new_number = DoubleUtil.round(new_number-1);
						item.setNumber(num);
						item.setNew_number(new_number);
						viewHolder.shoppingNumView.setText(""+item.getNumber());
						if(callBackListener == null){
							return;
						}
						callBackListener.updateProduct(item, "2");

					} else if ((num > 0) && (num < 1)){
						item.setNumber(0.0);
						item.setNew_number(0.0);
						viewHolder.shoppingNumView.setText(""+item.getNumber());
						if(callBackListener == null){
							return;
						}
						callBackListener.updateProduct(item, "2");
					}
				}else if (mode==3){
					double num = item.getCount(); //返回购物车列表中商品的数量
					num = num-1;
					// Uses the same count-minus-stock difference as the increase, recomputed after
					// the decrement.
					double sub = num - ("-".equals(item.getOn_stock_num()) ? 0d : Double.parseDouble(item.getOn_stock_num()));
					item.setCount(num);
					item.setProfit(num);
					item.setTotalMoney(DoubleUtil.mul(item.getUnitPrice(),sub));
					viewHolder.shoppingNumView.setText(""+num);
					if(callBackListener == null){
						return;
					}
					callBackListener.updateProduct(item, "2");
				}else{
					// Covers mode 5 and any mode not named above, using the same one-step or
					// clear-to-zero rule. In mode 5 the temp_number floor comes only from hiding
					// the minus button at bind time.
					double new_number = item.getNumber(); //返回购物车列表中商品的数量
					double new_number2 = item.getNew_number();
					double temp_number = DoubleUtil.round(item.getTemp_number());
					if ((new_number > 0) && (new_number >= 1) ) {

						new_number = DoubleUtil.round(new_number-1);
						new_number2 = DoubleUtil.round(new_number2-1);
						item.setNumber(new_number);
						item.setNew_number(new_number2);
						viewHolder.shoppingNumView.setText(""+item.getNumber());
						if(callBackListener == null){
							return;
						}
						callBackListener.updateProduct(item, "2");

					} else if ((new_number > 0) && (new_number < 1)){
						item.setNumber(0.0);
						item.setNew_number(0.0);
						viewHolder.shoppingNumView.setText(""+item.getNumber());
						if(callBackListener == null){
							return;
						}
						callBackListener.updateProduct(item, "2");
					}
				}
			}
		});




		viewHolder.shoppingNumView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus){
					int num=Integer.parseInt(viewHolder.shoppingNumView.getText().toString());



				}

			}
		});

		viewHolder.shoppingNumView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// In modes 2 and 4 the item is flagged with 3.0 before being posted. Subscribers
				// receive this same object.
				if (mode == 2 || mode == 4) {
					item.setIncreaseOrReduce(3.0);
				}
				EventBus.getDefault().post(item);


			}
		});




		return convertView;
	}


	public void setCallBackListener(ProductUpdateListener callBackListener) {

		this.callBackListener = callBackListener;
	}


	/**
	 * Receives an icon and the count view's window position after each successful increase in
	 * modes 2, 4, 5 and the default branch.
	 */
	public interface OnShopCarHolderClickListener{
		public void onHolderClick(Drawable drawable, int[] start_location);

	}

	/**
	 * Caches the row's child views in its tag, so findViewById runs once per inflated row.
	 */
	public class ShopCarViewHolder {
		public ImageView picView;
		public TextView houseView;
		public TextView serialNumberView;
		public TextView modelView;
		//价格
		public LinearLayout priceLayout;
		public TextView priceView;
		//库存
		public RelativeLayout remainLayout;
		public TextView   remainView;
		public TextView nameView;

		//数量相关
		public  TextView increaseView;
		public  TextView reduceView;
		public  TextView shoppingNumView;
		//单位
		public TextView unitView;
	}
}
