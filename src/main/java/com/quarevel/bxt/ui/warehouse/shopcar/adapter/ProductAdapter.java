/*
 * ListView adapter that shows each PartListEntity.DataEntity as a product row with plus and minus
 * quantity controls. getView reuses rows through a view holder kept in the row tag and binds the
 * item's fields. It then attaches listeners that change the item object in place, keeping number
 * and new_number in step, and refresh the count text. The listeners report through
 * ProductUpdateListener with "1" for an increase and "2" for a decrease. An increase is allowed
 * only while on_stock_num exceeds new_number; otherwise a MaterialSearchMaxNumPopEventBus is
 * posted. Tapping the count posts the item itself on the default EventBus.
 */
package com.quarevel.bxt.ui.warehouse.shopcar.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.MaterialSearchMaxNumPopEventBus;
import com.quarevel.bxt.entity.PartListEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.warehouse.shopcar.DoubleUtil;
import com.quarevel.bxt.ui.warehouse.shopcar.callback.ProductUpdateListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ProductAdapter extends BaseAdapter {

	private ProductUpdateListener callBackListener;

	private LayoutInflater layoutInflater;

	private Context context;
	
	private OnHolderClickListener holderClickListener;
	
	 /**
	  * The list is held by reference, so getCount and getView always read the caller's current
	  * list and items.
	  */
	 List<PartListEntity.DataEntity> dataList;
	 
	 /**
	  * The listener is called only after an increase succeeds, with an icon and the count view's
	  * window position.
	  */
	 public void SetOnSetHolderClickListener(
			 OnHolderClickListener listener) {
		 this.holderClickListener =listener;
		 
	 }
	public ProductAdapter(Context context, List<PartListEntity.DataEntity> dataList) {
		
		this.context = context;
		this.dataList = dataList;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		
		return dataList.size();
	}

	/**
	 * Rows are bound straight from dataList by position; getItem and getItemId expose no item
	 * data.
	 */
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
		final ProductViewHolder viewHolder;

		if (convertView == null) { // if it's not recycled, initialize some attributes
			// Inflating with a null parent means the root's layout_* attributes from product_item
			// are not applied.
			convertView = layoutInflater.inflate(R.layout.product_item, null);
			viewHolder = new ProductViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.picView = (ImageView) convertView.findViewById(R.id.iv_part_pic);
			viewHolder.houseView = (TextView) convertView.findViewById(R.id.tv_house);
			viewHolder.serialNumberView = (TextView) convertView.findViewById(R.id.tv_serial_number);
			viewHolder.modelView = (TextView) convertView.findViewById(R.id.tv_model);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
			viewHolder.remainView = (TextView) convertView.findViewById(R.id.tv_remain);
			//数量相关
			viewHolder.increaseView = (TextView) convertView.findViewById(R.id.increase);
			viewHolder.reduceView = (TextView) convertView.findViewById(R.id.reduce);
			viewHolder.shoppingNumView = (TextView) convertView.findViewById(R.id.shoppingNum);

			convertView.setTag(viewHolder);
		} else { // else just get its values
			viewHolder = (ProductViewHolder) convertView.getTag();
		}
		// The listeners below close over this entity and are replaced on every bind, so a recycled
		// row always acts on the item it now shows.
		final PartListEntity.DataEntity item=dataList.get(position);;
	
		viewHolder.nameView.setText(item.getName());
		// Only the first picture's thumbnail is loaded; the image is hidden when there is none, so
		// a recycled row shows no stale picture.
		if (item.getPic_arr()!=null&&item.getPic_arr().size()>0){
			viewHolder.picView.setVisibility(View.VISIBLE);
			BXTImageLoader.setImageView(item.getPic_arr().get(0).getPhoto_thumb_file(),viewHolder.picView);
		}else{
			viewHolder.picView.setVisibility(View.GONE);
		}
		viewHolder.serialNumberView.setText(item.getCode());
		viewHolder.modelView.setText(item.getModel_number());
		viewHolder.priceView.setText(item.getSale_price()+"元");
		viewHolder.remainView.setText(item.getOn_stock_num());
		// Stamps type 2 on every bind, while ShopCarAdapter stamps 1, so the item records which
		// adapter bound it last.
		item.setChooseNumType(2);
		viewHolder.shoppingNumView.setText(String.valueOf(item.getNumber()));
		// At quantity 0 only the plus button shows; the minus button and count appear once the
		// quantity is above zero.
		if(item.getNumber() == 0){

			viewHolder.increaseView.setVisibility(View.VISIBLE);
			viewHolder.reduceView.setVisibility(View.GONE);
			viewHolder.shoppingNumView.setVisibility(View.GONE);

		}else{
			viewHolder.increaseView.setVisibility(View.VISIBLE);
			viewHolder.reduceView.setVisibility(View.VISIBLE);
			viewHolder.shoppingNumView.setVisibility(View.VISIBLE);

		}
		// on_stock_num must parse as a number. Example: stock "5" with new_number 5 gives the
		// disabled plus icon, while new_number 4 gives the active one.
		if(Double.parseDouble(item.getOn_stock_num()) > item.getNew_number()){
			viewHolder.increaseView.setBackgroundResource(R.mipmap.add_material);

		}else{
			viewHolder.increaseView.setBackgroundResource(R.mipmap.add_invalid);

		}
		viewHolder.increaseView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				double number = item.getNumber();
				double new_number_ = item.getNew_number();
				// Uses the same test as the icon: stock 3 and new_number 2 allow the tap and
				// new_number becomes 3. The next tap fails 3 > 3 and posts the limit event
				// instead.
				if(Double.parseDouble(item.getOn_stock_num()) > new_number_){
					// Rounding to 2 places keeps fractional quantities tidy, so 0.5 + 1 stays 1.5.
					number = DoubleUtil.round(number+1);
					new_number_ = DoubleUtil.round(new_number_+1);
					item.setNumber(number);
					item.setNew_number(new_number_);
					viewHolder.shoppingNumView.setText(""+item.getNumber());
					if(callBackListener != null){
						callBackListener.updateProduct(item, "1");
					}
					if ( holderClickListener!=null){
						// The count view's position in the window is handed over with the drawable
						// as the start point for the listener.
						int[] start_location = new int[2];
						viewHolder.shoppingNumView.getLocationInWindow(start_location);// 获取数量控件在窗口中的位置
						Drawable drawable = ContextCompat.getDrawable(context, R.drawable.adddetail);
						holderClickListener.onHolderClick(drawable, start_location);
					}

				}else{
					EventBus.getDefault().post(new MaterialSearchMaxNumPopEventBus());
				}
			}
		});
		viewHolder.reduceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				double num = item.getNumber(); //返回购物车列表中商品的数量
				double new_number = item.getNew_number();

				// The two tests reduce to num >= 1, which drops the quantity by one. A fraction
				// below 1, such as 0.5, goes to 0 in the branch below, and 0 does nothing.
				if ((num > 0) && (num >= 1)) {

					num = DoubleUtil.round(num-1);
					new_number = DoubleUtil.round(new_number-1);
					item.setNumber(num);
					item.setNew_number(new_number);
					viewHolder.shoppingNumView.setText(""+item.getNumber());
					// Returning here skips only the callback; the item and its text have already
					// changed.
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
			}
		});



		viewHolder.shoppingNumView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus){
					double num=Double.parseDouble(viewHolder.shoppingNumView.getText().toString());



				}

			}
		});

		viewHolder.shoppingNumView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

					// Subscribers receive this same entity, so changes they make to it show on the
					// next bind.
					EventBus.getDefault().post(item);


			}
		});
		return convertView;
	}


	public void setCallBackListener(ProductUpdateListener callBackListener) {

		this.callBackListener = callBackListener;
	}
	public interface OnHolderClickListener{
		public void onHolderClick(Drawable drawable, int[] start_location);

	}
	/**
	 * Holds the row's child views in the row tag, so findViewById runs once per inflated row.
	 */
	class ProductViewHolder {
		public ImageView picView;

		public TextView houseView;

		public TextView serialNumberView;

		public TextView modelView;

		public TextView priceView;

		public TextView   remainView;

		public TextView nameView;

		//数量相关
		public  TextView increaseView;
		public  TextView reduceView;
		public  TextView shoppingNumView;




	}


}
