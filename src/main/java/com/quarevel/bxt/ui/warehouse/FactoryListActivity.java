/*
 * Lets the user pick a supplier from a paged, searchable list and returns it to the calling
 * activity as a result. Pages are requested from ShopApi with the activity as the callback, and
 * onComplete accumulates them in allFactories. filterFactories then rebuilds factories, the list
 * the adapter shows, from that set and the current search text. Pull-to-refresh restarts at page
 * 1, load-more advances the page, and typing or cancelling a search refilters without a new
 * request. Tapping a row puts the factory's id, name and default tax rate into the result intent
 * and finishes.
 */
package com.quarevel.bxt.ui.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.FactoryAdapter;
import com.quarevel.bxt.bean.FactoryListEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FactoryListActivity extends BaseActivity {

    TextView mTvTopviewTitle;
    RecyclerView mRvFactoryList;
    SmartRefreshLayout mRefreshLayout;
    TextView mTvCancel;
    EditText mEtSearch;
    /**
     * The page index starts at 1. onComplete treats page 1 as a fresh load and clears
     * allFactories.
     */
    private int pageNumber = 1;
    private int pageSize = 100;
    private BaseQuickAdapter adapter;
    /**
     * factories is the adapter's list and only ever a filtered copy of allFactories. It must be
     * edited in place because the adapter holds this reference.
     */
    private List<FactoryListEntity.DataEntity> factories;
    private List<FactoryListEntity.DataEntity> allFactories;

    private void fetchFactories(Boolean isShow) {
        // Only the first load shows the loading dialog. Refresh and load-more rely on the refresh
        // layout's own indicators.
        if (isShow) {
            createLoadingDialog(this, getString(R.string.loading));
        }
        ShopApi.getInstatnce().getFactoryList(FactoryListActivity.this, "", pageNumber, pageSize, this);
    }

    private void initViews() {
        mTvTopviewTitle.setText(R.string.supplier);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvFactoryList.setLayoutManager(linearLayoutManager);
        factories = new ArrayList<>();
        allFactories = new ArrayList<>();
        adapter = new FactoryAdapter(R.layout.item_factory_list, factories);
        mRvFactoryList.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent();
                // position indexes the filtered list, so the returned entry is the one the user
                // sees even while a search is active.
                i.putExtra("factoryId", factories.get(position).getId());
                i.putExtra("factoryName", factories.get(position).getFactory_name());
                i.putExtra("taxSupplier", factories.get(position).getDefault_tax_rate());
                setResult(RESULT_OK, i);
                finish();
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNumber = 1;
                fetchFactories(false);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // pageNumber is incremented before the request, so a reply for page 2 is appended
                // to allFactories instead of clearing it.
                pageNumber++;
                fetchFactories(false);
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterFactories(s.toString());
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which restores the full list through
                // filterFactories.
                mEtSearch.setText("");
                hideSoftInput(mEtSearch.getWindowToken());
            }
        });
    }

    // case-insensitive filter of the loaded factories by name
    private void filterFactories(String text) {
        factories.clear();
        if (TextUtils.isEmpty(text)) {
            factories.addAll(allFactories);
        } else {
            for (FactoryListEntity.DataEntity factory : allFactories) {
                // Both sides are lowercased, so typing "ab" matches a name such as "Lab Supplies".
                if (factory.getFactory_name().toLowerCase().contains(text.toLowerCase())) {
                    factories.add(factory);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_list);
        ButterKnife.bind(this);
        initViews();
        fetchFactories(true);
    }

    @Override
    public void onComplete(String result) {
        // Both indicators are stopped on every reply, whichever gesture started the request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        if (TextUtils.isEmpty(result)) {
            // The loading dialog is dismissed on every path, including an empty reply and a
            // non-zero return code.
            finishDialog();
            return;
        }
        Gson gson = new Gson();
        FactoryListEntity factoryListEntity = gson.fromJson(result, FactoryListEntity.class);
        if ("0".equals(factoryListEntity.getReturncode())) {
            if (factoryListEntity.getData() != null) {
                // the first page replaces what was loaded before
                if (pageNumber == 1) {
                    allFactories.clear();
                }
                allFactories.addAll(factoryListEntity.getData());
                // factories is rebuilt from the whole loaded set, filtered by the search text, after each page.
                filterFactories(mEtSearch.getText().toString());
            } else {
                // A successful reply without data leaves both lists and pageNumber unchanged.
                showShortToast(getString(R.string.no_more_data));
            }
        }
        finishDialog();
    }


}
