/*
 * Lets the user pick a fault type and then one of its sub-types, or search a flat list of every
 * fault, and returns the chosen ids and names to the caller. On create it looks up the views,
 * registers click, text-change and item-click handlers, and sends two ShopApi requests,
 * GetFaultType and GetAllFaultType, both keyed by taskType. The type dialog lists faultStrs, and
 * the sub-type dialog lists the current faultType's sub-data. Submitting needs both faultId and
 * faultDetailId to be set. Typing in the search box narrows allFaults through filterFaults into
 * the shared adapter.
 */
package com.quarevel.bxt.ui.repair;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.FaultAdapter;
import com.quarevel.bxt.bean.FaultType;
import com.quarevel.bxt.bean.FaultTypeDetail;
import com.quarevel.bxt.entity.GetAllFaultEntity.DataEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.PinyinHelper;
import com.quarevel.bxt.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class AddOrderChoseFaultActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	private ListView faultListView;
	private RelativeLayout rootView;
	private RelativeLayout faultLayout;
	private RelativeLayout detailLayout;
	private TextView faultView;
	TextView detailView;
	private TextView submitView;
	private TextView cancelView;
	private TextView hintView;
	private LinearLayout contentLayout;
	private LinearLayout searchBgLayout;
	LinearLayout searchLayout;
	TextView startSearchView;
	private EditText searchEdit;
	private FaultAdapter adapter;
	/**
	 * Currently chosen fault type. initViews sets it to an empty FaultType, and its sub-data list
	 * feeds the sub-type dialog.
	 */
	FaultType faultType;
	/**
	 * Items for the type dialog. This class only reads the array, so the dialog shows whatever it
	 * holds when the fault row is clicked.
	 */
	String[] faultStrs;
	String[] detailStrs;
	FaultTypeDetail faultTypeDetail;
	String faultId;
	String faultName;
	/**
	 * Key sent with both fault requests. initViews replaces it with the taskType intent extra,
	 * which also falls back to 1.
	 */
	private int taskType = 1;
	/**
	 * Full fault list. The adapter is built on this same list object, and an empty search restores
	 * it.
	 */
	List<DataEntity> allFaults = new ArrayList<DataEntity>();
	/**
	 * List from the last filterFaults call. After an empty query it is the same object as
	 * allFaults.
	 */
	List<DataEntity> filteredFaults = new ArrayList<DataEntity>();
	List faultList = new ArrayList();

	String faultDetailId;
	String faultDetailName;
	private PinyinHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_fault);
		// initViews must run first: bindListeners attaches to the views it looks up, and the
		// adapter and helper it creates are needed once results and search input arrive.
		initViews();
		bindListeners();
		loadData();
	}

	private void initViews() {
		taskType = getIntent().getIntExtra("taskType", 1);
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		titleView.setText(getString(R.string.choice_fault));
		faultLayout = (RelativeLayout) findViewById(R.id.rl_fault);
		detailLayout = (RelativeLayout) findViewById(R.id.rl_fault_detail);
		faultView = (TextView) findViewById(R.id.tv_fault);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		detailView = (TextView) findViewById(R.id.tv_fault_detail);
		submitView = (TextView) findViewById(R.id.submit_register);
		hintView = (TextView) findViewById(R.id.tv_hint);
		startSearchView = (TextView) findViewById(R.id.tv_start_search);
		searchEdit = (EditText) findViewById(R.id.et_search);
		searchBgLayout = (LinearLayout) findViewById(R.id.ll_search_bg);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		searchLayout = (LinearLayout) findViewById(R.id.ll_search);
		rootView = (RelativeLayout) findViewById(R.id.root_view);
		faultListView = (ListView) findViewById(R.id.lv_all_fault);
		// The adapter wraps allFaults itself, and filtered results reach it through
		// updateListView.
		adapter = new FaultAdapter(this, allFaults);
		faultListView.setAdapter(adapter);
		helper = PinyinHelper.getInstance();
		faultType = new FaultType();
		faultTypeDetail = new FaultTypeDetail();
	}

	private void bindListeners() {
		faultLayout.setOnClickListener(this);
		detailLayout.setOnClickListener(this);
		submitView.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		searchEdit.addTextChangedListener(new FaultSearchWatcher(this));
		faultListView.setOnItemClickListener(new FaultItemClickListener(this));
	}

	private void loadData() {
		// The loading dialog opens before two independent requests, each sending taskType as a
		// string, e.g. "1".
		DialogUtils.createLoadingDialog(this, getString(R.string.is_searching));
		ShopApi.getInstatnce().GetFaultType(this, String.valueOf(taskType), faultTypeCallback);
		ShopApi.getInstatnce().GetAllFaultType(this, String.valueOf(taskType), allFaultTypeCallback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_fault:
			showChoiceDialog(faultStrs, faultView);
			break;
		case R.id.rl_fault_detail:
			// Sub-types come from whichever FaultType is current. While its sub-data is null, a
			// toast asks for a type first and no dialog opens.
			List<FaultTypeDetail> details = faultType.getSub_data();
			if (details == null) {
				showShortToast("请先选择故障类型");
				return;
			}
			detailStrs = new String[details.size()];
			for (int i = 0; i < details.size(); i++) {
				FaultTypeDetail detail = details.get(i);
				detailStrs[i] = detail.getFaulttype();
			}
			// One extra label is appended after the sub-types, so three sub-types give a four-item
			// dialog with that label last.
			String[] others = { "其他" };
			String[] temps = ListUtils.Concat(detailStrs, others);
			showDetailChoiceDialog(temps, detailView);
			break;
		case R.id.submit_register:
			// Both ids must be non-empty. The names go out as they are, and the caller receives
			// result code 22 with four extras.
			if (!TextUtils.isEmpty(faultId) && !TextUtils.isEmpty(faultDetailId)) {
				Intent data = new Intent();
				data.putExtra("fault_id", faultId);
				data.putExtra("fault_name", faultName);
				data.putExtra("faultdetail_id", faultDetailId);
				data.putExtra("faultdetail_name", faultDetailName);
				setResult(22, data);
				finish();
			} else {
				showShortToast("请选择故障类型和类别");
			}
			break;
		case R.id.et_search:
			// Enters search mode: hides the root and content areas, shows the cancel and
			// start-search views, and changes the search background.
			cancelView.setVisibility(View.VISIBLE);
			rootView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			startSearchView.setVisibility(View.VISIBLE);
			searchBgLayout.setBackgroundResource(R.color.common_back_bg);
			break;
		case R.id.tv_cancel:
			// Leaves search mode. It also hides searchLayout and the soft keyboard, but leaves the
			// typed text in place.
			cancelView.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			rootView.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			startSearchView.setVisibility(View.GONE);
			searchBgLayout.setBackgroundResource(R.color.stroke);
			hideSoftInput(searchEdit.getWindowToken());
			break;
		default:
			break;
		}
	}
	/**
	 * 显示故障类型对话框
	 */
	private void showChoiceDialog(String[] strs, final TextView textView) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Item 0 is pre-checked when the dialog opens. The listener is given the same labels and
		// target view as the dialog.
		builder.setSingleChoiceItems(strs, 0, new FaultTypeChoiceListener(this, strs, textView));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * 显示故障类别对话框
	 * 
	 * @param strs
	 *            所有选项数据
	 */
	private void showDetailChoiceDialog(String[] strs, final TextView textView) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setSingleChoiceItems(strs, 0, new FaultDetailChoiceListener(this, strs, textView));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * These callbacks are field initialisers, so they exist before onCreate and loadData hand them
	 * to ShopApi.
	 */
	private ResponseCallback faultTypeCallback = new FaultTypeCallback(this);

	private ResponseCallback allFaultTypeCallback = new AllFaultTypeCallback(this);

	/**
	 * 根据输入过滤故障
	 */
	final void filterFaults(String s) {
		// The hint is hidden first and shown again only when nothing matches.
		hintView.setVisibility(View.GONE);
		List<DataEntity> temps = new ArrayList<DataEntity>();
		if (TextUtils.isEmpty(s)) {
			// An empty query reuses allFaults itself rather than a copy, so the adapter gets the
			// full list back.
			temps = allFaults;
		} else {
			temps.clear();
			for (DataEntity fault : allFaults) {
				String name = fault.getFaulttype();
				// A fault matches when the query occurs anywhere in its name, or when the string
				// helper.getSelling returns for that name starts with the query. For example, a
				// query found at index 2 of a name still matches.
				if (name.indexOf(s.toString()) != -1 || helper.getSelling(name).startsWith(s.toString())) {
					temps.add(fault);
				}
			}
		}
		adapter.updateListView(temps);
		if (temps.size() == 0) {
			hintView.setVisibility(View.VISIBLE);
		}
		// Records the list now shown in the adapter.
		filteredFaults = temps;
	}
}
