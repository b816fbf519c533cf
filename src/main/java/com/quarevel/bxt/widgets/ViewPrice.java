/*
 * Price filter whose rows come from a price-list request for the current shop. Construction only
 * fires the request. onComplete turns each returned param_key/param_value pair into a SubGroup,
 * puts an "all" group first, copies the labels into names, and only then inflates the list layout
 * and binds it. Taps report the group label and id to the listener, with the "all" row reporting
 * "0".
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ChoiceAdapter;
import com.quarevel.bxt.bean.SubGroup;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PriceListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 查询价格
 * 
 *
 */
public class ViewPrice extends RelativeLayout implements Showable {

	private Context context;
	private ChoiceAdapter adapter;
	private ListView listView;
	private OnSelectListener listener;
	private String[] names;
	private List groups;
	/**
	 * Returned by getShowText and never updated by this class.
	 */
	private String text = "item1";
	/**
	 * Holds the group last tapped in the list; it starts as an empty SubGroup, so it is not null
	 * before the first tap.
	 */
	private SubGroup selectedGroup;

	public ViewPrice(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ViewPrice(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public ViewPrice(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		selectedGroup=new SubGroup();


		ShopApi.getInstatnce().GetPriceList(
				context,SpUtils.getValue(
						BXTApplication.getAppContext(), "global_shop_info",
						"global_shop_id", ""),resultCallback);


	}

	public String getShowText() {
		return text;
	}

	@Override
	public void show() {


	}

	@Override
	public void hide() {

	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	public interface OnSelectListener {
		public void getValue(String text, String id);
	}

	ResponseCallback resultCallback = new ResponseCallback() {

		@Override
		public void onComplete(final String result) {

			LogUtils.d("ViewPrice", "the result string is " + result);

			if (TextUtils.isEmpty(result)) {
				return;
			}
			PriceListEntity desEntity = new Gson().fromJson(
					result, PriceListEntity.class);
			if (desEntity.getData() == null) {
				return;
			}
			groups=new ArrayList();
			// Sized as getNumber() plus one for the "all" row, so getNumber() must be at least the
			// number of data entries; e.g. number 3 with three entries gives names a length of 4.
			names=new String[desEntity.getNumber()+1];
			for (PriceListEntity.DataEntity entry:desEntity.getData()){
				SubGroup subGroup=new SubGroup();
				subGroup.setId(entry.getParam_key());
				subGroup.setSubgroup(entry.getParam_value());
				groups.add(subGroup);
			}
			// Inserting at index 0 after the loop puts "all" first, so list position n matches
			// groups.get(n) with no offset.
			groups.add(0,new SubGroup("","全部"));

			for (int i=0;i<groups.size();i++){
				SubGroup subGroup= (SubGroup) groups.get(i);
				names[i]=subGroup.getSubgroup();

			}


			final LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflation happens only here, so an empty or data-less response leaves the widget
			// without a list.
			inflater.inflate(R.layout.view_distance, ViewPrice.this, true);
			listView = (ListView) findViewById(R.id.listView);
			adapter = new ChoiceAdapter(context, names,
					R.drawable.choose_item_right,
					R.drawable.choose_eara_item_selector);
			adapter.setTextSize(17);
			listView.setAdapter(adapter);
			adapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View v, int position) {
					if (listener != null) {
						// The "all" row reports "0" instead of the empty id its SubGroup carries.
						if (position==0){
							listener.getValue("全部","0");
						}else {
							selectedGroup= (SubGroup) groups.get(position);
							listener.getValue(((SubGroup)groups.get(position)).getSubgroup(),
									selectedGroup.getId());
						}
					}
				}
			});
		}

		@Override
		public void onFailure(String msg) {


		}

		@Override
		public void onException() {


		}

		@Override
		public void onError(NetResultEntity result) {


		}

	};

}
