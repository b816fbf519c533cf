/*
 * First step of password recovery. The user enters a phone number, requests an SMS code of type
 * "3", then submits the number and code to FindPwd. On success, it opens ResetPwdActivity with
 * reset_type 1 and the id, username and key from the first data entry, then finishes. The
 * code-request reply arrives in the activity's onComplete, which stores the returned code and
 * starts a 60-second countdown. The recovery reply goes to requestCallback. Submission happens
 * only when the typed code equals the stored code; the phone number is not compared with the one
 * the code was sent to.
 */
package com.quarevel.bxt.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.FindPwdEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码的activity，1.输入电话号码2.获取验证码
 *
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	private EditText phoneEdit, verifyCodeEdit;

	private TextView verifyCodeButton;
	/**
	 * Created on the first successful code request and reused afterwards. It is cancelled in
	 * onDestroy.
	 */
	public ForgetPwdCodeTimer codeTimer;

	/**
	 * Null until a code request succeeds, so a non-empty typed code cannot match before that.
	 */
	String verificationCode;//验证码
	private ResponseCallback requestCallback = new ResponseCallback() {
		@Override
		public void onComplete(String response) {
			LogUtils.d("ForgetPwdActivity", "the result string is " + response);
			if (TextUtils.isEmpty(response)) {
				return;
			}

			// Gson maps the reply onto FindPwdEntity, and its returncode selects one of the
			// branches below.
			FindPwdEntity logInEntity = new Gson().fromJson(response, FindPwdEntity.class);

			if (logInEntity.getReturncode().equals("0")) {//找回密码成功
				// Only the first element of data is read for the id, username and key passed to
				// the reset screen.
				String userId = logInEntity.getData().get(0).getId();//拿到用户ID
				String userName = logInEntity.getData().get(0).getUsername();//拿到用户名称
				String userKey = logInEntity.getData().get(0).getKey();
				Intent jump3Rd = new Intent(ForgetPwdActivity.this, ResetPwdActivity.class);
				jump3Rd.putExtra("reset_type", 1);
				jump3Rd.putExtra("id", userId);
				jump3Rd.putExtra("username", userName);
				jump3Rd.putExtra("key", userKey);
				startActivity(jump3Rd);
				finish();
			} else if (logInEntity.getReturncode().equals("002")) {
				showShortToast(getString(R.string.code_account_is_not_exit));
			}else if (logInEntity.getReturncode().equals("030")) {//恶意操作
				showShortToast(getString(R.string.code_is_Malicious));
			} else {
				showShortToast(getString(R.string.code_time_out));
			}
		}


		@Override
		public void onError(NetResultEntity response) {
			// Errors, exceptions and failures are only logged, so the user sees no message.
			LogUtils.d("ForgetPwdActivity", "onError:" + response);
		}

		@Override
		public void onException() {
			LogUtils.d("ForgetPwdActivity", "onException:");
		}

		@Override
		public void onFailure(String failmsg) {
			LogUtils.d("ForgetPwdActivity", "onFailure:" + failmsg);
		}
	};


	private void initViews() {

		phoneEdit = (EditText) findViewById(R.id.et_register_phone);
		verifyCodeEdit = (EditText) findViewById(R.id.et_register_verify_code);

		TextView rightTextView = (TextView) findViewById(R.id.tv_submit);
		TextView titleTextView = (TextView) findViewById(R.id.tv_topview_title);

		verifyCodeButton = (TextView) findViewById(R.id.tv_register_verify_code);
		titleTextView.setText(getString(R.string.find_pwd));

		rightTextView.setOnClickListener(this);
		verifyCodeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_submit://找回密码
				String phoneNum = phoneEdit.getText().toString().trim();
				String verifyCode = verifyCodeEdit.getText().toString().trim();

				//判断信息
				if (TextUtils.isEmpty(phoneNum)) {
					showShortToast(getString(R.string.must_input_phone_num));
				} else if (TextUtils.isEmpty(verifyCode)) {
					showShortToast(getString(R.string.must_input_v_code));
				} else if (verifyCode.equals(verificationCode)) {
					// Type "3" is the same recovery type used for the code request.
					ShopApi.getInstatnce().FindPwd(this, "3", phoneNum, verifyCode, requestCallback);
				} else {
					showShortToast(getString(R.string.verify_code_error));
				}
				break;

			case R.id.tv_register_verify_code://获取验证码
				if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
					showShortToast(getString(R.string.must_input_phone_num));
				}else if (!ValidateUtils.isPhone(phoneEdit.getText().toString().trim())) {
					showLongToast(getString(R.string.phone_format_error));
				}else {
					//请求验证短信--找回密码使用类型为3
					ShopApi.getInstatnce().GetVerCode(this, phoneEdit.getText().toString().trim(), "", "3", this);
				}
				break;
		}
	}

	@Override
	public void onComplete(String response) {
		LogUtils.d("ForgetPwdActivity", "the result string is " + response);
		if (TextUtils.isEmpty(response)) {
			return;
		}

		JSONObject reJsonObject = null;
		try {
			reJsonObject = new JSONObject(response);

		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		String returncode = reJsonObject.optString("returncode");

		// Return codes other than "0" and "026" show nothing.
		if (returncode.equals("0")) {//获取成功
			if(codeTimer == null)
				codeTimer = new ForgetPwdCodeTimer(verifyCodeButton, 60000, 1000);//重新计时重新开始
			codeTimer.start();

			// If the reply lacks verification_code, optString stores "". A non-empty typed code
			// then never matches.
			verificationCode = reJsonObject.optString("verification_code");
		}else if (returncode.equals("026")){//该手机号码未注册
			showShortToast(getString(R.string.phone_not_register));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd);

		initViews();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops its ticks from updating the button after the activity is
		// gone.
		if (codeTimer != null) {
			codeTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Static nested class that keeps a reference only to the button, not to the activity. Each
	 * tick disables the button and shows the remaining seconds, and onFinish re-enables it.
	 */
	public static class ForgetPwdCodeTimer extends CountDownTimer {
		private TextView textView;

		public ForgetPwdCodeTimer(TextView verifyCodeBtn, long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			textView = verifyCodeBtn;
		}

		@Override
		public void onFinish() {
			textView.setEnabled(true);
			textView.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			textView.setEnabled(false);
			// Integer division truncates, so 59999 ms remaining shows 59秒.
			textView.setText(millisUntilFinished / 1000 + "秒");
		}
	}

}
