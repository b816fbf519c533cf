/*
 * Collects a reason for closing the order named by the "order_id" extra and submits it with
 * ShopApi.CloseOrder, along with the user id from the fendian_all_infor preferences. The activity
 * itself receives the answer in onComplete. A returncode of "0" shows a success toast and finishes
 * with result code 24; any other answer only closes the loading dialog and leaves the screen open
 * for another try.
 */
package com.quarevel.bxt.ui.repairer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseCauseActivity extends BaseActivity{

	private TextView titleView;
	private ImageView backView;
	private TextView submitView;
	EditText contentEdit;
	
	String orderId;
	
	private void initViews(){
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		titleView.setText(getString(R.string.close_cause));
		backView = (ImageView) findViewById(R.id.iv_back);
		backView.setImageResource(R.drawable.close_btn_selector);
		contentEdit = (EditText) findViewById(R.id.et_close_content);
		submitView = (TextView) findViewById(R.id.tv_submit);
		
		orderId = getIntent().getStringExtra("order_id");
		
		submitView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String content = contentEdit.getText().toString();
				// Only an empty field is refused; text made of spaces passes TextUtils.isEmpty and
				// is sent.
				if (TextUtils.isEmpty(content)) {
					showShortToast("请输入关闭原因");
					return;
				}
				DialogUtils.createLoadingDialog(CloseCauseActivity.this, "goto close order...");
				ShopApi.getInstatnce().CloseOrder(CloseCauseActivity.this, orderId, SpUtils.getValue(CloseCauseActivity.this, "fendian_all_infor", "fen_user_id", ""), content, CloseCauseActivity.this);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.close_order_cause);
		
		initViews();
	}

	@Override
	public void onComplete(String result) {
		LogUtils.d(logTag, "the result string is " + result);
		
		// An empty answer closes the dialog and keeps the screen open.
		if (TextUtils.isEmpty(result)) {
			DialogUtils.finishDialog();
			return;
		}
		
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Unparseable JSON leaves jsonObject null and counts as a failure; a failure code shows no
		// message.
		if (jsonObject != null && jsonObject.optString("returncode").equals("0")) {
			showShortToast(getString(R.string.submit_success));
			
			// Result code 24, with no data, tells the caller the close went through.
			setResult(24);
			finish();
		}
		DialogUtils.finishDialog();
	}

}
