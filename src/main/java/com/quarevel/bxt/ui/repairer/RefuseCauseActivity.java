/*
 * Collects a reason for refusing an order whose id arrives as the order_id extra. The submit
 * button is handled by RefuseSubmitListener, and the reply comes to onComplete. On return code 0
 * it shows a toast, sets result code 1 and finishes, which is the code ReceiveNewActivity waits
 * for before closing itself.
 */
package com.quarevel.bxt.ui.repairer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RefuseCauseActivity extends BaseActivity {
	
	private TextView titleView;
	private TextView submitView;
	EditText contentEdit;
	private ImageView backView;
	
	String orderId;

	private void initViews(){
		titleView = (TextView) findViewById(R.id.tv_topview_title);
		titleView.setText(getString(R.string.refuse_cause));
		backView = (ImageView) findViewById(R.id.iv_back);
		// The back icon is swapped for a close button image.
		backView.setImageResource(R.drawable.close_btn_selector);
		
		contentEdit = (EditText) findViewById(R.id.et_feed_content);
		submitView = (TextView) findViewById(R.id.tv_submit);
		Intent intent = getIntent();
		orderId = intent.getStringExtra("order_id");
		submitView.setOnClickListener(new RefuseSubmitListener(this));
	}

	@Override
	public void onComplete(String result) {
		LogUtils.d(logTag, "the result string is " +result);
		
		if (!TextUtils.isEmpty(result)) {
			JSONObject resultObject = null;
			try {
				// A reply that is not valid JSON leaves resultObject null and is treated like a
				// failure: no toast, no result, and the screen stays open.
				resultObject = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(resultObject != null && resultObject.optString("returncode").equals("0")){
				showShortToast(getString(R.string.submit_success));
				setResult(1);
				finish();
			}
		}
		// The dialog is closed for every reply, whether it succeeded or not.
		DialogUtils.finishDialog();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refuse_cause);
		initViews();
	}
}
