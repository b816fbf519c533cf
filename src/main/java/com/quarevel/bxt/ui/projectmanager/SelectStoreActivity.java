/*
 * Lets the user pick one store from a list fetched over the network and returns its id and name to
 * the calling screen. onCreate binds the views, installs listeners and starts the request; the
 * base class's onComplete callback later fills storeList, which both list views show through the
 * one shared StoreAdapter. Typing in the search box runs filterStores, which hands a matching
 * subset to the adapter and records it in searchResultList. A tap on either list sets result code
 * 17 with "storeId" and "storeName" extras and finishes.
 */
package com.quarevel.bxt.ui.projectmanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.StoreAdapter;
import com.quarevel.bxt.entity.StoreListEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 选择门店
 */
public class SelectStoreActivity extends BaseActivity {
    private ListView storeListView;
    private ListView searchResultListView;
    private EditText searchEditText;
    private LinearLayout searchLayout;
    /**
     * Full list from the last response; it starts empty and is refilled in place by onComplete.
     */
    private List<StoreListEntity.DataEntity> storeList;
    private StoreAdapter storeAdapter;
    /**
     * List the search view's taps read positions from; it starts as the same object as storeList
     * and is replaced by each filter pass.
     */
    private List<StoreListEntity.DataEntity> searchResultList;
    private PinyinHelper pinyinHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_store);
        initViews();
        setListeners();
        loadStores();
    }

    private void loadStores() {
        getIntent().getStringExtra("shopId");
        // The dialog stays up until onComplete calls finishDialog.
        createLoadingDialog(this, getString(R.string.loading));
        // Passing this as the last argument makes this activity's onComplete receive the response.
        ShopApi.getInstatnce().getStoreList(this, "1", "", "", "", this);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_topview_title)).setText(getString(R.string.select_store));
        storeListView = (ListView) findViewById(R.id.lv_store);
        searchResultListView = (ListView) findViewById(R.id.lv_store_search);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        storeList = new ArrayList<>();
        storeAdapter = new StoreAdapter(this, storeList);
        // Sharing the reference lets a tap in the search view work before anything has been typed.
        searchResultList = storeList;
        storeListView.setAdapter(storeAdapter);
        // Both lists use one adapter, so a filter pass changes what the main list shows as well.
        searchResultListView.setAdapter(storeAdapter);
        searchEditText = (EditText) findViewById(R.id.et_search);
        pinyinHelper = PinyinHelper.getInstance();
    }

    /**
     * 搜索根据拼音或名称
     */
    private void filterStores(String filterStr) {
        List<StoreListEntity.DataEntity> filterDateList = new ArrayList<>();
        // Empty text selects the whole list itself rather than a copy.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = storeList;
        } else {
            filterDateList.clear();
            for (StoreListEntity.DataEntity shop : storeList) {
                String storeName = shop.getStores_name();
                // Matches if the lower-cased name contains the lower-cased query, or if getSelling
                // of the name starts with it; for "ab", a store named "Abc Shop" matches on the
                // first test.
                if (storeName.toLowerCase().contains(filterStr.toLowerCase()) ||
                        pinyinHelper.getSelling(storeName).startsWith(filterStr.toLowerCase())) {
                    filterDateList.add(shop);
                }
            }
        }
        // Kept in step with the adapter so search-view positions map to the same entries.
        searchResultList = filterDateList;
        storeAdapter.updateListView(filterDateList);
    }

    private void setListeners() {
        storeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                intent.putExtra("storeId", storeList.get(position).getId());
                intent.putExtra("storeName", storeList.get(position).getStores_name());
                // The caller receives result code 17 together with the two extras.
                setResult(17, intent);
                finish();
            }
        });
        searchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                intent.putExtra("storeId", searchResultList.get(position).getId());
                intent.putExtra("storeName", searchResultList.get(position).getStores_name());
                setResult(17, intent);
                finish();
            }
        });
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                storeListView.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
            }
        });
        // Also switches on a click, which covers taps on a box that already has focus.
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storeListView.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every edit using the complete current text.
                filterStores(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onComplete(String response) {
        super.onComplete(response);
        finishDialog();
        // An empty response leaves the current list as it is; the dialog has been dismissed either
        // way.
        if (!TextUtils.isEmpty(response)) {
            Gson gson = new Gson();
            StoreListEntity storeListEntity = gson.fromJson(response, StoreListEntity.class);
            // Clears and refills the existing list object instead of replacing it, so
            // searchResultList and the adapter still refer to the same list while no search is
            // active.
            storeList.clear();
            storeList.addAll(storeListEntity.getData());
            storeAdapter.notifyDataSetChanged();
        }
    }
}
