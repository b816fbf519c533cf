/*
 * Shows the shops near the device's location and a full shop list, and lets the user search the
 * full list by name or pinyin prefix and join a chosen shop. onCreate builds the views, starts the
 * location client and sends two list requests: one fills locationListView and the other fills the
 * search source. Each location fix from LocationReceiver requests the shops near it for
 * nearbyListView. Tapping a shop in any list saves its id to preferences and sends a register
 * request; the reply opens a popup whose OK button either returns RESULT_REFRESH_LIST or logs into
 * the shop. A successful shop login writes the shop's settings to preferences, posts a
 * ChangeShopEventType and opens the main tab screen, while backing out when started with from=1
 * logs the user out instead.
 */
package com.quarevel.bxt.ui.projectmanager;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.BdLocationAdapter;
import com.quarevel.bxt.adapter.LocationAdapter;
import com.quarevel.bxt.adapter.LocationAdapter2;
import com.quarevel.bxt.bean.ChangeShopEventType;
import com.quarevel.bxt.entity.LocationEntity;
import com.quarevel.bxt.entity.LoginFenDianEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.RegistFenDianEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;
import com.quarevel.bxt.ui.user.LoginActivity;
import com.quarevel.bxt.utils.DeviceUtils;
import com.quarevel.bxt.utils.ListViewUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.PinyinHelper;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近的店和全部列表界面
 *
 */
public class ChangeLocationActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton shopSlideButton;
	private ListView nearbyListView;
	private ListView locationListView;
	/**
	 * Mirrors the slide button's selected state, which starts true; each tap flips it and shows or
	 * hides nearbyListView to match.
	 */
	private boolean slideSelected = true;
	/**
	 * Read from preferences once in initViews and sent with each shop list request, so initViews
	 * must run before any request.
	 */
	private String userId;
	private ProgressBar loadingProgress;//加载附近列表的进度条
	/**
	 * Adapter of the search result list; filterSearchResults replaces its contents, and the search
	 * row click reads the tapped entry back from it.
	 */
	private LocationAdapter2 searchAdapter;
	/**
	 * Holds the popup built most recently by showAddSuccessPopup or showAddTipPopup; each build
	 * replaces it, and the register callback shows it straight after the build.
	 */
	private PopupWindow popupWindow;//弹窗
	/**
	 * Screen width in pixels, read in initViews; popups take four fifths of it.
	 */
	private int screenWidth;
	/**
	 * Anchor view that both popups are centered over.
	 */
	private LinearLayout mainLayout;
	/**
	 * Shown only when a non-empty query matches no shop.
	 */
	private TextView hintText;
	/**
	 * The "from" intent extra, 0 when absent; 0 makes the success popup's OK return to the caller,
	 * and 1 turns the back key into a logout.
	 */
	private int fromSource;
	/**
	 * 获取位置信息（当前的经纬度）必要的先声明一个LocationClient类
	 */
	public LocationClient locationClient = null;
	/**
	 * 声明的一个当前位置信息的监听器
	 */
	public BDLocationListener locationListener = new LocationReceiver();
	/**
	 * 保存全部的数据源
	 */
	private List<LocationEntity.DataEntity> allLocations = new ArrayList<>();
	/**
	 * 保存搜索框中的所有数据源
	 */
	private List<LocationEntity.DataEntity> searchSource = new ArrayList<>();
	/**
	 * Id of the last tapped shop; it is saved to preferences when tapped and is sent again by
	 * loginFenDian.
	 */
	private String shopId;
	/**
	 * Name of the last tapped shop; loginFenDian stores it as shop_store_name, which the login
	 * callback passes on to the main screen.
	 */
	private String shopName;
	private LinearLayout contentLayout;//内容布局
	private LinearLayout searchLayout;//搜索结果布局
	private EditText searchEdit;
	private TextView cancelText;//取消按钮
	/**
	 * Hidden while the search view is open and shown again on cancel, together with contentLayout.
	 */
	private RelativeLayout rootLayout;
	/**
	 * Gives the pinyin of a shop name for the prefix match in filterSearchResults.
	 */
	private PinyinHelper pinyinHelper;

	/**
	 * Handles the reply to the location-based request sent by LocationReceiver; every outcome
	 * hides the progress bar that the receiver shows. A returncode of 0 with data fills
	 * nearbyListView with a BdLocationAdapter and makes each row start the same register flow as
	 * the other lists.
	 */
	private ResponseCallback nearbyShopsCallback = new ResponseCallback() {
		@Override
		public void onComplete(String result) {
			LogUtils.d("ChangeLocationActivity", "the result string is " + result);
			loadingProgress.setVisibility(View.GONE);
			// An empty result returns here, after the progress bar is hidden.
			if (TextUtils.isEmpty(result)) {
				return;
			}
			LocationEntity locationEntity = new Gson().fromJson(result, LocationEntity.class);
			if (locationEntity.getReturncode() == 0) {
				if (locationEntity.getData() != null) {
					final List<LocationEntity.DataEntity> dataList = locationEntity.getData();

					BdLocationAdapter locationAdapter = new BdLocationAdapter(ChangeLocationActivity.this, dataList);
					nearbyListView.setAdapter(locationAdapter);
					ListViewUtils.setListViewHeightBasedOnChildren(nearbyListView);
					nearbyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// dataList is the final list captured from this reply, so the position
							// matches the adapter built from it above.
							shopId = dataList.get(position).getId();
							//存储店id
							SpUtils.putValue(ChangeLocationActivity.this,
									"global_shop_info",
									"global_shop_id",
									shopId);
							//存储店名
							shopName = dataList.get(position).getName();

							//请求注册normal用户
							String mUserId = SpUtils.getValue(ChangeLocationActivity.this, "user_infor", "user_id", "");
							// The loading dialog stays up until registerFenDianCallback closes it,
							// which each of its four methods does.
							createLoadingDialog(ChangeLocationActivity.this, getString(R.string.is_project_adding));
							ShopApi.getInstatnce().RegisterFenDianUser(ChangeLocationActivity.this, mUserId, dataList.get(position).getId(), registerFenDianCallback);
						}
					});
				}
			}
			loadingProgress.setVisibility(View.GONE);
		}

		@Override
		public void onError(NetResultEntity result) {
			loadingProgress.setVisibility(View.GONE);
		}

		@Override
		public void onFailure(String result) {
			loadingProgress.setVisibility(View.GONE);
		}

		@Override
		public void onException() {
			loadingProgress.setVisibility(View.GONE);
		}
	};
	/**
	 * Handles the logout reply sent from onBackPressed. Every outcome closes the loading dialog,
	 * and a network failure also shows a toast. Only returncode "0" clears the stored login data
	 * and shop preferences and moves to LoginActivity.
	 */
	private ResponseCallback exitLoginCallback = new ResponseCallback() {
		@Override
		public void onComplete(String result) {
			finishDialog();
			LogUtils.d("ChangeLocationActivity", "the result string is " + result);
			if (TextUtils.isEmpty(result)) {
				return;
			}
			JSONObject mObject = null;
			try {
				mObject = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// mObject stays null when the reply is not valid JSON, and the method then returns
			// without acting.
			if (mObject == null) {
				return;
			}
			// optString gives an empty string for a missing key, so such a reply fails the check
			// below.
			String returncode = mObject.optString("returncode");
			if (returncode.equals("0")) {
				// Only the password, openid and head entries are removed; user_id stays in
				// user_infor.
				SpUtils.remove(ChangeLocationActivity.this, "user_infor", "user_pwd");
				SpUtils.remove(ChangeLocationActivity.this, "user_infor", "openid");
				SpUtils.remove(ChangeLocationActivity.this, "user_infor", "user_head");

				SpUtils.clear(ChangeLocationActivity.this, "fendian_all_infor");
				removeActivity();
				Intent intent = new Intent(ChangeLocationActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}

		@Override
		public void onError(NetResultEntity result) {
			LogUtils.d("ChangeLocationActivity", "onError");
			finishDialog();
		}

		@Override
		public void onFailure(String result) {
			LogUtils.d("ChangeLocationActivity", "onFailure");
			finishDialog();
			UiUtils.createToast(ChangeLocationActivity.this, getString(R.string.exit_fail_check_network_open));
		}

		@Override
		public void onException() {
			LogUtils.d("ChangeLocationActivity", "onException");
			finishDialog();
		}
	};
	/**
	 * Handles the shop login reply from loginFenDian. On returncode "0" it copies the fields of
	 * the first data entry into the fendian_all_infor preferences, records table versions, posts
	 * ChangeShopEventType and opens BXTTabMainActivity before finishing. Any other code or failure
	 * shows a login-failed toast. The loading dialog is closed on every path.
	 */
	private ResponseCallback loginFenDianCallback = new ResponseCallback() {
		@Override
		public void onComplete(String result) {
			LogUtils.d("ChangeLocationActivity", "the result string is " + result);
			if (TextUtils.isEmpty(result)) {
				finishDialog();
				return;
			}
			LoginFenDianEntity loginFenDianEntity = new Gson().fromJson(result, LoginFenDianEntity.class);
			// Here returncode is compared as a string, unlike the numeric check in the shop list
			// callbacks.
			if (loginFenDianEntity.getReturncode().equals("0")) {
				//存储所有群组信息
				SpUtils.putValue(ChangeLocationActivity.this, "fendian_all_infor", "my_subgroup", result);
				//存储fen用户id
				String fenUserId = loginFenDianEntity.getData().get(0).getId();
				SpUtils.putValue(ChangeLocationActivity.this, "fendian_all_infor", "fen_user_id", fenUserId);
				//存储权限信息
				String power = loginFenDianEntity.getData().get(0).getPower();
				SpUtils.putValue(ChangeLocationActivity.this, "fendian_all_infor", "permission_keys", power);
				//存储不显示项信息
				String unshowItem = loginFenDianEntity.getData().get(0).getUnshow_item();
				SpUtils.putValue(ChangeLocationActivity.this, "fendian_all_infor", "unshow_item", unshowItem);
				//存储当前身份
				String currentIdentity = loginFenDianEntity.getData().get(0).getSource_name();
				SpUtils.putValue(ChangeLocationActivity.this, "fendian_all_infor", "current_identity", currentIdentity);
				//存储IsRepair
				String isRepair = loginFenDianEntity.getData().get(0).getIs_repair();
				SpUtils.putValue(ChangeLocationActivity.this, "fendian_all_infor", "is_repair", isRepair);
				//存储IsCustomer
				String storesId = loginFenDianEntity.getData().get(0).getStores_id();
				String storesName = loginFenDianEntity.getData().get(0).getStores_name();
				// The customer value joins id and name with a comma, so stores id "5" and name
				// "East" give "5,East"; an empty name stores an empty string whatever the id is.
				if (!TextUtils.isEmpty(storesName)) {
					SpUtils.putValue(ChangeLocationActivity.this, "fendian_all_infor", "is_customer", storesId + "," + storesName);
				} else {
					SpUtils.putValue(ChangeLocationActivity.this, "fendian_all_infor", "is_customer", "");
				}
				//存储Is_energy
				String is_energy = loginFenDianEntity.getData().get(0).getIs_energy();
				SpUtils.putValue(ChangeLocationActivity.this, "fendian_all_infor", "is_energy", is_energy);
				//存储位置和故障类型的版本
				int placeVersion = 1;
				int faultTypeVersion = 1;
				// Each version defaults to 1 and is replaced by the entry whose table_name is
				// "place" or "faulttype"; if a name appears twice, the later entry wins.
				for (int i = 0; i < loginFenDianEntity.getData().get(0).getVersion_lists().size(); i++) {
					if ("place".equals(loginFenDianEntity.getData().get(0).getVersion_lists().get(i).getTable_name())) {
						placeVersion = loginFenDianEntity.getData().get(0).getVersion_lists().get(i).getVersion();
					} else if ("faulttype".equals(loginFenDianEntity.getData().get(0).getVersion_lists().get(i).getTable_name())) {
						faultTypeVersion = loginFenDianEntity.getData().get(0).getVersion_lists().get(i).getVersion();
					}
				}
				// The version keys join prefix, user id and shop id with no separator, so user
				// "12" and shop "7" give "place_new_version127" and versions are kept per user and
				// shop.
				SpUtils.putValue(ChangeLocationActivity.this, "all_version", "place_new_version" +
								SpUtils.getValue(ChangeLocationActivity.this, "user_infor", "user_id", "")
								+ SpUtils.getValue(ChangeLocationActivity.this, "global_shop_info", "global_shop_id", "")
						, placeVersion);
				SpUtils.putValue(ChangeLocationActivity.this, "all_version", "faulttype_new_version" +
						SpUtils.getValue(ChangeLocationActivity.this, "user_infor", "user_id", "")
						+ SpUtils.getValue(ChangeLocationActivity.this, "global_shop_info", "global_shop_id", ""), faultTypeVersion);
				//读取shopStoreName
				String shopStoreName = SpUtils.getValue(ChangeLocationActivity.this, "user_infor", "shop_store_name", "");
				// Posted only after the preferences above are written, so subscribers that read
				// them see the new shop.
				EventBus.getDefault().post(new ChangeShopEventType());

				SpUtils.putValue(ChangeLocationActivity.this, "fendian_all_infor", "shop_state", loginFenDianEntity.getData().get(0).getShop_status());

				Intent intent = new Intent(ChangeLocationActivity.this, BXTTabMainActivity.class);
				intent.putExtra("shopName", shopStoreName);
				// This screen always reports a shopCount of 1.
				intent.putExtra("shopCount", 1);
				startActivity(intent);

				finish();

				showShortToast(getString(R.string.login_success));
			} else {
				showShortToast(getString(R.string.fail_to_login));
			}
			finishDialog();
		}

		@Override
		public void onError(NetResultEntity result) {
			showShortToast(getString(R.string.fail_to_login));
			finishDialog();
		}

		@Override
		public void onFailure(String result) {
			showShortToast(getString(R.string.fail_to_login));
			finishDialog();
		}

		@Override
		public void onException() {
			showShortToast(getString(R.string.fail_to_login));
			finishDialog();
		}
	};
	/**
	 * Handles the register reply for a tap in any list, closing the loading dialog first in every
	 * method. Returncode "0" shows the success popup and "006" the tip popup, both centered on
	 * mainLayout with the window darkened until they are dismissed. Other codes show a failure
	 * toast, and a reply Gson cannot parse is only logged.
	 */
	ResponseCallback registerFenDianCallback = new ResponseCallback() {
		@Override
		public void onComplete(String result) {
			finishDialog();
			LogUtils.d("ChangeLocationActivity", result);
			if (TextUtils.isEmpty(result)) {
				return;
			}
			try {
				RegistFenDianEntity registFenDianEntity = new Gson().fromJson(result, RegistFenDianEntity.class);
				if (registFenDianEntity.getReturncode().equals("0")) {

					showAddSuccessPopup();
					// The show call comes after the build because showAddSuccessPopup only creates
					// the window and wires its listeners.
					popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
					//改变窗口状态
					makeWindowDark();
				} else if (registFenDianEntity.getReturncode().equals("006")) {

					showAddTipPopup();
					popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
					//改变窗口状态
					makeWindowDark();
				} else {
					UiUtils.createToast(ChangeLocationActivity.this, "添加失败");
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(NetResultEntity result) {
			finishDialog();
		}

		@Override
		public void onFailure(String result) {
			finishDialog();
		}

		@Override
		public void onException() {
			finishDialog();
		}
	};
	/**
	 * Collects the full shop list that the search filters; data with returncode 0 is appended to
	 * allLocations. The other methods do nothing, which leaves allLocations empty, so any
	 * non-empty query then shows the no-result hint.
	 */
	private ResponseCallback allShopsCallback = new ResponseCallback() {
		@Override
		public void onComplete(String result) {
			finishDialog();
			LogUtils.d("ChangeLocationActivity", result);
			if (TextUtils.isEmpty(result)) {
				return;
			}
			LocationEntity locationEntity = new Gson().fromJson(result, LocationEntity.class);
			if (locationEntity.getReturncode() == 0) {
				if (locationEntity.getData() != null) {
					List<LocationEntity.DataEntity> dataList = locationEntity.getData();

					// addAll appends, so a second reply would add its shops after those already
					// held.
					allLocations.addAll(dataList);
				}
			}
		}

		@Override
		public void onError(NetResultEntity result) {

		}

		@Override
		public void onFailure(String result) {

		}

		@Override
		public void onException() {

		}
	};

	/**
	 * 设置附近列表的可见性
	 *
	 * @param visible
	 */
	private void setNearbyListVisible(boolean visible) {
		// GONE rather than INVISIBLE, so the hidden list gives up its space in the layout.
		nearbyListView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void initViews() {
		userId = SpUtils.getValue(this, "user_infor", "user_id", "");
		// Defaults to 0 when the starting intent has no "from" extra.
		fromSource = getIntent().getIntExtra("from", 0);
		//屏幕宽
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		//获取标题控件
		TextView titleView = (TextView) findViewById(R.id.tv_topview_title);
		//没有搜索结果提醒
		hintText = (TextView) findViewById(R.id.tv_hint);
		//取消按钮
		cancelText = (TextView) findViewById(R.id.tv_cancel);
		titleView.setText(getString(R.string.sub_shop));

		shopSlideButton = (ImageButton) findViewById(R.id.ib_green_slide);
		nearbyListView = (ListView) findViewById(R.id.lv_bdlocation);
		locationListView = (ListView) findViewById(R.id.lv_location);
		ListView lv_search = (ListView) findViewById(R.id.lv_location_search);
		loadingProgress = (ProgressBar) findViewById(R.id.gress_loading);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		searchLayout = (LinearLayout) findViewById(R.id.ll_search);
		mainLayout = (LinearLayout) findViewById(R.id.ll_main);
		rootLayout = (RelativeLayout) findViewById(R.id.root_view);

		searchEdit = (EditText) findViewById(R.id.et_search);

		//设置绿色下拉按钮状态
		shopSlideButton.setOnClickListener(this);
		// Applies the initial true state, so the button starts selected.
		shopSlideButton.setSelected(slideSelected);

		// 初始化定位服务
		locationClient = new LocationClient(getApplicationContext());
		// 为locationClient注册监听器
		locationClient.registerLocationListener(locationListener);
		// 启动定位api
		locationClient.start();
		//初始化搜索适配器
		searchAdapter = new LocationAdapter2(this, searchSource);
		// The adapter starts over searchSource; filterSearchResults later hands it new lists
		// through updateListView.
		lv_search.setAdapter(searchAdapter);
		//获取焦点
		searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Both gaining and losing focus switch to the search view, since hasFocus is not
				// checked.
				contentLayout.setVisibility(View.GONE);
				cancelText.setVisibility(View.VISIBLE);
				searchLayout.setVisibility(View.VISIBLE);
				rootLayout.setVisibility(View.GONE);
			}
		});
		//点击
		searchEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Repeats the focus handler, so a tap on a field that already has focus still
				// opens the search view.
				contentLayout.setVisibility(View.GONE);
				cancelText.setVisibility(View.VISIBLE);
				searchLayout.setVisibility(View.VISIBLE);
				rootLayout.setVisibility(View.GONE);
			}
		});
		//取消
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contentLayout.setVisibility(View.VISIBLE);
				cancelText.setVisibility(View.GONE);
				searchLayout.setVisibility(View.GONE);
				rootLayout.setVisibility(View.VISIBLE);
				// Closes the keyboard; the query text and the shown results are kept.
				hideSoftInput(searchEdit.getWindowToken());
			}
		});
		//注册输入框监听
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filters on each change, using the whole current text of the field.
				filterSearchResults(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		//搜索结果点击事件
		lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads from the adapter's current list, so position refers to the filtered rows
				// on screen.
				shopId = searchAdapter.getList().get(position).getId();
				//存储店id
				SpUtils.putValue(ChangeLocationActivity.this,
						"global_shop_info",
						"global_shop_id",
						shopId);
				//存储店名
				shopName = searchAdapter.getList().get(position).getName();

				//请求注册normal用户
				String mUserId = SpUtils.getValue(ChangeLocationActivity.this, "user_infor", "user_id", "");
				createLoadingDialog(ChangeLocationActivity.this, getString(R.string.is_project_adding));
				ShopApi.getInstatnce().RegisterFenDianUser(ChangeLocationActivity.this, mUserId, searchAdapter.getList().get(position).getId(), registerFenDianCallback);
			}
		});
		//初始化拼音助手
		pinyinHelper = PinyinHelper.getInstance();
	}

	/**
	 * Sends two list requests whose replies arrive separately: the first goes to the activity's
	 * own onComplete for locationListView, and the second goes to allShopsCallback for the search.
	 * The nearby list is requested later by LocationReceiver, once a fix arrives.
	 */
	private void requestShops() {
		//请求附近店数据
		ShopApi.getInstatnce().GetShops(this, "0", userId, "", "", "1", "", this);
		//请求全部店数据
		ShopApi.getInstatnce().GetShops(this, "", userId, "", "", "", "1", allShopsCallback);
	}

	/**
	 * 过滤搜索结果
	 *
	 * @param s
	 */
	private void filterSearchResults(String s) {
		// The hint is hidden first and shown again only when a non-empty query matches nothing.
		hintText.setVisibility(View.GONE);
		List<LocationEntity.DataEntity> sortedSearchSource = new ArrayList<>();
		// An empty query shows searchSource itself rather than a filtered copy of allLocations.
		if (TextUtils.isEmpty(s)) {
			sortedSearchSource = searchSource;
		} else {
			sortedSearchSource.clear();
			// A shop is kept when its name contains the query, ignoring case, or when its pinyin
			// starts with the lowercased query; for example, "Ab" keeps a shop named "cabin" by
			// containment.
			for (LocationEntity.DataEntity entity : allLocations) {
				String name = entity.getName();
				//首先判断源字符串是否包含查询字符串，再判断拼音是否以查询字符串开头
				if (!name.toLowerCase().contains(s.toLowerCase()) &&
						!pinyinHelper.getSelling(name).startsWith(s.toLowerCase())) {
					continue;
				}
				sortedSearchSource.add(entity);
			}
			if (sortedSearchSource.size() == 0) {
				hintText.setVisibility(View.VISIBLE);
			}
		}
		// The adapter gets the new list each time; filtering never changes allLocations.
		searchAdapter.updateListView(sortedSearchSource);

	}

	/**
	 * 显示添加成功的对话框
	 */
	private void showAddSuccessPopup() {
		View popView = LayoutInflater.from(this).inflate(R.layout.pop_add_project_success, null);
		// The width is four fifths of the screen, so 1080 px gives 864; the final true makes the
		// popup focusable.
		popupWindow = new PopupWindow(popView, screenWidth * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		//设置pop获取焦点
		popupWindow.setFocusable(true);
		//点击外部消失
		popupWindow.setOutsideTouchable(true);
		//设置背景
		popupWindow.setBackgroundDrawable(new ColorDrawable());

		//抓个控件
		Button okButton = (Button) popView.findViewById(R.id.btn_ok);
		Button cancelButton = (Button) popView.findViewById(R.id.btn_cancel);

		// Any dismissal, by a button or by a touch outside, undoes the darkening applied by the
		// register callback.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				makeWindowLight();
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A from value of 0 returns RESULT_REFRESH_LIST and closes the screen; any other
				// value logs into the chosen shop at once.
				if (fromSource == 0) {
					setResult(ManagerProjectActivity.RESULT_REFRESH_LIST);
					finish();
				} else {
					loginFenDian();
				}

				// Dismissing after the action also restores the window brightness through the
				// dismiss listener.
				popupWindow.dismiss();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * 显示提示对话框
	 */
	private void showAddTipPopup() {
		// Built like the success popup, but its OK button always logs into the shop, whatever the
		// from value.
		View popView = LayoutInflater.from(this).inflate(R.layout.pop_add_project_tip, null);
		popupWindow = new PopupWindow(popView, screenWidth * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		//设置pop获取焦点
		popupWindow.setFocusable(true);
		//点击外部消失
		popupWindow.setOutsideTouchable(true);
		//设置背景
		popupWindow.setBackgroundDrawable(new ColorDrawable());

		//抓个控件
		Button okButton = (Button) popView.findViewById(R.id.btn_ok);
		Button cancelButton = (Button) popView.findViewById(R.id.btn_cancel);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				makeWindowLight();
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginFenDian();
				//进入
				popupWindow.dismiss();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Logs into the shop held in shopId. It saves shopName first so the login callback can read it
	 * back, then sends the user id, shop id, stored push ids, and device maker and model. The
	 * loading dialog it opens is closed by loginFenDianCallback.
	 */
	private void loginFenDian() {
		//存储shopStoreName
		SpUtils.putValue(ChangeLocationActivity.this, "user_infor", "shop_store_name",
				shopName);

		String regid = SpUtils.getValue(ChangeLocationActivity.this, "xiaomi_push", "regid", "");
		String deviceToken = SpUtils.getValue(ChangeLocationActivity.this, "umeng_push", "device_token", "");
		String deviceName = DeviceUtils.getManufacturer();
		String deviceModel = DeviceUtils.getModel();
		String userId = SpUtils.getValue(ChangeLocationActivity.this, "user_infor", "user_id", "");
		ShopApi.getInstatnce().LoginFenDian(this, userId, shopId, "", regid, deviceToken, deviceName,
				deviceModel, loginFenDianCallback);
		createLoadingDialog(ChangeLocationActivity.this, getString(R.string.load_ing));
	}

	@Override
	public void onBackPressed() {
		// Only a from value of 1 changes the back key; any other value uses the normal back
		// handling.
		if (fromSource == 1) {
			createLoadingDialog(ChangeLocationActivity.this, getString(R.string.load_ing));

			// The exit request is sent only when fromSource is 1. The activity stays open until
			// the reply arrives, and the callback then closes it.
			ShopApi.getInstatnce().ExitLogin(this, SpUtils.getValue(this, "user_infor", "user_id", ""),
					exitLoginCallback);
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ib_green_slide:
				// The new state is read from the button rather than from the field, then written
				// to both.
				slideSelected = !shopSlideButton.isSelected();
				shopSlideButton.setSelected(slideSelected);
				setNearbyListVisible(slideSelected);
				break;
		}
	}

	@Override
	public void onComplete(String result) {
		LogUtils.d("ChangeLocationActivity", "the result string is " + result);
		if (TextUtils.isEmpty(result)) {
			return;
		}
		LocationEntity locationEntity = new Gson().fromJson(result, LocationEntity.class);
		if (locationEntity.getReturncode() == 0) {
			if (locationEntity.getData() != null) {
				final List<LocationEntity.DataEntity> dataList = locationEntity.getData();

				LocationAdapter locationAdapter = new LocationAdapter(this, dataList);
				locationListView.setAdapter(locationAdapter);
				ListViewUtils.setListViewHeightBasedOnChildren(locationListView);
				locationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						shopId = dataList.get(position).getId();
						//存储店id
						SpUtils.putValue(ChangeLocationActivity.this,
								"global_shop_info",
								"global_shop_id",
								shopId);
						//存储店名
						shopName = dataList.get(position).getName();

						//请求注册normal用户
						String mUserId = SpUtils.getValue(ChangeLocationActivity.this, "user_infor", "user_id", "");
						createLoadingDialog(ChangeLocationActivity.this, getString(R.string.is_project_adding));
						ShopApi.getInstatnce().RegisterFenDianUser(ChangeLocationActivity.this, mUserId, dataList.get(position).getId(), registerFenDianCallback);
					}
				});
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_location_layout);
		// initViews must run before requestShops, because the request reads userId and the replies
		// fill views that initViews finds.
		initViews();
		requestShops();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//在activity执行onDestroy时执行locationClient.stop()，实现定位sdk的生命周期管理
		if (null != locationClient) {
			if (locationClient.isStarted()) {
				locationClient.stop();
				locationClient = null;
			}
		}
	}

	/**
	 * Listener registered in initViews. Each fix the client delivers sends a new nearby-shop
	 * request, so later fixes refresh nearbyListView again.
	 */
	public class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			double mlatitude = location.getLatitude(); //获取纬度
			double mLongitude = location.getLongitude(); //获取经度

			// The coordinates are sent as decimal strings with longitude before latitude, and the
			// remaining filter arguments are empty strings.
			ShopApi.getInstatnce().GetShops(ChangeLocationActivity.this, "", userId, String.valueOf(mLongitude), String.valueOf(mlatitude), "", "", nearbyShopsCallback);
			// The bar is hidden again when nearbyShopsCallback receives any reply.
			loadingProgress.setVisibility(View.VISIBLE);

		}
	}
}
