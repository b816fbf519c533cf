/*
 * Second step of registering through WeChat: it collects a display name, a password and a sex for
 * a phone number verified on the previous screen, then registers in two chained requests.
 * WXRegisterUser sends the phone, password, verification code, sex, name and the WeChat ids taken
 * from the launching Intent, and its reply reaches the activity's onComplete. Return code "0"
 * there stores finish_id and calls RegisterFenDianUser, whose reply goes to requestCallback. Only
 * that second success posts HomeEventType and closes the screen, and the loading dialog opened on
 * submit stays up across both requests.
 */
package com.quarevel.bxt.ui.user;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.HomeEventType;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.RegistFenDianEntity;
import com.quarevel.bxt.entity.ResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.ConnectivityMonitor;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能:微信注册,完善用户信息
 */
public class WXRegister2Activity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView phoneNumView;
    private String phoneNum;

    private EditText passwordInput;
    private EditText nameInput;
    private TextView submitButton;
    private String userName;
    private String password;
    private RadioGroup sexGroup;
    /**
     * Sent as "1" or "2"; initViews sets it from the Intent, and the radio listener keeps it in
     * step with the checked button.
     */
    private String sex = "1";
    private RadioButton manRadio;
    private RadioButton womanRadio;
    private String verifyCode;


    /**
     * Handles the reply to the second request, RegisterFenDianUser. Return code "0" shows success,
     * posts HomeEventType and closes this screen, while any other code shows a failure toast and
     * the screen stays. Malformed JSON and the network failure callbacks also report a
     * registration failure.
     */
    private ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onComplete(String resultStr) {
            LogUtils.d(logTag,resultStr);
            if (TextUtils.isEmpty(resultStr)) {
                return;
            }
            final Gson gson = new Gson();
            RegistFenDianEntity backFendianEntity = null;
            try {
                backFendianEntity = gson.fromJson(resultStr, RegistFenDianEntity.class);
                if (backFendianEntity.getReturncode().equals("0")) {
                    UiUtils.createToast(WXRegister2Activity.this, getString(R.string.register_success));
                    EventBus.getDefault().post(new HomeEventType());
                    finish();
                } else {
                    UiUtils.createToast(WXRegister2Activity.this, "注册失败");
                }
                // Reached from both branches, so the dialog opened in submitRegister is dismissed
                // only after this second reply.
                finishDialog();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                finishDialog();
                showShortToast(getString(R.string.register_fail));
            }
        }

        @Override
        public void onException() {
            finishDialog();
            showShortToast(getString(R.string.register_fail));

        }

        @Override
        public void onError(NetResultEntity errorEntity) {
            finishDialog();
            showShortToast(getString(R.string.register_fail));

        }

        @Override
        public void onFailure(String failureStr) {
            finishDialog();
            showShortToast(getString(R.string.register_fail));

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register2_wx);
        initViews();
        LogUtils.d(logTag,getIntent().getStringExtra("headimgurl"));
    }

    private void initViews() {
        // These extras come from WXRegisterActivity: the phone number and verification code
        // entered there, plus WeChat profile fields.
        phoneNum = getIntent().getStringExtra("phone_num");
        verifyCode = getIntent().getStringExtra("vCode");
        phoneNumView = (TextView) findViewById(R.id.tv_wx_show_phonenum);
        passwordInput = (EditText) findViewById(R.id.et_wx_register_psw);
        nameInput = (EditText) findViewById(R.id.et_wx_register_name);
        submitButton = (TextView) findViewById(R.id.wx_submit_register);
        sexGroup = (RadioGroup) findViewById(R.id.wx_rg_sex);
        manRadio = (RadioButton) findViewById(R.id.wx_rb_man);
        womanRadio = (RadioButton) findViewById(R.id.wx_rb_woman);

        titleView = (TextView) findViewById(R.id.tv_topview_title);
        titleView.setText(getString(R.string.perfect_user_info));
        submitButton.setOnClickListener(this);
        phoneNumView.setText(phoneNum);
        // The nickname prefills the name only when it is present and non-empty; the user can still
        // edit it.
        if (!"".equals(getIntent().getStringExtra("nickname")) && getIntent().getStringExtra("nickname") != null){
            nameInput.setText(getIntent().getStringExtra("nickname"));
        }
        final ColorStateList checkedColor = getResources().getColorStateList(R.color.blue_text);
        final ColorStateList uncheckedColor = getResources().getColorStateList(R.color.gray_text);
        // Any sex value other than "2", a missing extra included, selects man and sets sex to "1".
        if (!"2".equals(getIntent().getStringExtra("sex"))){
            manRadio.setChecked(true);
            manRadio.setTextColor(checkedColor);
            womanRadio.setTextColor(uncheckedColor);
            sex = "1";
        }else{
            womanRadio.setChecked(true);
            womanRadio.setTextColor(checkedColor);
            manRadio.setTextColor(uncheckedColor);
            sex="2";
        }


        // The initial check above happens before this listener is attached, so the listener runs
        // only for the user's own changes.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == manRadio.getId()) {
                    manRadio.setTextColor(checkedColor);
                    womanRadio.setTextColor(uncheckedColor);
                    sex = "1";
                } else if (checkedId == womanRadio.getId()) {
                    womanRadio.setTextColor(checkedColor);
                    manRadio.setTextColor(uncheckedColor);
                    sex = "2";
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_submit_register: // 完成注册
                submitRegister();
                break;
            default:
                break;
        }
    }

    private void submitRegister() {
        // The name is checked without trimming, while the password is trimmed before both its
        // empty check and the request.
        userName = nameInput.getText().toString();
        password = passwordInput.getText().toString().trim();
        if (userName.equalsIgnoreCase("")) {
            UiUtils.createToast(this, getString(R.string.must_input_name));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showShortToast(getString(R.string.must_input_pwd));
            return;
        }
        // With no connection only a toast is shown and no dialog opens.
        if (ConnectivityMonitor.getInstance().isConnected()) { // 有网络的前提下
            createLoadingDialog(this, getResources().getString(R.string.register_ing));
            // The reply goes to onComplete below. openid, headimgurl and unionid are read straight
            // from the Intent and are null if the extra is missing.
            ShopApi.getInstatnce().WXRegisterUser(this, phoneNum, password, getIntent().getStringExtra("openid"), verifyCode, sex, userName,
                    "1", getIntent().getStringExtra("headimgurl"),getIntent().getStringExtra("unionid"),this);
        } else {
            UiUtils.createToast(this, getString(R.string.user_center_check_network));
        }
    }

    // 注册
    @Override
    public void onComplete(String resultStr) {
        if (TextUtils.isEmpty(resultStr)) {
            return;
        }
        Gson gson = new Gson();
        ResultEntity resultEntity = gson.fromJson(resultStr, ResultEntity.class);
        // Success stores finish_id under user_infor and uses it, with type "4", for the second
        // request; failure closes the dialog and ends the flow.
        if (resultEntity.getReturncode().equals("0")) {
            String finish_id = resultEntity.getFinish_id();
            SpUtils.putValue(this, "user_infor", "finish_id", resultEntity.getFinish_id());
            ShopApi.getInstatnce().RegisterFenDianUser(this, finish_id, "4", requestCallback);
        } else {
            showShortToast(getString(R.string.register_fail));
            finishDialog();
        }

    }

}
