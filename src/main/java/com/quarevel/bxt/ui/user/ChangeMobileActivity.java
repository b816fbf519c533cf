/*
 * Replaces the user's stored phone number after SMS verification. A code request needs a non-empty
 * number that differs from the stored user_infor/user_name. The activity itself receives that
 * reply: it remembers the number in sentPhone and, on success, the server's code in
 * verificationCode, then starts a 60-second countdown on the button. Submitting compares the typed
 * number and code with those two remembered values before calling changePersonalMessage.
 * requestCallback handles the reply, returning the new number with result code 18 and saving it as
 * user_name.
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
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号
 *
 */
public class ChangeMobileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * rightTextView is the confirm action. verifyCodeButton both triggers the code request and
     * shows the countdown.
     */
    private TextView rightTextView, verifyCodeButton;

    /**
     * Handles the reply to the phone-change request. All four callbacks close the loading dialog
     * first, so it closes whatever the outcome.
     */
    ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onComplete(String response) {
            finishDialog();//关闭dialog

            if (TextUtils.isEmpty(response)) {
                return;
            }
            try {
                JSONObject object = new JSONObject(response);
                // getString throws if returncode is missing. The catch below only prints the
                // error, so no toast appears. optString yields an empty message when that key is
                // absent.
                String returncode = object.getString("returncode");

                String message = object.optString("message");

                // Both "0" and "011" count as success. "006" shows the number-taken toast, and any
                // other code shows the server's message.
                if (returncode.equals("0") || returncode.equals("011")) {
                    Intent userNum = new Intent();
                    // The number is read from phoneEdit again when the reply arrives.
                    userNum.putExtra("telephone", phoneEdit.getText().toString().trim());
                    setResult(18, userNum);
                    // The number is saved under user_name, the same key initViews reads as
                    // originalPhone. On the next visit, the new number is treated as the original.
                    SpUtils.putValue(ChangeMobileActivity.this, "user_infor", "user_name", phoneEdit.getText().toString().trim());
                    finish();
                } else if (returncode.equals("006")) {
                    UiUtils.createToast(ChangeMobileActivity.this, "该手机号已被占用");
                } else {
                    UiUtils.createToast(ChangeMobileActivity.this, message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(NetResultEntity response) {
            finishDialog();//关闭dialog
        }

        @Override
        public void onException() {
            finishDialog();//关闭dialog
        }

        @Override
        public void onFailure(String failmsg) {
            finishDialog();//关闭dialog
            UiUtils.createToast(ChangeMobileActivity.this, getString(R.string.change_fail));
        }
    };


    private EditText phoneEdit, verifyCodeEdit;

    /**
     * Null until a code request succeeds. Until then, a non-empty typed code can never match.
     */
    private String verificationCode;//验证码
    private String originalPhone;//原手机号码
    /**
     * Starts as "". A trimmed, non-empty phone number cannot equal it, so submitting before any
     * code request shows verify_code_error.
     */
    private String sentPhone = "";//发送验证码的手机号



    /**
     * Created on the first successful code request and reused afterwards.
     */
    private ChangeMobileCodeTimer codeTimer = null;

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tv_topview_title);
        titleView.setText(getString(R.string.change_mobile));

        rightTextView = (TextView) findViewById(R.id.tv_right_text);
        rightTextView.setText(getString(R.string.confirm));
        verifyCodeButton = (TextView) findViewById(R.id.tv_register_verify_code);

        phoneEdit = (EditText) findViewById(R.id.et_register_phone);
        verifyCodeEdit = (EditText) findViewById(R.id.et_register_verify_code);

        //拿到原手机号码
        originalPhone = SpUtils.getValue(this, "user_infor", "user_name", "");
    }

    private void setListeners() {
        rightTextView.setOnClickListener(this);

        verifyCodeButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_right_text://提交

                String phoneNum = phoneEdit.getText().toString().trim();
                String verifyCode = verifyCodeEdit.getText().toString().trim();
                // userId falls back to "" if nothing is stored.
                String userId = SpUtils.getValue(this, "user_infor", "user_id", "");
                if (TextUtils.isEmpty(phoneNum)) {
                    showShortToast(getString(R.string.must_input_phone_num));
                } else if (TextUtils.isEmpty(verifyCode)) {
                    showShortToast(getString(R.string.must_input_v_code));
                } else if (phoneNum.equals(sentPhone) && verifyCode.equals(verificationCode)) {
                    createLoadingDialog(this, getString(R.string.loading));//显示dialog
                    // Only the fifth argument, the phone, is filled. ChangeNameActivity puts the
                    // name in the third argument instead.
                    ShopApi.getInstatnce().changePersonalMessage(this, userId, "", "", phoneEdit.getText().toString().trim(), requestCallback);
                } else {
                    showShortToast(getString(R.string.verify_code_error));
                }
                break;

            case R.id.tv_register_verify_code://获取验证码
                if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    showShortToast(getString(R.string.must_input_phone_num));
                } else if (!originalPhone.equals(phoneEdit.getText().toString().trim())) {
                    //请求验证短信
                    sentPhone = phoneEdit.getText().toString().trim();
                    // Type "1", with this activity as the callback, so the reply arrives in
                    // onComplete below rather than in requestCallback.
                    ShopApi.getInstatnce().GetVerCode(this, phoneEdit.getText().toString().trim(), "", "1", this);
                } else {
                    showShortToast(getString(R.string.input_other_phone_num));
                }
                break;
        }
    }

    /**
     * Receives only the code-request reply. The change request has its own callback.
     */
    @Override
    public void onComplete(String response) {
        LogUtils.d(logTag, "the result string is " + response);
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

        // Any other returncode, including a missing one (which optString turns into ""), shows the
        // send-failed toast.
        if (returncode.equals("0")){//获取成功
            // start() counts down from the full 60 s each time a code is sent successfully.
            if(codeTimer == null)
                codeTimer = new ChangeMobileCodeTimer(verifyCodeButton, 60000, 1000);//重新计时重新开始
            codeTimer.start();
            showShortToast("验证码发送成功");
            // This code is compared with the typed code on submit.
            verificationCode=reJsonObject.optString("verification_code");
        }else{
            showShortToast("验证码发送失败：手机号已存在");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);

        initViews();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its ticks from touching the button after the activity is
        // destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }


    /**
     * Each tick disables the button and shows the whole seconds left, and onFinish re-enables it.
     * With 60000 and 1000, the button shows 59秒 down to about 1秒 before it becomes clickable
     * again.
     */
    private class ChangeMobileCodeTimer extends CountDownTimer {
        private TextView textView;

        public ChangeMobileCodeTimer(TextView verifyCodeBtn, long millisInFuture, long countDownInterval) {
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
            // Integer division truncates the time, so 1500 ms remaining shows as 1秒.
            textView.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
