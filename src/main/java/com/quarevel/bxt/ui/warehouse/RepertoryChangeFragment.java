/*
 * Lists stock-change records for the tab that the host RepertoryChangeActivity is showing, fetches
 * them five at a time, and lets the user narrow them by a type picked from a popup. Every request
 * reads the pager position, room id and partsId from the host activity, so the fragment works only
 * inside that activity. The record list and the type list are fields that their adapters read in
 * place, and the callbacks refill them and then notify. pageIndex is raised by load-more, reset to
 * 1 by a type choice or by restPage, and stepped back when a request fails.
 */
package com.quarevel.bxt.ui.warehouse;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ActTypeListAdapter;
import com.quarevel.bxt.adapter.BaseFooterAdapter;
import com.quarevel.bxt.adapter.CommonViewHolder;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PartsTypeListEntity;
import com.quarevel.bxt.entity.RepertoryListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.widgets.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RepertoryChangeFragment extends BaseFragment {
	LoadMoreRecyclerView mRvRecordList;

	RelativeLayout mRlType;
	TextView mTvType;
	TextView mTvTypeTitle;
	ImageView mIvTypeArrow;

	/**
	 * Screen width in pixels, captured in initRecordAdapter; the type popup takes its width and
	 * offset from it.
	 */
	private int screenWidth;
	/**
	 * 1-based page number sent with each record request.
	 */
	private int pageIndex = 1;
	/**
	 * Backing list of recordAdapter; it is cleared and refilled in place rather than replaced, so
	 * the adapter keeps seeing the current rows.
	 */
	private List<RepertoryListEntity.DataEntity> recordList = new ArrayList<>();
	/**
	 * Entries of the type popup, read in place by typeAdapter; each fill puts an "all types" entry
	 * with an empty id first.
	 */
	private List<PartsTypeListEntity.DataEntity> partsTypeList = new ArrayList<>();
	private ActTypeListAdapter typeAdapter;
	private PopupWindow typePopup;
	private String filterName = "";
	private String filterCode = "";

	/**
	 * Only one of these three holds the chosen type id, because a choice in the popup clears the
	 * other two.
	 */
	private String typeId = "";
	private String inventoryTypeId = "";
	private String allotTypeId = "";
	/**
	 * Value 1 lets initData load records; restPage sets it to 2 so that initData skips the record
	 * load.
	 */
	private int reloadFlag = 1;

	/**
	 * Packs title and position into the arguments bundle.
	 */
	public static RepertoryChangeFragment newInstance(String title, int position) {
		RepertoryChangeFragment mRepertoryChangeFragment = new RepertoryChangeFragment();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putInt("position", position);
		mRepertoryChangeFragment.setArguments(bundle);
		return mRepertoryChangeFragment;
	}

	/**
	 * Stores the search values and page without loading anything; they take effect on the next
	 * loadRecords call.
	 */
	protected void setFilter(String filterName, String filterCode, int pageIndex) {
		this.filterName = filterName;
		this.filterCode = filterCode;
		this.pageIndex = pageIndex;
	}

	private BaseFooterAdapter recordAdapter;

	/**
	 * flag shows the loading dialog, and only while the fragment is attached. The pager index is
	 * 0-based, so act_type is 1 on the first tab and 4 on the fourth. The page size is fixed at 5,
	 * and results arrive in recordCallback.
	 */
	protected void loadRecords(boolean flag) {
		if (flag) {
			if (isAdded()) {
				createLoadingDialog(getActivity(), getString(R.string.loading));
			}
		}
		// Casting the host means any other activity type throws ClassCastException here.
		int act_type = ((RepertoryChangeActivity) getActivity()).getViewPager().getCurrentItem() + 1;
		String extraFilter = ((RepertoryChangeActivity) getActivity()).partsId;
		String roomId = ((RepertoryChangeActivity) getActivity()).getRoomId();

		ShopApi.getInstatnce().getRecordList(getContext(),
				pageIndex, 5, roomId, filterName, filterCode, String.valueOf(act_type),
				typeId, inventoryTypeId , allotTypeId, extraFilter, recordCallback
		);
	}

	@Override
	protected void initData() {
		int act_type = ((RepertoryChangeActivity) getActivity()).getViewPager().getCurrentItem() + 1;
		// Part types are fetched only for act_type 1 and 2. The inventory and allot tabs build
		// their type lists locally in showTypePopup.
		if (act_type < 3) {
			ShopApi.getInstatnce().getPartsTypeList(getContext(), act_type, "", "", partsTypeCallback);
		}
		// Skipped once restPage has set reloadFlag to 2.
		if (reloadFlag == 1) {
			loadRecords(true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_repertory_change,null);
		// Views must be bound before initRecordAdapter and initListeners, which use mRvRecordList,
		// mRlType and mIvTypeArrow.
		ButterKnife.bind(this,rootView);
		initRecordAdapter();
		initListeners();
		return rootView;
	}

	private void initRecordAdapter() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		// Builds the row adapter over recordList and shows it in a vertical linear layout.
		recordAdapter = new BaseFooterAdapter<RepertoryListEntity.DataEntity>(getActivity(), R.layout.item_parts_repertory_list,
				recordList, mRvRecordList) {
			@Override
			public void convert(CommonViewHolder holder, RepertoryListEntity.DataEntity entity) {
				// Common columns are filled first, then bindItemStatus overrides the icon, the
				// type text and, on some tabs, the warehouse, quantity and money. The overrides
				// work only because they run second.
				holder.setText(R.id.tv_odd_num, entity.getBill_code());
				holder.setText(R.id.tv_parts_warehouse, entity.getDepot_room_name());
				holder.setText(R.id.tv_parts_type, entity.getAct_type_name());
				holder.setText(R.id.tv_time, entity.getCreate_time_name());
				holder.setText(R.id.tv_parts_storage_num, entity.getNum());
				holder.setText(R.id.tv_parts_storage_money, entity.getMoney());
				// The label is the row's opt_title followed by a fixed suffix.
				holder.setText(R.id.parts_storage_num, entity.getOpt_title() + RepertoryChangeFragment.this.getString(R.string.parts_storage_num));
				holder.setText(R.id.parts_storage_money, entity.getOpt_title() + RepertoryChangeFragment.this.getString(R.string.parts_storage_money));

				RepertoryChangeFragment.this.bindItemStatus(holder, entity);
			}
		};


		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		mRvRecordList.setLayoutManager(layoutManager);
		mRvRecordList.setHasFixedSize(true);
		mRvRecordList.setAdapter(recordAdapter);
	}

	private void bindItemStatus(CommonViewHolder holder, RepertoryListEntity.DataEntity entity) {
		// The pager index is used 0-based here, unlike act_type in loadRecords.
		int act_type = ((RepertoryChangeActivity) getActivity()).getViewPager().getCurrentItem();


		switch (act_type) {
			case 0: //入库
				holder.setTextDrawable(R.id.odd_num, R.mipmap.parts_in_storage);
				break;
			case 1: //出库
				holder.setTextDrawable(R.id.odd_num, R.mipmap.parts_out_storage);
				break;
			case 2: //盘点
				// inventory_state picks the label as follows: "-1" takes index 1, "0" takes index
				// 2, and any other value takes index 0. showTypePopup uses the same mapping for
				// its filter entries.
				String[] act_type_list = getResources().getStringArray(R.array.act_type_list);
				if (entity.getInventory_state().equals("-1")) {
					holder.setTextDrawable(R.id.odd_num, R.mipmap.parts_loss);
					holder.setText(R.id.tv_parts_type, act_type_list[1]);
				} else if (entity.getInventory_state().equals("0")) {
					holder.setTextDrawable(R.id.odd_num, R.mipmap.parts_flat);
					holder.setText(R.id.tv_parts_type, act_type_list[2]);
				} else {
					holder.setTextDrawable(R.id.odd_num, R.mipmap.parts_increase);
					holder.setText(R.id.tv_parts_type, act_type_list[0]);
				}
				// Inventory rows show the counted quantity and money in place of num and money
				// from convert.
				holder.setText(R.id.tv_parts_storage_num, entity.getInventory_num());
				holder.setText(R.id.tv_parts_storage_money, entity.getInventory_money());
				break;

			case 3: //调拨
				// "-1" shows the source room as outgoing; any other state shows the target room as
				// incoming.
				if (entity.getAllot_state().equals("-1")) {
					holder.setTextDrawable(R.id.odd_num, R.mipmap.parts_out_storage);
					holder.setText(R.id.tv_parts_warehouse, entity.getDepot_room_name());
					holder.setText(R.id.tv_parts_type, getString(R.string.storage_out_));
				} else {
					holder.setText(R.id.tv_parts_warehouse, entity.getTarget_room_name());
					holder.setTextDrawable(R.id.odd_num, R.mipmap.parts_in_storage);
					holder.setText(R.id.tv_parts_type, getString(R.string.storage_in_));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Handles record pages. Every outcome closes the dialog and sets the adapter's dialog state
	 * back to 0, undoing the 1 set by load-more.
	 */
	ResponseCallback recordCallback = new ResponseCallback() {
		@Override
		public void onComplete(String response) {
			finishDialog();
			recordAdapter.updateShowDialog(0);
			// A null or empty response leaves the rows and pageIndex as they are.
			if (!TextUtils.isEmpty(response)) {
				RepertoryListEntity rel = new Gson().fromJson(response, RepertoryListEntity.class);
				if (rel.getReturncode().equals("0")) {
					if (rel.getData() != null && rel.getData().size() > 0) {
						// Page 1 replaces the rows and later pages append. An empty data list
						// clears the rows on page 1 and otherwise only shows a toast.
						if (pageIndex == 1) {
							recordList.clear();
						}
						recordList.addAll(rel.getData());
						recordAdapter.notifyDataSetChanged();
					} else {
						if (pageIndex == 1) {
							recordList.clear();
							recordAdapter.notifyDataSetChanged();
						}
						showToast(getString(R.string.no_more_data));
					}
				} else {
					// A non-zero return code clears only on page 1, but it notifies and toasts
					// either way. pageIndex is not stepped back on this path.
					if (pageIndex == 1) {
						recordList.clear();
					}
					recordAdapter.notifyDataSetChanged();
					showToast(getString(R.string.receive_no_data));
				}
			}
		}

		@Override
		public void onError(NetResultEntity netResultEntity) {
			finishDialog();
			recordAdapter.updateShowDialog(0);
			// Steps back so the next load-more asks for the failed page again. For example, a
			// failure on page 3 leaves pageIndex at 2, and the next scroll raises it to 3 again.
			// Page 1 is never lowered.
			if (pageIndex > 1) {
				pageIndex--;
			}
		}

		@Override
		public void onException() {
			finishDialog();
			recordAdapter.updateShowDialog(0);
			if (pageIndex > 1) {
				pageIndex--;
			}
		}

		@Override
		public void onFailure(String response) {
			finishDialog();
			recordAdapter.updateShowDialog(0);
			if (pageIndex > 1) {
				pageIndex--;
			}
		}
	};

	/**
	 * Fills the popup entries for the first two tabs. The list is replaced only when the return
	 * code is "0" and data is non-null, and the "all types" entry goes first, already marked
	 * clicked.
	 */
	ResponseCallback partsTypeCallback = new ResponseCallback() {
		@Override
		public void onComplete(String response) {
			finishDialog();
			if (!TextUtils.isEmpty(response)) {
				PartsTypeListEntity rel = new Gson().fromJson(response, PartsTypeListEntity.class);
				if (rel != null && rel.getReturncode().equals("0")) {
					if (rel.getData() != null) {
						PartsTypeListEntity.DataEntity dataEntity = new PartsTypeListEntity.DataEntity();
						dataEntity.setName(getString(R.string.parts_all_types));
						dataEntity.setId("");
						dataEntity.setClicked(true);
						partsTypeList.clear();
						partsTypeList.add(dataEntity);
						partsTypeList.addAll(rel.getData());
					}
				}

			}

		}

		@Override
		public void onError(NetResultEntity netResultEntity) {
			finishDialog();
		}

		@Override
		public void onException() {
			finishDialog();
		}

		@Override
		public void onFailure(String response) {
			finishDialog();
		}
	};

	private void initListeners() {
		// Load-more raises the page before the request, and the record callbacks lower it again on
		// failure. No loading dialog is shown here; only the adapter's state is set to 1.
		mRvRecordList.setLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
			                                  @Override
			                                  public void onLoadMore() {
				                                  pageIndex++;
				                                  recordAdapter.updateShowDialog(1);
				                                  loadRecords(false);
			                                  }
		                                  }
		);

		mRlType.setOnClickListener(typeClickListener);
	}

	View.OnClickListener typeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.rl_type:
					// The arrow shows the open state, and the popup's dismiss listener restores
					// it.
					mIvTypeArrow.setBackgroundResource(R.mipmap.patrol_pull_down);
					showTypePopup();
					break;
				default:
					break;
			}

		}
	};

	private void showTypePopup() {
		View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_room_list_, null);
		ListView typeListView = (ListView) popView.findViewById(R.id.lv_rooms);
		final int act_type = ((RepertoryChangeActivity) getActivity()).getViewPager().getCurrentItem();
		// Tabs 2 and 3 rebuild the list on every open, so an earlier choice is not kept marked.
		// Tabs 0 and 1 use whatever partsTypeCallback last stored, and that list stays empty until
		// the request succeeds.
		if (act_type == 2) {
			String[] act_type_list = getResources().getStringArray(R.array.act_type_list);
			partsTypeList.clear();
			partsTypeList.add(new PartsTypeListEntity.DataEntity(
					"", getString(R.string.parts_all_types), true)
			);
			partsTypeList.add(new PartsTypeListEntity.DataEntity("-1", act_type_list[1], false));
			partsTypeList.add(new PartsTypeListEntity.DataEntity("0", act_type_list[2], false));
			partsTypeList.add(new PartsTypeListEntity.DataEntity("1", act_type_list[0], false));
		} else if (act_type == 3) {
			String[] act_type_list = getResources().getStringArray(R.array.act_type_list_allot);
			partsTypeList.clear();
			partsTypeList.add(new PartsTypeListEntity.DataEntity(
					"", getString(R.string.parts_all_types), true)
			);
			partsTypeList.add(new PartsTypeListEntity.DataEntity("1", act_type_list[0], false));
			partsTypeList.add(new PartsTypeListEntity.DataEntity("-1", act_type_list[1], false));
		}

		// Created once over partsTypeList; later opens rely on the list being refilled in place.
		if (typeAdapter == null) {
			typeAdapter = new ActTypeListAdapter(getActivity(), partsTypeList);
		}
		typeListView.setAdapter(typeAdapter);
		typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Marks only the tapped row as clicked.
				for (int q = 0; q < partsTypeList.size(); q++) {
					PartsTypeListEntity.DataEntity typeEntity = partsTypeList.get(q);
					if (i == q) {
						typeEntity.setClicked(true);
					} else {
						typeEntity.setClicked(false);
					}
				}

				// act_type was read when the popup opened, so the id goes to the filter of that
				// tab: typeId for tabs 0 and 1, inventoryTypeId for 2 and allotTypeId for 3.
				if (act_type < 2) {
					typeId = partsTypeList.get(i).getId();
					inventoryTypeId = "";
					allotTypeId = "";
				} else if (act_type == 2) {
					inventoryTypeId = partsTypeList.get(i).getId();
					typeId = "";
					allotTypeId = "";
				} else if (act_type == 3) {
					allotTypeId = partsTypeList.get(i).getId();
					typeId = "";
					inventoryTypeId = "";
				}

				// A new type restarts from page 1 and shows the loading dialog.
				pageIndex = 1;
				loadRecords(true);

				mTvType.setText(partsTypeList.get(i).getName());
				typeAdapter.notifyDataSetChanged();
				typePopup.dismiss();
			}
		});

		if (typePopup == null) {
			// Created once, with a width of 4/9 of the screen.
			typePopup = new PopupWindow(popView, 4 * screenWidth / 9, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}
		typePopup.setOutsideTouchable(true);
		typePopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mIvTypeArrow.setBackgroundResource(R.mipmap.patrol_not_spread);
			}
		});
		int w = mIvTypeArrow.getWidth();
		// Moving left by the popup width minus the arrow width aligns the popup's right edge with
		// the arrow's. On a 1080 px screen with a 48 px arrow, the popup is 480 px wide and moves
		// 432 px left; it is also raised by 6 dp.
		int typePopShift = 4 * screenWidth / 9 - w;
		typePopup.showAsDropDown(mIvTypeArrow, -typePopShift, -DensityUtils.dip2px(getContext(), 6.0F));
	}

	/**
	 * Resets to page 1 and stops initData from loading records again, but does not load anything
	 * itself. The title is formatted into the type label.
	 */
	public void restPage(String title) {
		pageIndex = 1;
		reloadFlag = 2;
		mTvTypeTitle.setText(getString(R.string.parts_type_, title));
	}
}
