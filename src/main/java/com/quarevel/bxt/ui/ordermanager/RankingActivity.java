package com.quarevel.bxt.ui.ordermanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The repairers' ranking opened from My points: one row per person, best first, with the number
 * of orders they finished.
 */
public class RankingActivity extends BaseActivity {

    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ((ListView) findViewById(R.id.lv_ranking)).setAdapter(adapter);
        ShopApi.getInstatnce().GetRanking(this, fendianUserId, this);
    }

    @Override
    public void onComplete(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONArray data = new JSONObject(result).optJSONArray("data");
            rows.clear();
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                rows.add((i + 1) + ". " + item.optString("name") + "  " + item.optString("finished"));
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            showShortToast(getString(R.string.receive_no_data));
        }
    }
}
