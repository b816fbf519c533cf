package com.quarevel.bxt.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.SpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * The device module's entry (opened from the Apply tab): the shop's device systems with their
 * device counts, each opening its device list, and the count of offline or abnormal devices.
 * It also keeps the device states and types that the list's filter reads in the "device"
 * preferences.
 */
public class DeviceIndexActivity extends BaseActivity {
    TextView mTvTopviewTitle;
    ListView mLvSystem;
    ImageView mIvArrow;
    TextView mTvRightText1;
    TextView mTvRightText;
    RelativeLayout mRlOfflineAbnormal;
    TextView mTvOfflineAbnormal;

    private final List<String> systemIds = new ArrayList<>();
    private final List<String> systemNames = new ArrayList<>();
    private ArrayAdapter<String> systemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_index);
        ButterKnife.bind(this);
        mTvTopviewTitle.setText(getString(R.string.device_title));
        mTvRightText.setText(getString(R.string.search));
        mTvRightText1.setText(getString(R.string.device_all));
        systemAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mLvSystem.setAdapter(systemAdapter);
        mLvSystem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DeviceIndexActivity.this, DeviceListActivity.class);
                intent.putExtra("systemId", systemIds.get(position));
                intent.putExtra("systemName", systemNames.get(position));
                startActivity(intent);
            }
        });
        String shopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
        createLoadingDialog(this, getString(R.string.loading));
        ShopApi.getInstatnce().getDeviceIndex(this, shopId, this);
        ShopApi.getInstatnce().getDeviceStateList(this, shopId, new CacheCallback("device_state_json"));
        ShopApi.getInstatnce().getDeviceTypeList(this, shopId, new CacheCallback("device_type_json"));
    }

    /** Systems and the offline count. */
    @Override
    public void onComplete(String result) {
        finishDialog();
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            if (!"0".equals(json.optString("returncode"))) {
                return;
            }
            mTvOfflineAbnormal.setText(json.optString("offline_number"));
            JSONArray systems = json.getJSONArray("data");
            systemIds.clear();
            systemNames.clear();
            systemAdapter.clear();
            for (int i = 0; i < systems.length(); i++) {
                JSONObject system = systems.getJSONObject(i);
                systemIds.add(system.optString("id"));
                systemNames.add(system.optString("name"));
                systemAdapter.add(system.optString("name") + " (" + system.optString("number") + ")");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_right_text:
                startActivity(new Intent(this, DeviceSearchActivity.class));
                break;
            case R.id.tv_right_text1:
                startActivity(new Intent(this, DeviceListActivity.class));
                break;
            case R.id.rl_offline_abnormal:
                intent = new Intent(this, DeviceSearchActivity.class);
                intent.putExtra("isOffline", "1");
                startActivity(intent);
                break;
        }
    }

    /** Stores a successful answer under the key of the "device" preferences. */
    private class CacheCallback implements ResponseCallback {
        private final String key;

        CacheCallback(String key) {
            this.key = key;
        }

        @Override
        public void onComplete(String result) {
            if (!TextUtils.isEmpty(result) && result.contains("\"returncode\":\"0\"")) {
                SpUtils.putValue(DeviceIndexActivity.this, "device", key, result);
            }
        }

        @Override
        public void onError(NetResultEntity result) {
        }

        @Override
        public void onFailure(String msg) {
        }

        @Override
        public void onException() {
        }
    }
}
