/*
 * Project list shown with no back button. onCreate may at once start the main tab screen or the
 * announcement list, depending on intent extras, and then still builds its own list. Shops come
 * from the cached login JSON. loadShops fills shopList for the adapter, and onResume rebuilds the
 * same list object and notifies the adapter. Pressing back twice within two seconds ends the whole
 * process.
 */
package com.quarevel.bxt.ui.statidtics;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.MyShopBean;
import com.quarevel.bxt.cache.ShopCache;
import com.quarevel.bxt.entity.LoginEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.ui.AnnouncementActivity;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BusinessStatisticsShopListAvtivity extends BaseActivity {

	private TextView titleView;
	private ListView listView;
	private ShopListAdapter shopListAdapter;
	private ImageView backView;
	
	String selectedShopId;

	List<MyShopBean> shopList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_statistics_shop_list);
		// toMessageList 4352 with is_repair "1" or "2" opens BXTTabMainActivity with toMessageList
		// 4352 and isBackDouble 291. Any other is_repair opens nothing.
		int toMessageList = getIntent().getIntExtra("toMessageList", 0);
		String isRepair = getIntent().getStringExtra("is_repair");
		if (toMessageList==4352) {
			if (isRepair!=null&&isRepair.equals("1")) {
				Intent intent = new Intent(BusinessStatisticsShopListAvtivity.this,BXTTabMainActivity.class);
				intent.putExtra("toMessageList", 4352);
				intent.putExtra("isBackDouble", 291);
				startActivity(intent);
			}else if (isRepair!=null&&isRepair.equals("2")) {
				Intent intent = new Intent(BusinessStatisticsShopListAvtivity.this,BXTTabMainActivity.class);
				intent.putExtra("toMessageList", 4352);
				intent.putExtra("isBackDouble", 291);
				startActivity(intent);
			}
		}else if (toMessageList==4608) { //进入公告列表
			Intent intent = new Intent(BusinessStatisticsShopListAvtivity.this, AnnouncementActivity.class);
			startActivity(intent);
		}
		// Runs even after a screen was started above, so this activity finishes its own setup
		// underneath.
		handleToMainIntent();
		loadShops();
		initView();
		initListener();
	}
	
	ResponseCallback shopInfoCallback = new ShopInfoCallback(this);
	
	private long lastBackPressTime = 0;
	
	@Override
	public void onBackPressed() {
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastBackPressTime >= 2000L) {
			showShortToast("再按一次返回桌面");
			lastBackPressTime = currentTime;
		} else {
			removeActivity();
			// The analytics agent is told before the process is killed, because nothing runs after
			// killProcess.
			MobclickAgent.onKillProcess(this);
			Process.killProcess(Process.myPid());
			System.exit(0);
		}
	}

	
	/**
	 * toMain 4353 or 4354 both open BXTTabMainActivity with isBackDouble 291; other values do
	 * nothing.
	 */
	private void handleToMainIntent() {
		int hasFixedList = getIntent().getIntExtra("toMain", 0);
		if (hasFixedList==4353) {
			Intent intent = new Intent(BusinessStatisticsShopListAvtivity.this,BXTTabMainActivity.class);
			intent.putExtra("isBackDouble", 291);
			startActivity(intent);
		}else if (hasFixedList==4354) {
			Intent intent = new Intent(BusinessStatisticsShopListAvtivity.this,BXTTabMainActivity.class);
			intent.putExtra("isBackDouble", 291);
			startActivity(intent);
		}
	}
	
	ResponseCallback shopListCallback = new ShopListCallback(this);
	
	/**
	 * shopList is created before any check, so the adapter always gets a list, empty if the JSON
	 * is missing or its returncode is not "0". Shops come from the first data entry's my_shop, and
	 * ShopCache is cleared before they are copied.
	 */
	private void loadShops(){
		shopList = new ArrayList<MyShopBean>();
		String shopInfoString = SpUtils.getValue(this,
				"user_infor", "user_infor_json", "");
		if (TextUtils.isEmpty(shopInfoString)) {
			DialogUtils.createToast(this, "没有获得数据");
		} else {
			LoginEntity info = new Gson().fromJson(shopInfoString,
					LoginEntity.class);
			if (info.getReturncode().equals("0")) {
				List<LoginEntity.DataEntity.MyShopEntity> myShopEntity = info
						.getData().get(0).getMy_shop();
				ShopCache.clear(); //清空数据
				for (int i = 0; i < myShopEntity.size(); i++) {
					MyShopBean item = new MyShopBean();

					item.setId(myShopEntity.get(i).getId());
					item.setShop_name(myShopEntity.get(i).getShop_name());
					// The shop logo is stored as the bean's picture.
					item.setShop_pic(myShopEntity.get(i).getShop_logo());
					item.setShop_address(myShopEntity.get(i).getShop_address());
					shopList.add(item);
				}
			}
		}
		
	}

	// 填充数据
	private void initView() {
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		listView = (ListView) findViewById(R.id.lv_business_statistics_shop_list);
		backView = (ImageView)findViewById(R.id.iv_back);
		backView.setVisibility(View.GONE);
		titleView.setText(this.getString(R.string.project_list));
		// The adapter keeps this list object, which is why onResume refills it in place rather
		// than replacing it.
		shopListAdapter = new ShopListAdapter(this, shopList);
		listView.setAdapter(shopListAdapter);
	}
	
	private void initListener() {
		listView.setOnItemClickListener(new ShopListItemClickListener(this));
	}


	@Override
	public void onResume() {
		super.onResume();
		List<MyShopBean> temShopList = new ArrayList<MyShopBean>();
		String shopInfoString = SpUtils.getValue(this,
				"user_infor", "user_infor_json", "");
		if (TextUtils.isEmpty(shopInfoString)) {
			DialogUtils.createToast(this, "没有获得数据");
		} else {
			LoginEntity info = new Gson().fromJson(shopInfoString,
					LoginEntity.class);
			if (info.getReturncode().equals("0")) {
				List<LoginEntity.DataEntity.MyShopEntity> myShopEntity = info
						.getData().get(0).getMy_shop();
				ShopCache.clear();
				for (int i = 0; i < myShopEntity.size(); i++) {
					MyShopBean item = new MyShopBean();
					item.setId(myShopEntity.get(i).getId());
					item.setShop_name(myShopEntity.get(i).getShop_name());
					item.setShop_pic(myShopEntity.get(i).getShop_logo());
					item.setShop_address(myShopEntity.get(i).getShop_address());
					temShopList.add(item);
				}
			}
			shopList.clear();
			shopList.addAll(temShopList);
			
			shopListAdapter.notifyDataSetChanged();
		}
	}
}
