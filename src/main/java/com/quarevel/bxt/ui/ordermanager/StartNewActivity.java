package com.quarevel.bxt.ui.ordermanager;

import android.os.Bundle;
import android.text.TextUtils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Accepts the order of the "order_id" extra with the arrival time the detail screen's popup chose
 * ("arrive_time"); on success it returns 22, which makes the detail screen reload.
 */
public class StartNewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createLoadingDialog(this, getString(R.string.submit));
        ShopApi.getInstatnce().ReceiveOrder(this, getIntent().getStringExtra("order_id"),
                SpUtils.getValue(this, "fendian_all_infor", "fen_user_id", ""),
                getIntent().getStringExtra("arrive_time"), this);
    }

    @Override
    public void onComplete(String result) {
        finishDialog();
        try {
            if (!TextUtils.isEmpty(result) && "0".equals(new JSONObject(result).optString("returncode"))) {
                setResult(22);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onFailure(String msg) {
        super.onFailure(msg);
        finish();
    }
}
