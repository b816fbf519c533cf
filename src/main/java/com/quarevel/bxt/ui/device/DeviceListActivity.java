package com.quarevel.bxt.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.NewDeviceListAdapter;
import com.quarevel.bxt.bean.DeviceSelectedBean;
import com.quarevel.bxt.entity.DeviceListEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import butterknife.ButterKnife;

/**
 * The devices of a system (or of the shop), ten a page, filtered by the drawer's
 * DeviceListFilterFragment; a device opens its detail.
 */
public class DeviceListActivity extends BaseActivity implements XListView.XListViewListener {
    XListView mLvDevice;
    ImageView mIvToTop;
    FrameLayout mDrawerContent;
    DrawerLayout mDrawerLayout;
    TextView mTvOrder;
    TextView mTvRightText;
    TextView mTvTopviewTitle;
    LinearLayout mLlSearch;

    private String systemId = "";
    private int pageIndex = 1;
    private DeviceSelectedBean filter = new DeviceSelectedBean();
    private final List<DeviceListEntity.DataEntity> deviceList = new ArrayList<>();
    private NewDeviceListAdapter deviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        ButterKnife.bind(this);
        systemId = nullToEmpty(getIntent().getStringExtra("systemId"));
        String systemName = getIntent().getStringExtra("systemName");
        mTvTopviewTitle.setText(TextUtils.isEmpty(systemName) ? getString(R.string.device_all) : systemName);
        mTvRightText.setText(getString(R.string.filter));
        deviceAdapter = new NewDeviceListAdapter(this, deviceList);
        mLvDevice.setAdapter(deviceAdapter);
        mLvDevice.setPullLoadEnable(true);
        mLvDevice.setPullRefreshEnable(true);
        mLvDevice.setXListViewListener(this);
        mLvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list's header row comes first
                Intent intent = new Intent(DeviceListActivity.this, DeviceSurveyActivity.class);
                intent.putExtra("deviceId", deviceList.get(position - 1).getId());
                startActivity(intent);
            }
        });
        mLlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceListActivity.this, DeviceSearchActivity.class);
                intent.putExtra("systemId", systemId);
                startActivity(intent);
            }
        });
        mIvToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLvDevice.setSelection(0);
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, new DeviceListFilterFragment()).commit();
        EventBus.getDefault().register(this);
        createLoadingDialog(this, getString(R.string.loading));
        loadDevices();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadDevices() {
        String shopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
        ShopApi.getInstatnce().GetDeviceList(this, shopId, orAll(filter.getRunId()), nullToEmpty(filter.getTypeId()), "",
                orAll(filter.getLevelId()), "", nullToEmpty(filter.getPlaceId()), "", systemId, "", "",
                String.valueOf(pageIndex), "10", this);
    }

    private static String orAll(String value) {
        return TextUtils.isEmpty(value) ? "all" : value;
    }

    /** The drawer's filter was confirmed: reload from the first page. */
    @Subscribe
    public void onFilter(DeviceSelectedBean selected) {
        filter = selected;
        pageIndex = 1;
        createLoadingDialog(this, getString(R.string.loading));
        loadDevices();
    }

    @Override
    public void onComplete(String result) {
        finishDialog();
        mLvDevice.stopRefresh();
        mLvDevice.stopLoadMore();
        if (TextUtils.isEmpty(result)) {
            return;
        }
        DeviceListEntity entity = new Gson().fromJson(result, DeviceListEntity.class);
        if (pageIndex == 1) {
            deviceList.clear();
        }
        if ("0".equals(entity.getReturncode())) {
            deviceList.addAll(entity.getData());
        } else {
            showShortToast(getString(R.string.no_more_data));
            if (pageIndex > 1)
                pageIndex--;
        }
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String resultString) {
        super.onFailure(resultString);
        mLvDevice.stopRefresh();
        mLvDevice.stopLoadMore();
        if (pageIndex > 1)
            pageIndex--;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order:
                Collections.reverse(deviceList);
                deviceAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_right_text:
                mDrawerLayout.openDrawer(mDrawerContent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadDevices();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadDevices();
    }
}
