/*
 * Collects the name and sex that complete a phone registration, using the phone number, password
 * and verification code that RegisterActivity forwards as intent extras. onCreate inflates the
 * layout and calls initViews. initViews reads those extras, fills in the name and sex from any
 * third-party profile extras, and keeps the chosen sex in a field. Tapping submit checks the name,
 * shows a loading dialog and sends the registration request with this activity as the callback.
 * onComplete closes the dialog and, on success, saves the returned id to preferences and opens
 * ChangeLocationActivity.
 */
package com.quarevel.bxt.ui.user;

import android.content.Intent;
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
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.RegistFenDianEntity;
import com.quarevel.bxt.entity.ResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.projectmanager.ChangeLocationActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;

public class Register2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Sex code sent with the request: "1" for male, "2" for female. initViews and the radio group
     * listener keep it in step with the checked button.
     */
    private String sex = "1";
    private EditText nameEdit;
    /**
     * These three values come from RegisterActivity's extras and are passed on to the registration
     * request; the phone number is also displayed on screen.
     */
    private String phoneNum;
    private String password;
    private String verifyCode;
    private RadioButton maleRadio, femaleRadio;

    private ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            LogUtils.d(logTag, result);
            if(TextUtils.isEmpty(result)){
                return;
            }
            try {
                RegistFenDianEntity registEntity = new Gson().fromJson(result, RegistFenDianEntity.class);
                if (registEntity.getReturncode().equals("0")) {
                    UiUtils.createToast(Register2Activity.this, getString(R.string.register_success));
                    removeActivity();
                    openLogin();
                } else if (registEntity.getReturncode().equals("006")) {
                    showShortToast("该分店已注册过");
                } else {
                    UiUtils.createToast(Register2Activity.this, "注册失败");
                }
                finishDialog();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(NetResultEntity entity) {

        }

        @Override
        public void onException() {

        }

        @Override
        public void onFailure(String error) {

        }
    };

    /**
     * Must run after setContentView, because every view is looked up in the inflated layout.
     */
    private void initViews() {
        phoneNum = getIntent().getStringExtra("phone_num");
        password = getIntent().getStringExtra("pwd");
        verifyCode = getIntent().getStringExtra("vCode");
        TextView tvShowPhoneNum = (TextView) findViewById(R.id.tv_show_phonenum);

        nameEdit = (EditText) findViewById(R.id.et_register_name);
        TextView submitButton = (TextView) findViewById(R.id.submit_register);
        RadioGroup sexRadio = (RadioGroup) findViewById(R.id.rg_sex);
        maleRadio = (RadioButton) findViewById(R.id.rb_man);
        femaleRadio = (RadioButton) findViewById(R.id.rb_woman);

        TextView tvTitle = (TextView) findViewById(R.id.tv_topview_title);
        tvTitle.setText(getString(R.string.perfect_user_info));
        submitButton.setOnClickListener(this);
        tvShowPhoneNum.setText(phoneNum);
        // 如果有将名字传过来
        if (!("".equals(getIntent().getStringExtra("nickname")) ||
                (getIntent().getStringExtra("nickname") == null))) {
            // The name is filled in only when the nickname extra is neither null nor empty, so a
            // plain phone registration leaves the field blank.
            nameEdit.setText(getIntent().getStringExtra("nickname"));
        }

        // 如果有将性别传过来
        final ColorStateList bluesl = getResources().getColorStateList(R.color.blue_text);
        final ColorStateList graysl = getResources().getColorStateList(R.color.gray_text);
        // Any sex extra other than "2", including a missing one, selects male. For example, a null
        // extra checks the male button, colours it blue and leaves sex at "1".
        if (!"2".equals(getIntent().getStringExtra("sex"))) {
            maleRadio.setChecked(true);
            maleRadio.setTextColor(bluesl);
            femaleRadio.setTextColor(graysl);
            sex = "1";
        } else {
            femaleRadio.setChecked(true);
            femaleRadio.setTextColor(bluesl);
            maleRadio.setTextColor(graysl);
            sex = "2";
        }

        // 选择按钮被点击时
        sexRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Mirrors the initial selection: the checked button turns blue, the other turns
                // gray, and sex follows. An id that matches neither button, such as -1 when the
                // group is cleared, leaves everything unchanged.
                if (checkedId == maleRadio.getId()) {
                    maleRadio.setTextColor(bluesl);
                    femaleRadio.setTextColor(graysl);
                    sex = "1";
                } else if (checkedId == femaleRadio.getId()) {
                    femaleRadio.setTextColor(bluesl);
                    maleRadio.setTextColor(graysl);
                    sex = "2";
                } else {
                    return;
                }
            }
        });
    }

    private void submitRegister() {
        String name = nameEdit.getText().toString();
        // Only an exactly empty name is rejected. The text is not trimmed, so a name made only of
        // spaces is sent as typed.
        if (name.equalsIgnoreCase("")) {
            UiUtils.createToast(this, getString(R.string.must_input_name));
            return;
        } else {
            // The dialog opened here is closed at the start of onComplete.
            createLoadingDialog(this, getResources().getString(R.string.register_ing));
            // The last argument hands this activity in as the callback, so the server reply is
            // handled by onComplete.
            ShopApi.getInstatnce().RegisterUser(this, phoneNum, password, verifyCode, sex, name, "1", this);
        }
    }

    private void openLogin() {
        Intent oint = new Intent(this, LoginActivity.class);
        startActivity(oint);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_register:
                submitRegister();
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete(String result) {
        // The dialog is closed before the empty check, so an empty reply still dismisses it.
        finishDialog();
        if(TextUtils.isEmpty(result)){
            return;
        }
        ResultEntity resultEntity = new Gson()
                .fromJson(result, ResultEntity.class);
        // Return code "0" means the account was created. "006" is shown as the number already
        // being registered, and any other code as a general failure.
        if (resultEntity.getReturncode().equals("0")) {
            resultEntity.getFinish_id();
            // The returned finish_id is stored under both the finish_id and user_id keys of the
            // user_infor preferences before the next screen opens.
            SpUtils.putValue(this,
                    "user_infor", "finish_id", resultEntity.getFinish_id());
            SpUtils.putValue(this,
                    "user_infor", "user_id", resultEntity.getFinish_id());
            Intent intent = new Intent(this, ChangeLocationActivity.class);
            intent.putExtra("from", 1);
            startActivity(intent);
        } else if (resultEntity.getReturncode().equals("006")) {
            UiUtils.createToast(this, getString(R.string.number_registered));
        } else {
            showShortToast(getString(R.string.register_fail));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register2);
        initViews();
        // Logs the avatar URL extra forwarded from RegisterActivity.
        LogUtils.d(logTag, getIntent().getStringExtra("headimgurl"));
    }

}
