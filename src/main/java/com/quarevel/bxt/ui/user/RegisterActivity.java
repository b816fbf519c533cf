/*
 * First registration step: requests a verification code for a phone number, then opens
 * Register2Activity with the phone, code, password and any third-party profile extras. Requesting
 * a code records the phone in sentPhone. The server reply in onComplete stores the expected code
 * and starts a 60-second countdown on the request button. The next step checks the current phone
 * against sentPhone and the typed code against the stored one, so a code must first have been
 * requested for the same number.
 */
package com.quarevel.bxt.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit, verifyCodeEdit, passwordEdit;
    private TextView verifyCodeButton;

    /**
     * Code returned by the server in the last successful reply. It stays null until a reply
     * arrives, so no typed code can match before then.
     */
    String verificationCode;
    /**
     * Created on the first successful send and reused for later ones; cancelled in onDestroy.
     */
    public VerifyCodeTimer countDownTimer;
    // 记录要发验证码的手机号，防止输入手机号后，将手机号换为其他手机号的情况
    private String sentPhone = "";

    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.et_register_phone);
        verifyCodeEdit = (EditText) findViewById(R.id.et_register_verify_code);
        passwordEdit = (EditText) findViewById(R.id.et_register_psw);

        TextView nextButton = (TextView) findViewById(R.id.next_register);
        TextView tvTitle = (TextView) findViewById(R.id.tv_topview_title);
        verifyCodeButton = (TextView) findViewById(R.id.tv_register_verify_code);

        tvTitle.setText(getString(R.string.usercenter_register));
        nextButton.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_register:
                Intent intent = new Intent(this, Register2Activity.class);
                String phone = phoneEdit.getText().toString().trim();
                String vCode = verifyCodeEdit.getText().toString().trim();
                String pwd = passwordEdit.getText().toString().trim();

                // 如果点击下一步的时候手机号码和发送验证码的手机号不一致
                if(!sentPhone.equals(phone)){
                    // For example, requesting a code for one number and then editing the field to
                    // another fails here, before any other check. With both empty, this check
                    // passes and the empty-phone message below is shown instead.
                    showLongToast(getString(R.string.verify_code_error));
                    return;
                }

                // Checks run in order: phone, code, password, then code match. The first failure
                // picks the toast shown after the chain.
                String toastString = null;
                if (TextUtils.isEmpty(phone)) {
                    toastString = getString(R.string.must_input_phone_num);
                } else if (TextUtils.isEmpty(vCode)) {

                    toastString = getString(R.string.must_input_v_code);
                } else if (TextUtils.isEmpty(pwd)) {
                    toastString = getString(R.string.must_input_pwd);
                } else if (vCode.equals(verificationCode)) {
                    // Only a code equal to the server's reaches this branch. These extra names are
                    // the ones Register2Activity reads.
                    intent.putExtra("phone_num", phone);
                    intent.putExtra("pwd", pwd);
                    intent.putExtra("vCode", vCode);
                    // 添加第三方用户信息
                    intent.putExtra("nickname", getIntent().getStringExtra("nickname"));
                    intent.putExtra("openid", getIntent().getStringExtra("openid"));
                    intent.putExtra("sex", getIntent().getStringExtra("sex"));
                    intent.putExtra("headimgurl", getIntent().getStringExtra("headimgurl"));
                    startActivity(intent);
                    // Returning here skips the toast after the chain on success.
                    return;
                } else {
                    toastString = getString(R.string.verify_code_error);
                }
                showShortToast(toastString);
                break;
            case R.id.tv_register_verify_code:
                // The phone is recorded before it is validated. After a rejected number, the next
                // step fails until a code is requested again for the phone now in the field.
                sentPhone = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    showShortToast(getString(R.string.must_input_phone_num));
                    return;
                }
                if (!ValidateUtils.isPhone(sentPhone)) {
                    showLongToast(getString(R.string.phone_format_error));
                    return;
                }
                // This activity is passed as the callback, so the reply arrives in onComplete.
                ShopApi.getInstatnce().GetVerCode(RegisterActivity.this, phoneEdit.getText().toString().trim(), "", "1", this);
                break;
        }
    }


    @Override
    public void onComplete(String result) {
        LogUtils.d(logTag, "the result string is " + result);
        if(TextUtils.isEmpty(result)){
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // optString yields an empty string for a missing field, so a reply without returncode
        // matches neither branch and is ignored.
        String returncode = jsonObject.optString("returncode");
        if (returncode.equals("0")) {
            if (countDownTimer == null) {
                // Sixty seconds, with a tick every second.
                countDownTimer = new VerifyCodeTimer(verifyCodeButton, 60 * 1000, 1000);
            }
            countDownTimer.start();
            // A later successful send replaces the previously stored code.
            verificationCode = jsonObject.optString("verification_code");
        } else if (returncode.equals("006")) {
            showShortToast(getString(R.string.phone_already_exist));
        }
    }

    /**
     * Static, so it holds no implicit reference to the enclosing activity, only to the label it
     * updates.
     */
    public static class VerifyCodeTimer extends CountDownTimer {

        private TextView label;

        public VerifyCodeTimer(TextView label, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.label = label;
        }

        @Override
        public void onFinish() {
            // Re-enables the button that onTick disabled, so a new code can be requested.
            label.setEnabled(true);
            label.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            label.setEnabled(false);
            // Shows whole seconds left by integer division; for example, 59800 ms shows 59秒.
            label.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer from updating the label after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
