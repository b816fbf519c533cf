/*
 * Shows the screen for an account that has logged in somewhere else. It puts the current time in a
 * notice and immediately asks the server to end this session. When the user confirms, it clears
 * stored credentials and the shop selection, removes the app notification, and opens the login
 * screen. The back key is consumed, so the confirm button is the only way off this screen.
 */
package com.quarevel.bxt.ui.user;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 另一个手机登录后退出
 *
 */

public class AnotherLoginActivity extends BaseActivity {

    /**
     * Reply handler for the logout request. Every outcome is only logged; empty or non-JSON
     * replies return early, and the confirm flow does not depend on this reply.
     */
    private ResponseCallback loginCallback = new ResponseCallback() {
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

            returncode.equals("0");
        }

        @Override
        public void onError(NetResultEntity response) {
            LogUtils.d(logTag, "onError");
        }

        @Override
        public void onException() {
            LogUtils.d(logTag, "onException");
        }

        @Override
        public void onFailure(String failmsg) {
            LogUtils.d(logTag, "onFailure");
        }
    };

    /**
     * On Android O and later, this removes the channel named channel_1. Earlier versions cancel
     * the notification whose id is the R.string.app_name resource value.
     */
    private void cancelNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.deleteNotificationChannel("channel_1");
        } else {
            manager.cancel(R.string.app_name);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.another_login);
        TextView anotherLoginTxt = (TextView) findViewById(R.id.tv_another_login);
        TextView confrim = (TextView) findViewById(R.id.tv_confirm);
        // Dividing currentTimeMillis by 1000 passes seconds to long2String. The time shown is when
        // this screen opened.
        String anotherLoginTime = DateUtils.long2String(System.currentTimeMillis() / 1000);
        anotherLoginTxt.setText(UiUtils.ToDBC("您的账号已经在" + anotherLoginTime + "在其他地方登录，如果是非本人操作，请修改密码"));

        // The logout request goes out as soon as the screen is created, before the user presses
        // confirm.
        ShopApi.getInstatnce().ExitLogin(this, "", loginCallback);

        confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes only the listed keys: password, openid and head from user_infor, and
                // global_shop_id from global_shop_info. fendian_all_infor is cleared entirely, and
                // other user_infor entries remain.
                SpUtils.remove(AnotherLoginActivity.this, "user_infor", "user_pwd");
                SpUtils.clear(AnotherLoginActivity.this, "fendian_all_infor");
                SpUtils.remove(AnotherLoginActivity.this, "user_infor", "openid");
                SpUtils.remove(AnotherLoginActivity.this, "user_infor", "user_head");

                SpUtils.remove(AnotherLoginActivity.this, "global_shop_info", "global_shop_id");

                cancelNotification();

                removeActivity();
                Intent jump = new Intent(AnotherLoginActivity.this, LoginActivity.class);
                startActivity(jump);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //取消返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Returning true consumes the back key. Every other key falls through to the default
            // handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
