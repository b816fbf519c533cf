/*
 * Lists the user's repair orders in pages of five through GetRepairList. A header button opens
 * ErAddRepairNewOrderActivity to create an order, and tapping a row opens the same screen with the
 * tapped order. Both launches use startActivityForResult with request codes 1 and 2. A result code
 * of 1 from either empties the list and reloads page 1. Replies come back to onComplete, onFailure
 * or onException. Failures swap the list for an empty-state text and image, and the next "0" reply
 * with data swaps them back. pageIndex advances only after such a reply.
 */
package com.quarevel.bxt.ui.repairer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.RepairListAdapter;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ErToRepairActivity extends BaseActivity implements RepairListAdapter.ToRepairAdapterCallback, XListView.XListViewListener {
	private TextView titleView;
	private RelativeLayout addOrderLayout;
	String userId;
	private RepairListAdapter adapter;
    private XListView listView;
    private TextView emptyText;
    private ImageView emptyImage;
    ArrayList<RepairListEntity.DataEntity> orders;
    /**
     * Next page to request, counted from 1; onComplete increments it after each successful page
     * with data.
     */
    private int pageIndex = 1;
	private int pageSize = 5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.to_repair_add_order);
		initViews();
		// Closed by whichever of onComplete, onFailure or onException handles the first reply.
		DialogUtils.createLoadingDialog(this, "loading...");
		loadInitial();

	}
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		titleView.setText(getString(R.string.i_want_to_repair));
		addOrderLayout = (RelativeLayout) findViewById(R.id.rl_add_new_order);
		listView = (XListView) findViewById(R.id.lv_order);
		emptyText = (TextView)findViewById(R.id.text);
		emptyImage = (ImageView)findViewById(R.id.image);
		// Read once and sent with every GetRepairList call.
		userId = SpUtils.getValue(this, "fendian_all_infor", "fen_user_id", "");
		orders = new ArrayList<RepairListEntity.DataEntity>();
		// The adapter shares the orders list, so each change to orders must be followed by
		// notifyDataSetChanged.
		adapter = new RepairListAdapter(this, orders,1);
		adapter.setCallBack(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		// Request code 1 launches the screen with no order extra.
		addOrderLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ErToRepairActivity.this,ErAddRepairNewOrderActivity.class);
				startActivityForResult(intent, 1);
			}
		});
	}
	
	private void loadInitial() {
		loadRepairList();
	}
	
	private void loadRepairList(){
		// Sends the current page and page size; this activity receives the reply.
		ShopApi.getInstatnce().GetRepairList(this,String.valueOf(pageIndex),String.valueOf(pageSize),"0",userId,"","",this);
	}

	private void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		String date=df.format(new Date());// new Date()为获取当前系统时间
        listView.setRefreshTime(date);
	}
	
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(ErToRepairActivity.this,ErAddRepairNewOrderActivity.class);
			// The header sits at position 0 in XListView, so position 1 maps to orders.get(0). The
			// whole entity is passed under "order".
			intent.putExtra("order", orders.get(position - 1));
			startActivityForResult(intent,2);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 1 and 2 are handled the same way; other result codes leave the list as it
		// is.
		switch(requestCode) {
		case 1:
			if (resultCode == 1) {
				orders.clear();
				adapter.notifyDataSetChanged();
				pageIndex = 1;
				loadRepairList();
			}
			break;
		case 2:
			if (resultCode == 1) {
				orders.clear();
				adapter.notifyDataSetChanged();
				pageIndex = 1;
				loadRepairList();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onComplete(String result) {
		LogUtils.d("ErToRepairActivity","the result string is " + result);
		if (!TextUtils.isEmpty(result)) {
			Gson parser = new Gson();
			RepairListEntity returnOrder = parser.fromJson(result, RepairListEntity.class);
			if (returnOrder.getReturncode().equals("0")) {
				if (returnOrder.getData() != null) {
					// Shows the list and hides the empty-state views, which reverses an earlier
					// onFailure or onException.
					listView.setVisibility(View.VISIBLE);
					List<RepairListEntity.DataEntity> list;
					list = returnOrder.getData();
					emptyText.setVisibility(View.GONE);
					emptyImage.setVisibility(View.GONE);
					// Page 1 replaces the rows and later pages append. Five rows on page 1 move
					// pageIndex to 2 for the next load-more.
					if (pageIndex == 1) {
						orders.clear();
					}
					orders.addAll(list);
					adapter.notifyDataSetChanged();
					pageIndex++;
				}

			}
			else if (returnOrder.getReturncode().equals("002")){
				showShortToast(getString(R.string.no_more_data));
				// The list is hidden only when nothing has been loaded, but the empty-state text
				// and image are not shown on this path.
				if (orders.size() == 0) {
					listView.setVisibility(View.GONE);
				}
			}
			else {
				// Any other code only shows the toast; the list and pageIndex stay as they were.
				showShortToast(getString(R.string.no_more_data));
			}
		}
		finishRefresh();
		DialogUtils.finishDialog();
	}

	@Override
	public void onFailure(String message) {
		// The list is hidden, the empty text and image are shown, and the indicators and dialog
		// are stopped.
		listView.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
		emptyImage.setVisibility(View.VISIBLE);
		finishRefresh();
		DialogUtils.finishDialog();
	}

	@Override
	public void onException() {
		// Handled the same way as onFailure.
		listView.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
		emptyImage.setVisibility(View.VISIBLE);
		finishRefresh();
		DialogUtils.finishDialog();
	}

	@Override
	public void update() {
		// Called through ToRepairAdapterCallback. Unlike onRefresh, it empties the list before the
		// request, so the screen is blank until the reply arrives.
		orders.clear();
		adapter.notifyDataSetChanged();
		pageIndex = 1;
		loadRepairList();
	}

	@Override
	public void onRefresh() {
		// The rows are kept until the page 1 reply clears them in onComplete.
		pageIndex = 1;
		loadRepairList();
	}



	@Override
	public void onLoadMore() {
		// pageIndex already points at the next page because onComplete increments it after each
		// page with data.
		loadRepairList();
	}
}
