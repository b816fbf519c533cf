/*
 * Shows a paged, filterable list of repair orders, plus an optional horizontal row of status
 * buttons that is built from the "state" argument. The initial load, pull-to-refresh, load-more, a
 * status click, an EventBus filter event and a result from the detail screen all feed the fields
 * that loadOrders sends as request parameters. dataCallback then either replaces or extends the
 * one dataList that the order adapter displays, depending on whether pageNo is 1. Views are bound
 * in onCreateView and cleared in onDestroyView, so the callbacks check mRefreshLayout for null
 * before touching views.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.OrderListAdapter;
import com.quarevel.bxt.bean.AllOrderFilterBean;
import com.quarevel.bxt.bean.AllOrderStateBean;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.RepairListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TotalOrderFragment extends BaseFragment {


    /**
     * These three views are assigned and cleared by TotalOrderFragment_ViewBinding, so they are
     * null outside the bound view lifetime.
     */
    Unbinder unbinder;
    RecyclerView mRecycleView;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRlState;
    private BaseQuickAdapter orderAdapter;
    //订单类型
    private int orderType;

    //订单统计状态
    private int state;
    /**
     * Position of the selected status button, sent as the status parameter; it stays 0 until a
     * button is clicked, and the first button is the one preselected.
     */
    private int stateIndex;
    /**
     * 1-based page number. Load-more increments it before the request, and endFailedRequest rolls
     * it back on failure.
     */
    private int pageNo = 1;
    /**
     * The same list instance is handed to OrderListAdapter, so it must be changed in place, never
     * reassigned.
     */
    private ArrayList<RepairListEntity.DataEntity> dataList = new ArrayList<>();
    /**
     * These filter values start empty, and filter() overwrites them from the latest filter event.
     */
    private String groupId = "";
    private String startTime = "";
    private String endTime = "";
    private String collectionId = "";
    private String placeId = "";
    private String isCost = "";
    private String material = "";
    private String departmentId = "";
    private String handRes = "";
    private final int defaultState = 1;

    public TotalOrderFragment() {

    }


    private void initView(View view) {
        // Missing string arguments are normalised to "" so the request never sends null filters.
        state=getArguments().getInt("state",0);
        orderType = getArguments().getInt("type", 0);
        groupId=getArguments().getString("groupId");
        groupId=groupId==null?"":groupId;
        placeId=getArguments().getString("placeId");
        placeId=placeId==null?"":placeId;
        startTime=getArguments().getString("startTime");
        startTime=TextUtils.isEmpty(startTime)?"":startTime;
        endTime=getArguments().getString("endTime");
        endTime=TextUtils.isEmpty(endTime)?"":endTime;

        // 设置下拉刷新监听器
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                loadOrders(false);
            }
        });

        // 设置加载监听器
        mRefreshLayout.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With pageNo 2, load-more requests page 3; if that request fails, pageNo drops
                // back to 2.
                pageNo++;
                loadOrders(false);
            }
        });


        //根据当前订单统计状态,设置状态按钮
        String[] stateArray = new String[]{};
        List<AllOrderStateBean> mAllOrderStateList = new ArrayList<>();
        // States 0, 4 and 5 hide the status row and leave stateArray empty. Other values outside 1
        // to 3 also leave it empty but keep the row visible.
        switch (state) {
            case 0:

                mRlState.setVisibility(View.GONE);
                break;
            case 1:
                stateArray = getResources().getStringArray(R.array.all_order_state1);
                break;
            case 2:
                stateArray = getResources().getStringArray(R.array.all_order_state2);
                break;
            case 3:
                stateArray = getResources().getStringArray(R.array.all_order_state3);
                break;
            case 4:
                mRlState.setVisibility(View.GONE);
                break;
            case 5:
                mRlState.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        for (int i = 0; i < stateArray.length; i++) {
            // Only the first button starts selected, matching stateIndex's initial 0.
            mAllOrderStateList.add(new AllOrderStateBean(stateArray[i], i == 0));
        }


        //设置顶部按钮和列表数据
        setupLists(mAllOrderStateList);
    }

    //设置顶部按钮和列表数据
    private void setupLists(List<AllOrderStateBean> mAllOrderStateList) {
        //订单统计状态数据
        LinearLayoutManager managerState = new LinearLayoutManager(getContext());
        managerState.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRlState.setLayoutManager(managerState);

        BaseQuickAdapter stateAdapter=new BaseQuickAdapter<AllOrderStateBean,BaseViewHolder>(R.layout.item_all_order_state_text,mAllOrderStateList) {
            @Override
            protected void convert(final BaseViewHolder helper, AllOrderStateBean item) {

                TextView tvName=helper.getView(R.id.tv_name);
                tvName.setText(item.getName());
                if(item.isClicked()){
                    tvName.setBackgroundResource(R.drawable.shape_rectangle_blue);
                    tvName.setTextColor(android.support.v4.content.ContextCompat.getColor(TotalOrderFragment.this.getContext(),R.color.white));
                }else {
                    tvName.setBackgroundResource(R.drawable.shape_rectangle_white);
                    tvName.setTextColor(android.support.v4.content.ContextCompat.getColor(TotalOrderFragment.this.getContext(),R.color.blue_text));
                }

                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Exactly one item is marked clicked, and stateIndex records its position
                        // before the list reloads from page 1.
                        for (int i = 0; i < getData().size(); i++) {
                            if (i == helper.getAdapterPosition()) {
                                getData().get(i).setClicked(true);
                                stateIndex = i;
                            } else {
                                getData().get(i).setClicked(false);
                            }
                        }
                        pageNo=1;
                        loadOrders(true);
                        notifyDataSetChanged();
                    }
                });
            }
        };
        mRlState.setAdapter(stateAdapter);

        //订单列表数据
        LinearLayoutManager managerList = new LinearLayoutManager(getContext());
        managerList.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(managerList);
        orderAdapter = new OrderListAdapter(R.layout.item_order_list, dataList);
        mRecycleView.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), AllOrderDetailActivity.class);
                // position indexes dataList directly, because the adapter shows that same list.
                intent.putExtra("order_id", dataList.get(position).getId());
                intent.putExtra("intent_type", "6");
                // Request code 1 pairs with the check in onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * 请求订单列表
     */
    private void loadOrders(boolean isLoading) {
        if (isLoading) {
            createLoadingDialog(getActivity(), getString(R.string.load_ing));
        }
        String keyword="";
        // Only states above 3 send listListKeyword's value; other states send an empty keyword.
        if(state>3){
            keyword=listKeyword;
        }
        // The fixed page size is 10, and results are sorted by "fault_time". The remaining empty
        // strings are request parameters this screen does not set.
        ShopApi.getInstatnce().GetOrderList(keyword,orderType,stateIndex, getContext(), pageNo + "",
                10 + "", "1", "", "",
                "", "", "", "", "", "", "", placeId, "",
                handRes, "", "", "fault_time",
                startTime,endTime, "", "", collectionId, groupId, isCost, material,departmentId, dataCallback);
    }
    /**
     * 订单列表接口回调
     */
    private ResponseCallback dataCallback = new ResponseCallback() {

        @Override
        public void onComplete(String backString) {
            // A null layout means the view has already been unbound, so the method only dismisses
            // the dialog and skips all view updates.
            if (mRefreshLayout == null) {
                finishDialog();
                return;
            }
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
            if (!TextUtils.isEmpty(backString)) {
                Gson mGson = new Gson();
                RepairListEntity entity = mGson.fromJson(backString, RepairListEntity.class);
                if (entity.getReturncode().equals("0")) {
                    if (entity.getData() != null) {
                        List<RepairListEntity.DataEntity> list = entity.getData();
                        // Page 1 replaces the list, and later pages append to it.
                        if (pageNo == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(list);
                        orderAdapter.notifyDataSetChanged();
                    }
                } else if (entity.getReturncode().equals("002")) {
                    showToast(getString(R.string.no_more_data));
                    // Code "002" means no data. The list is emptied only on a first-page load, or
                    // when it is already empty, so rows from earlier pages are kept.
                    if (pageNo == 1 || dataList.size()==0) {
                        dataList.clear();
                        orderAdapter.notifyDataSetChanged();
                    }

                } else {
                    showToast(getString(R.string.no_more_data));
                    orderAdapter.notifyDataSetChanged();
                }
            }
            finishDialog();
        }

        @Override
        public void onException() {
            endFailedRequest();
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            endFailedRequest();
        }

        @Override
        public void onFailure(String backString) {
            endFailedRequest();
        }
    };

    /**
     * Shared by all three failure callbacks. It dismisses the dialog, restores the page counter,
     * and stops both refresh indicators if the view still exists.
     */
    private void endFailedRequest() {
        finishDialog();
        if (pageNo > 1)
            pageNo--;
        if (mRefreshLayout == null)
            return;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }
    /**
     * Arguments may carry "state", "type", "groupId", "placeId", "startTime" and "endTime", which
     * initView reads.
     */
    public static TotalOrderFragment newInstance(Bundle args) {
        TotalOrderFragment fragment = new TotalOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    protected void lazyLoad() {
        // The first data load shows a loading dialog.
        loadOrders(true);
    }

    @Subscribe
    public void filter(AllOrderFilterBean entity) {
        // Events that arrive before the fragment is prepared are ignored, so no request starts
        // before the views exist.
        if (isPrepared) {
            this.pageNo = 1;
            this.startTime = entity.getTimeStart();
            this.endTime = entity.getTimeOver();
            this.groupId = entity.getGroupId();
            this.isCost = entity.getIsCost();
            this.material = entity.getMaterial();
            this.placeId = entity.getPlaceId();
            this.departmentId=entity.getDepartmentId();
            this.handRes=entity.getHandRes();
            this.collectionId=entity.getCollectionId();
            loadOrders(true);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 1 from the detail screen started with request code 1 triggers a full
        // reload from page 1.
        if (requestCode == 1 && resultCode == 1) {
            dataList.clear();
            pageNo = 1;
            loadOrders(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_total_order, null);
        unbinder = ButterKnife.bind(this, view);
        // This registers on every view creation but unregisters only in onDestroy, so the two
        // calls must stay paired across the view lifecycle.
        EventBus.getDefault().register(this);
        initView(view);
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
        // Clears the bound views; late network callbacks then see a null mRefreshLayout.
        unbinder.unbind();
    }


}
