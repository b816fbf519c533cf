/*
 * Signs a user in by phone number and password or through WeChat authorization, then runs a second
 * "fen dian" login for the first shop before opening the main tab screen. On start, initViews
 * reads stored preferences and may log in automatically, with a saved openid first or else a saved
 * phone and password. The activity is passed as the callback for user login requests, so its
 * onComplete stores the returned profile through SpUtils and then either calls fenDianLogin or,
 * with no shops, opens ChangeLocationActivity. The WeChat path is event driven: getInfo receives a
 * WXEventType, wxTokenCallback and wxUserInfoCallback fetch the token and profile, and WXUserLogin
 * is sent last. Fields such as password, openId, pushRegId and loginType carry state between these
 * asynchronous steps.
 */
package com.quarevel.bxt.ui.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.HomeEventType;
import com.quarevel.bxt.bean.WXEventType;
import com.quarevel.bxt.entity.LoginEntity;
import com.quarevel.bxt.entity.LoginFenDianEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.home.BXTTabMainActivity;
import com.quarevel.bxt.ui.projectmanager.ChangeLocationActivity;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.utils.DeviceUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.NetworkUtils;
import com.quarevel.bxt.utils.ValidateUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.ClearEditText;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity of login
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Anchor view for the alerts shown by UiUtils.popPhonePwdStatusAlter when validation or login
     * fails.
     */
    private LinearLayout rootLayout;
    private ClearEditText phoneInput, passwordInput;
    /**
     * Kept as a field because fenDianCallback writes it to user_pwd only after the second login
     * succeeds; it is set by attemptLogin or by auto login.
     */
    private String password;
    private String pushRegId;//小米推送regid
    /**
     * 友盟的device_token
     */
    private String deviceToken;
    String headPic;
    /**
     * Number of shop ids in the last successful login response; zero sends the user to
     * ChangeLocationActivity instead of fenDianLogin.
     */
    int shopCount;
    private View phoneLine, passwordLine;
    /**
     * WeChat profile values: unionId comes from wxTokenCallback and the rest from
     * wxUserInfoCallback. They are forwarded to WXRegisterActivity when a WeChat login returns
     * code 002.
     */
    private String nickname, openId, sex, headImgUrl, unionId;
    /**
     * Chooses how onComplete treats return code 002; it is reset to 1 on each phone login click
     * and set to 2 once the WeChat profile arrives.
     */
    private int loginType = 1;//1:手机号码请求  2:微信请求
    private AlertDialog dialog;
    /**
     * Device manufacturer and model, sent only with the fen dian login request.
     */
    private String manufacturer, model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login);
        initViews();
        // Registered here and unregistered in onDestroy, so getInfo and wxLogin receive events
        // only while this activity exists.
        EventBus.getDefault().register(this);

    }

    /**
     * 初始化控件，已保存登录信息时自动登录
     */
    private void initViews() {
        pushRegId = SpUtils.getValue(this, "xiaomi_push", "regid", "");
        deviceToken = SpUtils.getValue(this, "umeng_push", "device_token", "");
        // A missing or empty token is replaced by the fixed literal, so fenDianLogin always sends
        // a non-empty device token.
        if (deviceToken == null || deviceToken.equals("")) {
            deviceToken = "hellouf";
        }
        manufacturer = DeviceUtils.getManufacturer();
        model = DeviceUtils.getModel();
        this.rootLayout = (LinearLayout) findViewById(R.id.ll_main);
        this.phoneInput = (ClearEditText) findViewById(R.id.et_login_phone);
        this.passwordInput = (ClearEditText) findViewById(R.id.et_login_psw);
        this.phoneLine = findViewById(R.id.view_line_phonenum);
        this.passwordLine = findViewById(R.id.view_line_pwd);
        TextView loginBtn = (TextView) findViewById(R.id.submit_login);
        TextView registerBtn = (TextView) findViewById(R.id.submit_register);
        TextView tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_psw);
        TextView tv_wx_login = (TextView) findViewById(R.id.tv_wx_login);
        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        tv_wx_login.setOnClickListener(this);

        phoneInput.setFocusable(true);
        phoneInput.setFocusableInTouchMode(true);
        phoneInput.requestFocus();
        // Highlights the phone underline at once, because the phone field takes the initial focus.
        phoneLine.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_text));
        (phoneInput).setData(this, phoneLine);


        // Prefills the last saved user_name and moves the cursor to its end.
        if (!TextUtils.isEmpty(SpUtils.getValue(this, "user_infor", "user_name", ""))) {
            (phoneInput).setText(SpUtils.getValue(this, "user_infor", "user_name", ""));
            (phoneInput).setSelection((phoneInput).getText().length());
        }
        (passwordInput).setData(this, passwordLine);
        passwordInput.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;

            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = passwordInput.getSelectionStart();
                editEnd = passwordInput.getSelectionEnd();

            }
        });

        // Auto login order: a saved openid means a WeChat login; otherwise a saved user_name
        // together with user_pwd means a phone login. With neither, the form simply waits for
        // input.
        if (!TextUtils.isEmpty(SpUtils.getValue(this, "user_infor", "openid", ""))) {
            // Defaults to 1 so a missing key does not block auto login; a stored 0 means the last
            // login returned no shops, and the user stays on the form.
            int i = SpUtils.getValue(this, "user_infor", "shops_ids", 1);

            if (i == 0) {
                return;
            }
            createLoadingDialog(this, getResources().getString(R.string.login_ing));
            // Uses the stored regid directly. The response comes back to onComplete like a manual
            // login.
            ShopApi.getInstatnce().WXUserLogin(this, SpUtils.getValue(this, "user_infor", "openid", ""), "", SpUtils.getValue(this, "xiaomi_push", "regid", ""), this);

        } else if (!TextUtils.isEmpty(SpUtils.getValue(this, "user_infor", "user_name", "")) && !TextUtils.isEmpty(SpUtils.getValue(this, "user_infor", "user_pwd", ""))) {
            int shopCount = SpUtils.getValue(this, "user_infor", "shops_ids", 1);

            if (shopCount == 0) return;
            password = SpUtils.getValue(this, "user_infor", "user_pwd", "");
            // When offline, the main screen opens with the cached shop name and no server call;
            // shopCount is always passed as 1 here.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Intent intent = new Intent(this, BXTTabMainActivity.class);
                intent.putExtra("shopName", SpUtils.getValue(this, "user_infor", "shop_store_name", ""));
                intent.putExtra("shopCount", 1);
                startActivity(intent);
                finish();
            } else {
                createLoadingDialog(this, getResources().getString(R.string.login_ing));
                // Replays the saved credentials; onComplete then continues with fenDianLogin as
                // usual.
                ShopApi.getInstatnce().UserLogin(this, SpUtils.getValue(this, "user_infor", "user_name", ""), password, "", SpUtils.getValue(this, "xiaomi_push", "regid", ""), this);
            }
        }
    }

    /**
     * 提示未安装微信客户端
     */
    private void showWxNotInstalledDialog() {
        // The dialog is shown before its window content is set, so the custom layout is not
        // replaced when the dialog builds its own content.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.repair_limit_dialog);
        // A transparent window background lets the layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Button btn_dialog1 = (Button) dialog.getWindow().findViewById(R.id.btn_dialog1);
        Button btn_dialog = (Button) dialog.getWindow().findViewById(R.id.btn_dialog);
        TextView tv_dialog1 = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog1);
        TextView tv_dialog = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog);
        // The second button is hidden in the shared layout by default and serves here as a plain
        // dismiss.
        btn_dialog1.setVisibility(View.VISIBLE);
        tv_dialog1.setText("手机未安装微信客户端");
        tv_dialog.setText("是否前往下载安装微信客户端?");
        btn_dialog.setText("立即前往");
        btn_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the download screen and closes the prompt.
                Intent intent = new Intent(LoginActivity.this, WXDownloadActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        btn_dialog1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 校验输入的手机号和密码，通过后请求数据登陆
     */
    private void attemptLogin() {

        // Both inputs are trimmed, so a password of only spaces counts as empty.
        String phoneNum = (phoneInput).getText().toString().trim(); //获取用户名
        password = (passwordInput).getText().toString().trim(); //获取密码
        // Reloads push identifiers only when they are null; initViews normally sets them already.
        if (pushRegId == null) {
            pushRegId = SpUtils.getValue(this, "xiaomi_push", "regid", "");
        }
        if (deviceToken == null) {
            deviceToken = SpUtils.getValue(this, "umeng_push", "device_token", "");
        }
        // Checks run in order (empty phone, phone format, empty password), and the first failure
        // shows an alert and dims the window. Only when all pass are the loading dialog and the
        // UserLogin request started.
        if (phoneNum.equalsIgnoreCase("")) {
            UiUtils.popPhonePwdStatusAlter(rootLayout, this, this, getString(R.string.input_phone_num));
            UiUtils.makeWindowDark(this);

        } else if (!ValidateUtils.isPhone(phoneNum)) {
            UiUtils.popPhonePwdStatusAlter(rootLayout, this, this, getString(R.string.phone_format_error));
            UiUtils.makeWindowDark(this);

        } else if (password.equalsIgnoreCase("")) {

            UiUtils.popPhonePwdStatusAlter(rootLayout, this, this, getString(R.string.input_password));
            UiUtils.makeWindowDark(this);

        } else {
            createLoadingDialog(this, getResources().getString(R.string.login_ing));
            // The trimmed password sent here is the value later saved by fenDianCallback.
            ShopApi.getInstatnce().UserLogin(this, phoneNum, password, "", pushRegId, this);
        }

    }

    /**
     * Reads user_id and global_shop_id, which onComplete writes just before calling this, so it
     * must run after those writes.
     */
    private void fenDianLogin() {
        ShopApi.getInstatnce().LoginFenDian(this, SpUtils.getValue(this, "user_infor", "user_id", ""), SpUtils.getValue(this, "global_shop_info", "global_shop_id", ""), "", pushRegId, deviceToken, manufacturer, model, fenDianCallback);
    }

    /**
     * Handles the fen dian login. On return code 0 it stores the raw result and the first data
     * entry's id, permissions, hidden items, identity, repair, customer and energy flags, plus
     * table versions and shop status, then opens the main screen.
     */
    private ResponseCallback fenDianCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            LogUtils.d("LoginActivity", "the result string is " + result);
            // An empty result returns without any toast.
            if (TextUtils.isEmpty(result)) return;
            Gson gson = new Gson();
            LoginFenDianEntity entity = gson.fromJson(result, LoginFenDianEntity.class);
            // Only the first entry of data is read on success.
            if (entity.getReturncode().equals("0")) {
                // The password is saved only after this second login succeeds, so the next launch
                // can auto login with it.
                SpUtils.putValue(LoginActivity.this, "user_infor", "user_pwd", password);
                SpUtils.putValue(LoginActivity.this, "fendian_all_infor", "my_subgroup", result);
                SpUtils.putValue(LoginActivity.this, "fendian_all_infor", "fen_user_id", entity.getData().get(0).getId());
                SpUtils.putValue(LoginActivity.this, "fendian_all_infor", "permission_keys", entity.getData().get(0).getPower());
                SpUtils.putValue(LoginActivity.this, "fendian_all_infor", "unshow_item", entity.getData().get(0).getUnshow_item());

                SpUtils.putValue(LoginActivity.this, "fendian_all_infor", "current_identity", entity.getData().get(0).getSource_name());
                String isRepair = entity.getData().get(0).getIs_repair();
                SpUtils.putValue(LoginActivity.this, "fendian_all_infor", "is_repair", isRepair);
                String customerId = entity.getData().get(0).getStores_id();
                String customerName = entity.getData().get
                        (0).getStores_name();
                // Stored as "id,name"; for example stores_id 12 with stores_name "A" gives "12,A".
                // An empty name stores an empty string, whatever the id.
                if (!TextUtils.isEmpty(customerName)) {
                    SpUtils.putValue(LoginActivity.this, "fendian_all_infor", "is_customer", customerId + "," + customerName);
                } else {
                    SpUtils.putValue(LoginActivity.this, "fendian_all_infor", "is_customer", "");
                }
                String isEnergy = entity.getData().get
                        (0).getIs_energy();
                SpUtils.putValue(LoginActivity.this, "fendian_all_infor", "is_energy", isEnergy);


                // Both versions default to 1 when their table is absent from version_lists; if a
                // table name repeats, the last match wins.
                int placeVersion = 1, ghVersion = 1;

                for (int i = 0; i < entity.getData().get(0).getVersion_lists().size(); i++) {
                    if ("place".equals(entity.getData().get(0).getVersion_lists().get(i).getTable_name())) {
                        placeVersion = entity.getData().get(0).getVersion_lists().get(i).getVersion();
                    } else if ("faulttype".equals(entity.getData().get(0).getVersion_lists().get(i).getTable_name())) {
                        ghVersion = entity.getData().get(0).getVersion_lists().get(i).getVersion();
                    }
                }
                // The key appends user_id and then global_shop_id, so user 5 with shop 9 writes
                // "place_new_version59", keeping versions apart for each user and shop.
                SpUtils.putValue(LoginActivity.this, "all_version", "place_new_version" + SpUtils.getValue(LoginActivity.this, "user_infor", "user_id", "") + SpUtils.getValue(LoginActivity.this, "global_shop_info", "global_shop_id", ""), placeVersion);
                SpUtils.putValue(LoginActivity.this, "all_version", "faulttype_new_version" + SpUtils.getValue(LoginActivity.this, "user_infor", "user_id", "") + SpUtils.getValue(LoginActivity.this, "global_shop_info", "global_shop_id", ""), ghVersion);

                String shopName = SpUtils.getValue(LoginActivity.this, "user_infor", "shop_store_name", "");
                SpUtils.putValue(LoginActivity.this, "fendian_all_infor", "shop_state", entity.getData().get(0).getShop_status());
                Intent intent = new Intent(LoginActivity.this, BXTTabMainActivity.class);
                intent.putExtra("shopName", shopName);
                intent.putExtra("shopCount", 1);
                startActivity(intent);
                // Finishing stops Back from returning to the login form.
                finish();
                showShortToast(getString(R.string.login_success));
            } else {
                showShortToast(getString(R.string.fail_to_login));
            }
            // The loading dialog closes on both the success and the failure branch.
            finishDialog();
        }

        @Override
        public void onFailure(String statusCode) {
            showShortToast(getString(R.string.fail_to_login));
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity entity) {
            showShortToast(getString(R.string.fail_to_login));
            finishDialog();
        }

        @Override
        public void onException() {
            showShortToast(getString(R.string.fail_to_login));
            finishDialog();
        }
    };


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.submit_login:
                loginType = 1;
                // Clears the saved openid so that the next auto login takes the phone and password
                // branch, not the WeChat one.
                SpUtils.putValue(this, "user_infor", "openid", "");
                attemptLogin();
                break;
            case R.id.submit_register:
                intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forget_psw:
                intent = new Intent(this, ForgetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_wx_login:
                // The SDK is checked first; without the client, the download prompt is shown and
                // no request is sent.
                if (!BXTApplication.wxApi.isWXAppInstalled()) {
                    showWxNotInstalledDialog();
                    return;
                }
                createLoadingDialog(this, getResources().getString(R.string.load_ing));
                // Asks WeChat for user-info authorization; getInfo expects the outcome as a
                // WXEventType that carries the code.
                SendAuth.Req r = new SendAuth.Req();
                r.scope = "snsapi_userinfo";
                r.state = "wechat_login";
                BXTApplication.wxApi.sendReq(r);
                break;
            default:
                break;
        }
    }

    /**
     * Handles responses to both UserLogin and WXUserLogin.
     */
    @Override
    public void onComplete(String result) {
        // 返回内容含登录token，不写入日志
        LogUtils.d("LoginActivity", "the result string is received");
        if (TextUtils.isEmpty(result)) return;
        // The raw response is stored before its return code is checked.
        SpUtils.putValue(this, "user_infor", "user_infor_json", result);
        Gson gson = new Gson();
        LoginEntity entity = gson.fromJson(result, LoginEntity.class);

        // The shop name is saved whenever the response carries one, even on failure codes; the
        // guards cover null and empty lists.
        if (entity.getData() != null && entity.getData().size() > 0 && entity.getData().get(0).getMy_shop() != null && entity.getData().get(0).getMy_shop().size() > 0)
            SpUtils.putValue(this, "user_infor", "shop_store_name", entity.getData().get(0).getMy_shop().get(0).getShop_name());
        if (entity.getReturncode().equals("0")) {
            // A null shop_ids list counts as zero shops, and this count is what initViews later
            // reads back as shops_ids.
            shopCount = entity.getData().get(0).getShop_ids() != null ? entity.getData().get(0).getShop_ids().size() : 0;
            SpUtils.putValue(this, "user_infor", "shops_ids", shopCount);
            SpUtils.putValue(this, "user_infor", "token", entity.getData().get(0).getToken());
            // openId is set only by wxUserInfoCallback, so only WeChat logins save it, which
            // enables WeChat auto login on the next launch.
            if (openId != null && !"".equals(openId)) {
                SpUtils.putValue(this, "user_infor", "openid", openId);
            }
            if (entity.getData().get(0).getShop_ids() != null && entity.getData().get(0).getShop_ids().size() > 0) {
                // The first shop id becomes the global shop used by fenDianLogin and the version
                // keys.
                SpUtils.putValue(this, "global_shop_info", "global_shop_id", entity.getData().get(0).getShop_ids().get(0));
            }
            headPic = entity.getData().get(0).getPic();
            SpUtils.putValue(this, "user_infor", "user_head", headPic);
            SpUtils.putValue(this, "user_infor", "user_id", entity.getData().get(0).getId());
            SpUtils.putValue(this, "user_infor", "user_name", entity.getData().get(0).getMobile());
            SpUtils.putValue(this, "user_infor", "name", entity.getData().get(0).getName());
            SpUtils.putValue(this, "user_infor", "gender", entity.getData().get(0).getGender());
            SpUtils.putValue(this, "user_infor", "is_simple_pwd", entity.getData().get(0).getIs_simple_pwd());
            // The loading dialog stays open into fenDianLogin, whose callback closes it.
            if (shopCount > 0) {
                fenDianLogin();
            } else {
                Intent intent = new Intent(this, ChangeLocationActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
            }

        } else {
            // For 002 the WeChat path opens WXRegisterActivity with the profile fields, while the
            // phone path shows the generic failure alert; 026 shows the phone-not-registered
            // alert, and any other code the generic one.
            if (entity.getReturncode().equals("002")) {
                if (loginType == 2) {
                    Intent intent = new Intent(this, WXRegisterActivity.class);
                    intent.putExtra("nickname", nickname);
                    intent.putExtra("openid", openId);
                    intent.putExtra("sex", sex);
                    intent.putExtra("headimgurl", headImgUrl);
                    intent.putExtra("unionid", unionId);
                    startActivity(intent);
                } else {
                    UiUtils.popPhonePwdStatusAlter(rootLayout, this, this, getString(R.string.login_fail));
                    UiUtils.makeWindowDark(this);
                }
            } else if (entity.getReturncode().equals("026")) {
                UiUtils.popPhonePwdStatusAlter(rootLayout, this, this, getString(R.string.phone_not_register));
                UiUtils.makeWindowDark(this);
            } else {
                UiUtils.popPhonePwdStatusAlter(rootLayout, this, this, getString(R.string.login_fail));
                UiUtils.makeWindowDark(this);
            }


            // Here the dialog closes only for failure codes; on success fenDianCallback or
            // onRestart closes it.
            finishDialog();
        }
    }


    //微信登录获取token
    @Subscribe
    public void getInfo(WXEventType type) {
        // Type 0 carries the authorization code for the token exchange; any other type just closes
        // the loading dialog opened in onClick.
        if (type.getType() == 0) {
            ShopApi.getInstatnce().GetAccessToken(this, type.getCode(), wxTokenCallback);
        } else {
            finishDialog();
        }
    }

    /**
     * Exchanges the code for access_token, openid and unionid. getString throws when any of them
     * is missing, which lands in the catch and closes the dialog.
     */
    private ResponseCallback wxTokenCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            // 返回内容含access_token，不写入日志
            LogUtils.d("LoginActivity", "获取微信登录token-----");
            if (TextUtils.isEmpty(result)) return;
            try {
                JSONObject object = new JSONObject(result);
                String token = object.getString("access_token");
                // This local openId shadows the field; the field is filled later from the profile
                // response.
                String openId = object.getString("openid");
                unionId = object.getString("unionid");
                // The token and openid are passed straight to the profile request rather than
                // stored.
                ShopApi.getInstatnce().GetWxUserinfo(LoginActivity.this, token, openId, wxUserInfoCallback);

            } catch (JSONException e) {
                e.printStackTrace();
                finishDialog();
            }
        }

        @Override
        public void onFailure(String statusCode) {

        }

        @Override
        public void onError(NetResultEntity entity) {

        }

        @Override
        public void onException() {

        }
    };

    /**
     * Reads the WeChat profile and then starts the server-side WeChat login with the returned
     * openid.
     */
    private ResponseCallback wxUserInfoCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            LogUtils.d("LoginActivity", "获取微信登录用户信息------" + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            // Set before parsing, so a later 002 response opens the WeChat registration screen.
            loginType = 2;
            try {
                JSONObject object = new JSONObject(result);
                nickname = object.getString("nickname");
                openId = object.getString("openid");
                sex = object.getString("sex");
                headImgUrl = object.getString("headimgurl");
                LogUtils.d("LoginActivity", "data----" + nickname + "----" + openId + "----" + sex + "----" + headImgUrl);
                // 微信登录需要小米regid
                pushRegId = SpUtils.getValue(LoginActivity.this, "xiaomi_push", "regid", "");
                // Opens a fresh loading dialog for the server login; onComplete or fenDianCallback
                // closes it.
                createLoadingDialog(LoginActivity.this, getResources().getString(R.string.load_ing));
                ShopApi.getInstatnce().WXUserLogin(LoginActivity.this, openId, "", pushRegId, LoginActivity.this);


            } catch (JSONException e) {
                e.printStackTrace();
                finishDialog();
            }
        }

        @Override
        public void onFailure(String statusCode) {

        }

        @Override
        public void onError(NetResultEntity entity) {

        }

        @Override
        public void onException() {

        }
    };

    @Subscribe
    public void wxLogin(HomeEventType type) {
        // Retries the WeChat login with the openId and pushRegId fields set by earlier WeChat
        // steps, saving openId first so that auto login can reuse it.
        SpUtils.putValue(this, "user_infor", "openid", openId);
        createLoadingDialog(this, getResources().getString(R.string.login_ing));
        ShopApi.getInstatnce().WXUserLogin(this, openId, "", pushRegId, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes any loading dialog left open when the user comes back from a screen opened during
        // login, such as ChangeLocationActivity or WXRegisterActivity.
        finishDialog();
    }
}
