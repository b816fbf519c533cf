/*
 * Lets the user choose a repair location by browsing a place tree, searching by text, picking from
 * common places passed in the intent, or opening the store-location screen. onCreate sets up the
 * views and then starts LocationListTask, which calls back getPlaceStart to show a loading dialog
 * and getPlaceFinish to fill the tree. getPlaceFinish also flattens the tree through collectPlaces
 * into searchablePlaces, with dash-joined paths that filterPlaces matches against. placeId and
 * placeName are shared by the tree, search and common-place handlers. Submit and common-place
 * clicks return them with result code 21.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.CommonLocationAdapter;
import com.quarevel.bxt.adapter.PlaceTreeAdapter;
import com.quarevel.bxt.adapter.TreeItemAdapter;
import com.quarevel.bxt.bean.BaseTreeBean;
import com.quarevel.bxt.bean.Location;
import com.quarevel.bxt.entity.CommonLocationEntity.DataEntity;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.PinyinHelper;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PlaceTaskListener so that LocationListTask can report its start and finish back to
 * this screen.
 */
public class SearchLocation1Activity extends BaseActivity implements OnClickListener, LocationListTask.PlaceTaskListener {
	// 顶部标题
	private TextView titleView;
	// 进行搜索界面取消
	private TextView cancelView;
	// 提交按钮
	private TextView submitView;
	//搜索栏
	private TextView searchTextView;

	// 层次树图标
	private ImageButton locationButton;
	// 层次树列表
	private ListView locationListView;
	// 搜索结果列表
	private ListView searchListView;
	//所有的常用位置列表
	private ListView storePlaceListView;
	//常用位置列表图标
	private ImageView storePlaceArrow;
	// 按钮点击后的显示面板
	private LinearLayout searchContentLayout, locationLayout, searchLocationLayout,
			noResultLayout, storePlaceLayout;
	//整个子根布局
	private RelativeLayout rootView;
	//常用位置行布局
	private RelativeLayout storePlaceRow;
	// 搜索输入框
	private EditText searchEdit;

	//维修位置数据结构（树）
	private List<BaseTreeBean> placeTree = new ArrayList<>();
	// 搜索树，用于适配搜索结果列表
	private List<BaseTreeBean> searchResults;
	//常用位置集合
	private ArrayList<DataEntity> storePlaces;

	// 搜索结果列表的初始数据，搜索内容为空时使用
	private List<BaseTreeBean> allPlaces;
	//所有位置的集合(JAVA-Bean,为了便于搜索使用)
	private List<BaseTreeBean> searchablePlaces;
	// 被选中的地区ID和名称
	private String placeId;
	private String placeName;
	/**
	 * Read from preferences in initViews; it is used only to decide whether the store-location row
	 * is shown.
	 */
	private String unshowItem;

	// 层次树适配器
	private PlaceTreeAdapter treeAdapter;
	//常用位置适配器
	private CommonLocationAdapter storePlaceAdapter;
	// 搜索结果适配器
	private TreeItemAdapter searchAdapter;
	
	//拼音工具类
	private PinyinHelper pinyinHelper;

	// 标识层次树图标当前的显示状态(选中或未选中)
	private boolean showLocation = true;
	// 布局中用的控件
	private RelativeLayout storeLocationLayout, selectLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_location_layout);
		initViews();
		// Runs after initViews, because the callbacks it triggers use the loading dialog, the tree
		// list and searchablePlaces.
		new LocationListTask(this).execute(getApplication());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK closes this screen, whatever the request code; the only request started
		// here is the store-location screen with code 0. No result is set before finish.
		if (resultCode == RESULT_OK)
			finish();
	}


	/**
	 * Each entry is given its full path, built by joining ancestor names with "-". For example,
	 * root "Block A" with child "Floor 2" yields "Block A" and "Block A-Floor 2", so searching a
	 * parent's name also finds all of its descendants. Roots are passed an empty superior so that
	 * they get no leading dash.
	 */
	private void collectPlaces(List<BaseTreeBean> data, String superior) {
		for (BaseTreeBean aData : data) {
			String parentIds = TextUtils.isEmpty(superior) ? aData.getPlace() : superior + "-" + aData.getPlace();
			searchablePlaces.add(new Location(aData.getId(), aData.getPid(),parentIds));
			if (null != aData.getLists() && aData.getLists().size() > 0)
				collectPlaces(aData.getLists(), parentIds);
		}
	}


	private void setPanelVisible(boolean isMainShow) {
		if (isMainShow) {
			locationLayout.setVisibility(View.VISIBLE);
			searchContentLayout.setVisibility(View.GONE);
			// Returning to the tree also hides any "no result" panel left over from the search
			// view.
			noResultLayout.setVisibility(View.GONE);
		} else {
			locationLayout.setVisibility(View.GONE);
			searchContentLayout.setVisibility(View.VISIBLE);
		}
	}


	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		cancelView = (TextView) findViewById(R.id.tv_location_cancel);
		titleView.setText(getString(R.string.repair_location_1));
		// 门店定位
		storeLocationLayout = (RelativeLayout) findViewById(R.id.rl_store_location);
		// 下拉框
		selectLayout = (RelativeLayout) findViewById(R.id.rl_select);

		locationButton = (ImageButton) findViewById(R.id.ib_location);
		locationListView = (ListView) findViewById(R.id.lv_location);
		searchListView = (ListView) findViewById(R.id.lv_location_search);
		searchContentLayout = (LinearLayout) findViewById(R.id.ll_search_content);
		locationLayout = (LinearLayout) findViewById(R.id.ll_location);
		searchLocationLayout = (LinearLayout) findViewById(R.id.ll_search_location);
		noResultLayout = (LinearLayout) findViewById(R.id.ll_no_result);
		storePlaceLayout = (LinearLayout) findViewById(R.id.ll_store_place);
		rootView = (RelativeLayout) findViewById(R.id.root_view);
		storePlaceRow = (RelativeLayout) findViewById(R.id.rl_store_place);
		searchEdit = (EditText) findViewById(R.id.et_search_location);
		submitView = (TextView) findViewById(R.id.tv_location_submit);
		searchTextView = (TextView) findViewById(R.id.tv_search_text);
		storePlaceListView = (ListView) findViewById(R.id.lv_store_place);
		storePlaceArrow = (ImageView) findViewById(R.id.iv_store_place);

		submitView.setOnClickListener(this);
		storeLocationLayout.setOnClickListener(this);

		storePlaceRow.setOnClickListener(this);
		locationButton.setOnClickListener(this);
		locationButton.setSelected(showLocation);

		// May be null when the caller passes no common places; the dropdown and its adapter are
		// set up only for a non-empty list.
		storePlaces = (ArrayList<DataEntity>) getIntent().getSerializableExtra("storePlace");

		// 显示常用位置下拉框
		if(storePlaces!=null && storePlaces.size()>0){
			storePlaceRow.setVisibility(View.VISIBLE);
			storePlaceListView.setVisibility(View.VISIBLE);
			storePlaceLayout.setVisibility(View.VISIBLE);
			storePlaceAdapter = new CommonLocationAdapter(this,storePlaces);
			storePlaceListView.setAdapter(storePlaceAdapter);
		}
		//获取门店定位打开状态
		unshowItem = SpUtils.getValue(SearchLocation1Activity.this, "fendian_all_infor", "unshow_item", "");

		// The store-location row is made visible unless compareString reports a match between the
		// stored value and "15".
		if (!StringUtils.compareString(unshowItem, "15"))
			storeLocationLayout.setVisibility(View.VISIBLE);//门店定位
		selectLayout.setVisibility(View.GONE);// 下拉框


		// Nothing in this file adds to allPlaces, so the adapter starts empty and an empty filter
		// maps back to this same empty list.
		allPlaces = new ArrayList<>();
		searchablePlaces = new ArrayList<>();
		searchAdapter = new TreeItemAdapter(this, allPlaces);
		searchListView.setAdapter(searchAdapter);
		searchTextView.setVisibility(View.GONE);


		// Touching the search box switches to the search panel, deselects the tree icon and
		// collapses the common-place list; returning false lets the EditText still take focus.
		searchEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				locationLayout.setVisibility(View.GONE);
				searchContentLayout.setVisibility(View.VISIBLE);
				locationButton.setSelected(false);
				if (storePlaceListView.getVisibility() == View.VISIBLE) {
					storePlaceListView.setVisibility(View.GONE);
					storePlaceArrow.setImageResource(R.mipmap.patrol_drop_down);
				}
				storePlaceListView.setVisibility(View.GONE);

				return false;
			}
		});

		cancelView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cancelView.setVisibility(View.GONE);
				hideSoftInput(searchEdit.getWindowToken());
			}
		});

		// Moving focus onto the layout takes it off the EditText when the user touches outside it,
		// and hides the keyboard.
		searchLocationLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				searchLocationLayout.setFocusable(true);
				searchLocationLayout.setFocusableInTouchMode(true);
				searchLocationLayout.requestFocus();
				hideSoftInput(searchEdit.getWindowToken());
				return false;
			}
		});

		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				filterPlaces(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		searchListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// placeId is set before setText because setText re-runs filterPlaces. The path
				// contains itself, so the clicked entry is found again and stays selected instead
				// of being cleared.
				placeId = searchResults.get(position).getId();
				placeName = searchResults.get(position).getName();
				searchEdit.setText(placeName);
				hideSoftInput(searchEdit.getWindowToken());
			}
		});
		pinyinHelper = PinyinHelper.getInstance();
		locationListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// treeAdapter exists by the time a row can be clicked, since the list gets its
				// adapter and rows only in getPlaceFinish.
				BaseTreeBean clicked = treeAdapter.clicked(position);
				placeId = clicked.getId();

				// A blank name from the adapter keeps the previous placeName, even though placeId
				// has already changed.
				if (!TextUtils.isEmpty(treeAdapter.getStr())) {
					placeName = treeAdapter.getStr();
				}
			}

		});

		/*常用位置的Item点击事件*/
		storePlaceListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking a common place returns at once with code 21, without going through the
				// submit check.
				placeId = storePlaces.get(position).getId();
				placeName = storePlaces.get(position).getPlace_name();
				hideSoftInput(searchEdit.getWindowToken());

				Intent intent = new Intent();
				intent.putExtra("place_id", placeId);
				intent.putExtra("place_name", placeName);
				setResult(21, intent);

				finish();
			}
		});
	}

	/*搜索位置*/
	private void filterPlaces(String filter) {

		// An empty filter reuses allPlaces. Otherwise matching is a case-insensitive substring
		// test on the full path; for example, "floor" matches "Block A-Floor 2".
		searchResults = new ArrayList<>();
		if (TextUtils.isEmpty(filter)) {
			searchResults = allPlaces;
		} else {
			searchResults.clear();
			for (BaseTreeBean place : searchablePlaces) {
				if (place.getName().toLowerCase().contains(filter.toLowerCase()))
					searchResults.add(place);
			}
		}
		searchAdapter.updateListView(searchResults);

		// No results clears placeId. The "no result" panel appears only while the box holds text;
		// otherwise execution falls through to hide it.
		if (searchResults.size() == 0) {
			placeId = "";
			if (!"".equals(searchEdit.getText().toString())) {
				noResultLayout.setVisibility(View.VISIBLE);
				return;
			}
		} else {
			boolean found = false;
			// The current placeId is looked up by id so that its highlight follows its new
			// position; if it has been filtered out, both the selection and the highlight are
			// cleared.
			for (int i = 0; i < searchResults.size(); i++) {
				if (placeId != null && placeId.equals(searchResults.get(i).getId())) {
					searchAdapter.setSelectedIndex(i);
					searchAdapter.notifyDataSetChanged();
					found = true;
				}
			}
			if (!found) {
				placeId = "";
				searchAdapter.setSelectedIndex(-1);
				searchAdapter.notifyDataSetChanged();
			}
		}
		noResultLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_location:
				// Toggles between the tree panel and the search panel and empties the search box,
				// which re-runs filterPlaces through the text watcher.
				boolean isLocationSelected = !locationButton.isSelected();
				locationButton.setSelected(isLocationSelected);
				setPanelVisible(isLocationSelected);
				showLocation = isLocationSelected;
				searchEdit.getText().clear();
				hideSoftInput(searchEdit.getWindowToken());
				break;
			case R.id.rl_store_location://门店位置
				Intent intent = new Intent(this, StoreLocationActivity.class);
				startActivityForResult(intent, 0);
				break;

			case R.id.rl_store_place: //常用位置下拉框
				// Opening the common-place list hides the search content and the "no result" panel
				// and clears the query; closing it shows the search content again. The arrow icon
				// follows the state.
				if (storePlaceListView.getVisibility() == View.VISIBLE) {
					storePlaceListView.setVisibility(View.GONE);
					storePlaceArrow.setImageResource(R.mipmap.patrol_drop_down);
					searchContentLayout.setVisibility(View.VISIBLE);
				} else {
					storePlaceListView.setVisibility(View.VISIBLE);
					storePlaceArrow.setImageResource(R.mipmap.personnel_deployment);
					searchContentLayout.setVisibility(View.GONE);
					noResultLayout.setVisibility(View.GONE);
					searchEdit.getText().clear();
					hideSoftInput(searchEdit.getWindowToken());
				}
				break;
			case R.id.tv_location_submit:
				// Only placeId is checked, so a selection whose name was never set is returned
				// with a null place_name.
				if (!TextUtils.isEmpty(placeId)) {

					Intent intent1 = new Intent();
					intent1.putExtra("place_id", placeId);
					intent1.putExtra("place_name", placeName);
					setResult(21, intent1);
					finish();
				} else {
					showShortToast("请选择正确的位置");
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void getPlaceStart() {
		createLoadingDialog(this,getString(R.string.loading));
	}

	@Override
	public void getPlaceFinish(List<BaseTreeBean> result) {
		// The dialog is dismissed before the result is checked, so it closes even when there is no
		// data. A null or empty result leaves the tree without an adapter and searchablePlaces
		// empty.
		finishDialog();
		if (null != result && result.size() > 0) {

			placeTree.addAll(result);
			treeAdapter = new PlaceTreeAdapter(this, placeTree);
			locationListView.setAdapter(treeAdapter);
			collectPlaces(result, "");
		} else
			showShortToast("暂无数据");
	}
}
