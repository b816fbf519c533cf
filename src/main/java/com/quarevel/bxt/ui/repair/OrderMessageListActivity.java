/*
 * Shows a paged list of messages for the stored user. Each reply page goes into a shared list that
 * backs the adapter; refreshes and adapter updates restart at page 1, and pulling up loads the
 * next page. Tapping a message opens its order in OrderDetailActivity with entry type "3", using
 * the message's about id as the order id.
 */
package com.quarevel.bxt.ui.repair;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.MessageAdapter;
import com.quarevel.bxt.entity.MessageEntity;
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

public class OrderMessageListActivity extends BaseActivity implements
												MessageAdapter.UpdateCallback,XListView.XListViewListener{
	private TextView 			titleView;
	private XListView 			listView;
	private MessageAdapter		messageAdapter;
	ArrayList<MessageEntity.DataEntity>		messages;
	String						shopId;
	/**
	 * Next page to request; it starts at 1 and advances only after a page has been added.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	
	private void initViews(){
		shopId=SpUtils.getValue(this, "global_shop_info", "global_shop_id", "");
		titleView=(TextView)findViewById(R.id.tv_topview_title);
		titleView.setText(getString(R.string.message));
		listView=(XListView)findViewById(R.id.lv_message);
		messages = new ArrayList<MessageEntity.DataEntity>();
		messageAdapter=new MessageAdapter(this, messages);
		messageAdapter.setCallBack(this);
		listView.setAdapter(messageAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(OrderMessageListActivity.this, OrderDetailActivity.class);
				intent.putExtra("intent_type", "3");//意味着从消息进入
				Bundle bundle = new Bundle();
				// The list header is row 0, so rows are one ahead of messages.
				bundle.putString("order_id", messages.get(position - 1).getAbout_id());
				intent.putExtras(bundle);
				startActivity(intent);
			}
	    	
	    });
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
	}
	private void requestMessages(){
		// Requests the page held in pageIndex; the reply arrives in onComplete because this
		// activity is passed as the callback.
		ShopApi.getInstatnce().LetterList(this, String.valueOf(pageIndex), String.valueOf(pageSize), 1, SpUtils.getValue(this, "user_infor", "user_id", ""), 2, this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_message_list);
		initViews();
		DialogUtils.createLoadingDialog(this, "loading...");
		requestMessages();
	}
	@Override
	public void update() {
		pageIndex=1;
		requestMessages();
	}

	/**
	 * Stops both pull indicators and stamps the refresh label with the current time as HH:mm.
	 */
	private void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		SimpleDateFormat   df   =   new   SimpleDateFormat("HH:mm");
		String time= df.format(new Date());
		listView.setRefreshTime(time);
	}
	@Override
	public void onComplete(String resultStr) {
		LogUtils.d("OrderMessageListActivity", "the result string is "+resultStr);
    	if(!TextUtils.isEmpty(resultStr)){
    		MessageEntity entity=new Gson().fromJson(resultStr,
    				MessageEntity.class);
    		if(entity.getReturncode().equals("0")){
    			if(entity.getData() != null){
    				List<MessageEntity.DataEntity> data = entity.getData();
    				// Page 1 replaces the list and later pages append. For example, a refresh
    				// after three loaded pages clears the list, adds the new page 1 and sets
    				// pageIndex to 2.
    				if(pageIndex==1)
    					messages.clear();
    				messages.addAll(data);
    				messageAdapter.notifyDataSetChanged();
    				pageIndex++;
    			}
    		}else if(entity.getReturncode().equals("002")){
    			showShortToast(getString(R.string.no_more_data));
    		}else{
    			showShortToast(getString(R.string.no_more_data));
    		}
        }
    	// Reached for every reply, so the list indicators and dialog always stop.
    	finishLoading();
    	DialogUtils.finishDialog();
	}
	@Override
	public void onLoadMore() {
		requestMessages();
	}
	@Override
	public void onRefresh() {
		pageIndex=1;
		requestMessages();
	}
}
