/*
 * Searches the current shop's devices by keyword and shows the matches in a paged, pull-to-refresh
 * list; tapping a row opens that device's survey screen. A search starts from the keyboard's
 * search action or the search button. Both store the trimmed text in searchKeyword, reset
 * pageIndex to 1 and call loadDevices, which asks ShopApi for one page of five devices with this
 * activity as the callback. onComplete and onFailure then stop the list's indicators. They either
 * replace the rows (page 1), append to them (later pages), or step pageIndex back so the failed
 * page is asked for again.
 */
package com.quarevel.bxt.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.NewDeviceListAdapter;
import com.quarevel.bxt.entity.DeviceListEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.ClearEditText;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeviceSearchActivity extends BaseActivity implements XListView.XListViewListener {
    ClearEditText mEtSearch;
    XListView mLvDevice;
    TextView mTvTopviewTitle;
    /**
     * One-based page number sent with each request. onRefresh and new searches set it to 1,
     * onLoadMore raises it, and the callbacks lower it again when a later page brings nothing.
     */
    private int pageIndex = 1;
    /**
     * Sent unchanged with every request. Of these fields, only systemId and offlineFlag are ever
     * set, from the launching intent in initView.
     */
    private String deviceName = "";
    private String systemId = "";
    private String stateFilter = "all";
    private String typeFilter = "all";
    private String brandFilter = "";
    private String levelFilter = "all";
    private String offlineFlag = "";
    private String modelFilter = "";

    private List<DeviceListEntity.DataEntity> deviceList;
    private NewDeviceListAdapter deviceAdapter;
    private String searchKeyword;

    /**
     * The shop id is read from stored preferences on each call. The loading dialog appears only
     * for explicit searches; pull gestures pass false and rely on the list's own indicator.
     */
    private void loadDevices(boolean isShowDialog) {
        if (isShowDialog)
            createLoadingDialog(this, getString(R.string.loading));
        ShopApi.getInstatnce().GetDeviceList(this, SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id",""),stateFilter, typeFilter,
                brandFilter, levelFilter, deviceName, "", searchKeyword, systemId, offlineFlag, modelFilter, String.valueOf(pageIndex), "5", this);
    }

    private void bindListeners() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query. Returning false leaves the event
                // unconsumed, so the keyboard's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = mEtSearch.getText().toString().trim();
                    pageIndex = 1;
                    loadDevices(true);
                }
                return false;
            }
        });
        mLvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DeviceSearchActivity.this, DeviceSurveyActivity.class);
                // Subtracts one from the clicked list position, so position 1 opens
                // deviceList.get(0).
                intent.putExtra("deviceId", deviceList.get(position - 1).getId());
                startActivity(intent);
            }
        });
    }

    private void initView() {
        mTvTopviewTitle.setText(getString(R.string.search));
        systemId = getIntent().getStringExtra("systemId");
        offlineFlag = nullToEmpty(getIntent().getStringExtra("isOffline"));
        deviceList = new ArrayList<>();
        deviceAdapter = new NewDeviceListAdapter(this, deviceList);
        mLvDevice.setAdapter(deviceAdapter);
        mLvDevice.setPullLoadEnable(true);
        mLvDevice.setPullRefreshEnable(true);
        mLvDevice.setXListViewListener(this);
    }

    private void finishRefreshing() {
        mLvDevice.stopRefresh();
        mLvDevice.stopLoadMore();
        // Stamps the list's last-refresh label with the local time as hours and minutes, for
        // example 14:05.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        mLvDevice.setRefreshTime(sdf.format(new Date()));
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        finishDialog();
        finishRefreshing();
        if (!TextUtils.isEmpty(result)) {
            DeviceListEntity entity = new Gson().fromJson(result, DeviceListEntity.class);
            // Any return code other than "0" is treated as an empty page. For example, on page 3
            // the toast is shown and pageIndex drops back to 2, keeping the rows already shown.
            if ("0".equals(entity.getReturncode())) {
                // Page 1 replaces the current rows; later pages are appended to them.
                if (pageIndex == 1)
                    deviceList.clear();
                deviceList.addAll(entity.getData());
            } else {
                showShortToast(getString(R.string.no_more_data));
                if (pageIndex == 1)
                    deviceList.clear();
                else
                    pageIndex--;
            }
            deviceAdapter.notifyDataSetChanged();
        } else {
            // An empty body leaves the list and adapter as they were, and only rolls pageIndex
            // back.
            showShortToast(getString(R.string.receive_no_data));
            if (pageIndex > 1)
                pageIndex--;
        }
    }

    @Override
    public void onFailure(String resultString) {
        super.onFailure(resultString);
        finishRefreshing();
        // Undoes the increment from onLoadMore, so the next pull asks for the same page again.
        // Page 1 is never lowered.
        if (pageIndex > 1)
            pageIndex--;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_search);
        ButterKnife.bind(this);
        initView();
        bindListeners();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadDevices(false);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadDevices(false);
    }

    public void onViewClicked() {
        searchKeyword = mEtSearch.getText().toString().trim();
        pageIndex = 1;
        loadDevices(true);
    }
}
