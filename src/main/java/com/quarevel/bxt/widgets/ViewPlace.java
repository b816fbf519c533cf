/*
 * Two-level place picker whose content comes from the network. Construction only requests the
 * shop's location tree, and the layout with its two lists is inflated inside the response
 * callback. The left list shows top-level districts, and the right list shows an "all" entry
 * followed by the places under the selected district. Tapping a right-hand row reports an id to
 * the listener. The two click handlers share selectedDistrict and the branches list, which the
 * right adapter reads directly. Until a successful response arrives, the widget has no children
 * and the list fields are null.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ChoiceAdapter;
import com.quarevel.bxt.bean.BaseTreeBean;
import com.quarevel.bxt.entity.FendianEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/***
 * 查询地点
 * 
 *
 */
public class ViewPlace extends LinearLayout implements Showable {

	private Context context;
	/**
	 * Backing list of the right-hand adapter; it is cleared and refilled in place, never replaced,
	 * so the adapter keeps seeing it.
	 */
	private LinkedList<String> branches = new LinkedList<String>();
	private ListView districtListView;
	private ListView branchListView;
	private TextView allTextView;
	private ChoiceAdapter districtAdapter;
	private ChoiceAdapter branchAdapter;

	/**
	 * These stay 0, so setDefaultSelect always scrolls both lists to their first row.
	 */
	private int districtPosition = 0;
	private int branchPosition = 0;

	private String allLabel = "不限";

	private OnSelectListener listener;

	List districts = new ArrayList();

	/**
	 * Index into the response data of the district last tapped; it starts at 0 to match the first
	 * fill of branches from data.get(0).
	 */
	private int selectedDistrict = 0;
	public ViewPlace(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ViewPlace(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// The shop id comes from the global_shop_info preferences; the reply goes to
		// resultCallback, which builds the view.
		ShopApi.getInstatnce().GetFendianLocationArray(context, "",  SpUtils.getValue(
				BXTApplication.getAppContext(), "global_shop_info",
				"global_shop_id", ""), resultCallback);

	}

	public String getShowText() {
		return allLabel;
	}

	/**
	 * Call this only after a successful response, because both list fields are assigned in the
	 * callback; onComplete calls it once its build is done.
	 */
	public void setDefaultSelect() {
		districtListView.setSelection(districtPosition);
		branchListView.setSelection(branchPosition);
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {
		
	}

	ResponseCallback resultCallback = new ResponseCallback() {

		@Override
		public void onComplete(final String result) {
			LogUtils.d("ViewPlace", "the result string is " + result);
			if (TextUtils.isEmpty(result)) {
				return;
			}
			FendianEntity desEntity = new Gson().fromJson(
					result, FendianEntity.class);

			// Only return code "0" with non-empty data builds the view. Any other response leaves
			// this widget empty.
			if (desEntity.getReturncode().equals("0")) {

				if (desEntity.getData() != null && !desEntity.getData().isEmpty()) {
					final List<BaseTreeBean> data=desEntity.getData();

					final LayoutInflater inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					inflater.inflate(R.layout.view_region, ViewPlace.this, true);
					districtListView = (ListView) findViewById(R.id.listView);
					branchListView = (ListView) findViewById(R.id.listView2);
					allTextView = (TextView) findViewById(R.id.tv_all);
					
					// Left-list labels follow the order of data, so a left position indexes data
					// directly.
					for(BaseTreeBean treeBean:data){
						districts.add(treeBean.getPlace());
					}
					// The right list starts with the "all" entry, which shifts every place one
					// position relative to getLists().
					branches.add(getContext().getString(R.string.select_all));
					for(BaseTreeBean place:data.get(0).getLists()){
						branches.add(place.getPlace());
					}
					districtAdapter = new ChoiceAdapter(
							context, 
							districts,
							R.drawable.choose_item_selected,
							R.drawable.choose_eara_item_selector);
					districtAdapter.setTextSize(17);
					districtAdapter.setSelectedPositionNoNotify(districtPosition);
					districtListView.setAdapter(districtAdapter);
					districtAdapter
							.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
								@Override
								public void onItemClick(View v, int position) {
									// refill the second list with the places under the chosen district
									selectedDistrict=position;
									// branches is the list branchAdapter holds, so refilling it
									// in place and notifying updates the second list.
									branches.clear();
									branches.add(getContext().getString(R.string.select_all));
									for(BaseTreeBean place:data.get(position).getLists()){
										branches.add(place.getPlace());
									}
									branchAdapter.notifyDataSetChanged();
								}
							});
					branchAdapter = new ChoiceAdapter(
							context, 
							branches,
							R.drawable.choose_plate_item_selector,
							R.drawable.choose_plate_item_selector);
					branchAdapter.setTextSize(15);
					branchAdapter
							.setSelectedPositionNoNotify(branchPosition);
				branchListView.setAdapter(branchAdapter);
				branchAdapter
						.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
							@Override
							public void onItemClick(View v, int position) {
								if (listener != null) {
								
										// Row 0 reports the district's own id; any other row n
										// reports the id of getLists().get(n - 1), e.g. row 3 maps
										// to index 2.
										listener.getValue(position==0? data.get(selectedDistrict).getId():
											data.get(selectedDistrict).getLists().get(position-1).getId());
									
								}
							}
						});
				setDefaultSelect();
				allTextView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (listener != null) {
							
							// The separate "all" view reports an empty id rather than a district
							// id.
							listener.getValue("");
						}
						
					}
				});
				
				
			}
			}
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


	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	public interface OnSelectListener {
		public void getValue(String value);
	}

}
