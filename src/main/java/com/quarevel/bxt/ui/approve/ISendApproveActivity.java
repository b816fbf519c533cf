/*
 * Shows a paged list of approvals, either the ones the user started or the ones copied to them,
 * chosen by the "type" intent extra. Every request goes through loadApproveList, which sends the
 * current filter fields, sort code and page to ShopApi. The response comes back to onComplete,
 * because the activity passes itself as the callback. Pull-to-refresh, the drawer filter (posted
 * over EventBus), the sort popup and approval events all reset pageIndex to 1, so their response
 * replaces the list. Load-more increments pageIndex instead, so its response is appended. EventBus
 * registration in onCreate must be paired with the unregister in onDestroy.
 */
package com.quarevel.bxt.ui.approve;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.quarevel.bxt.bean.ApprovalFetchEvent;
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

public class ISendApproveActivity extends BaseActivity implements XListView.XListViewListener {

    /**
     * 审批类型（3:我发起的，其余:抄送给我的）
     */
    private String approveType;
    /**
     * View fields are filled by ISendApproveActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, so they are null before that call.
     */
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
    private PopupWindow orderPopup;
    private ApproveAdapter approveAdapter;
    private List<ApproveEntity.DataEntity> approveList;
    //获取数据
    private int pageIndex = 1;
    /**
     * Fixed page size: each request asks for 10 entries of page pageIndex.
     */
    private int pageSize = 10;

    private RoomListAdapter popupAdapter;
    // 当前发起我得列表展示类型
    private List<RoomListEntity.DataEntity> sendOrderTypes = new ArrayList<>();
    // 审批给我得列表展示类型
    private List<RoomListEntity.DataEntity> approveOrderTypes = new ArrayList<>();
    /**
     * Filter values start empty and are sent as empty strings until the filter drawer posts an
     * ApproveSelectedBean.
     */
    private String classifyId = "";
    private String status = "";
    private String startTime = "";
    private String endTime = "";
    private String approveNameId = "";
    /**
     * Null until a sort option is tapped, so the first requests send no sort code.
     */
    private String orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_i_send_approve);
        ButterKnife.bind(this);
        // Registration lets the two @Subscribe methods receive filter and approval events; it must
        // happen before the drawer fragment can post.
        EventBus.getDefault().register(this);
        // initViews reads approveType from the intent, so it must run before the first load uses
        // it.
        initViews();
        loadApproveList(true);
    }

    /**
     * 网络加载数据
     *
     * @param isShowDialog 是否显示等待框
     */
    private void loadApproveList(Boolean isShowDialog) {
        if (isShowDialog) {
            createLoadingDialog(this, getString(R.string.loading));
        }
        // The empty-string arguments are sent as-is, and the response arrives in onComplete
        // because this activity is passed as the callback.
        ShopApi.getInstatnce().getApproveList(this,
                "",
                fendianUserId,
                approveType, status,
                startTime, endTime,
                classifyId, "",
                approveNameId, orderType,
                pageIndex, pageSize,
                this);
    }

    /**
     * 展示过滤的Fragment
     */
    private void showFilterFragment(int from) {
        // The fragment receives only callFrom and isLoading; it reports its choices back through
        // an ApproveSelectedBean event rather than a return value.
        Bundle args = new Bundle();
        args.putInt("callFrom", from);
        args.putBoolean("isLoading", false);
        Fragment fragment = new ApproveFilterFragment();
        fragment.setArguments(args);
        // Replacing into drawer_content puts the filter inside the drawer panel that tv_right_text
        // opens.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content,
                fragment).commit();
    }

    private void initViews() {
        showFilterFragment(2);
        approveType = getIntent().getStringExtra("type");
        mTvRightText.setBackgroundResource(R.drawable.patrol_screen_selector);
        // Enabling both gestures makes XListView call onRefresh and onLoadMore on this listener.
        mLv.setPullLoadEnable(true);
        mLv.setPullRefreshEnable(true);
        mLv.setXListViewListener(this);
        // Each string becomes one popup row, and the row index later selects the sort code in
        // showOrderPopup, so the array order matters.
        String[] allNames = getResources().getStringArray(R.array.approve_send_order_type);
        for (String name : allNames) {
            sendOrderTypes.add(new RoomListEntity.DataEntity(name));
        }
        String[] allNames2 = getResources().getStringArray(R.array.approve_order_type);
        for (String name : allNames2) {
            approveOrderTypes.add(new RoomListEntity.DataEntity(name));
        }
        approveList = new ArrayList<>();
        approveAdapter = new ApproveAdapter(ISendApproveActivity.this, approveList);
        // The title and the adapter type are decided once here; changing approveType later would
        // not update them.
        if ("3".equals(approveType)) {
            mTvTopviewTitle.setText(getString(R.string.approve_i_send));
            approveAdapter.setType(3);
        } else {
            mTvTopviewTitle.setText(getString(R.string.approve_copy_to_me));
        }
        mLv.setAdapter(approveAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ISendApproveActivity.this, ApproveDetailActivity.class);
                //listview有一个头部，所以position-1
                intent.putExtra("approveId", approveList.get(i - 1).getId());
                startActivity(intent);
            }
        });
    }


    /**
     * 获得接口返回的字符串
     */
    @Override
    public void onComplete(String result) {
        // The refresh indicators and the dialog are stopped before any checks, so they close even
        // when the result is empty.
        super.onComplete(result);
        finishRefresh();
        finishDialog();
        if (TextUtils.isEmpty(result)) return;
        ApproveEntity approveEntity = new Gson().fromJson(result, ApproveEntity.class);
        if ("0".equals(approveEntity.getReturncode())) {
            // Page 1 replaces the list and later pages append; for example, after loading up to
            // page 3, a pull-refresh sets pageIndex to 1 and this clears the 30 rows before adding
            // the new 10.
            if (pageIndex == 1) approveList.clear();
            List<ApproveEntity.DataEntity> approves = approveEntity.getData();
            approveList.addAll(approves);
        } else {
            // A non-"0" return code shows the no-more-data toast. On page 1 the list is emptied,
            // so a filter with no matches shows an empty list; on later pages the existing rows
            // stay and pageIndex keeps its incremented value.
            showShortToast(getString(R.string.no_more_data));
            if (pageIndex == 1) approveList.clear();
        }
        approveAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新listview
     */
    private void finishRefresh() {
        // Both are stopped because the callback cannot tell whether a refresh or a load-more
        // started the request.
        mLv.stopRefresh();
        mLv.stopLoadMore();
        // 刷新时间
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        // The label shows the local HH:mm at which the response arrived, not the server time.
        mLv.setRefreshTime(df.format(new Date()));
    }

    /**
     * Receives clicks for ll_search, tv_order and tv_right_text through the debounced listeners
     * set in the binding class.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search: {
                Intent intent = new Intent(ISendApproveActivity.this, ApproveSearchActivity.class);
                if (approveType != null) {
                    intent.putExtra("type", Integer.parseInt(approveType)); // the search screen reads an int
                }
                // The search screen is always opened with state "0", whatever filter is active
                // here.
                intent.putExtra("state", "0");
                startActivity(intent);
            }
            break;
            case R.id.tv_order:
                // The arrow points up while the popup is open; the popup's dismiss listener turns
                // it back down.
                mTvOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.white_triangle_up, 0);
                showOrderPopup();
                break;
            case R.id.tv_right_text:
                mDrawerLayout.openDrawer(mDrawerContent);
                break;
        }
    }

    /**
     * 展示订单类型的弹出列表
     */
    private void showOrderPopup() {
        // The popup and its adapter are rebuilt on every tap, but the row lists are fields, so the
        // clicked flags survive between openings.
        View v = LayoutInflater.from(this).inflate(R.layout.pop_room_list_, null);
        ListView listView = (ListView) v.findViewById(R.id.lv_rooms);
        if ("3".equals(approveType)) {
            popupAdapter = new RoomListAdapter(this, sendOrderTypes);
        } else {
            popupAdapter = new RoomListAdapter(this, approveOrderTypes);
        }
        listView.setAdapter(popupAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Marks only the tapped row as clicked and clears the rest, so the adapter
                // highlights a single choice.
                List<RoomListEntity.DataEntity> shownTypes = "3".equals(approveType) ? sendOrderTypes : approveOrderTypes;
                for (int i = 0; i < shownTypes.size(); i++) {
                    RoomListEntity.DataEntity dataEntity;
                    dataEntity = shownTypes.get(i);
                    if (position == i) {
                        dataEntity.setClicked(true);
                    } else {
                        dataEntity.setClicked(false);
                    }
                }
                // Row 0 gives "6" in started mode and "4" otherwise, and row 1 gives "5" or "3".
                // Rows 2 and 3 give "2" and "1" in both modes; any other row leaves orderType
                // unchanged but still reloads.
                switch (position) {
                    case 0:
                        if ("3".equals(approveType)) {
                            orderType = "6";
                        } else {
                            orderType = "4";
                        }
                        break;
                    case 1:
                        if (!"3".equals(approveType)) {
                            orderType = "3";
                        } else {
                            orderType = "5";
                        }
                        break;
                    case 2:
                        orderType = "2";
                        break;
                    case 3:
                        orderType = "1";
                        break;
                }
                // Resets to the first page so the sorted response replaces the list instead of
                // being appended.
                pageIndex = 1;
                loadApproveList(true);
                popupAdapter.notifyDataSetChanged();
                orderPopup.dismiss();
            }
        });
        // The popup is 4/9 of the screen width and focusable, so it takes touches until dismissed.
        orderPopup = new PopupWindow(v, ScreenUtils.getScreenWidth(this) * 4 / 9, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        orderPopup.setOutsideTouchable(true);
        // A background drawable is set so that outside touches dismiss the popup on older Android
        // versions; it is transparent so it does not show.
        orderPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        orderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.white_triangle_down, 0);
            }
        });
        int tvWidth = mTvOrder.getWidth();
        // 展示到far right
        int xoff = ScreenUtils.getScreenWidth(this) * 4 / 9 - DensityUtils.dip2px(this, 26) - tvWidth / 2;
        orderPopup.showAsDropDown(mTvOrder, -xoff, 0);
    }

    @Subscribe
    public void onEventMainThread(ApproveSelectedBean bean) {
        // All five filter fields are overwritten from the event, but orderType is kept, so a new
        // filter keeps the chosen sort.
        classifyId = bean.getClassifyId();
        status = bean.getStatus();
        startTime = bean.getStartTimeToStamp();
        endTime = bean.getEndTimeToStamp();
        approveNameId = bean.getApproveNameId();
        pageIndex = 1;
        loadApproveList(true);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        //上拉加载
        pageIndex++;
        // Loads the next page without the dialog; the footer spinner is stopped in finishRefresh
        // when the response arrives.
        loadApproveList(false);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // 下拉刷新
        pageIndex = 1;
        // Keeps the current filters and sort and reloads page 1 without the dialog.
        loadApproveList(false);
    }

    /**
     * 审批人选择结束后返回数据
     */
    @Subscribe
    public void selectPersonRes(ApprovalFetchEvent event) {

        // The event's contents are not read; any ApprovalFetchEvent just reloads page 1 with the
        // current filters.
        pageIndex = 1;
        // 请求网络
        loadApproveList(true);
    }
}
