package com.quarevel.bxt.ui.repair;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.LetterTypeEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.util.List;

public class MessageListActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	private TextView orderContentView;
	private TextView systemContentView;
	private TextView warningContentView;
	private TextView noticeContentView;
	private RelativeLayout orderLayout;
	private TextView orderNumView;

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		titleView.setText(getString(R.string.message));
		orderLayout = (RelativeLayout) findViewById(R.id.rl_order);
		systemContentView = (TextView) findViewById(R.id.tv_system_content);
		orderContentView = (TextView) findViewById(R.id.tv_order_content);
		noticeContentView = (TextView) findViewById(R.id.tv_notice_content);
		warningContentView = (TextView) findViewById(R.id.tv_warning_content);
		orderNumView = (TextView) findViewById(R.id.tv_order_num);
		
		orderLayout.setOnClickListener(this);
	}

	/**
	 * The user id falls back to "" when none is stored. The result comes back through onComplete,
	 * since this activity is passed as the callback.
	 */
	private void requestLetterType() {
		String userId = SpUtils.getValue(MessageListActivity.this, "user_infor", "user_id", "");
		ShopApi.getInstatnce().LetterType(MessageListActivity.this, userId, this);
		DialogUtils.createLoadingDialog(MessageListActivity.this, "loading...");
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.rl_order:
			Intent intent = new Intent(MessageListActivity.this, OrderMessageListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onComplete(String result) {
		LogUtils.d("MessageListActivity", "the result string is " + result);
		if(!TextUtils.isEmpty(result)) {
			LetterTypeEntity entity = new Gson().fromJson(result, LetterTypeEntity.class);
			// Only returncode "0" with data present updates the view. The order entry is read from
			// index 1, so data needs at least two elements.
			if (entity.getReturncode().equals("0") && entity.getData()!=null) {
				List<LetterTypeEntity.DataEntity> datas = entity.getData();
				orderContentView.setText(datas.get(1).getLast_title());
				// An unread count of zero hides the badge instead of showing "0".
				if (datas.get(1).getUnread_num() == 0) {
					orderNumView.setVisibility(View.GONE);
				} else {
					orderNumView.setVisibility(View.VISIBLE);
					orderNumView.setText(datas.get(1).getUnread_num()+"");
				}
			}
			// Closes the loading dialog only for a non-empty result. An empty result leaves it
			// showing.
			DialogUtils.finishDialog();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_list_layout);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Requests in onResume so the summary refreshes after returning from the order list.
		requestLetterType();
	}
	
}
