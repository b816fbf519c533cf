/*
 * Lets the user choose a location three levels deep: an area, a place within it, and a store
 * within that place. A device can be chosen as well, and everything goes back to the caller with
 * result code 21. On create it requests the location tree for the shop id saved in preferences,
 * passing this activity as the callback so the reply lands in onComplete. onComplete turns the
 * BaseTreeBean tree into Area, Place and Store objects in areaList and fills areaNames. Each
 * level's dialog reads the children of the area or place currently held, so levels are picked
 * top-down, and the device request sends placeId.
 */
package com.quarevel.bxt.ui.repair;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.Area;
import com.quarevel.bxt.bean.BaseTreeBean;
import com.quarevel.bxt.bean.Place;
import com.quarevel.bxt.bean.Store;
import com.quarevel.bxt.entity.DeviceListChooseEntity;
import com.quarevel.bxt.entity.FendianEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择店铺
 *
 */
public class AddOrderChoseStoreActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	private RelativeLayout floorLayout;
	private RelativeLayout areaLayout;
	RelativeLayout storeLayout;
	private TextView areaView;
	TextView floorView;
	TextView storeView;
	private TextView submitView;
	/**
	 * Current area, place and store. initViews sets each to an empty instance, and the place and
	 * store dialogs read children from area and from place.
	 */
	Area area;
	Place place;
	Store store;
	/**
	 * Labels for the three dialogs. areaNames is built in onComplete, and the other two arrays are
	 * rebuilt on each click from the current area or place.
	 */
	String[] areaNames;
	String[] placeNames;
	String[] storeNames;
	String areaId;
	String placeId;
	String areaName;
	String placeName;
	String storeId;
	String storeName;
	/**
	 * Area objects built by onComplete. Each entry's index matches its label in areaNames.
	 */
	List areaList = new ArrayList();
	// 选择设备
	private RelativeLayout deviceLayout;
	TextView deviceView;
	/**
	 * Device choice state. deviceId and deviceName are returned with the location even when they
	 * were never set.
	 */
	List<DeviceListChooseEntity.DataEntity> devices;
	String[] deviceNames = null;
	String deviceId;
	String deviceName;
	String deviceText;
	private EditText storeInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_dianpu_location);
		// Views and listeners are set up before loadAreas, since its reply fills the fields the
		// click handlers read.
		initViews();
		loadAreas();
	}

	private void initViews() {
		floorLayout = (RelativeLayout) findViewById(R.id.rl_floor);
		areaLayout = (RelativeLayout) findViewById(R.id.rl_area);
		storeLayout = (RelativeLayout) findViewById(R.id.rl_shop_name);
		deviceLayout = (RelativeLayout) findViewById(R.id.rl_device);
		areaView = (TextView) findViewById(R.id.tv_area);
		floorView = (TextView) findViewById(R.id.tv_floor);
		storeView = (TextView) findViewById(R.id.tv_shop_name);
		deviceView = (TextView) findViewById(R.id.tv_device);
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		submitView = (TextView) findViewById(R.id.submit_register);
		storeInput = (EditText) findViewById(R.id.et_input_store);
		titleView.setText(getString(R.string.choose_dianpu_location));
		floorLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		storeLayout.setOnClickListener(this);
		submitView.setOnClickListener(this);
		deviceLayout.setOnClickListener(this);
		area = new Area();
		place = new Place();
		store = new Store();
	}

	/**
	 * 显示选择对话框
	 */
	final void showChoiceDialog(final String[] odjects, final TextView textView) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Item 0 is pre-checked when the dialog opens. The listener gets the same labels and
		// target view.
		builder.setSingleChoiceItems(odjects, 0, new GenericChoiceListener(this, odjects, textView));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	private void loadAreas() {
		DialogUtils.createLoadingDialog(this, getString(R.string.loading));
		// The shop id comes from the global_shop_info preferences, with an empty-string default.
		// The "1" argument is passed through unchanged.
		String shopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
		// This activity is the callback, so the response arrives in onComplete below.
		ShopApi.getInstatnce().GetFendianLocationArray(this, "1", shopId, this);
	}

	// 点击【地区】时触发
	private void showAreaDialog(String[] items, final TextView textView) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setSingleChoiceItems(items, 0, new AreaChoiceListener(this, items, textView));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	// 点击【场所】时触发
	private void showPlaceDialog(String[] items, final TextView textView) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setSingleChoiceItems(items, 0, new PlaceChoiceListener(this, items, textView));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	// 点击【店铺】时触发
	private void showStoreDialog(String[] items, final TextView textView) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setSingleChoiceItems(items, 0, new StoreChoiceListener(this, items, textView));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_device:
			// 获取该位置下的设备列表
			ShopApi.getInstatnce().GetDeviceList(this, SpUtils.getValue(this, "global_shop_info", "global_shop_id", ""), placeId, deviceCallback);
			break;
		case R.id.rl_area:
			// areaNames stays null until onComplete has built it from a response with returncode
			// "0".
			showAreaDialog(areaNames, areaView);
			break;
		case R.id.rl_floor:
			// Places come from the current area. A null list shows a toast and stops, while an
			// empty list opens an empty dialog.
			List<Place> places = area.getPlace();
			if (places == null) {
				showShortToast("请先选择一级位置");
				return;
			}
			placeNames = new String[places.size()];
			for (int i = 0; i < places.size(); i++) {
				// This local place shadows the field, and the field that the store case reads is
				// not changed here.
				Place place = places.get(i);
				placeNames[i] = place.getPlace_name();
				LogUtils.i("AddOrderChoseStoreActivity", "---placeName--->>:"+place.getPlace_name());
			}
			showPlaceDialog(placeNames, floorView);
			break;
		case R.id.rl_shop_name:
			// Stores come from the current place. Every Place built in onComplete gets a store
			// list, possibly empty, so the toast path applies to a place whose list was never set.
			List<Store> stores = place.getStores();
			if (stores == null) {
				showShortToast("请先选择一二级位置");
				return;
			}
			storeNames = new String[stores.size()];
			for (int i = 0; i < stores.size(); i++) {
				Store store = stores.get(i);
				storeNames[i] = store.getStores_name();
				LogUtils.i("AddOrderChoseStoreActivity", "---storeName--->>:"+store.getStores_name());
			}
			showStoreDialog(storeNames, storeView);
			break;
		case R.id.submit_register:
			// Only areaId and placeId are required. Store and device values go out under these
			// keys even when empty or null, with result code 21.
			if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(placeId)) {
				Intent data = new Intent();
				data.putExtra("area_id", areaId);
				data.putExtra("area_name", areaName);
				data.putExtra("place_id", placeId);
				data.putExtra("place_name", placeName);
				data.putExtra("stores_id", storeId);
				data.putExtra("stores_name", storeName);
				data.putExtra("deviceId", deviceId);
				data.putExtra("deviceName", deviceName);
				setResult(21, data);
				finish();
			} else {
				showShortToast("请填写全部信息");
			}
			break;
		default:
			break;
		}
	}

	// 设备列表请求的回调
	ResponseCallback deviceCallback = new DeviceListCallback(this);

	private ResponseCallback storeCallback = new AreaCallback(this);

	@Override
	public void onComplete(String result) {
		LogUtils.d("AddOrderChoseStoreActivity", "the result string is " + result);
		if (!TextUtils.isEmpty(result)) {
			FendianEntity entity = new Gson().fromJson(result, FendianEntity.class);
			// Nothing is built unless returncode equals "0" and data is non-null. Otherwise
			// areaList and areaNames keep their earlier contents.
			if (entity.getReturncode().equals("0") && entity.getData() != null) {
				// 遍历data方法，以区域为父类，目的一级位置
				List<BaseTreeBean> areas = entity.getData();
				for (int i = 0; i < areas.size(); i++) {
					// 获取到二级位置
					List<BaseTreeBean> places = children(areas.get(i));
					// 重新new一个Area区域对象
					Area temp = new Area();
					temp.setArea_name(areas.get(i).getPlace());
					temp.setArea_id(areas.get(i).getId());
					List<Place> tempPlaces = new ArrayList<Place>();
					// 遍历二级位置
					for (int j = 0; j < places.size(); j++) {
						// 获取到店铺对象
						List<BaseTreeBean> stores = children(places.get(j));
						// 重新new Place实例
						Place place = new Place();
						place.setPlace_id(places.get(j).getId());
						place.setPlace_name(places.get(j).getPlace());
						List<Store> tempStores = new ArrayList<Store>();
						// 遍历店铺对象
						for (int k = 0; k < stores.size(); k++) {
							// 重新new Store实例
							Store store = new Store();
							store.setStores_id(stores.get(k).getId());
							store.setStores_name(stores.get(k).getPlace());
							tempStores.add(store);
						}
						place.setStores(tempStores);
						tempPlaces.add(place);
					}
					temp.setPlace(tempPlaces);
					// Each new Area is appended after any entries areaList already holds.
					areaList.add(temp);
				}
				LogUtils.i("AddOrderChoseStoreActivity", "---tempList--->>:"+areaList);
				// areaNames is sized and filled from all of areaList, so its indexes line up with
				// the Area entries.
				areaNames = new String[areaList.size()];
				for (int i = 0; i < areaList.size(); i++) {
					Area tempArea = (Area) areaList.get(i);
					LogUtils.i("AddOrderChoseStoreActivity", "---areNAME--->>:"+tempArea.getArea_name());
					areaNames[i] = tempArea.getArea_name();
				}
			}
			// The loading dialog is closed here, inside the branch for a non-empty result.
			DialogUtils.finishDialog();
		}
	}

	/** A node's sub-places (floors of an area, stores of a floor); none when the tree has none. */
	private static List<BaseTreeBean> children(BaseTreeBean node) {
		return node.getLists() == null ? new ArrayList<BaseTreeBean>() : node.getLists();
	}
}
