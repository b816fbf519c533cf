/*
 * First step of WeChat sign-in: it checks a phone number with an SMS code and binds that number to
 * the WeChat account given by the openid and unionid extras. Tapping get-code remembers the phone
 * and requests a code. The reply, in onComplete, stores the expected code and starts a 60-second
 * countdown on that view. Tapping next checks that both fields are filled and match the remembered
 * phone and the received code, then calls BindWeixin, whose reply in bindCallback either moves on
 * to WXRegister2Activity, reports a bound number or finishes on success.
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
import com.quarevel.bxt.bean.HomeEventType;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登陆手机号验证
 */
public class WXRegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Counts down on the get-code view. Each tick disables the view and shows the whole seconds
     * left, so 59,400 ms remaining shows 59秒; when the countdown finishes the view is enabled
     * again with the get-code text.
     */
    public static class VerifyCodeTimer extends CountDownTimer {
        private TextView codeView;

        public VerifyCodeTimer(TextView codeView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.codeView = codeView;
        }

        @Override
        public void onFinish() {
            codeView.setEnabled(true);
            codeView.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeView.setEnabled(false);
            codeView.setText(millisUntilFinished / 1000 + "秒");
        }
    }
    private EditText phoneInput;
    private EditText verifyCodeInput;
    private TextView nextButton;
    private TextView titleView;
    private TextView getCodeView;
    private String phone = "";
    /**
     * Handles the BindWeixin reply. "002" forwards the phone, the entered code and the WeChat
     * extras to WXRegister2Activity and closes this screen. "014" shows a toast that the number is
     * bound, and "0" shows success, posts HomeEventType and closes. Any other code, malformed JSON
     * and the network callbacks change nothing visible.
     */
    private ResponseCallback bindCallback = new ResponseCallback() {
        @Override
        public void onComplete(String resultStr) {
            LogUtils.d(logTag,"微信账号绑定手机token-----"+resultStr);
            if (TextUtils.isEmpty(resultStr)){
                return;
            }
            JSONObject body = null;
            try {
                body = new JSONObject(resultStr);
                if ("002".equals(body.opt("returncode"))){
                    Intent intent = new Intent(WXRegisterActivity.this, WXRegister2Activity.class);
                    intent.putExtra("phone_num",phone);
                    intent.putExtra("vCode",inputVerifyCode);
                    intent.putExtra("nickname",getIntent().getStringExtra("nickname"));
                    intent.putExtra("openid",getIntent().getStringExtra("openid"));
                    intent.putExtra("sex",getIntent().getStringExtra("sex"));
                    intent.putExtra("headimgurl",getIntent().getStringExtra("headimgurl"));
                    intent.putExtra("unionid",getIntent().getStringExtra("unionid"));
                    startActivity(intent);
                    finish();
                }else if ("014".equals(body.opt("returncode"))){
                    UiUtils.createToast(WXRegisterActivity.this,getString(R.string.number_binded));
                }else{
                    if (!"0".equals(body.opt("returncode"))){
                        return;
                    }
                    showShortToast(getString(R.string.bind_success));

                    EventBus.getDefault().post(new HomeEventType());
                    finish();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onException() {

        }

        @Override
        public void onError(NetResultEntity errorEntity) {

        }

        @Override
        public void onFailure(String failureStr) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register_wx);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancelled so ticks stop touching the view after the activity is destroyed; the timer is
        // null when no code reply ever succeeded.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initViews() {
        phoneInput = (EditText) findViewById(R.id.et_wx_register_phone);
        verifyCodeInput = (EditText) findViewById(R.id.et_wx_register_verify_code);
        nextButton = (TextView) findViewById(R.id.wx_next_register);
        titleView = (TextView) findViewById(R.id.tv_topview_title);
        getCodeView = (TextView) findViewById(R.id.tv_wx_register_verify_code);
        titleView.setText(getString(R.string.usercenter_register));
        nextButton.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String inputPhoneNum = "";
        switch (v.getId()) {
            case R.id.wx_next_register:
                inputPhoneNum = phoneInput.getText().toString().trim();
                inputVerifyCode = verifyCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(inputPhoneNum)) {
                    showShortToast(getString(R.string.must_input_phone_num));
                    return;
                }
                if (TextUtils.isEmpty(inputVerifyCode)) {
                    showShortToast(getString(R.string.must_input_v_code));
                    return;
                }
                // The phone must equal the one a code was requested for, and the code must equal
                // the one returned. Before any code arrives expectedVerifyCode is null, so this
                // check fails and the error toast shows.
                if (!inputPhoneNum.equals(phone) || !inputVerifyCode.equals(expectedVerifyCode)) {
                    showShortToast(getString(R.string.verify_code_error));
                    return;
                }

                // 将手机号绑定微信号
                ShopApi.getInstatnce().BindWeixin(this, inputPhoneNum, getIntent().getStringExtra("openid"),
                        getIntent().getStringExtra("unionid"), bindCallback);
                break;
            case R.id.tv_wx_register_verify_code:
                // Stored before the empty check, so tapping with an empty field clears the
                // remembered phone.
                phone = phoneInput.getText().toString().trim();
                if (!TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    // The reply reaches this activity's onComplete, not bindCallback.
                    ShopApi.getInstatnce().GetVerCode(this, phoneInput.getText().toString().trim(), "", "4", this);
                } else {
                    showShortToast(getString(R.string.must_input_phone_num));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set from the get-code reply and compared with the typed code in onClick.
     */
    String expectedVerifyCode;
    private String inputVerifyCode;
    /**
     * Created on the first successful code reply and then reused; each start() restarts the
     * countdown from 60 seconds.
     */
    public VerifyCodeTimer countDownTimer;

    // 验证码
    @Override
    public void onComplete(String resultStr) {
        LogUtils.d(logTag,"the result string is " + resultStr);
        if (TextUtils.isEmpty(resultStr)) {
            return;
        }
        JSONObject body = null;
        try {
            body = new JSONObject(resultStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only return code "0" stores the code and starts the countdown; a parse failure leaves
        // body null, so nothing changes.
        if (body != null && body.optString("returncode").equals("0")) {
            expectedVerifyCode = body.optString("verification_code");
            if (null == countDownTimer) {
                countDownTimer = new VerifyCodeTimer(getCodeView, 60 * 1000, 1000);
            }
            countDownTimer.start();
        }

    }

}
