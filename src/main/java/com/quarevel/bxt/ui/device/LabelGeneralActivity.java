/*
 * Lists the entries returned for the content value the activity was started with, shows the device
 * they belong to, and opens an entry's log when its row is tapped. The content value goes to
 * either the NFC lookup or the general lookup, depending on the isNfc extra, together with the
 * drawer filters and pageIndex at 10 per page. The activity itself receives the response in
 * onComplete, which fills the device header and pages the list. On an empty first page it either
 * opens the device survey screen or closes with a toast. Filter choices made in the drawer's
 * DeviceFilterFragment come back as DeviceFilterSelectedBean events.
 */
package com.quarevel.bxt.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.LabelGeneralAdapter;
import com.quarevel.bxt.bean.DeviceFilterSelectedBean;
import com.quarevel.bxt.entity.DeviceLabelGeneralEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LabelGeneralActivity extends BaseActivity implements XListView.XListViewListener {

    TextView mTvTopviewTitle;
    TextView mTvDeviceName;
    TextView mTvDeviceNum;
    XListView mLvLabelList;
    RelativeLayout mRlCheckDetail;
    FrameLayout mDrawerContent;
    DrawerLayout mDrawerLayout;
    TextView mTvRightText;
    LinearLayout mLlDeviceInfo;

    private LabelGeneralAdapter adapter;
    /**
     * Next page to request. Refresh and filter reset it to 1, and only a successful response
     * advances it.
     */
    private int pageIndex = 1;
    private List<DeviceLabelGeneralEntity.DataEntity> dataList = new ArrayList<>();
    // 当前设备 主键 用于查看定例详情
    private String deviceId = "";

    // 筛选参数
    private String selectType = "";
    private String checkGoal = "";
    private String departmentId = "";

    // 是否是NFC跳转而来
    private Boolean isNfc;
    /**
     * Lookup value from the starting intent, sent unchanged with every request.
     */
    private String content;


    private void loadData(boolean isShowDialog) {
        if (isShowDialog) {
            createLoadingDialog(this, getString(R.string.load_ing));
        }
        // isNfc is a Boolean object, so onCreate must set it before the first load. It picks which
        // lookup is called, and both lookups take the same parameters.
        if (isNfc) {
            // The activity is passed as the response callback, which is why onComplete and
            // onFailure are overridden here.
            ShopApi.getInstatnce().getDeviceNfc(this, content, selectType, checkGoal, departmentId, pageIndex, 10, this);
        } else {
            ShopApi.getInstatnce().getDeviceGeneral(this, content, selectType, checkGoal, departmentId, pageIndex, 10, this);
        }
    }

    /**
     * 初始化筛选界面
     */
    private void initDrawer() {
        mTvRightText.setBackgroundResource(R.drawable.patrol_screen_selector);
        mTvRightText.setGravity(Gravity.CENTER);
        // The filter fragment gets an empty argument bundle and replaces whatever is in the drawer
        // container.
        Bundle bundle = new Bundle();
        DeviceFilterFragment fragment = new DeviceFilterFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, fragment).commit();
        // The adapter is created here rather than in initListView, so initDrawer must run before
        // any response arrives; the adapter wraps dataList directly.
        adapter = new LabelGeneralAdapter(this, dataList);
        mLvLabelList.setAdapter(adapter);
    }

    private void initListView() {
        mLvLabelList.setPullLoadEnable(true);
        mLvLabelList.setPullRefreshEnable(true);
        mLvLabelList.setXListViewListener(this);
        mLvLabelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 skips the list header, and the tapped entry's fields are passed to
                // LogActivity.
                DeviceLabelGeneralEntity.DataEntity entity = dataList.get(position - 1);
                Intent intent = new Intent(LabelGeneralActivity.this, LogActivity.class);
                intent.putExtra("pointId", entity.getId());
                intent.putExtra("routeId", entity.getPatrol_route_id());
                intent.putExtra("title", entity.getTitle());
                intent.putExtra("name", entity.getName());
                intent.putExtra("desc", entity.getDesc());
                intent.putExtra("type", entity.getType());
                startActivity(intent);
            }
        });
    }

    private void updateRefreshTime() {
        mLvLabelList.stopRefresh();
        mLvLabelList.stopLoadMore();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        mLvLabelList.setRefreshTime(df.format(new Date()));
    }

    @Subscribe
    public void filter(DeviceFilterSelectedBean bean) {
        // New filters replace the old ones and restart at page 1 so the old rows are cleared.
        selectType = bean.getSelectType();
        checkGoal = bean.getCheckGoal();
        departmentId = bean.getDepartmentId();
        pageIndex = 1;
        loadData(true);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_check_detail:
                Intent intent = new Intent(this, DeviceSurveyActivity.class);
                intent.putExtra("deviceId", deviceId);
                startActivity(intent);
                break;
            case R.id.tv_right_text:
                // Opens the filter drawer held in drawer_content.
                mDrawerLayout.openDrawer(mDrawerContent);
                break;
        }
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        finishDialog();
        updateRefreshTime();
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            DeviceLabelGeneralEntity entity = gson.fromJson(result, DeviceLabelGeneralEntity.class);
            if (entity.getReturncode().equals("0")) {
                // deviceId is refreshed from every successful response, and a null or empty id
                // hides the device header.
                deviceId = entity.getDevice_con().getId();
                if (deviceId != null && !"".equals(deviceId)) {
                    mLlDeviceInfo.setVisibility(View.VISIBLE);
                    mTvDeviceName.setText(entity.getDevice_con().getName());
                    mTvDeviceNum.setText(entity.getDevice_con().getCode_number());
                } else {
                    mLlDeviceInfo.setVisibility(View.GONE);
                }
                // Only page 1 clears the list. An empty first page with a known device opens
                // DeviceSurveyActivity for that device while this activity stays open; with no
                // device it shows no_data_find and finishes.
                if (pageIndex == 1) {
                    dataList.clear();
                    if (entity.getData().size() < 1) {
                        if (deviceId != null && !"".equals(deviceId)) {
                            Intent intent = new Intent(this, DeviceSurveyActivity.class);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        } else {
                            showShortToast(getString(R.string.no_data_find));
                            finish();
                        }
                    }
                }
                // Later pages append. pageIndex advances only here, so a failed or non-zero
                // response leaves it unchanged for the next attempt.
                dataList.addAll(entity.getData());
                adapter.notifyDataSetChanged();
                pageIndex++;
            }
        }
    }

    @Override
    public void onFailure(String resultString) {
        super.onFailure(resultString);
        // Stops the list indicators so a failed pull does not keep spinning.
        updateRefreshTime();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_general);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mTvTopviewTitle.setText(getString(R.string.device_label_general));
        content = getIntent().getStringExtra("content");
        // Both extras are read before initDrawer and loadData, because loadData unboxes isNfc and
        // sends content.
        isNfc = getIntent().getBooleanExtra("isNfc", false);
        initDrawer();
        initListView();
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscription made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        // pageIndex already points at the next page, so it is used as is.
        loadData(false);
    }
}
