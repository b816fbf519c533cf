/*
 * Lists energy meter records of type 3 in a paged pull-to-refresh list with three filter tabs. All
 * filter criteria are kept in fields that are both sent to ShopApi.GetEnergyList and broadcast as
 * an ElectricityToEnergyFilterBean over EventBus. onCreateView builds the views once and reuses
 * the cached root afterwards. lazyLoad fetches the first page, and onVisible makes sure a label
 * list is cached before broadcasting the filters. A tab selection or an incoming GasFilterBean
 * rewrites the criteria, resets to page 1 and reloads, and onComplete merges each returned page
 * into dataList.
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
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.EnergyMeterListAdapter;
import com.quarevel.bxt.bean.BaseTreeBean;
import com.quarevel.bxt.bean.ElectricityToEnergyFilterBean;
import com.quarevel.bxt.bean.GasFilterBean;
import com.quarevel.bxt.bean.Measurement;
import com.quarevel.bxt.bean.MeterListFilterBean;
import com.quarevel.bxt.entity.EnergyListEntity;
import com.quarevel.bxt.entity.MeasurementLevelEntity;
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

public class GasFragment extends BaseFragment implements View.OnClickListener, EnergyMeterListAdapter.UpdateCallback,
		ResponseCallback, XListView.XListViewListener {
	private View rootView;
	/**
	 * Set once a response with a parsed return code is handled, so lazyLoad fetches only until the
	 * first answer.
	 */
	private boolean dataLoaded;

	private TextView selectText;
	private LinearLayout backgroundLayout;
	private RelativeLayout searchLayout;
	private ExpandTabView expandTabView;
	private ViewMeterMode meterModeView;
	private ViewPrice1 priceView;
	private ViewPayType payTypeView;
	private List<Measurement> measurements;
	/**
	 * Holds the same nodes as measurements, but each name carries its ancestors' names joined by
	 * "-".
	 */
	private List<Measurement> measurementsWithPath;
	private XListView listView;
	private EnergyMeterListAdapter adapter;
	private ArrayList<EnergyListEntity.DataEntity> dataList;

	/**
	 * Counts from 1 and holds the next page to request. It is reset to 1 for refresh and filter
	 * changes and advanced only after a page arrives with return code "0" and data, so a failed
	 * load-more retries the same page.
	 */
	private int pageIndex = 1;
	private int pageSize = 5;

	/**
	 * The order here must match the titles list in initFilterTabs, because updateFilterTitle uses
	 * this index as the tab position.
	 */
	private ArrayList<View> filterViews = new ArrayList<View>();
	private String ppath = "";

	/**
	 * meterModeId and priceClass use "0" for no filter, while payId uses the empty string; those
	 * values make the tab show its default title.
	 */
	private String meterModeId = "0";
	private String priceClass = "0";
	private String payId = "";
	private String placeId = ""; // 区域Id
	private String placeName = "";
	private String ppathName = "";
	private String lableId = "";
	private String lableName = "";
	private String dataInputStartTime = "";
	private String dataInputEndTime = "";
	private String dataInputStatusId = "";
	private String dataInputStatusName = "";

	/**
	 * A non-empty label result is cached under energy/energy_gas_lable so onVisible skips the
	 * fetch next time, and the filters are then rebroadcast. Errors are only logged.
	 */
	private ResponseCallback lableListener = new ResponseCallback() {

		@Override
		public void onException() {
			LogUtils.d("GasFragment", "onException");
		}

		@Override
		public void onFailure(String results) {
			LogUtils.d("GasFragment", "onFailure");
		}

		@Override
		public void onError(NetResultEntity netResult) {
			LogUtils.d("GasFragment", "onError");
		}

		@Override
		public void onComplete(String result) {
			LogUtils.d("GasFragment", "getLableListener" + result);
			if (TextUtils.isEmpty(result)) {
				return;
			}
			SpUtils.putValue(getActivity(), "energy", "energy_gas_lable", result);
			postFilterBean();
		}
	};

	/**
	 * Parses the measurement level tree, flattens every node into both measurement lists, then
	 * loads the energy list. For a root A with child B and grandchild C, measurements gets A, B, C
	 * and measurementsWithPath gets A, A-B, A-B-C.
	 */
	private ResponseCallback levelListener = new ResponseCallback() {

		@Override
		public void onException() {
			LogUtils.d("GasFragment", "onException");
		}

		@Override
		public void onFailure(String results) {
			LogUtils.d("GasFragment", "onFailure");
		}

		@Override
		public void onError(NetResultEntity netResult) {
			LogUtils.d("GasFragment", "onError");
		}

		@Override
		public void onComplete(String result) {
			LogUtils.d("GasFragment", "getLevelList" + result);
			if (TextUtils.isEmpty(result)) {
				return;
			}
			Gson gson = new Gson();
			MeasurementLevelEntity levelEntity = gson.fromJson(result, MeasurementLevelEntity.class);
			List<BaseTreeBean> baseTreeBean = levelEntity.getData();
			for (BaseTreeBean tree : baseTreeBean) {
				measurements.add(new Measurement(tree.getId(), tree.getPid(), tree.getName(), tree.getPpath()));
				measurementsWithPath.add(new Measurement(tree.getId(), tree.getPid(), tree.getName(), tree.getPpath()));
				if (tree.getLists() != null && tree.getLists().size() > 0) {
					// From here on, child names are prefixed with the root's name;
					// collectMeasurements recurses with the growing path.
					collectMeasurements(tree.getLists(), tree.getName());
				}
			}

			loadEnergyList();
		}
	};
	
	/**
	 * Compares by identity and returns -1 when the view is not one of the tabs.
	 */
	private int indexOfFilterView(View view) {
		for (int i = 0; i < filterViews.size(); i++) {
			if (filterViews.get(i) == view) {
				return i;
			}
		}
		return -1;
	}

	private void updateFilterTitle(View filterView, String title) {
		// Closes the open tab popup before changing its title. The title is written only when it
		// differs, and a view not in filterViews changes nothing.
		expandTabView.onPressBack();
		int position = indexOfFilterView(filterView);
		if (position >= 0) {
			if (!expandTabView.getTitle(position).equals(title)) {
				expandTabView.setTitle(title, position);
			}
		}
	}

	private void collectMeasurements(List<BaseTreeBean> list, String rootName) {
		for (BaseTreeBean baseTreeBean : list) {
			String parent = rootName + "-" + baseTreeBean.getName();
			measurements.add(new Measurement(baseTreeBean.getId(), baseTreeBean.getPid(), baseTreeBean.getName(),
					baseTreeBean.getPpath()));
			measurementsWithPath.add(new Measurement(baseTreeBean.getId(), baseTreeBean.getPid(), parent, baseTreeBean
					.getPpath()));
			if (baseTreeBean.getLists() != null && baseTreeBean.getLists().size() > 0) {
				collectMeasurements(baseTreeBean.getLists(), parent);
			}
		}
	}

	private void initViews(View rootView) {
		EventBus.getDefault().register(this);

		selectText = (TextView) rootView.findViewById(R.id.tv_select);
		backgroundLayout = (LinearLayout) rootView.findViewById(R.id.ll_frg_background);
		searchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_search);
		expandTabView = (ExpandTabView) rootView.findViewById(R.id.expandtab_view);

		// Runs on every layout pass of the background. Each pass schedules, 300 ms later, setting
		// the tab view's margin to the background's current width.
		backgroundLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				backgroundLayout.postDelayed(new Runnable() {

					@Override
					public void run() {
						expandTabView.setMarginLayout(backgroundLayout.getWidth());
					}
				}, 300);
			}
		});

		meterModeView = new ViewMeterMode(getActivity());
		priceView = new ViewPrice1(getActivity());
		payTypeView = new ViewPayType(getActivity());

		measurements = new ArrayList<Measurement>();
		measurementsWithPath = new ArrayList<Measurement>();

		listView = (XListView) rootView.findViewById(R.id.lv_energy_list);
		dataList = new ArrayList<EnergyListEntity.DataEntity>();
		// 3 is the energy type used throughout this fragment, for the API call, the detail screen,
		// the search screen and the filter bean.
		adapter = new EnergyMeterListAdapter(getActivity(), 3, dataList);
		adapter.setCallBack(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), EnergyRecordDetailActivity.class);
				// List positions run one ahead of dataList, so position 1 opens dataList[0].
				intent.putExtra("id", dataList.get(position - 1).getId());
				intent.putExtra("type", 3);
				startActivity(intent);
			}
		});

		// Pull-down calls onRefresh and pull-up calls onLoadMore, through the listener set below.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		searchLayout.setOnClickListener(this);
	}

	private void initFilterTabs() {
		// add filter view into list then set value
		filterViews.add(meterModeView); // 抄表方式
		filterViews.add(priceView); // 价格类型
		filterViews.add(payTypeView); // 付费方式

		ArrayList<String> list = new ArrayList<String>();
		list.add("抄表方式");
		list.add("价格类型");
		list.add("付费方式");
		expandTabView.setValue(list, filterViews);
	}

	private void setFilterListeners() {
		meterModeView.setOnSelectListener(new ViewMeterMode.OnSelectListener() {

			@Override
			public void getValue(String showText, String value) {
				LogUtils.i("viewMeterMode", value);
				createLoadingDialog(getActivity(), getString(R.string.loading));
				// Each tab listener follows the same order: show the loading dialog, return to
				// page 1, store the value, broadcast the new filters, update the tab title, then
				// request the list.
				pageIndex = 1;
				meterModeId = value;
				postFilterBean();

				String title = value.equals("0") ? "抄表方式" : showText;
				updateFilterTitle(meterModeView, title);
				loadEnergyList();
			}
		});

		priceView.setOnSelectListener(new ViewPrice1.OnSelectListener() {

			@Override
			public void getValue(String showText, String value) {
				LogUtils.i("viewPrice", value);
				createLoadingDialog(getActivity(), getString(R.string.loading));
				pageIndex = 1;
				priceClass = value;
				postFilterBean();

				String title = value.equals("0") ? "价格类型" : showText;
				updateFilterTitle(priceView, title);
				loadEnergyList();
			}
		});

		payTypeView.setOnSelectListener(new ViewPayType.OnSelectListener() {

			@Override
			public void getValue(String showText, String value) {
				LogUtils.i("viewPayType", value);
				createLoadingDialog(getActivity(), getString(R.string.loading));
				pageIndex = 1;
				payId = value;
				postFilterBean();

				// Pay type uses the empty string, not "0", as its no-filter value.
				String title = value.equals("") ? "付费方式" : showText;
				updateFilterTitle(payTypeView, title);
				loadEnergyList();
			}
		});

		selectText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes any open tab popup before broadcasting a MeterListFilterBean.
				expandTabView.dissMissPop();
				EventBus.getDefault().post(new MeterListFilterBean());
			}
		});
	}

	/**
	 * Snapshots every current criterion with type 3, so subscribers see the same filters this
	 * fragment queries with.
	 */
	private void postFilterBean() {
		ElectricityToEnergyFilterBean filterBean = new ElectricityToEnergyFilterBean();
		filterBean.setType(3);
		filterBean.setMeterModeId(meterModeId);
		filterBean.setPriceClass(priceClass);
		filterBean.setPayId(payId);
		filterBean.setPlaceId(placeId);
		filterBean.setPlaceName(placeName);
		filterBean.setPpath(ppath);
		filterBean.setPpathName(ppathName);
		filterBean.setLableId(lableId);
		filterBean.setLableName(lableName);
		filterBean.setDataInputStartTime(dataInputStartTime);
		filterBean.setDataInputEndTime(dataInputEndTime);
		filterBean.setDataInputStatusId(dataInputStatusId);
		filterBean.setDataInputStatusName(dataInputStatusName);
		EventBus.getDefault().post(filterBean);
	}

	private void loadEnergyList() {
		// User id and shop id come from SpUtils with "" as the default, and the empty string
		// between ppath and payId fills a parameter this screen never sets. Results arrive in this
		// fragment's own ResponseCallback methods.
		ShopApi.getInstatnce().GetEnergyList(getActivity(), String.valueOf(pageIndex), String.valueOf(pageSize),
				SpUtils.getValue(getActivity(), "fendian_all_infor", "fen_user_id", ""),
				String.valueOf(3),
				SpUtils.getValue(getActivity(), "global_shop_info", "global_shop_id", ""),
				meterModeId, priceClass, placeId, ppath, "", payId, lableId, dataInputStatusId, dataInputStartTime,
				dataInputEndTime, this);
	}

	private void loadLableList() {
		ShopApi.getInstatnce().lableList(getActivity(), String.valueOf(3), lableListener);
	}

	private void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Stops both indicators, because a response does not say whether it answered a refresh or
		// a load-more. The time stamp is local time as HH:mm, for example 09:05.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		String refresh_time = format.format(curDate);
		listView.setRefreshTime(refresh_time);
	}

	public static GasFragment newInstance(Context context, Bundle args) {
		GasFragment fragment = new GasFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		// The label list is fetched only while none is cached. Either path ends in postFilterBean,
		// called directly here or later from lableListener.
		if (TextUtils.isEmpty(SpUtils.getValue(getActivity(), "energy", "energy_gas_lable", ""))) {
			loadLableList();
		} else {
			postFilterBean();
		}
	}

	@Override
	protected void lazyLoad() {
		// Skipped once a response has been handled, so returning to the tab does not reload; after
		// that, the list changes through pull gestures or filter changes.
		if (dataLoaded) {
			return;
		}
		loadEnergyList();
		createLoadingDialog(getActivity(), getString(R.string.loading));
	}

	@Subscribe
	public void gasFilter(GasFilterBean filterBean) {
		// Replaces every criterion with the bean's values, then brings the three tab titles in
		// line.
		meterModeId = filterBean.getMeterModeId();
		priceClass = filterBean.getPriceClass();
		payId = filterBean.getPayId();
		placeId = filterBean.getPlaceId();
		ppath = filterBean.getPpath();
		placeName = filterBean.getPlaceName();
		ppathName = filterBean.getPpathName();
		lableId = filterBean.getLableId();
		lableName = filterBean.getLableName();
		dataInputStartTime = filterBean.getDataInputStartTime();
		dataInputEndTime = filterBean.getDataInputEndTime();
		dataInputStatusId = filterBean.getDataInputStatusId();
		dataInputStatusName = filterBean.getDataInputStatusName();
		// Ids outside the mapped values leave the tab title as it was.
		if (meterModeId.equals("0")) {
			updateFilterTitle(meterModeView, "抄表方式");
		} else if (meterModeId.equals("1")) {
			updateFilterTitle(meterModeView, ViewMeterMode.modeNames[1]);
		} else if (meterModeId.equals("2")) {
			updateFilterTitle(meterModeView, ViewMeterMode.modeNames[2]);
		}
		if (priceClass.equals("0")) {
			updateFilterTitle(priceView, "价格类型");
		} else if (priceClass.equals("1")) {
			updateFilterTitle(priceView, ViewPrice1.OPTIONS[1]);
		} else if (priceClass.equals("2")) {
			updateFilterTitle(priceView, ViewPrice1.OPTIONS[2]);
		} else if (priceClass.equals("3")) {
			updateFilterTitle(priceView, ViewPrice1.OPTIONS[3]);
		}
		if (payId.equals("")) {
			updateFilterTitle(payTypeView, "付费方式");
		} else if (payId.equals("1")) {
			updateFilterTitle(payTypeView, ViewPayType.OPTIONS[1]);
		} else if (payId.equals("0")) {
			updateFilterTitle(payTypeView, ViewPayType.OPTIONS[2]);
		}
		// A filter change always starts again from the first page.
		pageIndex = 1;
		createLoadingDialog(getActivity(), getString(R.string.loading));
		loadEnergyList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_search:
			expandTabView.dissMissPop();
			Intent intent = new Intent(getActivity(), SearchEnergyMeterActivity.class);
			intent.putExtra("type", 3);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onComplete(String result) {
		LogUtils.d("GasFragment", "the result string is " + result);
		if (TextUtils.isEmpty(result)) {
			finishRefresh();
			finishDialog();
			return;
		}
		Gson gson = new Gson();
		EnergyListEntity listEntity = gson.fromJson(result, EnergyListEntity.class);
		// Return code "0" with data appends the page. On page 1 the old rows are cleared first, so
		// a refresh or a new filter replaces the list.
		if (listEntity.getReturncode().equals("0")) {
			if (listEntity.getData() != null) {
				dataLoaded = true;
				List<EnergyListEntity.DataEntity> entities = listEntity.getData();
				if (pageIndex == 1) {
					dataList.clear();
				}
				dataList.addAll(entities);
				adapter.notifyDataSetChanged();
				pageIndex++;
			}
		} else {
			// Any other code keeps the rows, except "002" on page 1, which empties the list.
			// pageIndex stays put, so the same page is requested again.
			if (listEntity.getReturncode().equals("002") && pageIndex == 1) {
				dataList.clear();
			}
			adapter.notifyDataSetChanged();
			dataLoaded = true;
		}
		// Ends the refresh indicators and the dialog; an empty result does the same above.
		finishRefresh();
		finishDialog();
	}

	/**
	 * Transport failures only stop the indicators; pageIndex and dataList stay as they were.
	 */
	@Override
	public void onException() {
		finishRefresh();
		finishDialog();
	}

	@Override
	public void onFailure(String results) {
		finishRefresh();
		finishDialog();
	}

	@Override
	public void onError(NetResultEntity netResult) {
		finishRefresh();
		finishDialog();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view hierarchy is built once and cached. On later calls the cached root is detached
		// from its old parent before being returned, because a view can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.energy_frg_layout, null);
			initViews(rootView);
			initFilterTabs();
			setFilterListeners();
		} else {
			ViewGroup vp = (ViewGroup) rootView.getParent();
			if (vp != null) {
				vp.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the single register call in initViews, which runs only when the root view is
		// first built.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadEnergyList();
	}

	@Override
	public void onLoadMore() {
		// No reset here, because pageIndex already points past the last page received.
		loadEnergyList();
	}

	@Override
	public void update(int position) {
		// Toggles the is_collect flag between "0" and "1". Any other value is left as is, but the
		// list is redrawn either way.
		if (dataList.get(position).getIs_collect().equals("0")) {
			dataList.get(position).setIs_collect("1");
		} else if (dataList.get(position).getIs_collect().equals("1")) {
			dataList.get(position).setIs_collect("0");
		}
		adapter.notifyDataSetChanged();
	}
}
