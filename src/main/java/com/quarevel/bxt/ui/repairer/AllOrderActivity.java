/*
 * Lists every repair order page by page in an XListView, and lets the user sort it through a
 * single time tab and filter it through a popup by date range, order state and groups. onCreate
 * copies the first filters from the intent, fetches the shop's groups into groupsEntity and asks
 * for page 1. Every list request goes through ShopApi.AllOrderList with the current filter fields,
 * and its answer reaches orderListCallback, which fills or extends orderList and stops the pull
 * spinners. Refresh, a new sort and the popup's OK reset pageIndex to 1, while load-more advances
 * it.
 */
package com.quarevel.bxt.ui.repairer;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.OrderListAdapter;
import com.quarevel.bxt.adapter.SubgroupListAdapter;
import com.quarevel.bxt.entity.HQGroupEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.ordermanager.AllOrderDetailActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.ExpandTabView;
import com.quarevel.bxt.widgets.ViewTimeOrder;
import com.quarevel.bxt.widgets.wheelview.OnWheelScrollListener;
import com.quarevel.bxt.widgets.wheelview.WheelView;
import com.quarevel.bxt.widgets.wheelview.adapter.NumericWheelAdapter;
import com.quarevel.bxt.widgets.xlistview.XListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as its own click listener for the popup's state buttons and OK, and as the XListView
 * listener for pull-to-refresh and load-more.
 */
public class AllOrderActivity extends BaseActivity implements View.OnClickListener,XListView.XListViewListener{

	private LinearLayout mainLayout;
	private XListView orderListView;
	private TextView titleView; //标题
	private TextView rightTextView; //右边搜索标记
	ExpandTabView expandTabView;
	ViewTimeOrder timeOrderView;
	
	/**
	 * Replaced by a new PopupWindow on every showTermPopup; onClick dismisses the latest one.
	 */
	private PopupWindow termPopup;
	
	/**
	 * Views shown under the expand tabs, in title order; indexOfView searches it by identity.
	 */
	private ArrayList<View> tabViews = new ArrayList<View>();
	
	OrderListAdapter orderAdapter;
	ArrayList<RepairListEntity.DataEntity> orderList;
	
	/**
	 * Page numbers start at 1. Refresh, a sort and the filter OK button reset to 1, and load-more
	 * adds one, which a failed answer takes back. Page 1 replaces the list; later pages append to it.
	 */
	int pageIndex = 1;
	private int pageSize = 5;
	
	/**
	 * Sent as the sort argument; the time tab sets it to "1" or "2", and refresh and load-more
	 * keep whatever it holds.
	 */
	String sortOrder = "1";
	String searchKeyword = "";
	
	/**
	 * Rebuilt on every popup; a year item is an offset from 1950, and month and day items are
	 * offsets from 1.
	 */
	WheelView startYearWheel,startMonthWheel,startDayWheel;
	WheelView endYearWheel,endMonthWheel,endDayWheel;
	/**
	 * Start as today's date from DateUtils.getYMDTime1, and the scroll listeners rewrite them as
	 * year/month/day text.
	 */
	TextView startTimeView,endTimeView;
	private GridView groupsGrid;
	
	private TextView orderTypeView,finishedView,noFinishView,specialOrderView;
	
	//获取到授权组
	LinkedList<com.quarevel.bxt.entity.HQGroupEntity.DataEntity> groupItems = new LinkedList<com.quarevel.bxt.entity.HQGroupEntity.DataEntity>();
	/**
	 * Group ids sent with every list request. Each grid tap appends to this list and to
	 * groupItems, and nothing removes entries, so a group tapped twice is sent twice and choices
	 * carry over to later popups.
	 */
	List groupIds = new ArrayList();
	/**
	 * Set by groupCallback, and stays null until a non-empty group answer arrives.
	 */
	HQGroupEntity groupsEntity;
	/**
	 * 0 means no type, 1 finished, 2 unfinished and 3 special; only the popup buttons change it,
	 * so it keeps its value across popups.
	 */
	private int orderTypeFilter = 0; //全部类型
	
	/**
	 * Filled from the intent in initData, and empty when an extra is absent; OK overwrites the
	 * range, the state and timeName, and every later request reuses them.
	 */
	private String startTime = "";
	private String endTime = "";
	private String stateParam = "";
	private String collectionParam = "";
	/**
	 * Never reassigned, so every request sends "all".
	 */
	private String queryType = "all";
	private String timeName = "";
	
	String userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_order_activity);
		
		userId = SpUtils.getValue(this, "fendian_all_infor", "fen_user_id", "");
		
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		rightTextView = (TextView) findViewById(R.id.tv_right_text);
		rightTextView.setText(R.string.screening);
		titleView.setText(getString(R.string.all_order));
		mainLayout = (LinearLayout) findViewById(R.id.ll_main);
		orderListView = (XListView) findViewById(R.id.lv_order_man);
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		// Built before initData, which adds it as the only tab.
		timeOrderView = new ViewTimeOrder(this);
		// Must run before requestOrderList, because the first request sends the filters that
		// initData copies from the intent.
		initData();
		
		orderList = new ArrayList<RepairListEntity.DataEntity>();
		orderAdapter = new OrderListAdapter(this, orderList,0);
		orderListView.setAdapter(orderAdapter);
		
		orderListView.setPullLoadEnable(true);
		orderListView.setPullRefreshEnable(true);
		orderListView.setXListViewListener(this);
		
		// groupCallback closes this dialog only on failure, while orderListCallback closes it on
		// every path.
		DialogUtils.createLoadingDialog(this, "loading...");
		loadGroups();
		
		requestOrderList();
		
		orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent orderIntent = new Intent(AllOrderActivity.this,AllOrderDetailActivity.class);
				// position is one past the orderList index, so the row at position 1 opens
				// orderList item 0; the order id travels as the "order_id" extra.
				orderIntent.putExtra("order_id", orderList.get(position -1).getId());
				startActivityForResult(orderIntent, 4);
			}
		});
		
		rightTextView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                showTermPopup();
                // Dims the window once the popup is showing; the popup's dismiss listener undoes
                // it.
                dimBackground();
            }
        });
	}
	
	/**
	 * 根据一个view得到其索引
	 */
	private int indexOfView(View view){
		// Compares references, not equals, and gives -1 when the view is not in tabViews.
		int index = -1;
		for (int i = 0; i < tabViews.size(); i++) {
			if (tabViews.get(i) == view) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * 获取该账号的所有授权组
	 */
	private void loadGroups(){
		
		// The shop id comes from the global_shop_info preferences, and the answer arrives in
		// groupCallback.
		ShopApi.getInstatnce().GetHQGroup(AllOrderActivity.this, SpUtils.getValue(this, "global_shop_info", "global_shop_id", ""), groupCallback);
	}
	
	/**
	 * 所有授权组回调处理
	 */
	private ResponseCallback groupCallback = new ResponseCallback() {
		
		// Errors and exceptions leave groupsEntity as it was.
		@Override
		public void onError(NetResultEntity result) {
		}

		@Override
		public void onException() {
		}

		@Override
		public void onFailure(String msg) {
			showShortToast(msg);
			DialogUtils.finishDialog();
		}
		
		@Override
		public void onComplete(String string) {
			LogUtils.d("", "the result string is " + string);
			// An empty answer keeps groupsEntity null, so the popup's grid gets no groups.
			if (TextUtils.isEmpty(string)) {
				return;
			}
			
			// Kept whole, because showTermPopup and the grid's tap handler read its data list by
			// position.
			groupsEntity = new Gson().fromJson(string, HQGroupEntity.class);
		}
	};
	
	private void initData(){
		// The time-order view is the only tab, matching the single title below.
		tabViews.add(timeOrderView);
		
		ArrayList<String> titleLists = new ArrayList<String>();
		titleLists.add("时间排序");
		expandTabView.setValue(titleLists, tabViews);
		setTabListener();
		
		startTime = getIntent().getStringExtra("startTime");
		if (startTime == null) {
		    startTime = "";
        }
		endTime = getIntent().getStringExtra("endTime");
		if (endTime == null) {
		    endTime = "";
		}
		stateParam = getIntent().getStringExtra("state");
		if (stateParam == null) {
		    stateParam = "";
		}
		collectionParam = getIntent().getStringExtra("collection");
		if (collectionParam == null) {
		    collectionParam = "";
		}
		
		timeName = getIntent().getStringExtra("timename");
		if (timeName == null) {
    		timeName = "";
    	}
	}
	
	OnWheelScrollListener startScrollListener = new OnWheelScrollListener() {
		
		@Override
		public void onScrollingStarted(WheelView wheel) {
			
		}
		
		@Override
		public void onScrollingFinished(WheelView wheel) {
			// When any start wheel stops, the day wheel is rebuilt with DateUtils.getDaysInMonth(year,
			// month) entries.
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			
			// Year item i stands for 1950 + i, so item 0 is 1950 and item 150 is 2100; a month
			// item is its value minus 1.
			int startYear = startYearWheel.getCurrentItem() + 1950;
			int startMonth = startMonthWheel.getCurrentItem() + 1;
			
			NumericWheelAdapter startDayAdapter = new NumericWheelAdapter(AllOrderActivity.this, 1, DateUtils.getDaysInMonth(startYear, startMonth), "%02d");
	    	startDayAdapter.setLabel(" ");
	    	startDayWheel.setViewAdapter(startDayAdapter);
	    	startDayAdapter.setTextColor(R.color.black);
	    	startDayAdapter.setTextSize(20);
	    	startDayWheel.setCyclic(true);
	    	
	    	// A start date in a later year, or in a later month of this year, moves the day wheel
	    	// to today's day of month at index day - 1, while an earlier date keeps the current
	    	// index. For example, on the 15th, picking next month selects index 14, which shows
	    	// day 15.
	    	if (startYear > year) {
				startDayWheel.setCurrentItem(day - 1);
			}else{
				if (startYear == year) {
					if (startMonth > month) {
						startDayWheel.setCurrentItem(day - 1);
					}else if (startMonth == month) {
						startDayWheel.setCurrentItem(startDayWheel.getCurrentItem());
					}
				}
			}
			// The OK button reads the range from the text fields.
			startTimeView.setText(startYear + "/" + startMonth + "/" + (startDayWheel.getCurrentItem() + 1));
		}
	};
	
	/**
	 * Follows the same steps as startScrollListener, but works on the end wheels and endTimeView.
	 */
	OnWheelScrollListener endScrollListener = new OnWheelScrollListener() {
		
		@Override
		public void onScrollingStarted(WheelView wheel) {}
		
		@Override
		public void onScrollingFinished(WheelView wheel) {
			Calendar calendar = Calendar.getInstance();
	    	int year = calendar.get(Calendar.YEAR);
	    	int month = calendar.get(Calendar.MONTH) + 1;
	    	int day = calendar.get(Calendar.DAY_OF_MONTH);
	    	 
	    	int endYear = endYearWheel.getCurrentItem() + 1950;
	    	int endMonth = endMonthWheel.getCurrentItem() + 1;
	    	
	    	NumericWheelAdapter endDayAdapter = new NumericWheelAdapter(AllOrderActivity.this, 1, DateUtils.getDaysInMonth(endYear, endMonth), "%02d");
	    	endDayAdapter.setLabel(" ");
	    	endDayWheel.setViewAdapter(endDayAdapter);
	    	endDayAdapter.setTextColor(R.color.black);
	    	endDayAdapter.setTextSize(20);
	    	endDayWheel.setCyclic(true);
	    	
	    	if (endYear > year) {
				endDayWheel.setCurrentItem(day - 1);
			}else{
				if (endYear == year) {
					if (endMonth > month) {
						endDayWheel.setCurrentItem(day - 1);
					}else if (endMonth == month) {
						endDayWheel.setCurrentItem(endDayWheel.getCurrentItem());
					}
				}
			}
	    	// The day is index + 1, and month and day are not zero-padded, so the third month's
	    	// fifth day ends in /3/5 even though the wheels show 03 and 05; startTimeView gets the
	    	// same form.
	    	endTimeView.setText(endYear + "/" + endMonth + "/" + (endDayWheel.getCurrentItem() + 1));
		}
	};
	
	/**
	 * Must run after the popup layout is inflated, since it finds the six wheels inside view; each
	 * call replaces the wheel fields.
	 */
	private void initWheelViews(View view){
		Calendar calendar = Calendar.getInstance();
    	int nowYear = calendar.get(Calendar.YEAR);
    	int nowMonth = calendar.get(Calendar.MONTH) + 1;
    	int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
    	
    	startYearWheel = (WheelView) view.findViewById(R.id.wl_start_year);
    	startMonthWheel = (WheelView) view.findViewById(R.id.wl_start_month);
    	startDayWheel = (WheelView) view.findViewById(R.id.wl_start_day);
    	
    	// Holds 151 year items, 1950 through 2100, and the scroll listeners convert back by adding
    	// 1950.
    	NumericWheelAdapter startYearAdapter = new NumericWheelAdapter(this, 1950, 2100);
    	startYearAdapter.setLabel(" ");
    	startYearWheel.setViewAdapter(startYearAdapter);
    	startYearAdapter.setTextColor(R.color.black);
    	startYearAdapter.setTextSize(20);
    	// Cyclic wheels wrap around, so scrolling past 2100 returns to 1950, and past month 12
    	// returns to month 1.
    	startYearWheel.setCyclic(true);
    	startYearWheel.addScrollingListener(startScrollListener);
    	
    	NumericWheelAdapter startMonthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
    	startMonthAdapter.setLabel(" ");
    	startMonthWheel.setViewAdapter(startMonthAdapter);
    	startMonthAdapter.setTextColor(R.color.black);
    	startMonthAdapter.setTextSize(20);
    	startMonthWheel.setCyclic(true);
    	startMonthWheel.addScrollingListener(startScrollListener);
    	
    	// The first day wheels are sized for the current month, and the listeners resize them
    	// after any scroll.
    	NumericWheelAdapter startDayAdapter = new NumericWheelAdapter(this, 1, DateUtils.getDaysInMonth(nowYear, nowMonth), "%02d");
    	startDayAdapter.setLabel(" ");
    	startDayWheel.setViewAdapter(startDayAdapter);
    	startDayAdapter.setTextColor(R.color.black);
    	startDayAdapter.setTextSize(20);
    	startDayWheel.setCyclic(true);
    	startDayWheel.addScrollingListener(startScrollListener);
    	
    	endYearWheel = (WheelView) view.findViewById(R.id.wl_end_year);
    	endMonthWheel = (WheelView) view.findViewById(R.id.wl_end_month);
    	endDayWheel = (WheelView) view.findViewById(R.id.wl_end_day);
    	
    	NumericWheelAdapter endYearAdapter = new NumericWheelAdapter(this, 1950, 2100);
    	endYearAdapter.setLabel(" ");
    	endYearWheel.setViewAdapter(endYearAdapter);
    	endYearAdapter.setTextColor(R.color.black);
    	endYearAdapter.setTextSize(20);
    	endYearWheel.setCyclic(true);
    	endYearWheel.addScrollingListener(endScrollListener);
    	
    	NumericWheelAdapter endMonthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
    	endMonthAdapter.setLabel(" ");
    	endMonthWheel.setViewAdapter(endMonthAdapter);
    	endMonthAdapter.setTextColor(R.color.black);
    	endMonthAdapter.setTextSize(20);
    	endMonthWheel.setCyclic(true);
    	endMonthWheel.addScrollingListener(endScrollListener);
    	
    	NumericWheelAdapter endDayAdapter = new NumericWheelAdapter(this, 1, DateUtils.getDaysInMonth(nowYear, nowMonth), "%02d");
    	endDayAdapter.setLabel(" ");
    	endDayWheel.setViewAdapter(endDayAdapter);
    	endDayAdapter.setTextColor(R.color.black);
    	endDayAdapter.setTextSize(20);
    	endDayWheel.setCyclic(true);
    	endDayWheel.addScrollingListener(endScrollListener);
    	
    	// Each index is the value minus the wheel's first item, so both pickers open on today.
    	startYearWheel.setCurrentItem(nowYear-1950);  
        startMonthWheel.setCurrentItem(nowMonth-1);
        startDayWheel.setCurrentItem(nowDay-1);  
        
        endYearWheel.setCurrentItem(nowYear-1950);  
        endMonthWheel.setCurrentItem(nowMonth-1);
        endDayWheel.setCurrentItem(nowDay-1);  
	}
	
	private void setTabListener(){
		timeOrderView.setOnSelectListener(new ViewTimeOrder.TimeOrderSelectListener() {

			@Override
			public void getValue(String position, String showText) {
				// Integer.parseInt throws NumberFormatException on a non-numeric position; values
				// other than 1 and 2 keep the previous sortOrder but still reload page 1.
				int postion = Integer.parseInt(position);
				switch (postion) {
				case 1:
					sortOrder = "1";
					break;

				case 2:
					sortOrder = "2";
					
					break;

				default:
					break;
				}
				// Closes the open tab panel before reloading.
				expandTabView.onPressBack();
				
				// A new order starts again at page 1, which replaces the list.
				pageIndex = 1;
				// Sends the same arguments as requestOrderList; pull-to-load comes back on only
				// when the page-1 answer arrives.
				ShopApi.getInstatnce().AllOrderList(AllOrderActivity.this,
	                 String.valueOf(pageIndex), String.valueOf(pageSize), "", "", 
	                 stateParam, "", "", sortOrder, searchKeyword, "", "", 
                     queryType, startTime, endTime, groupIds, collectionParam, timeName, orderListCallback);
			}
		});
		
	}
	
	final void requestOrderList(){
	     // Sends the current page and filters, with empty strings in the argument slots this
	     // screen never sets; the answer goes to orderListCallback.
	     ShopApi.getInstatnce().AllOrderList(AllOrderActivity.this,
	                             String.valueOf(pageIndex), String.valueOf(pageSize), "", "", 
	                             stateParam, "", "", sortOrder, searchKeyword, "", "", 
	                             queryType, startTime, endTime, groupIds, collectionParam, timeName, orderListCallback);
	}
	
	final void finishRefresh(){
		// Stops both spinners, whichever one was running, and stamps the refresh header with the
		// current HH:mm time.
		orderListView.stopRefresh();
		orderListView.stopLoadMore();
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		orderListView.setRefreshTime(format.format(new Date()));
	}
	
	/**
	 * A failed answer takes back load-more's step, so the next load-more asks for the same page.
	 */
	final void rollbackPage(){
		// Page 1 is never stepped back, so a failed refresh or first load stays on page 1.
		if (pageIndex > 1) {
			pageIndex--;
		}
	}
	
	/**
	 * 的到订单列表回调处理
	 */
	private ResponseCallback orderListCallback = new ResponseCallback() {
		
		@Override
		public void onError(NetResultEntity result) {
			// Every failure path takes the same three steps: step back the page, close the loading
			// dialog and stop the spinners.
			rollbackPage();
			DialogUtils.finishDialog();
			finishRefresh();
		}

		@Override
		public void onException() {
			rollbackPage();
			DialogUtils.finishDialog();
			finishRefresh();
		}

		@Override
		public void onFailure(String msg) {
			rollbackPage();
			showShortToast(msg);
			DialogUtils.finishDialog();
			finishRefresh();
		}
		
		@Override
		public void onComplete(String result) {
			LogUtils.d("", "the result string is " + result);
			
			// An empty body counts as a failure, and no message is shown.
			if (TextUtils.isEmpty(result)) {
				rollbackPage();
				finishRefresh();
				DialogUtils.finishDialog();
				return;
			}
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
				rollbackPage();
				finishRefresh();
				DialogUtils.finishDialog();
				return;
			}
			
			// Only returncode "0" counts as success; any other code, or a missing one, which
			// optString reads as an empty string, shows returnmsg and steps back the page.
			String code = jsonObject.optString("returncode");
			if (code.equals("0")) {
				// The whole body is parsed a second time with Gson, and its data list holds this
				// page's orders.
				RepairListEntity orderLists = new Gson().fromJson(result, RepairListEntity.class);
				int size = orderLists.getData().size();
				// Page 1 replaces the list, even when it is empty, and may load more again.
				if (pageIndex == 1) {
					orderList.clear();
					orderListView.setPullLoadEnable(true);
				}
				// Example with pageSize 5: a page 2 of 5 orders is appended and keeps pull-to-load
				// on, so load-more asks for page 3 next; a page 3 of 2 orders is appended and
				// turns it off.
				if (size > 0) {
					orderList.addAll(orderLists.getData());
					// 5 equals pageSize, so a short page counts as the last one and pull-to-load
					// is switched off. An empty later page leaves the list and the load setting
					// unchanged.
					if (size < 5) {
						orderListView.setPullLoadEnable(false);
					}
				}
				// Redraws even when nothing was appended, so a cleared page 1 shows an empty list.
				orderAdapter.notifyDataSetChanged();
			}else{
				// A rejected page keeps the orders already shown.
				rollbackPage();
				showShortToast(jsonObject.optString("returnmsg"));
			}
			
			// Reached after success and after a rejected code alike.
			finishRefresh();
			DialogUtils.finishDialog();
		}
	};
	
	/**
	 * 筛选框
	 */
	final void showTermPopup(){
		
		// Today's date seeds both date fields until a wheel is scrolled.
		String today= DateUtils.getYMDTime1(System.currentTimeMillis());
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated fresh each time, so every opening gets new wheels, a new grid and new buttons
		// from the layout.
		View view = inflater.inflate(R.layout.pop_term_select, null);
		// Because the popup is focusable, it takes touches and the back key.
		termPopup = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		// A background drawable together with setOutsideTouchable lets a touch outside the popup
		// dismiss it, and that also fires the dismiss listener.
		termPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
		termPopup.setOutsideTouchable(true);
		termPopup.setAnimationStyle(R.style.popupAnimation);
		
		startTimeView = (TextView) view.findViewById(R.id.tv_start_time);
		endTimeView = (TextView) view.findViewById(R.id.tv_end_time);
		groupsGrid = (GridView) view.findViewById(R.id.gv_groups);
		// Final so that the grid's tap handler can update its count text.
		final TextView groupNoSelect = (TextView) view.findViewById(R.id.tv_group_select);
		orderTypeView = (TextView) view.findViewById(R.id.tv_order_type_select);
		finishedView = (TextView) view.findViewById(R.id.tv_already_finish);
		noFinishView = (TextView) view.findViewById(R.id.tv_no_finish);
		specialOrderView = (TextView) view.findViewById(R.id.tv_special_order);
		TextView okView = (TextView) view.findViewById(R.id.tv_ok);
		
		// Clicks on the three state buttons and on OK go to onClick.
		finishedView.setOnClickListener(this);
		noFinishView.setOnClickListener(this);
		specialOrderView.setOnClickListener(this);
		okView.setOnClickListener(this);
		
		// Until loadGroups has an answer (or when it failed or came back empty) the grid stays empty.
		SubgroupListAdapter groupGridAdapter = new SubgroupListAdapter(this, groupsEntity == null ? null : groupsEntity.getData());
		groupsGrid.setAdapter(groupGridAdapter);
		
		startTimeView.setText(today);
		endTimeView.setText(today);
		termPopup.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		initWheelViews(view);
		
		termPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Undoes dimBackground however the popup closes, whether by OK or by an outside
				// touch.
				restoreBackground();
			}
		});
		
		groupsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// The label counts every tap so far, including taps in earlier popups, since
				// groupItems is never cleared.
				groupItems.add(groupsEntity.getData().get(position));
				groupIds.add(groupsEntity.getData().get(position).getId());
				groupNoSelect.setText("已选中"+groupItems.size()+"组");
			}
		});
	}
	
	/**
	 * 显示pop时调用
	 */
	final void dimBackground(){
		
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Sets half alpha on the whole activity window, and restoreBackground sets it back to 1.
		lp.alpha = 0.5f;
		window.setAttributes(lp);
	}
	
	final void restoreBackground(){
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 1.0f;
		window.setAttributes(lp);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_ok:
			// The fields hold either getYMDTime1's text or the listeners' year/month/day text. If
			// either fails in ymd2Timestamp, the ParseException skips the request and leaves the
			// stored range unchanged, but timeName is already set and the popup still closes.
			String start = startTimeView.getText().toString().trim();
			String end = endTimeView.getText().toString().trim();
			timeName = "repair_time";
    		try {
    		    String startStamp = DateUtils.ymd2Timestamp(start);
    		    String endDayStamp = DateUtils.ymd2Timestamp(end);
    		    // include the whole end day
    		    long endTimeS = Long.parseLong(endDayStamp) + (24*60*60 - 1);
    		    startTime = startStamp;
    		    // endTime is the end-day stamp plus 86399 (24*60*60 - 1), so the last second of
    		    // the end day still matches; both values are stored so that refresh and load-more
    		    // reuse the range.
    		    endTime = String.valueOf(endTimeS);
    		    
    		    // 1 (finished) sends state "2", 2 (unfinished) sends "1", both with collection
    		    // "not_all", and 0 sends no state. 3 clears the state and sets collection to "all".
    		    if (orderTypeFilter == 1) {
                    stateParam = "2";
                    collectionParam = "not_all";
                }else if (orderTypeFilter == 2) {
                    stateParam = "1";
                    collectionParam = "not_all";
                }else if (orderTypeFilter == 0) {
                    stateParam = "";
                }else {
                    stateParam = "";
                    collectionParam = "all";
                }
    		    
    		    // Page 1, so the answer replaces the list.
    		    pageIndex = 1;
                ShopApi.getInstatnce().AllOrderList(AllOrderActivity.this,
                     String.valueOf(pageIndex), String.valueOf(pageSize), "", "", 
                     stateParam, "", "", sortOrder, searchKeyword, "", "", 
                     queryType, startStamp, String.valueOf(endTimeS), groupIds, collectionParam, timeName, orderListCallback);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			termPopup.dismiss();
			break;
		case R.id.tv_already_finish:
			// Each state button highlights itself in blue with white text, grays the other two and
			// shows its label in orderTypeView; the choice is applied only when OK is pressed.
			orderTypeView.setText("已完成");
			orderTypeFilter = 1;
			
			finishedView.setBackgroundResource(R.drawable.shape_rectangle_blue);
			finishedView.setTextColor(getResources().getColor(R.color.white));
			
			noFinishView.setBackgroundResource(R.drawable.shape_rectangle_gray);
			noFinishView.setTextColor(getResources().getColor(R.color.gray));
			
			specialOrderView.setBackgroundResource(R.drawable.shape_rectangle_gray);
			specialOrderView.setTextColor(getResources().getColor(R.color.gray));
			break;
		case R.id.tv_no_finish:
			orderTypeView.setText("未完成");
			orderTypeFilter = 2;
			
			finishedView.setBackgroundResource(R.drawable.shape_rectangle_gray);
			finishedView.setTextColor(getResources().getColor(R.color.gray_font));
			
			noFinishView.setBackgroundResource(R.drawable.shape_rectangle_blue);
			noFinishView.setTextColor(getResources().getColor(R.color.white));
			
			specialOrderView.setBackgroundResource(R.drawable.shape_rectangle_gray);
			specialOrderView.setTextColor(getResources().getColor(R.color.gray));
			break;
		case R.id.tv_special_order:
			orderTypeView.setText("特殊工单");
			orderTypeFilter = 3;
			
			finishedView.setBackgroundResource(R.drawable.shape_rectangle_gray);
			finishedView.setTextColor(getResources().getColor(R.color.gray_font));
			
			noFinishView.setBackgroundResource(R.drawable.shape_rectangle_gray);
			noFinishView.setTextColor(getResources().getColor(R.color.gray));
			
			specialOrderView.setBackgroundResource(R.drawable.shape_rectangle_blue);
			specialOrderView.setTextColor(getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Reloads page 1 with the filters and sort currently stored.
		pageIndex = 1;
		requestOrderList();
	}

	@Override
	public void onLoadMore() {
		// The next page uses the same filters and sort as the pages already shown.
		pageIndex++;
		requestOrderList();
	}
}
