/*
 * Shows a searchable store list that loads ten stores per page through ShopApi and lets the user
 * pick one. Pull-to-refresh and the search button restart at page 1, while load-more asks for the
 * next page; all requests report to one shared callback. That callback replaces the list for page
 * 1, appends for later pages, and steps the page index back when a load-more brings nothing or
 * fails. Tapping a store sends its id and name back to the caller with result code 22 and closes
 * the screen.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.StoreListAdapter;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.StoreListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class StoreRelationActivity extends BaseActivity {
    RecyclerView mRecycleView;
    SmartRefreshLayout mRefreshLayout;
    EditText mEtSearchLocation;
    TextView mTvTopviewTitle;
    private BaseQuickAdapter mAdapter ;
    /**
     * Backing list shared with the adapter: the same instance is handed to StoreListAdapter, so
     * changing it and then calling notifyDataSetChanged is how new results reach the screen.
     */
    private List<StoreListEntity.DataEntity> mStores;
    /**
     * One-based page number sent with each request; refresh and search set it to 1, load-more
     * raises it before asking, and the callback lowers it again if that page did not arrive.
     */
    private int mPageIndex = 1;
    /**
     * Last search text, reused by refresh and load-more so paging stays inside the same search.
     */
    private String mKeyword = "";
    private ResponseCallback mCallback = new ResponseCallback() {
        @Override
        public void onComplete(String response) {
            // Both spinners are stopped because the shared callback cannot tell whether a refresh
            // or a load-more started the request.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            if (TextUtils.isEmpty(response)) {
                finishDialog();
                return;
            }
            StoreListEntity entity = new Gson().fromJson(response, StoreListEntity.class);
            // Only return code "0" counts as success; any other code leaves the current list as it
            // is, except "002" on page 1.
            if (entity.getReturncode().equals("0")) {
                if (entity.getData() != null) {
                    List<StoreListEntity.DataEntity> data = entity.getData();
                    // Page 1 replaces the list and later pages append: after a search, page 1
                    // drops the old results, while page 3 adds to pages 1 and 2.
                    if (mPageIndex == 1) {
                        mStores.clear();
                    }
                    mStores.addAll(data);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // With "002" on page 1 the list is emptied, so a search that matches nothing shows
                // an empty list rather than the previous results.
                if(entity.getReturncode().equals("002")){
                    showShortToast(getString(R.string.no_more_data));
                    if (mPageIndex == 1)
                        mStores.clear();
                    mAdapter.notifyDataSetChanged();
                }else{
                    showShortToast(getString(R.string.no_more_data));
                }
                // A load-more that brought no page keeps the index of the last page loaded.
                if (mPageIndex > 1) mPageIndex--;
            }
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity resultEntity) {
            onRequestFailed();
        }

        @Override
        public void onException() {
            onRequestFailed();
        }

        @Override
        public void onFailure(String errorString) {
            onRequestFailed();
        }

        private void onRequestFailed() {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            // A failed load-more did not load its page, so the index goes back.
            if (mPageIndex > 1) mPageIndex--;
            finishDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_location_layout);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        // initView must run before the first request because the callback writes into mStores and
        // mAdapter.
        initView();
        loadStores(true,"");
    }

    private void loadStores(boolean showDialog, String key) {
        if(showDialog){
            createLoadingDialog(this,getString(R.string.loading));
        }
        // Page size is fixed at 10, and mPageIndex is sent as text.
        ShopApi.getInstatnce().getStoreList(this,"1",String.valueOf(mPageIndex), String.valueOf(10)
                ,key,mCallback);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mTvTopviewTitle.setText(R.string.clientele);
        mStores = new ArrayList<>();
        //刷新控件
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts paging so the callback replaces the list instead of appending
                // to it.
                mPageIndex = 1;
                loadStores(false,mKeyword);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request, so after page 2 has loaded this asks for page 3.
                mPageIndex++;
                loadStores(false,mKeyword);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mAdapter = new StoreListAdapter(R.layout.item_store_list, mStores);
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The position indexes mStores directly because the adapter shows that same list.
                intent.putExtra("stores_id",mStores.get(position).getId());
                intent.putExtra("stores_name",mStores.get(position).getStores_name());
                setResult(22,intent);
                finish();
            }
        });
    }

    /**
     * Bound to the confirm button by the view binding; an empty search box still reloads page 1
     * with an empty keyword.
     */
    public void onViewClicked() {
        mKeyword = mEtSearchLocation.getText().toString().trim();
        mPageIndex = 1;
        loadStores(true,mKeyword);
    }
}
