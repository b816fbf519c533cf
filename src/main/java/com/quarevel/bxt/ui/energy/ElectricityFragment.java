/*
 * Shows a paged, pull-to-refresh list of meters requested with type value 1, with three filter
 * tabs whose values are sent with every list request. Filters change either from a tab pop-up or
 * from an ElectricityFilterBean posted on EventBus. Either path resets page to 1, updates the tab
 * titles and reloads. postFilter broadcasts the current filter set outward as an
 * ElectricityToEnergyFilterBean. The first lazyLoad fetches a measurement level list and then the
 * first page, and later loads append pages; replies come back through this class's
 * ResponseCallback methods or the levelListener and labelListener fields.
 */
package com.quarevel.bxt.ui.energy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.EnergyMeterListAdapter;
import com.quarevel.bxt.bean.BaseTreeBean;
import com.quarevel.bxt.bean.ElectricityFilterBean;
import com.quarevel.bxt.bean.ElectricityToEnergyFilterBean;
import com.quarevel.bxt.bean.MeterListFilterBean;
import com.quarevel.bxt.entity.EnergyListEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.ExpandTabView;
import com.quarevel.bxt.widgets.ViewMeterMode;
import com.quarevel.bxt.widgets.ViewPayType;
import com.quarevel.bxt.widgets.ViewPrice1;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ElectricityFragment extends BaseFragment implements View.OnClickListener,
		EnergyMeterListAdapter.UpdateCallback, ResponseCallback, XListView.XListViewListener {
	private EnergyMeterListAdapter listAdapter;
	private View root;
	private XListView listView;
	private ArrayList<EnergyListEntity.DataEntity> array;

	/**
	 * Next page to request, starting at 1, and it advances only after a successful reply with
	 * data. With pageSize 5, the first load fetches five items and leaves page at 2.
	 */
	private int page = 1;
	private int pageSize = 5;

	private ExpandTabView expandTabView;

	private ArrayList<View> tabViews = new ArrayList<View>();

	private ViewMeterMode viewMeterMode;
	private ViewPrice1 viewPrice;
	private ViewPayType viewPayType;
	private RelativeLayout rlSearch;
	private String path_id = "";
	/**
	 * A meter_mode or price_class of "0", or a pay_id of "", puts the tab's default title back.
	 */
	private String meter_mode = "0";
	private String price_class = "0";

	private LinearLayout llBackground;
	private String place_id = "";
	private List<BaseTreeBean> placeTree;

	private String pay_id = "";
	private String placeName = "";
	private String pathName = "";
	private String lableId = "";
	private String lableName = "";
	private String dataInputStartTime = "";
	private String dataInputEndTime = "";
	private String dataInputStatusId = "";
	private String dataInputStatusName = "";
	private List<BaseTreeBean> pathTree;

	private TextView tvSelect;

	/**
	 * Set by any parsed reply except a "0" code with null data; once set, lazyLoad does nothing.
	 */
	private boolean dataLoaded;

	public static ElectricityFragment newInstance(Context ctx, Bundle args) {
		ElectricityFragment fragment = new ElectricityFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Views, tabs, listeners and the EventBus registration are set up only on the first call,
		// so later calls reuse them with the same root.
		if (root == null) {
			root = inflater.inflate(R.layout.energy_frg_layout, null);

			initViews(root);

			initTabs();

			initTabListeners();
		}else{
			// reuse the already inflated view, detaching it from its old parent
			ViewGroup parent = (ViewGroup) root.getParent();
			if (parent != null) {
				parent.removeView(root);
			}
		}
		return root;
	}

	private void initTabListeners() {
		// Each tab listener shows the dialog, resets to page 1, stores the value, broadcasts the
		// filters, fixes the title and then requests. Resetting page first makes the reply replace
		// the list instead of appending to it.
		viewMeterMode.setOnSelectListener(new ViewMeterMode.OnSelectListener() {

			@Override
			public void getValue(String showText, String value) {
				LogUtils.i("viewMeterMode", value);
				createLoadingDialog(getActivity(), getString(R.string.loading));
				page = 1;
				meter_mode = value;
				postFilter();
				if (value.equals("0")) {
					showText = "抄表方式";
				}

				setTabTitle(viewMeterMode, showText);
				loadEnergyList();

			}
		});

		viewPrice.setOnSelectListener(new ViewPrice1.OnSelectListener() {

			@Override
			public void getValue(String showText, String value) {
				LogUtils.i("viewPrice", value);
				createLoadingDialog(getActivity(), getString(R.string.loading));
				page = 1;
				price_class = value;
				postFilter();
				if (value.equals("0")) {
					showText = "价格类型";
				}
				setTabTitle(viewPrice, showText);
				loadEnergyList();
			}
		});

		viewPayType.setOnSelectListener(new ViewPayType.OnSelectListener() {

			@Override
			public void getValue(String showText, String value) {
				LogUtils.i("viewPayType", value);
				createLoadingDialog(getActivity(), getString(R.string.loading));
				page = 1;
				pay_id = value;
				postFilter();
				if (value.equals("")) {
					showText = "付费方式";
				}
				setTabTitle(viewPayType, showText);
				loadEnergyList();
			}
		});

		tvSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				expandTabView.dissMissPop();
				// Closes any open pop-up and posts an empty MeterListFilterBean for a subscriber
				// elsewhere to handle.
				EventBus.getDefault().post(new MeterListFilterBean());
			}
		});
	}

	private void initViews(View v) {
		// Unregistered in onDestroy; because initViews runs only when root is null, the fragment
		// registers once.
		EventBus.getDefault().register(this);
		tvSelect = (TextView) v.findViewById(R.id.tv_select);
		llBackground = (LinearLayout) v.findViewById(R.id.ll_frg_background);
		rlSearch = (RelativeLayout) v.findViewById(R.id.rl_search);
		expandTabView = (ExpandTabView) v.findViewById(R.id.expandtab_view);

		llBackground.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// Fires after every layout pass and, 300 ms later, gives the tab bar the
						// background's width, which is zero until layout has run.
						llBackground.postDelayed(new Runnable() {

							@Override
							public void run() {
								expandTabView.setMarginLayout(llBackground
										.getWidth());
							}
						}, 300);
					}

				});

		viewMeterMode = new ViewMeterMode(getActivity());
		viewPrice = new ViewPrice1(getActivity());
		viewPayType = new ViewPayType(getActivity());

		placeTree = new ArrayList<BaseTreeBean>();
		pathTree = new ArrayList<BaseTreeBean>();

		listView = (XListView) v.findViewById(R.id.lv_energy_list);
		array = new ArrayList<EnergyListEntity.DataEntity>();
		listAdapter = new EnergyMeterListAdapter(getActivity(), 1, array);
		listAdapter.setCallBack(this);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(getActivity(), EnergyRecordDetailActivity.class);
				// List positions are one ahead of array indexes, so tapping position 1 opens array
				// entry 0.
				i.putExtra("id", array.get(position - 1).getId());
				i.putExtra("type", 1);
				startActivity(i);
			}

		});
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		rlSearch.setOnClickListener(this);
	}

	private void initTabs() {
		// This order sets each tab's index, used by findTabIndex: meter mode 0, price 1, pay type
		// 2, matching the titles below.
		tabViews.add(viewMeterMode);
		tabViews.add(viewPrice);
		tabViews.add(viewPayType);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("抄表方式");
		mTextArray.add("价格类型");
		mTextArray.add("付费方式");
		expandTabView.setValue(mTextArray, tabViews);
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		// If no label list is stored, it is fetched first and labelListener calls postFilter once
		// it is saved. Otherwise the filters are broadcast at once.
		if (TextUtils.isEmpty(SpUtils.getValue(BXTApplication.getAppContext(),
				"energy", "energy_electricity_lable", ""))) {
			loadLabelList();
		} else {
			postFilter();
		}
	}

	@Subscribe
	public void electricityFilter(ElectricityFilterBean bean) {
		meter_mode = bean.getMeterModeId();
		price_class = bean.getPriceClass();
		pay_id = bean.getPayId();
		place_id = bean.getPlaceId();
		path_id = bean.getPpath();
		placeName = bean.getPlaceName();
		pathName = bean.getPpathName();
		lableId = bean.getLableId();
		lableName = bean.getLableName();
		dataInputStartTime = bean.getDataInputStartTime();
		dataInputEndTime = bean.getDataInputEndTime();
		dataInputStatusId = bean.getDataInputStatusId();
		dataInputStatusName = bean.getDataInputStatusName();
		// Titles change only for the codes listed; any other value leaves the current title as it
		// is.
		if (meter_mode.equals("0")) {
			setTabTitle(viewMeterMode, "抄表方式");
		} else if (meter_mode.equals("1")) {
			setTabTitle(viewMeterMode, ViewMeterMode.modeNames[1]);
		} else if (meter_mode.equals("2")) {
			setTabTitle(viewMeterMode, ViewMeterMode.modeNames[2]);
		}
		if (price_class.equals("0")) {
			setTabTitle(viewPrice, "价格类型");
		} else if (price_class.equals("1")) {
			setTabTitle(viewPrice, ViewPrice1.OPTIONS[1]);
		} else if (price_class.equals("2")) {
			setTabTitle(viewPrice, ViewPrice1.OPTIONS[2]);
		} else if (price_class.equals("3")) {
			setTabTitle(viewPrice, ViewPrice1.OPTIONS[3]);
		}

		// Pay codes map unevenly: "1" gives OPTIONS[1] and "0" gives OPTIONS[2].
		if (pay_id.equals("")) {
			setTabTitle(viewPayType, "付费方式");
		} else if (pay_id.equals("1")) {
			setTabTitle(viewPayType, ViewPayType.OPTIONS[1]);
		} else if (pay_id.equals("0")) {
			setTabTitle(viewPayType, ViewPayType.OPTIONS[2]);
		}
		// Applying a broadcast filter restarts at page 1, so the reply replaces the list.
		page = 1;
		createLoadingDialog(getActivity(), getString(R.string.loading));
		loadEnergyList();
	}

	private void postFilter() {
		ElectricityToEnergyFilterBean bean = new ElectricityToEnergyFilterBean();
		bean.setType(1);
		bean.setMeterModeId(meter_mode);
		bean.setPriceClass(price_class);
		bean.setPayId(pay_id);
		bean.setPlaceId(place_id);
		bean.setPlaceName(placeName);
		bean.setPpath(path_id);
		bean.setPpathName(pathName);
		bean.setLableId(lableId);
		bean.setLableName(lableName);
		bean.setDataInputStartTime(dataInputStartTime);
		bean.setDataInputEndTime(dataInputEndTime);
		bean.setDataInputStatusId(dataInputStatusId);
		bean.setDataInputStatusName(dataInputStatusName);
		EventBus.getDefault().post(bean);
	}

	@Override
	protected void lazyLoad() {
		if (dataLoaded) {
			return;
		}
		// Meters are not requested here: levelListener stores the level list and only then loads
		// the first page.
		ShopApi.getInstatnce().GetMeasurementLevelList(getActivity(),
				SpUtils.getValue(getActivity(), "global_shop_info",
						"global_shop_id", ""),
				String.valueOf(1), levelListener);
		createLoadingDialog(getActivity(), getString(R.string.loading));
	}

	/**
	 * Matches by identity and returns the tab's position, or -1 for a view not in tabViews.
	 */
	private int findTabIndex(View v) {
		for (int i = 0; i < tabViews.size(); i++) {
			if (tabViews.get(i) == v) {
				return i;
			}
		}
		return -1;
	}

	private void setTabTitle(View v, String t) {
		// Closes the open pop-up before renaming. For example, setTabTitle(viewPrice, t) finds
		// index 1 and renames only if that title differs from t.
		expandTabView.onPressBack();
		int indx = findTabIndex(v);
		if (indx >= 0) {
			if (!expandTabView.getTitle(indx).equals(t)) {
				expandTabView.setTitle(t, indx);
			}
		}
	}

	private void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Stamps the refresh header with the current hour and minute, such as 14:05.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		listView.setRefreshTime(format.format(new Date()));
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts at page 1, so the reply replaces the list.
		page = 1;
		loadEnergyList();
	}

	@Override
	public void onLoadMore() {
		// Keeps the current page, which already points one past the last loaded page.
		loadEnergyList();
	}

	private void loadEnergyList() {
		// Sends page and size, the user and shop ids read from preferences, and every filter
		// field; the empty string is a fixed argument. Replies arrive in this class's onComplete
		// or failure callbacks.
		ShopApi.getInstatnce().GetEnergyList(
				getActivity(),
				String.valueOf(page),
				String.valueOf(pageSize),
				SpUtils.getValue(getActivity(), "fendian_all_infor",
						"fen_user_id", ""), String.valueOf(1),
				SpUtils.getValue(getActivity(), "global_shop_info",
						"global_shop_id", ""), meter_mode, price_class,
				place_id, path_id, "", pay_id, lableId,
				dataInputStatusId, dataInputStartTime, dataInputEndTime, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_search:
			expandTabView.dissMissPop();
			Intent intent = new Intent();
			intent.setClass(getActivity(), SearchEnergyMeterActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onComplete(String result) {
		LogUtils.d("ElectricityFragment", "the result string is " + result);
		// An empty result stops the refresh indicators and the loading dialog, then returns.
		if (TextUtils.isEmpty(result)) {
			finishRefresh();
			finishDialog();
			return;
		}
		Gson gson = new Gson();
		EnergyListEntity dataEntity = gson.fromJson(result, EnergyListEntity.class);
		// A "0" code with null data changes nothing and leaves both page and dataLoaded as they
		// were.
		if (dataEntity.getReturncode().equals("0")) {
			if (dataEntity.getData() != null) {
				dataLoaded = true;
				List<EnergyListEntity.DataEntity> dataArray = dataEntity.getData();
				// Page 1 replaces the list and later pages append. Page then moves on, so the next
				// load-more asks for the following page.
				if (page == 1) {
					array.clear();
				}
				array.addAll(dataArray);
				listAdapter.notifyDataSetChanged();
				page++;
			}
		} else {
			// Code "002" on the first page empties the list. Other error codes keep what is shown.
			// Either way dataLoaded is set, so lazyLoad makes no further request.
			if (dataEntity.getReturncode().equals("002")
					&& page == 1) {
				array.clear();
			}
			listAdapter.notifyDataSetChanged();
			dataLoaded = true;
		}
		finishRefresh();

		finishDialog();
	}

	@Override
	public void onError(NetResultEntity result) {
		// Failure paths stop the indicators and the dialog but leave the list and page alone, so a
		// retry asks for the same page again.
		finishRefresh();
		finishDialog();
	}

	@Override
	public void onException() {
		finishRefresh();
		finishDialog();

	}

	@Override
	public void onFailure(String result) {
		finishRefresh();
		finishDialog();
	}

	private ResponseCallback levelListener = new ResponseCallback() {

		@Override
		public void onComplete(String result) {
			LogUtils.d("ElectricityFragment", "getLevelList" + result);
			// An empty result closes the dialog and stops here, so the energy list is not loaded.
			if (!TextUtils.isEmpty(result)) {
				// The level list is saved under location_list and measurement_level before the
				// first meter page is requested.
				SpUtils.putValue(getActivity(), "location_list",
						"measurement_level", result);
			} else {
				finishDialog();
				return;
			}
			loadEnergyList();
		}

		@Override
		public void onError(NetResultEntity result) {
			// These failures close the dialog and leave dataLoaded false, so this attempt does not
			// stop a later lazyLoad.
			LogUtils.d("ElectricityFragment", "onError");
			finishDialog();
		}

		@Override
		public void onException() {
			LogUtils.d("ElectricityFragment", "onException");
			finishDialog();
		}

		@Override
		public void onFailure(String result) {
			LogUtils.d("ElectricityFragment", "onFailure");
			finishDialog();
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private ResponseCallback labelListener = new ResponseCallback() {

		@Override
		public void onComplete(String result) {
			LogUtils.d("ElectricityFragment", "getLableListener" + result);
			// Stores the label list under the key that onVisible checks.
			if (!TextUtils.isEmpty(result)) {
				SpUtils.putValue(getActivity(), "energy",
						"energy_electricity_lable", result);
			} else {
				// An empty reply stores nothing and skips postFilter, so the next onVisible asks
				// for the label list again.
				return;
			}
			postFilter();
		}

		@Override
		public void onError(NetResultEntity result) {
			// Failures are only logged; loadLabelList opens no dialog, so there is none to close.
			LogUtils.d("ElectricityFragment", "onError");
		}

		@Override
		public void onException() {
			LogUtils.d("ElectricityFragment", "onException");
		}

		@Override
		public void onFailure(String result) {
			LogUtils.d("ElectricityFragment", "onFailure");
		}
	};

	@Override
	public void update(int position) {
		// Toggles the collect flag between "0" and "1"; any other value is left as it is, but the
		// list is redrawn either way.
		if (array.get(position).getIs_collect().equals("0")) {
			array.get(position).setIs_collect("1");
		} else if (array.get(position).getIs_collect().equals("1")) {
			array.get(position).setIs_collect("0");
		}
		listAdapter.notifyDataSetChanged();
	}

	private void loadLabelList() {
		// Replies go to labelListener, which stores the list and then broadcasts the filters.
		ShopApi.getInstatnce().lableList(getActivity(), String.valueOf(1),
				labelListener);
	}

}
