/*
 * Lets the user pick a fault type and a fault sub-type, and returns the choice to the caller with
 * result code 22 and four extras: fault_id, fault_name, faultdetail_id and faultdetail_name.
 * onCreate binds the views, attaches listeners and then starts two requests under one loading
 * dialog. The type list fills faultTypes and faultTypeNames for the two chained choice dialogs.
 * The flat list of all sub-types fills allFaults for the search box. Both paths write the same
 * result extras, the dialog path through the shared faultId, faultName, faultDetailId and
 * faultDetailName fields.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.FaultAdapter;
import com.quarevel.bxt.bean.FaultType;
import com.quarevel.bxt.bean.FaultTypeDetail;
import com.quarevel.bxt.entity.FaultEntity;
import com.quarevel.bxt.entity.GetAllFaultEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.ListUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

public class AddOrderChoseFaultActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleView;
	private RelativeLayout faultLayout;
	private RelativeLayout faultDetailLayout;
	private TextView faultView;
	private TextView cancelView;
	private TextView faultDetailView;
	private TextView submitView;
	private TextView hintView;
	/**
	 * Defaults to 1 and is replaced in initViews by the "taskType" intent extra, which must happen
	 * before loadData sends it as a string to both requests.
	 */
	private int taskType = 1;
	private TextView startSearchView;
	private EditText searchEdit;
	private LinearLayout searchBgLayout;
	private LinearLayout contentLayout;
	private LinearLayout searchLayout;
	private RelativeLayout rootLayout;
	private ListView faultListView;
	private FaultAdapter faultAdapter;
	/**
	 * The flat list of all sub-types from GetAllFaultType, which the search filter reads.
	 */
	private List<GetAllFaultEntity.DataEntity> allFaults = new ArrayList<GetAllFaultEntity.DataEntity>();
	/**
	 * Holds the list last passed to the adapter, so that a row position from a list click points
	 * to the same entry.
	 */
	private List<GetAllFaultEntity.DataEntity> filteredFaults = new ArrayList<GetAllFaultEntity.DataEntity>();
	private PinyinHelper pinyinHelper;
	/**
	 * A raw list of FaultType whose order matches faultTypeNames, so a dialog index picks the same
	 * element from both.
	 */
	private List faultTypes = new ArrayList();
	/**
	 * Stays null until faultTypeCallback completes, and the type dialog is built from it.
	 */
	String[] faultTypeNames;
	String[] faultDetailNames;
	// 故障类型
	private FaultType selectedFaultType;
	// 故障子类
	private FaultTypeDetail selectedFaultDetail;
	// 故障类型ID
	private String faultId;
	// 故障类型name
	private String faultName;
	// 故障子类ID
	private String faultDetailId;
	// 故障子类name
	private String faultDetailName;

	/**
	 * Every outcome closes the loading dialog, and only onComplete parses the response.
	 */
	private ResponseCallback faultTypeCallback = new ResponseCallback() {

		@Override
		public void onFailure(String resultString) {
			finishDialog();

		}

		@Override
		public void onException() {
			finishDialog();

		}

		@Override
		public void onError(NetResultEntity resultEntity) {
			finishDialog();

		}

		@Override
		public void onComplete(String resultString) {
			finishDialog();
			LogUtils.d("AddOrderChoseFaultActivity", "the result string is " + resultString);
			// An empty response leaves faultTypes and faultTypeNames as they were.
			if (TextUtils.isEmpty(resultString)) {
				return;
			}

			FaultEntity faultEntity = new Gson().fromJson(resultString,
					FaultEntity.class);
			faultTypes = faultEntity.getData();
			// With three types the array has length 3, and names[i] is the type string of element
			// i.
			faultTypeNames = new String[faultTypes.size()];
			for (int i = 0; i < faultTypes.size(); i++) {
				FaultType faultType = (FaultType) faultTypes.get(i);
				LogUtils.i("AddOrderChoseFaultActivity", "---faultNAME--->>:"+faultType.getFaulttype_type());
				faultTypeNames[i] = faultType.getFaulttype_type();
			}
		}
	};
	/**
	 * Closes the loading dialog on every outcome and, on success, replaces allFaults with the
	 * parsed list.
	 */
	private ResponseCallback allFaultCallback = new ResponseCallback() {

		@Override
		public void onFailure(String resultString) {
			finishDialog();

		}

		@Override
		public void onException() {
			finishDialog();

		}

		@Override
		public void onError(NetResultEntity resultEntity) {
			finishDialog();

		}

		@Override
		public void onComplete(String resultString) {
			finishDialog();
			if (resultString == null
					|| TextUtils.isEmpty(resultString.toString())
					) {
				return;
			}
			GetAllFaultEntity allFaultEntity = new Gson().fromJson(resultString,
					GetAllFaultEntity.class);
			// This replaces the field reference only, and the adapter receives data only when
			// filterFaults runs.
			allFaults = allFaultEntity.getData();
		}
	};

	/**
	 * Index 0 is shown as preselected, but nothing is stored until an item is tapped. Choosing a
	 * type clears faultDetailId and resets the sub-type label, so the submit check fails until a
	 * sub-type is picked again.
	 */
	private void showFaultTypeDialog(final String[] items,
			final TextView target) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setSingleChoiceItems(items, 0,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String faultTypeName = items[which];
						target.setText(faultTypeName);
						// Because items came from faultTypeNames, which was built in the same
						// order as faultTypes, which indexes the matching FaultType.
						selectedFaultType = (FaultType) faultTypes.get(which);
						faultId = selectedFaultType.getId();
						faultName = selectedFaultType.getFaulttype_type();
						faultDetailView.setText(getString(R.string.choice_fault_detail));
						faultDetailId = "";
						dialog.dismiss();

					}

				});
		builder.create().show();
	}

	/**
	 * Expects the sub-type names with one extra "other" entry appended last, as built in onClick.
	 */
	private void showFaultDetailDialog(final String[] items,
			final TextView target) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setSingleChoiceItems(items, 0,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// the last item is the extra "other" entry
						if (which < items.length - 1) {
							// With three sub-types, items has length 4, so which 0 to 2 selects
							// sub_data.get(which) and which 3 falls to the else branch.
							String detailName = items[which];
							target.setText(detailName);
							List<FaultTypeDetail> faultDetails = selectedFaultType
									.getSub_data();
							selectedFaultDetail = faultDetails.get(which);
							faultDetailId = selectedFaultDetail.getId();
							faultDetailName = selectedFaultDetail.getFaulttype();
						} else {
							// The "other" entry always stores id "1" and leaves
							// selectedFaultDetail unchanged.
							faultDetailId = "1";
							faultDetailName="其他";
							target.setText(faultDetailName);
						}

						dialog.dismiss();

					}

				});
		builder.create().show();
	}

	/**
	 * Besides binding views, it creates empty FaultType and FaultTypeDetail objects, so that
	 * selectedFaultType is non-null before any choice.
	 */
	private void initViews() {
        Intent intent=getIntent();
        taskType=intent.getIntExtra("taskType",1);
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		titleView.setText(getString(R.string.choice_fault));
		faultLayout = (RelativeLayout) findViewById(R.id.rl_fault);
		faultDetailLayout = (RelativeLayout) findViewById(R.id.rl_fault_detail);
		faultView = (TextView) findViewById(R.id.tv_fault);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		faultDetailView = (TextView) findViewById(R.id.tv_fault_detail);
		submitView = (TextView) findViewById(R.id.submit_register);
		hintView = (TextView) findViewById(R.id.tv_hint);
		startSearchView = (TextView) findViewById(R.id.tv_start_search);
		searchEdit = (EditText) findViewById(R.id.et_search);
		searchBgLayout = (LinearLayout) findViewById(R.id.ll_search_bg);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		searchLayout = (LinearLayout) findViewById(R.id.ll_search);
		rootLayout = (RelativeLayout) findViewById(R.id.root_view);
		faultListView = (ListView) findViewById(R.id.lv_all_fault);
		faultAdapter = new FaultAdapter(this, allFaults);
		faultListView.setAdapter(faultAdapter);
		pinyinHelper = PinyinHelper.getInstance();
		selectedFaultType = new FaultType();
		selectedFaultDetail = new FaultTypeDetail();
	}

	/**
	 * Both requests share one loading dialog, and each callback calls finishDialog whatever the
	 * outcome.
	 */
	private void loadData() {
		createLoadingDialog(AddOrderChoseFaultActivity.this,
				getString(R.string.is_searching));
		ShopApi.getInstatnce().GetFaultType(this, String.valueOf(taskType),
				faultTypeCallback);
		ShopApi.getInstatnce().GetAllFaultType(this, String.valueOf(taskType),
				allFaultCallback);
	}

	// matches by substring of the name or by pinyin prefix
	private void filterFaults(String key) {
		// The empty-result hint is hidden first and shown again only when the filtered list is
		// empty.
		hintView.setVisibility(View.GONE);
		List<GetAllFaultEntity.DataEntity> filterData = new ArrayList<GetAllFaultEntity.DataEntity>();
		if (TextUtils.isEmpty(key)) {
			// An empty key reuses the allFaults list object itself, so filteredFaults then refers
			// to that same list.
			filterData = allFaults;
		} else {
			filterData.clear();
			for (GetAllFaultEntity.DataEntity entity : allFaults) {
				String faultTypeName = entity.getFaulttype();
				// An entry matches if its name contains the key, or if the string from
				// pinyinHelper.getSelling for the name starts with the key. Both checks are
				// case-sensitive String operations.
				if (faultTypeName.indexOf(key.toString()) != -1
						|| pinyinHelper.getSelling(faultTypeName).startsWith(
								key.toString())) {

					filterData.add(entity);
				}
			}
		}
		faultAdapter.updateListView(filterData);
		if (filterData.size() == 0) {
			hintView.setVisibility(View.VISIBLE);
		}
		// Stored so that onItemClick indexes into exactly the list the adapter is showing.
		filteredFaults = filterData;
	}

	private void bindListeners() {
		faultLayout.setOnClickListener(this);
		faultDetailLayout.setOnClickListener(this);
		submitView.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any text change switches to the results layout and hides the start-search prompt
				// before filtering.
				searchLayout.setVisibility(View.VISIBLE);
				startSearchView.setVisibility(View.GONE);
				filterFaults(s.toString());

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		faultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is taken as an index into filteredFaults, which matches the adapter's
				// current list.
				GetAllFaultEntity.DataEntity entity = filteredFaults
						.get(position);
				Intent intent = new Intent();
				// The field mapping differs from the dialog path: faulttype_type becomes fault_id,
				// faulttype_type_name becomes fault_name, id becomes faultdetail_id and faulttype
				// becomes faultdetail_name.
				intent.putExtra("fault_id", entity.getFaulttype_type());
				intent.putExtra("fault_name", entity.getFaulttype_type_name());
				intent.putExtra("faultdetail_id", entity.getId());
				intent.putExtra("faultdetail_name", entity.getFaulttype());
				setResult(22, intent);
				finish();
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_fault:
			showFaultTypeDialog(faultTypeNames, faultView);
			break;
		case R.id.rl_fault_detail:
			List<FaultTypeDetail> faultTypeDetails = selectedFaultType
					.getSub_data();
			// With no sub-type list, a toast is shown and no dialog opens.
			if (faultTypeDetails == null) {
				showShortToast("请先选择故障类型");
				break;
			}
			faultDetailNames = new String[faultTypeDetails.size()];
			for (int i = 0; i < faultTypeDetails.size(); i++) {
				FaultTypeDetail detail = faultTypeDetails.get(i);
				faultDetailNames[i] = detail.getFaulttype();
			}
			String[] otherNames = {"其他"};
			// Concat puts "其他" after the real names, which makes it the last index that
			// showFaultDetailDialog treats specially.
			String[] allNames = ListUtils.Concat(faultDetailNames, otherNames);
			showFaultDetailDialog(allNames, faultDetailView);
			break;
		case R.id.submit_register:
			// faultId is set only by the type dialog, and faultDetailId is set by the sub-type
			// dialog and cleared on every type change.
			if (TextUtils.isEmpty(faultId) || TextUtils.isEmpty(faultDetailId)) {
				showShortToast("请选择故障类型和类别");
				break;
			}
			Intent intent = new Intent();
			intent.putExtra("fault_id", faultId);
			intent.putExtra("fault_name", faultName);
			intent.putExtra("faultdetail_id", faultDetailId);
			intent.putExtra("faultdetail_name", faultDetailName);
			setResult(22, intent);
			finish();
			break;
		// Tapping the search box hides the main content and the root layout and shows the cancel
		// button.
		case R.id.et_search:
			cancelView.setVisibility(View.VISIBLE);
			rootLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			startSearchView.setVisibility(View.VISIBLE);
			searchBgLayout.setBackgroundResource(R.color.common_back_bg);
			break;

		// Cancelling restores the main layout and hides the keyboard, but it leaves the search
		// text as it is.
		case R.id.tv_cancel:
			cancelView.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);
			rootLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			startSearchView.setVisibility(View.GONE);
			searchBgLayout.setBackgroundResource(R.color.stroke);
			hideSoftInput(searchEdit.getWindowToken());
			break;
		}
	}

	/**
	 * The call order matters: views must exist before listeners are attached, and taskType must be
	 * read before loadData uses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_fault);
		initViews();
		bindListeners();
		loadData();
	}

}
