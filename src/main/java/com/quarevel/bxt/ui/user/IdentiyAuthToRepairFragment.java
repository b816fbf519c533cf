/*
 * Registers the user in a shop with a chosen department and position, and a store picked on
 * another screen. onCreateView binds the views, shows the phone, name and gender from the
 * "user_infor" preferences and the address from the arguments, then asks GetBuMen for the
 * departments of shopId. Each tap on the department or position row opens a single-choice dialog
 * whose listener, built with this fragment, handles the pick. A result with request and result
 * code 1 reloads the picked store from "shop_infor" into storesId and the shop label. Submitting
 * sends RegisterFenDianUser once departmentId and roleId are filled.
 */
package com.quarevel.bxt.ui.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.Department;
import com.quarevel.bxt.bean.Role;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class IdentiyAuthToRepairFragment extends BaseFragment
		implements View.OnClickListener {
	
	/**
	 * UI
	 */
	private View rootView;
	
	private TextView phoneView;
	private TextView nameView;
	private TextView sexView;
	private TextView locationView;
	TextView apartmentView;
	TextView positionView;
	private TextView shopNameView;
	
	private RelativeLayout departmentLayout;
	private RelativeLayout positionLayout;
	
	private TextView submitView;
	
	/**
	 * LOCATION
	 */
	private String address;
	
	/**
	 * Read from the "global_shop_id" argument in initData; both the department request and the
	 * registration send it.
	 */
	String shopId;
	
	/**
	 * Items for the two choice dialogs; each dialog highlights index 0 when it opens.
	 */
	String[] departmentItems;
	String[] positionItems;
	
	/**
	 * submitRegister refuses to send while either is null or empty.
	 */
	String departmentId;
	String roleId;
	
	Department department;
	Role role;

	Bundle arguments;
	
	private String areaName;
	private String placeName;
	private String storesName;
	/**
	 * Stays null until onActivityResult reads "stores_id"; submitRegister passes it as is, so a
	 * registration sent before a store is picked carries null.
	 */
	private String storesId;
	
	List resultList;
	
	List list = new ArrayList();
	
	/**
	 * Built with this fragment at construction time, before any view exists.
	 */
	private ResponseCallback departmentCallback = new ToRepairDepartmentCallback(
			this);
	private ResponseCallback registerCallback = new ToRepairRegisterCallback(this);
	
	private ResponseCallback loginCallback = new ToRepairLoginCallback(this);
	
	@Override
	protected void onViewReady() {
	}
	
	/**
	 * Must run before initData, which writes into these views. Only the department row, the
	 * position row and the submit button get this fragment as click listener.
	 */
	private void bindViews() {
		phoneView = (TextView) rootView.findViewById(R.id.tv_show_phonenum);
		nameView = (TextView) rootView.findViewById(R.id.tv_show_name);
		sexView = (TextView) rootView.findViewById(R.id.tv_show_sex);
		locationView = (TextView) rootView.findViewById(R.id.tv_show_location);
		apartmentView = (TextView) rootView
				.findViewById(R.id.tv_show_apartment);
		positionView = (TextView) rootView.findViewById(R.id.tv_show_position);
		shopNameView = (TextView) rootView
				.findViewById(R.id.tv_dianpu);
		submitView = (TextView) rootView.findViewById(R.id.submit_register);
		
		departmentLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_department);
		positionLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_position);
		
		departmentLayout.setOnClickListener(this);
		positionLayout.setOnClickListener(this);
		submitView.setOnClickListener(this);
		
		department = new Department();
		role = new Role();
	}
	
	/**
	 * Needs the bundle set by newInstance; without it getArguments() is null and the first
	 * getString throws. Gender "1" shows the male label and "2" the female one; any other value
	 * leaves sexView unchanged.
	 */
	protected void initData() {
		arguments = getArguments();
		address = arguments.getString("address");
		shopId = arguments.getString("global_shop_id");
		
		phoneView.setText(SpUtils.getValue(getActivity(), "user_infor",
				"user_name", ""));
		nameView.setText(SpUtils.getValue(getActivity(), "user_infor", "name",
				""));

		if ("1".equals(SpUtils.getValue(getActivity(), "user_infor", "gender",
				""))) {
			sexView.setText(getString(R.string.sex_man));
		} else if ("2".equals(SpUtils.getValue(getActivity(), "user_infor",
				"gender", ""))) {
			sexView.setText(getString(R.string.sex_woman));
		}
		
		locationView.setText(address);
	}

	/**
	 * Rebuilt on every tap; the preselected index 0 is only highlighted until
	 * ToRepairDepartmentChoiceListener handles a click.
	 */
	private void showDepartmentDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setSingleChoiceItems(departmentItems, 0,
				new ToRepairDepartmentChoiceListener(this));
		builder.create().show();
	}

	private void showPositionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setSingleChoiceItems(positionItems, 0,
				new ToRepairPositionChoiceListener(this));
		builder.create().show();
	}

	/**
	 * Department is checked first, so only one toast shows per tap. Here storesId fills the slot
	 * right after departmentId, and the id slot before the callback is "". The stored user_name is
	 * sent twice, and registerCallback gets the outcome.
	 */
	private void submitRegister() {
		if (TextUtils.isEmpty(departmentId)) {
			DialogUtils.createToast(getActivity(), "请填写部门信息");
		} else if (TextUtils.isEmpty(roleId)) {
			DialogUtils.createToast(getActivity(), "请选择您的角色");
		} else {
			ShopApi.getInstatnce()
					.RegisterFenDianUser(
							getActivity(),
							SpUtils.getValue(getActivity(), "user_infor",
									"user_id", ""),
							SpUtils.getValue(getActivity(), "user_infor",
									"name", ""),
							SpUtils.getValue(getActivity(), "user_infor",
									"user_name", ""),
							SpUtils.getValue(getActivity(), "user_infor",
									"user_name", ""),
							SpUtils.getValue(getActivity(), "user_infor",
									"gender", ""), roleId, departmentId, storesId,
							"0", "", shopId,
							SpUtils.getValue(getActivity(), "shop_infor", "place_id", ""),
							"", registerCallback);
		}
		
	}
	
	/*
	 * (non-Javadoc)
	 *
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_department:
				showDepartmentDialog();
				break;
			case R.id.rl_position:
				showPositionDialog();
				break;
			case R.id.submit_register:
				submitRegister();
				break;
			default:
				break;
		}
		
	}
	
	/**
	 * Sends the stored user_name for both credential arguments, the "getui_push" client id, and
	 * shopId from initData.
	 */
	final void loginFenDian() {
		String userId = SpUtils.getValue(getActivity(), "user_infor", "user_name", "");
		String passWord = SpUtils.getValue(getActivity(), "user_infor", "user_name", "");
		ShopApi.getInstatnce().LoginFenDian(getActivity(), userId, passWord,
				SpUtils.getValue(getActivity(), "getui_push", "clientid", ""), shopId, loginCallback);

	}

	/**
	 * bindViews, then initData, then GetBuMen: the request needs shopId, which initData reads from
	 * the arguments.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.identity_auth_to_repair, container,
				false);
		bindViews();
		initData();
		ShopApi.getInstatnce().GetBuMen(getActivity(), shopId,
				departmentCallback);
		return rootView;
	}
	
	public static IdentiyAuthToRepairFragment newInstance(Context context,
			Bundle args) {
		IdentiyAuthToRepairFragment identiyAuthRepairerFragment = new IdentiyAuthToRepairFragment();
		identiyAuthRepairerFragment.setArguments(args);
		return identiyAuthRepairerFragment;

	}

	/**
	 * Acts only when both codes are 1. It then joins the stored area, place and store names with
	 * slashes; for "A", "B" and "C" the label reads "A/B/C". Any other code pair leaves the label
	 * and storesId untouched, and super is still called.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1:
				switch (resultCode) {
					case 1:
						areaName = SpUtils.getValue(getActivity(), "shop_infor", "area_name", "");
						placeName = SpUtils.getValue(getActivity(), "shop_infor", "place_name", "");
						storesName = SpUtils.getValue(getActivity(), "shop_infor", "stores_name", "");
						storesId = SpUtils.getValue(getActivity(), "shop_infor", "stores_id", "");
						shopNameView.setText(areaName + "/" + placeName + "/" + storesName);
						LogUtils.i("IdentiyAuthToRepairFragment", "NAME:" + areaName + "+" + placeName + "+" + storesName);
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
