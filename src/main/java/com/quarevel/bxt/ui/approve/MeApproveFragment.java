/*
 * Shows a paged list of approval records for the type in its arguments (1 or 2 from the host
 * activity) and lets the user refresh, load more, filter, search and sort it. onCreateView binds
 * views, registers on the EventBus, builds the list state and asks ShopApi for page 1.
 * Pull-to-refresh, a filter event, a person-selection event and a sort choice each reset pageIndex
 * to 1, while load-more advances it by one; all go through requestApproveList. Every request
 * shares approveCallback, and the filter and sort fields persist between requests.
 */
package com.quarevel.bxt.ui.approve;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ApproveAdapter;
import com.quarevel.bxt.adapter.RoomListAdapter;
import com.quarevel.bxt.bean.ApprovalFetchEvent;
import com.quarevel.bxt.bean.ApproveSelectedBean;
import com.quarevel.bxt.bean.ResetApproveFilterBean;
import com.quarevel.bxt.entity.ApproveEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.RoomListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.ScreenUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeApproveFragment extends BaseFragment implements XListView.XListViewListener {

    TextView mTvNoData;
    XListView mLv;
    LinearLayout mLlSearch;
    TextView mTvOrder;
    Unbinder unbinder;
    /**
     * Read from shared preferences in initListData and sent with every list request.
     */
    public String userId;
    private int type;

    /**
     * 1-based page number of the current request; load-more increments it and a failed request
     * steps it back.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private ApproveAdapter approveAdapter;
    private List<ApproveEntity.DataEntity> approveList;
    private List<RoomListEntity.DataEntity> orderTypes = new ArrayList<>();
    private PopupWindow orderPopupWindow;
    private RoomListAdapter orderTypeAdapter;
    /**
     * Null until the user picks a sort option, and sent as is with each request.
     */
    private String orderType;
    //审批请求参数
    private String classifyId = "";
    private String status = "";
    private String startTime = "";
    private String endTime = "";
    private String approveNameId = "";
    /**
     * Refresh state and the loading dialog end first so they clear even when the body is empty; an
     * empty body then returns without touching the list. With return code "0", a page-1 result
     * replaces the list and a later page is appended, e.g. page 2 with 10 rows grows 10 rows to
     * 20. Any other code shows the no-more-data message and empties the list only on page 1.
     */
    private ResponseCallback approveCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            finishRefresh();
            finishDialog();
            if (TextUtils.isEmpty(result)) {
                return;
            }
            ApproveEntity entity = new Gson().fromJson(result, ApproveEntity.class);
            if ("0".equals(entity.getReturncode())) {
                if (pageIndex == 1) {
                    approveList.clear();
                }
                approveList.addAll(entity.getData());
            } else {
                showMessage(getString(R.string.no_more_data));
                if (pageIndex == 1) {
                    approveList.clear();
                }
            }
            approveAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(NetResultEntity result) {
            onRequestFailed();
        }

        @Override
        public void onException() {
            onRequestFailed();
        }

        @Override
        public void onFailure(String msg) {
            onRequestFailed();
        }
    };

    /**
     * extras becomes the fragment's arguments; its type int, read in initListData, chooses which
     * list is requested.
     */
    public static MeApproveFragment NewInstance(Context context, Bundle extras) {
        MeApproveFragment fragment = new MeApproveFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    protected void onSetup() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_me_approve, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The isRegistered check avoids a second register when the view is recreated, since
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initListData must come before the request: the request reads userId and type, and the
        // callback writes into approveList and approveAdapter.
        initListData();
        requestApproveList(true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Reads userId and type (1 when the argument is absent), enables pull refresh and load-more
     * with this fragment as listener, rebuilds the sort options and creates a fresh list and
     * adapter. orderTypes is cleared first so a recreated view does not double the options.
     */
    private void initListData() {
        userId = SpUtils.getValue(getActivity(), "fendian_all_infor", "fen_user_id", "");
        type = getArguments().getInt("type", 1);
        mLv.setPullLoadEnable(true);
        mLv.setPullRefreshEnable(true);
        mLv.setXListViewListener(this);
        String[] orderTypeArray = getResources().getStringArray(R.array.approve_order_type);
        orderTypes.clear();
        for (String s : orderTypeArray) {
            orderTypes.add(new RoomListEntity.DataEntity(s));
        }
        approveList = new ArrayList<>();
        approveAdapter = new ApproveAdapter(getActivity(), approveList);
        mLv.setAdapter(approveAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ApproveDetailActivity.class);
                // The clicked position is one above the data index, so position 1 opens
                // approveList item 0.
                intent.putExtra("approveId", approveList.get(position - 1).getId());
                startActivity(intent);
            }
        });
        ///事件
        EventBus.getDefault().post(new ResetApproveFilterBean());

    }

    /**
     * showDialog only decides whether a loading dialog appears; filter, sort and person-selection
     * reloads pass true, pull gestures pass false. type is sent as a string, with pageSize fixed
     * at 10.
     */
    private void requestApproveList(Boolean showDialog) {
        if (showDialog) {
            createLoadingDialog(getActivity(), getString(R.string.loading));
        }
        ShopApi.getInstatnce().getApproveList(getActivity(), "", userId, type + "", status, startTime, endTime, classifyId, "", approveNameId, orderType, pageIndex, pageSize, approveCallback);

    }

    @Override
    public void onLoadMore() {
        pageIndex += 1;
        requestApproveList(false);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        requestApproveList(false);
    }

    /**
     * Returns early when mLv is null, as it is after unbind, so a response arriving after the view
     * is gone does not touch it. Otherwise both pull states end and the shown refresh time becomes
     * the current hour and minute.
     */
    private void finishRefresh() {
        if (mLv == null) {
            return;
        }
        mLv.stopRefresh();
        mLv.stopLoadMore();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        mLv.setRefreshTime(simpleDateFormat.format(new Date()));
    }

    /**
     * Steps back the page that load-more advanced so the next load-more asks for it again: a
     * failure on page 3 leaves pageIndex at 2. Page 1 is never decremented.
     */
    private void onRequestFailed() {
        finishRefresh();
        finishDialog();
        if (pageIndex > 1) {
            pageIndex -= 1;
        }
    }

    /**
     * Overwrites all five filter fields from the event and reloads from page 1 with the dialog;
     * orderType is kept.
     */
    @Subscribe
    public void onEventMainThread(ApproveSelectedBean event) {
        classifyId = event.getClassifyId();
        status = event.getStatus();
        startTime = event.getStartTimeToStamp();
        endTime = event.getEndTimeToStamp();
        approveNameId = event.getApproveNameId();
        pageIndex = 1;
        requestApproveList(true);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                //搜索
                Intent searchIntent = new Intent(getContext(), ApproveSearchActivity.class);
                searchIntent.putExtra("type", type);
                searchIntent.putExtra("state", "0");
                startActivity(searchIntent);
                break;
            case R.id.tv_order:
                //排序
                mTvOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.white_triangle_up, 0);
                showOrderPopup(type);
                break;
        }

    }

    // 显示排序方法
    private void showOrderPopup(int typeParam) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_room_list_, null);

        // A new adapter is built on each opening over the shared orderTypes list, so the checked
        // option survives between openings.
        ListView lvOrderTypes = (ListView) contentView.findViewById(R.id.lv_rooms);
        orderTypeAdapter = new RoomListAdapter(getActivity(), orderTypes);
        lvOrderTypes.setAdapter(orderTypeAdapter);
        lvOrderTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < orderTypes.size(); i++) {
                    RoomListEntity.DataEntity dataEntity = orderTypes.get(i);
                    if (position == i) {
                        dataEntity.setClicked(true);
                    } else {
                        dataEntity.setClicked(false);
                    }
                }
                // Rows map to sort codes in reverse: row 0 sends "4" and row 3 sends "1"; any
                // other row keeps the previous orderType.
                switch (position) {
                    case 0:
                        orderType = "4";
                        break;
                    case 1:
                        orderType = "3";
                        break;
                    case 2:
                        orderType = "2";
                        break;
                    case 3:
                        orderType = "1";
                        break;
                }
                pageIndex = 1;
                requestApproveList(true);
                orderTypeAdapter.notifyDataSetChanged();
                orderPopupWindow.dismiss();
            }
        });

        // Width is four ninths of the screen in integer arithmetic, e.g. 1080 px gives 480; the
        // true last argument makes the popup focusable.
        orderPopupWindow = new PopupWindow(contentView, ScreenUtils.getScreenWidth(getActivity()) * 4 / 9, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        orderPopupWindow.setOutsideTouchable(true);


        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        orderPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 设置好参数之后再show

        orderPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTvOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.white_triangle_down, 0);
            }
        });
        int offsetX = mTvOrder.getWidth();
        int offsetY = 0;
        // The negative x offset shifts the popup left from the anchor's left edge so that its
        // right edge lands 26 dp right of the anchor's center. With width 480, a 200 px anchor and
        // 26 dp as 78 px, paddingX is 480 - 78 - 100 = 302, and the right edge sits 480 - 302 =
        // 178 px from the anchor's left edge.
        int paddingX = ScreenUtils.getScreenWidth(getActivity()) * 4 / 9 - DensityUtils.dip2px(getActivity(), 26.0F) - offsetX / 2;
        orderPopupWindow.showAsDropDown(mTvOrder, -paddingX, offsetY);
    }

    /**
     * Any ApprovalFetchEvent, whatever its content, reloads from page 1 with filters and sort
     * unchanged.
     */
    @Subscribe
    public void selectPersonRes(ApprovalFetchEvent event) {
        pageIndex = 1;
        requestApproveList(true);
    }
}
