/*
 * Shows a device's offline-abnormal log as a paged, pull-to-refresh list. onCreate binds the
 * views, reads the device id and loads page 1 behind a loading dialog. Pull-down resets to page 1
 * and pull-up moves to the next page, both without the dialog. Each response arrives at onComplete
 * or onFailure, which end both refresh indicators, replace or extend the rows in logList, and roll
 * pageIndex back when a later page brings nothing.
 */
package com.quarevel.bxt.ui.device;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.DeviceOffLinAbnormalLog;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备下线异常日志
 * */
public class DeviceOfflineAbnormalLogActivity extends BaseActivity {

    RecyclerView mRlLog;
    TextView mTvTopviewTitle;
    SmartRefreshLayout mRefreshLayout;

    /**
     * The 1-based number of the most recently requested page, shared by the refresh and load-more
     * listeners and the response callbacks.
     */
    private int pageIndex = 1;
    private String deviceId = "";
    /**
     * Backs the adapter directly; the callbacks change it in place and then notify, so it must not
     * be replaced after the adapter is created.
     */
    private List<DeviceOffLinAbnormalLog.DataEntity> logList;
    private BaseQuickAdapter logAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_offline_abnormal);
        ButterKnife.bind(this);
        initViews();
        loadLog(true);

    }

    private void initViews(){
        deviceId = getIntent().getStringExtra("deviceId");
        mTvTopviewTitle.setText(R.string.device_offline_abnormal_log);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                loadLog(false);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageIndex++;
                loadLog(false);
            }
        });

        logList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRlLog.setLayoutManager(manager);
        logAdapter = new BaseQuickAdapter<DeviceOffLinAbnormalLog.DataEntity, BaseViewHolder>(R.layout.device_offline_abmormal_log_item, logList) {
            @Override
            protected void convert(BaseViewHolder helper, DeviceOffLinAbnormalLog.DataEntity item) {
                helper.setText(R.id.tv_date, item.getCreate_date());
                helper.setText(R.id.tv_name, item.getParam_name());
                helper.setText(R.id.tv_state, item.getParam_state_name());
                // A param_state of 1 is drawn in red and every other value in blue.
                helper.setTextColor(R.id.tv_state, item.getParam_state() == 1 ? ContextCompat.getColor(mContext, R.color.custom_red) : ContextCompat.getColor(mContext, R.color.blue_text));
            }
        };
        mRlLog.setAdapter(logAdapter);
    }

    private void loadLog(boolean needLoadingDialog){
        if (needLoadingDialog) {
            createLoadingDialog(this, getString(R.string.load_ing));
        }
        // This activity is passed as the callback, which is how the response reaches onComplete or
        // onFailure below.
        ShopApi.getInstatnce().getDeviceOfflineAbnormalLog(getApplicationContext(), deviceId, pageIndex, this);
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        finishDialog();
        // Both indicators are finished because the response does not record whether a refresh or a
        // load-more started it.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();

        // An empty response skips every list update and leaves pageIndex at the page just
        // requested.
        if (!TextUtils.isEmpty(result)) {
            DeviceOffLinAbnormalLog deviceOffLinAbnormalLog = new Gson().fromJson(result, DeviceOffLinAbnormalLog.class);
            if ("0".equals(deviceOffLinAbnormalLog.getReturncode())) {
                if (pageIndex == 1) logList.clear();
                logList.addAll(deviceOffLinAbnormalLog.getData());
            } else {
                showShortToast(getString(R.string.no_more_data));
                if (pageIndex == 1) logList.clear();
                else pageIndex--;
            }

            logAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String resultString) {
        super.onFailure(resultString);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        // A failed later page is rolled back the same way, and page 1 is never decremented below
        // 1.
        if (pageIndex > 1) pageIndex--;
    }
}
