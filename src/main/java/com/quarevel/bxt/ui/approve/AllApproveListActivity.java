/*
 * Lists all approvals page by page under a set of filters, and lets the user re-sort, search,
 * filter and open entries. Filters first arrive as intent extras in initViews and are copied into
 * the drawer's filter fragment; later an ApproveSelectedBean posted on EventBus replaces them.
 * Every reload goes through loadApproveList with the current filter fields and pageIndex, and
 * onComplete then either replaces approveList or appends to it, depending on whether pageIndex is
 * 1. Pull to refresh, load more, the sort popup and filter events all just set pageIndex and call
 * loadApproveList.
 */
package com.quarevel.bxt.ui.approve;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ApproveAdapter;
import com.quarevel.bxt.adapter.RoomListAdapter;
import com.quarevel.bxt.bean.ApproveSelectedBean;
import com.quarevel.bxt.entity.ApproveEntity;
import com.quarevel.bxt.entity.RoomListEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.ScreenUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 全部审批列表
 */
public class AllApproveListActivity extends BaseActivity implements XListView.XListViewListener {
    ImageView mIvBack;
    RelativeLayout mRlBack;
    ImageView mIvLeft;
    TextView mTvRightText1;
    TextView mTvRightText;
    TextView mTvPoint;
    FrameLayout mFlRightText;
    TextView mTvTopviewTitle;
    ImageView mIvSelect;
    LinearLayout mLlTitle;
    RelativeLayout mRootView;
    LinearLayout mLlSearch;
    TextView mTvOrder;
    LinearLayout mLlSearchBg;
    XListView mLv;
    FrameLayout mDrawerContent;
    DrawerLayout mDrawerLayout;

    private ApproveAdapter approveAdapter;
    private List<ApproveEntity.DataEntity> approveList;
    /**
     * Starts at 1; results for page 1 replace the list, and later pages are appended.
     */
    private int pageIndex = 1;//页码
    private int pageSize = 10;//每页显示条目
    private RoomListAdapter orderTypeAdapter;
    private List<RoomListEntity.DataEntity> orderTypes = new ArrayList<>();
    private PopupWindow orderPopup;
    private String orderBy;//排序
    private String status; //审批状态
    /**
     * Raw intent values in seconds, passed to the filter fragment unchanged; startDate and endDate
     * hold the formatted forms that are sent in the request.
     */
    private String startTime, endTime;
    private String approveTypeId = "";
    private String approveTypeName = "";
    private String startDate = "";
    private String endDate = "";
    private String tempIds = "";
    private String departmentId = "";
    private String departmentName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_i_send_approve);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so filter events only reach a live
        // activity.
        EventBus.getDefault().register(this);
        initViews();
        loadApproveList(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取列表
     */
    private void loadApproveList(Boolean loading) {
        // The loading dialog is shown only when the caller asks for it; pull to refresh and load
        // more pass false.
        if (loading)
            createLoadingDialog(this, getString(R.string.loading));
        // The activity passes itself as the callback, so the response arrives in onComplete.
        ShopApi.getInstatnce().getApproveList(this, departmentId, fendianUserId, "", status, startDate, endDate, approveTypeId, "", tempIds, orderBy, pageIndex, pageSize, this);
    }

    private void showFilterFragment(int callFrom) {
        Bundle bundle = new Bundle();
        bundle.putInt("callFrom", callFrom);
        bundle.putString("state", status);
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        bundle.putString("mApprovalTypeName", approveTypeName);
        bundle.putString("mApprovalTypeId", approveTypeId);
        bundle.putString("mDepartmentId", departmentId);
        bundle.putString("mDepartmentName", departmentName);
        bundle.putString("mApprovalTempIds", tempIds);
        bundle.putBoolean("isLoading", false);
        ApproveFilterFragment workFilterFragment = new ApproveFilterFragment();
        workFilterFragment.setArguments(bundle);
        // Using replace rather than add keeps a single filter fragment in the drawer container.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, workFilterFragment).commit();
    }

    private void initViews() {
        mTvTopviewTitle.setText(getString(R.string.approve_Lists));
        mTvRightText.setBackgroundResource(R.drawable.patrol_screen_selector);
        status = getIntent().getStringExtra("state");
        mLv.setPullLoadEnable(true);
        mLv.setPullRefreshEnable(true);
        mLv.setXListViewListener(this);
        startTime = getIntent().getStringExtra("timeStart");
        endTime = getIntent().getStringExtra("timeEnd");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The extras hold Unix seconds as strings, which are multiplied by 1000 into milliseconds
        // and formatted as year-month-day. A missing or non-numeric extra makes Long.valueOf
        // throw, so callers must supply both.
        startDate = sdf.format(new Date(Long.valueOf(startTime) * 1000));
        endDate = sdf.format(new Date(Long.valueOf(endTime) * 1000));
        departmentId = getIntent().getStringExtra("mDepartmentId");
        departmentName = getIntent().getStringExtra("mDepartmentName");
        approveTypeId = getIntent().getStringExtra("mClassifyId");
        approveTypeName = getIntent().getStringExtra("mClassifyName");
        tempIds = getIntent().getStringExtra("mApprovalTempIds");
        showFilterFragment(3);
        // Each order label in the string array becomes one popup row in array order, so a row's
        // position matches the cases of the switch in showOrderPopup.
        String[] arrayOrder = getResources().getStringArray(R.array.approve_all_order_type);
        for (String s : arrayOrder) {
            RoomListEntity.DataEntity dataEntity = new RoomListEntity.DataEntity(s);
            orderTypes.add(dataEntity);
        }
        approveList = new ArrayList<>();
        approveAdapter = new ApproveAdapter(this, approveList);
        mLv.setAdapter(approveAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AllApproveListActivity.this, ApproveDetailActivity.class);
                // The clicked position is shifted down by one before indexing, so list position 1
                // opens approveList item 0.
                intent.putExtra("approveId", approveList.get(position - 1).getId());
                intent.putExtra("is_special", 1);
                startActivity(intent);
            }
        });
    }

    private void finishRefreshing() {
        mLv.stopRefresh();
        mLv.stopLoadMore();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        mLv.setRefreshTime(dateFormat.format(new Date()));
    }


    private void showOrderPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_room_list_, null);
        ListView lvOrderTypes = view.findViewById(R.id.lv_rooms);
        orderTypeAdapter = new RoomListAdapter(this, orderTypes);

        lvOrderTypes.setAdapter(orderTypeAdapter);

        lvOrderTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped row as clicked, so the adapter highlights a single sort
                // choice.
                for (int i = 0; i < orderTypes.size(); i++) {
                    RoomListEntity.DataEntity dataEntity = orderTypes.get(i);
                    if (position == i) {
                        dataEntity.setClicked(true);
                    } else {
                        dataEntity.setClicked(false);
                    }
                }
                switch (position) {
                    case 0:
                        orderBy = "";
                        break;
                    case 1:
                        orderBy = "1";
                        break;
                    case 2:
                        orderBy = "1";
                        break;
                }
                // Changing the sort restarts from the first page and shows the loading dialog.
                pageIndex = 1;
                loadApproveList(true);
                orderTypeAdapter.notifyDataSetChanged();
                orderPopup.dismiss();
            }
        });
        orderPopup = new PopupWindow(view, ScreenUtils.getScreenWidth(this) * 4 / 9, WindowManager.LayoutParams.WRAP_CONTENT, true);
        orderPopup.setOutsideTouchable(true);
        orderPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        orderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.white_triangle_down, 0);
            }
        });

        int width = mTvOrder.getWidth();
        // For example, a 1080 px screen gives a 480 px popup; with 26dp as 78 px and a 200 px wide
        // order label, offset = 480 - 78 - 100 = 302. The popup's left edge then sits 302 px left
        // of the label, so the point 78 px in from the popup's right edge lines up with the
        // label's centre.
        int offset = ScreenUtils.getScreenWidth(this) * 4 / 9 - DensityUtils.dip2px(this, 26) - width / 2;
        orderPopup.showAsDropDown(mTvOrder, -offset, 0);
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        // The refresh indicators and the dialog are stopped before the empty check, so they never
        // stay open after an empty response.
        finishRefreshing();
        finishDialog();
        if (TextUtils.isEmpty(result))
            return;
        ApproveEntity approveEntity = new Gson().fromJson(result, ApproveEntity.class);
        // Return code "0" carries data: page 1 replaces the list and later pages are appended. Any
        // other code shows a toast and clears the list only on page 1, leaving earlier pages in
        // place.
        if ("0".equals(approveEntity.getReturncode())) {
            if (pageIndex == 1) {
                approveList.clear();
            }
            approveList.addAll(approveEntity.getData());
        } else {
            showShortToast(getString(R.string.no_more_data));
            if (pageIndex == 1) {
                approveList.clear();
            }
        }
        approveAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEventMainThread(ApproveSelectedBean bean) {
        departmentId = bean.getDepartmentId();
        approveTypeId = bean.getClassifyId();
        status = bean.getStatus();
        startDate = bean.getStartTimeToStamp();
        endDate = bean.getEndTimeToStamp();
        tempIds = bean.getApproveNameId();
        pageIndex = 1;
        loadApproveList(true);
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request, and onComplete appends the result.
        pageIndex += 1;
        loadApproveList(false);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadApproveList(false);
    }

    /**
     * The right text opens the filter drawer, and search starts ApproveSearchActivity with the
     * current status. The order label flips its arrow up before opening the sort popup, and the
     * popup's dismiss listener flips it back down.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right_text:
                mDrawerLayout.openDrawer(mDrawerContent);
                break;
            case R.id.ll_search:
                Intent intent = new Intent(this, ApproveSearchActivity.class);
                intent.putExtra("type", "0");
                intent.putExtra("state", status);
                startActivity(intent);
                break;
            case R.id.tv_order:
                mTvOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.white_triangle_up, 0);
                showOrderPopup();
                break;
        }
    }
}
