/*
 * Shows the user's project, department, group, position and the approving person, loaded from the
 * server. onCreate binds views, sets listeners, then loadUserInfo starts GetUserCon with this
 * activity as callback and shows a loading dialog. onComplete closes the dialog, parses the reply
 * and fills the screen, shows pending labels while the record is unverified, and keeps the
 * approver's id and name for chat. Clicks open a private chat, dial the approver, open the
 * location screen, or pick a store address. Picking a store returns with request code 1 and
 * refreshes the address row from the "shop_infor" preferences.
 */
package com.quarevel.bxt.ui.user;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.UserEntity;
import com.quarevel.bxt.entity.UserEntity.DataEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.im.RongHelper;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.List;

public class ProjectMessageActivity extends BaseActivity
		implements View.OnClickListener {
	
	private TextView titleView;
	private TextView projectView;
	private TextView departmentView;
	private TextView groupView;
	private TextView positionView;
	private TextView checkManView;
	private TextView checkManPositionView;
	private TextView connectView;
	
	private TextView waitAuthProjectLayout;
	private TextView waitAuthApartmentLayout;
	private TextView waitAuthGroupLayout;
	private TextView waitAuthPositionLayout;
	/**
	 * Set only in onComplete; a chat started before the reply arrives passes null for both.
	 */
	private String checksUserId;
	private String checksUserName;
	
	private TextView phoneNumView;
	private TextView bindAddressView;
	
	private RelativeLayout registerSubShopLayout;
	private RelativeLayout bindAddressLayout;
	
	/**
	 * Also written to the "fendian_all_infor" preferences in onComplete; "0" shows the four
	 * pending labels.
	 */
	private String isVerify;
	
	private String globalShopName = "";
	
	/**
	 * The user id comes from "fendian_all_infor" and the project name from "user_infor", so both
	 * must be stored before this screen opens. The loading dialog stays up until onComplete calls
	 * finishDialog.
	 */
	private void loadUserInfo() {
		String userId = SpUtils.getValue(ProjectMessageActivity.this,
				"fendian_all_infor", "fen_user_id", "");
		this.globalShopName = SpUtils.getValue(
				BXTApplication.getAppContext(), "user_infor",
				"shop_store_name", "");
		projectView.setText(this.globalShopName);
		ShopApi.getInstatnce().GetUserCon(ProjectMessageActivity.this,
				userId, this);
		DialogUtils.createLoadingDialog(ProjectMessageActivity.this,
				getString(R.string.dialog_toast));
	}
	
	private void bindViews() {
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		titleView.setText(getString(R.string.mine_project_message));
		projectView = (TextView) findViewById(R.id.tv_mine_project);
		departmentView = (TextView) findViewById(R.id.tv_mine_department);
		groupView = (TextView) findViewById(R.id.tv_mine_group);
		positionView = (TextView) findViewById(R.id.tv_mine_position);
		checkManView = (TextView) findViewById(R.id.tv_check_man);
		checkManPositionView = (TextView) findViewById(
				R.id.tv_check_man_position);
		connectView = (TextView) findViewById(R.id.tv_connect);

		waitAuthProjectLayout = (TextView) findViewById(
				R.id.tv_wait_auth_project);
		waitAuthApartmentLayout = (TextView) findViewById(
				R.id.tv_wait_auth_apartment);
		waitAuthGroupLayout = (TextView) findViewById(
				R.id.tv_wait_auth_group);
		waitAuthPositionLayout = (TextView) findViewById(
				R.id.tv_wait_auth_position);

		phoneNumView = (TextView) findViewById(R.id.tv_phone_num);
		bindAddressView = (TextView) findViewById(R.id.tv_bind_address);
		// Underlines the approver's number, which onClick dials when tapped.
		phoneNumView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		registerSubShopLayout = (RelativeLayout) findViewById(
				R.id.rl_register_sub_shop);
		bindAddressLayout = (RelativeLayout) findViewById(
				R.id.rl_bind_address);
	}
	
	private void setListeners() {
		connectView.setOnClickListener(this);
		phoneNumView.setOnClickListener(this);
		registerSubShopLayout.setOnClickListener(this);
		bindAddressLayout.setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Any result code is accepted for request 1; the store name is re-read from preferences
		// rather than from the returned Intent.
		if (requestCode == 1) {
			String storesName = SpUtils.getValue(ProjectMessageActivity.this, "shop_infor", "stores_name",
					"");
			bindAddressView.setText(storesName);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_connect:
				RongHelper.startPrivateChat(ProjectMessageActivity.this, checksUserId, checksUserName);
				break;
			case R.id.tv_phone_num:
				// The number is taken from the view, so it is empty until onComplete has filled
				// it, and an empty number skips the call. ACTION_CALL dials at once and needs the
				// CALL_PHONE permission.
				String phoneNum = phoneNumView.getText().toString().trim();
				if (phoneNum == null || TextUtils.isEmpty(phoneNum)) {
					break;
				}
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum)));
				break;
			case R.id.rl_register_sub_shop:
				startActivity(new Intent(ProjectMessageActivity.this, ChangeLocationActivity.class));
				break;
			case R.id.rl_bind_address:
				// Reads the id from "global_shop_info" and passes it as an extra; request code 1
				// is what onActivityResult checks for.
				String globalShopId = SpUtils.getValue(
						BXTApplication.getAppContext(),
						"global_shop_info", "global_shop_id", "");
				Intent intent = new Intent(ProjectMessageActivity.this,
						ChooseShangpuLocationActivity.class);
				intent.putExtra("global_shop_id", globalShopId);
				startActivityForResult(intent, 1);
			default:
				break;
		}
	}
	
	@Override
	public void onComplete(String result) {
		DialogUtils.finishDialog();
		// Only the first entry of data is used; an empty list makes get(0) throw
		// IndexOutOfBoundsException.
		if ((result != null) && (!TextUtils.isEmpty(result))) {
			Gson gson = new Gson();
			UserEntity entity = gson.fromJson(result, UserEntity.class);
			List<DataEntity> userList = entity.getData();
			DataEntity userEntity = userList.get(0);
			isVerify = userEntity.getIs_verify();
			SpUtils.putValue(ProjectMessageActivity.this, "fendian_all_infor", "is_verify", isVerify);
			departmentView.setText(userEntity.getDepartment());
			groupView.setText(userEntity.getSubgroup_name());
			positionView.setText(userEntity.getRole());
			checkManView.setText(userEntity.getStores_checks().getChecks_user());
			checkManPositionView.setText(userEntity.getStores_checks().getChecks_user_department());
			phoneNumView.setText(userEntity.getStores_checks().getChecks_user_mobile());
			String checksUserName = userEntity.getStores_checks().getChecks_user();
			this.checksUserId = userEntity.getStores_checks().getChecks_user_out_userid();
			this.checksUserName = checksUserName;
			// Any value other than "0" hides all four pending labels.
			if (isVerify.equals("0")) {
				waitAuthProjectLayout.setVisibility(View.VISIBLE);
				waitAuthApartmentLayout.setVisibility(View.VISIBLE);
				waitAuthGroupLayout.setVisibility(View.VISIBLE);
				waitAuthPositionLayout.setVisibility(View.VISIBLE);
			} else {
				waitAuthProjectLayout.setVisibility(View.GONE);
				waitAuthApartmentLayout.setVisibility(View.GONE);
				waitAuthGroupLayout.setVisibility(View.GONE);
				waitAuthPositionLayout.setVisibility(View.GONE);
			}

			// The address row becomes visible when is_stores is "2" and is never hidden here.
			if (userEntity.getIs_stores().equals("2")) {
				bindAddressLayout.setVisibility(View.VISIBLE);
			}
			// Shows the first bound store's name; a null or empty list keeps the current text.
			if (userEntity.getStores_ads() != null && !userEntity.getStores_ads().isEmpty()) {
				bindAddressView.setText(userEntity.getStores_ads().get(0).getStores_name());
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bindViews must come first because loadUserInfo writes into projectView.
		setContentView(R.layout.activity_project_message);
		
		bindViews();
		setListeners();
		loadUserInfo();
		
	}
}
