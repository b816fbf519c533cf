/*
 * Pages through store locations fetched from ShopApi ten per page, with pull-to-refresh, load-more
 * and keyword search, and hands a tapped store back through EventBus. pageIndex is shared state.
 * Refresh and search reset it to 1, and load-more raises it before requesting. Every failed or
 * empty reply lowers it by one, never below 1, so the next load-more asks for the same page again.
 * requestCallback uses pageIndex to decide whether to replace or append the rows.
 */
package com.quarevel.bxt.ui.ordermanager;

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
import com.quarevel.bxt.adapter.StoreLocationAdapter;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.StoreLocationListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StoreLocationActivity extends BaseActivity {
    /**
     * These fields are package-private so StoreLocationActivity_ViewBinding can assign them;
     * ButterKnife.bind fills them before initViews reads them.
     */
    TextView mTvTopviewTitle;
    EditText mEtSearchLocation;
    RecyclerView mRecycleView;
    SmartRefreshLayout mRefreshLayout;

    private BaseQuickAdapter storeAdapter;
    private List<StoreLocationListEntity.DataEntity> locations;

    /**
     * The page number starts at 1.
     */
    private int pageIndex = 1;
    /**
     * The last searched keyword, reused by refresh and load-more so paging stays inside the same
     * search.
     */
    private String searchKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_location_layout);
        ButterKnife.bind(this);
        initViews();
        // The first load shows a loading dialog and sends an empty keyword.
        requestStores(true, "");

    }

    private void requestStores(boolean progress, String key) {
        if (progress) {
            createLoadingDialog(StoreLocationActivity.this, getString(R.string.loading));
        }
        // The page size is fixed at 10, and numbers are sent as strings.
        ShopApi.getInstatnce().GetStoreLocationList(this, String.valueOf(pageIndex), String.valueOf(10), key, requestCallback);
    }

    private void initViews() {
        mTvTopviewTitle.setText(R.string.clientele);
        locations = new ArrayList<>();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                requestStores(false, searchKeyword);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is raised before the request; rollbackPage undoes it if the reply
                // brings nothing.
                pageIndex++;
                requestStores(false, searchKeyword);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(manager);
        storeAdapter = new StoreLocationAdapter(R.layout.item_store_list, locations);
        mRecycleView.setAdapter(storeAdapter);
        storeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The tapped row's six fields are copied into the event object that listeners
                // receive.
                StoreLocationListEntity.StoresDataEntity entity = new StoreLocationListEntity.StoresDataEntity(
                        locations.get(i).getId(),
                        locations.get(i).getStores_id(),
                        locations.get(i).getRoom_name(),
                        locations.get(i).getStores_name(),
                        locations.get(i).getOwner_tel(),
                        locations.get(i).getAttribute_name()
                );
                EventBus.getDefault().post(entity);
                setResult(RESULT_OK);
                finish();

            }
        });
    }

    private ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onComplete(String response) {
            // Both indicators are stopped on every reply, because this callback does not know
            // whether a refresh or a load-more started it.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            if (TextUtils.isEmpty(response)) {
                rollbackPage();
                finishDialog();
                return;
            }
            Gson gson = new Gson();
            StoreLocationListEntity storeLocationListEntity = gson.fromJson(response, StoreLocationListEntity.class);
            // Return code "0" means data; a null data list changes nothing and keeps the current
            // page.
            if (storeLocationListEntity.getReturncode().equals("0")) {
                if (storeLocationListEntity.getData() != null) {
                    List<StoreLocationListEntity.DataEntity> datas = storeLocationListEntity.getData();
                    // Page 1 replaces the rows and later pages append. For example, a refresh
                    // resets to 1, clears and adds; the next load-more moves to 2 and appends.
                    if (pageIndex == 1) {
                        locations.clear();
                    }
                    locations.addAll(datas);
                    storeAdapter.notifyDataSetChanged();
                }

            } else if (storeLocationListEntity.getReturncode().equals("002")) {
                // "002" on page 1 empties the list, as for a search with no matches. On a later
                // page, the loaded rows stay and the page is rolled back.
                showShortToast(getString(R.string.no_more_data));
                if (pageIndex == 1) {
                    locations.clear();
                }
                rollbackPage();
                storeAdapter.notifyDataSetChanged();
            } else {
                showShortToast(getString(R.string.no_more_data));
                rollbackPage();
            }

            finishDialog();
        }

        @Override
        public void onError(NetResultEntity errorEntity) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            rollbackPage();
            finishDialog();
        }

        @Override
        public void onFailure(String errorMessage) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            rollbackPage();
            finishDialog();
        }

        @Override
        public void onException() {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            rollbackPage();
            finishDialog();
        }
    };

    /**
     * For example, a failure at page 3 drops back to 2, so the next load-more requests 3 again;
     * page 1 stays at 1.
     */
    private void rollbackPage() {
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * Wired to the confirm button by the binding class; it restarts from page 1 with the trimmed
     * keyword and shows the dialog.
     */
    public void onViewClicked() {
        searchKeyword = mEtSearchLocation.getText().toString().trim();
        pageIndex = 1;
        requestStores(true, searchKeyword);
    }
}
