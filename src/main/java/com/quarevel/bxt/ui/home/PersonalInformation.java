package com.quarevel.bxt.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.network.ShopApi;

import org.json.JSONArray;
import org.json.JSONObject;

import com.quarevel.bxt.ui.BaseActivity;

/**
 * A person's card opened from an order or an address book: name, phone and group. The caller
 * puts the person's id under "userId" and the shop under "shopId".
 */
public class PersonalInformation extends BaseActivity {

    private TextView nameText;
    private TextView phoneText;
    private TextView groupText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        nameText = (TextView) findViewById(R.id.tv_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        groupText = (TextView) findViewById(R.id.tv_group);
        ShopApi.getInstatnce().GetUserInfo(this, getIntent().getStringExtra("userId"),
                getIntent().getStringExtra("shopId"), this);
    }

    @Override
    public void onComplete(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONArray data = new JSONObject(result).optJSONArray("data");
            if (data != null && data.length() > 0) {
                JSONObject user = data.getJSONObject(0);
                nameText.setText(user.optString("name"));
                phoneText.setText(user.optString("mobile"));
                groupText.setText(user.optString("subgroup_name"));
            }
        } catch (Exception e) {
            showShortToast(getString(R.string.receive_no_data));
        }
    }
}
