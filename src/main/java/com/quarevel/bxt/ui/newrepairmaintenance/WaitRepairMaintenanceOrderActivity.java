/*
 * Shows the maintenance work orders of one task in a pull-to-refresh, paged list and lets the user
 * accept or dispatch them one at a time or in batches. initViews reads the task from the intent
 * and fills the header. onResume triggers onRefresh, and loadOrders sends the request whose JSON
 * comes back to this activity's onComplete, which fills orderList, advances pageIndex and sets
 * which bottom buttons show. selectMode, acceptMode, allSelected, canManage and acceptedByOthers
 * are shared by onViewClicked, onComplete, acceptCallback and onActivityResult, which together
 * switch the bottom bar between its idle and selection layouts. Accepting goes through
 * acceptCallback, while dispatching goes through PatrolDispatchActivity and returns via
 * onActivityResult.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.WaitRepairMaintenanceOrderAdapter;
import com.quarevel.bxt.bean.DeviceUpdateBean;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.RMMyOrderEntity;
import com.quarevel.bxt.entity.RMWaitMaintenanceEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.patrol.patrolaction.PatrolDispatchActivity;
import com.quarevel.bxt.utils.StringUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WaitRepairMaintenanceOrderActivity extends BaseActivity implements WaitRepairMaintenanceOrderAdapter.OnAcceptListener, XListView.XListViewListener {


    /**
     * Assigned by the binding class during ButterKnife.bind in onCreate; each is null before that
     * call and after unbind.
     */
    TextView mTvTopviewTitle;
    XListView mLvRepairMaintenance;
    ImageView mIvBaseInfo;
    TextView mTvMaintenanceTask;
    TextView mTvOrderNumber;
    TextView mTvSetTime;
    TextView mTvBelongSystem;
    TextView mTvBelongDepartment;
    TextView mTvMaintenanceType;
    TextView mTvTaskExplain;
    ImageView mIvOrderState;
    LinearLayout mLlExtraInfo;
    TextView mTvFirstButton;
    TextView mTvSecondButton;
    LinearLayout mLlThirdButton;
    FrameLayout mFlOrderInfo;
    ImageView mIvNoData;
    LinearLayout mLlFirstButton;

    /**
     * Backing list shared by reference with the adapter, so it is cleared and refilled in place,
     * with notifyDataSetChanged afterwards, rather than replaced.
     */
    private List<RMMyOrderEntity.DataEntity> orderList;
    private WaitRepairMaintenanceOrderAdapter adapter;

    /**
     * Task whose orders are listed; taken from taskData when the intent carries it, else from the
     * "taskId" string extra, and sent with every page request.
     */
    private String taskId;

    private RMWaitMaintenanceEntity.DataEntity taskData;

    /**
     * Sent to PatrolDispatchActivity as "dispatch_type" with every batch dispatch; it is never
     * changed here.
     */
    private String dispatchType = "1";
    /**
     * One-based page number of the next request. onRefresh resets it to 1 and each "0" response
     * advances it, so after a refresh loads page 1 it is 2, and the next onLoadMore asks for page
     * 2.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean selectMode = false; // 选择模式
    private boolean acceptMode = false; // 接单/派单模式 true是接单，false为派单
    private boolean allSelected = false;
    private boolean canManage = false; // 选中接单,判断有没有派单权限
    private boolean acceptedByOthers = false; // 选中他人接单，是否有权限
    /**
     * Copied from each list response and passed to the dispatch screen as "userIds".
     */
    private String acceptUids; // 接单人
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initViews touches them. The first load is not started here
        // but in onResume, which runs after onCreate and so sees taskId already set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_repair_maintenance_order);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Requests page pageIndex of pageSize orders for taskId, and the response arrives in
     * onComplete because this activity is passed as the callback. Only the dialog flag varies;
     * every other filter argument is fixed.
     */
    private void loadOrders(Boolean showDialog){

        if(showDialog){
            createLoadingDialog(this, getString(R.string.load_ing));
        }
        ShopApi.getInstatnce().getMyMaintenanceOderList(this, "", "", "1", taskId, pageIndex, pageSize, 1, "", "", "", "", "", "", "", this);
    }

    private void initViews(){
        mTvTopviewTitle.setText(getString(R.string.home_maintenance_order));

        orderList = new ArrayList<>();

        // Optional full task record; when it is absent the header panel is hidden.
        taskData = (RMWaitMaintenanceEntity.DataEntity) getIntent().getSerializableExtra("taskData");


        mLvRepairMaintenance.setPullLoadEnable(true);
        mLvRepairMaintenance.setPullRefreshEnable(true);
        mLvRepairMaintenance.setXListViewListener(this);
        adapter = new WaitRepairMaintenanceOrderAdapter(this, orderList);
        adapter.setOnAcceptListener(this);
        mLvRepairMaintenance.setAdapter(adapter);
        // Outside selection mode a tap opens the order's detail screen. The index is position - 1,
        // so list position 1 maps to orderList item 0. In selection mode a tap does nothing here.
        mLvRepairMaintenance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!selectMode){
                    Intent intent = new Intent(WaitRepairMaintenanceOrderActivity.this, MaintenanceOrderDetailActivity.class);
                    intent.putExtra("orderId", orderList.get(position - 1).getId());
                    intent.putExtra("from", 1);
                    startActivity(intent);
                }
            }
        });


        if(taskData == null || "".equals(taskData)){

            mFlOrderInfo.setVisibility(View.GONE);

            // 没有传入任务信息时，只取任务id
            taskId = getIntent().getStringExtra("taskId");
        }else {
            mFlOrderInfo.setVisibility(View.VISIBLE);
            taskId = taskData.getId();
            mTvMaintenanceTask.setText(taskData.getTask_name());
            mTvOrderNumber.setText(taskData.getConnected_order_num() + "/" + taskData.getAll_order_num());
            mTvSetTime.setText(taskData.getPreset_time_name());
            mTvBelongSystem.setText(taskData.getDevice_system_name());
            mTvBelongDepartment.setText(taskData.getDepartment_name());
            mTvMaintenanceType.setText(taskData.getTend_type_name());
            mTvTaskExplain.setText(taskData.getTask_desc());
            // State 2 shows the order-state badge; any other state hides it.
            if(taskData.getState() == 2){
                mIvOrderState.setVisibility(View.VISIBLE);
            }else{
                mIvOrderState.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Called only on a non-"0" response. If no orders remain it shows the "all finished" toast and
     * closes the screen; otherwise it keeps the list visible.
     */
    private void updateEmptyView() {

        if(orderList.size() == 0){
            mIvNoData.setVisibility(View.VISIBLE);
            mLvRepairMaintenance.setVisibility(View.GONE);
            showShortToast(getString(R.string.order_all_finish));
            finish();

        }else{
            mIvNoData.setVisibility(View.GONE);
            mLvRepairMaintenance.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drives the bottom bar for the ids wired in the binding class. When idle, the first button
     * starts dispatch selection and the second starts accept selection. While selecting, the first
     * toggles select-all, the second submits and the third cancels and restores the idle layout
     * chosen from canManage and acceptedByOthers.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_first_button:
                // 如果处在选择状态，左边的按钮作用为全选和反选，否则作用为进入选择状态，并且把第一个按钮设置成 全选，第二个按钮设置成“派单”模式
                if(selectMode){
                    // allSelected records the last select-all press rather than the individual
                    // check marks. It changes only here and in the resets.
                    if(!allSelected){
                        for (RMMyOrderEntity.DataEntity d : orderList) {
                            d.setChoose(true);
                        }
                        allSelected = !allSelected;
                        mTvFirstButton.setText(getString(R.string.patrol_select_no_all));
                    }else{
                        for (RMMyOrderEntity.DataEntity d : orderList) {
                            d.setChoose(false);
                        }
                        allSelected = !allSelected;
                        mTvFirstButton.setText(getString(R.string.patrol_select_all));
                    }

                    adapter.notifyDataSetChanged();
                }else{
                    selectMode = true;
                    acceptMode = false;
                    mTvFirstButton.setVisibility(View.VISIBLE);
                    mTvSecondButton.setVisibility(View.VISIBLE);
                    mLlThirdButton.setVisibility(View.VISIBLE);

                    mTvFirstButton.setText(getString(R.string.patrol_select_all));
                    mTvSecondButton.setText(getString(R.string.assign));
                    adapter.setStartOperation();

                }
                break;
            case R.id.tv_second_button:
                // 如果是选择接单，则取目前列表中所有被选中的id集合，进行接单操作；如果是选择派单，则取选中的项，传参到派单页面
                if(selectMode){

                    // The adapter returns the ids of the checked orders as one string. Null or
                    // empty means nothing is checked, and the action stops with a toast.
                    String taskIds = adapter.getOrderIds();

                    if(taskIds == null || "".equals(taskIds)){
                        showShortToast("请选择工单");
                        return;
                    }else{
                        if(acceptMode){
                            createLoadingDialog(WaitRepairMaintenanceOrderActivity.this, getString(R.string.load_ing));
                            // Batch accept of all checked ids; acceptCallback handles the outcome.
                            ShopApi.getInstatnce().acceptMaintenanceTask(this, fendianUserId, taskIds, acceptCallback);
                        }else{
                            Intent intent = new Intent(this, PatrolDispatchActivity.class);
                            intent.putExtra("userIds" , acceptUids);
                            intent.putExtra("task_id" , taskIds);
                            intent.putExtra("dispatch_type", dispatchType);
                            intent.putExtra("type" , 2);
                            // Request code 1. onActivityResult checks only RESULT_OK, so a
                            // successful return resets selection.
                            startActivityForResult(intent, 1);

                        }
                    }

                }else{

                    selectMode = true;
                    acceptMode = true;
                    mLlFirstButton.setVisibility(View.VISIBLE);
                    mTvSecondButton.setVisibility(View.VISIBLE);
                    mLlThirdButton.setVisibility(View.VISIBLE);

                    mTvFirstButton.setText(getString(R.string.all_select));
                    mTvSecondButton.setText(getString(R.string.accept));
                    adapter.setStartOperation();
                }


                break;
            case R.id.ll_third_button:

                // Clears every check mark before leaving selection mode so a later selection
                // starts empty.
                for (RMMyOrderEntity.DataEntity d : orderList) {
                    d.setChoose(false);
                }

                selectMode = false;
                allSelected = false;
                mLlThirdButton.setVisibility(View.GONE);


                // Restores the idle layout. With canManage set and acceptedByOthers clear, only
                // batch dispatch stays; with both set, only batch accept stays; without canManage,
                // both labels are reset and visibility is left as it was. The same block runs
                // after a successful accept and after a dispatch returns.
                if(canManage){
                    if(!acceptedByOthers){
                        mTvFirstButton.setText(getString(R.string.batch_assign));
                        mTvSecondButton.setVisibility(View.GONE);
                    }else{
                        mTvSecondButton.setText(getString(R.string.batch_accept));
                        mLlFirstButton.setVisibility(View.GONE);
                    }
                }else{
                    mTvFirstButton.setText(getString(R.string.batch_assign));
                    mTvSecondButton.setText(getString(R.string.batch_accept));
                }

                adapter.setStopOperation();

                break;
            // Expands or collapses the extra task details and swaps the arrow icon to match.
            case R.id.rl_base_info:
                if(mLlExtraInfo.getVisibility() == View.GONE){
                    mIvBaseInfo.setImageResource(R.mipmap.patrol_pull_down);
                    mLlExtraInfo.setVisibility(View.VISIBLE);
                }else{
                    mIvBaseInfo.setImageResource(R.mipmap.patrol_not_spread);
                    mLlExtraInfo.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads page 1 whenever the screen becomes visible. This covers the first load after
        // onCreate and returns from the detail and dispatch screens.
        onRefresh();
    }

    // 接单监听
    @Override
    public void OnAccept(int position) {

        createLoadingDialog(this, getString(R.string.loading));
        // Single-row accept from the adapter. Here position indexes orderList directly, unlike the
        // item click handler, which subtracts one.
        ShopApi.getInstatnce().acceptMaintenanceTask(this, fendianUserId, orderList.get(position).getId(), acceptCallback);

    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadOrders(false);
    }

    @Override
    public void onLoadMore() {
        // Requests the page pageIndex already points to. The result is appended because pageIndex
        // is above 1.
        loadOrders(false);
    }


    private void stopRefreshing() {
        mLvRepairMaintenance.stopRefresh();
        mLvRepairMaintenance.stopLoadMore();
        // Stamps the list header with the current hour and minute, for example "14:05".
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
        mLvRepairMaintenance.setRefreshTime(df.format(new Date()));
    }

    @Override
    public void onComplete(String result) {
        finishDialog();
        stopRefreshing();
        if(!TextUtils.isEmpty(result)){
            Gson gson = new Gson();
            RMMyOrderEntity entity = gson.fromJson(result, RMMyOrderEntity.class);
            if (entity != null) {
                if(taskData != null){
                    mTvOrderNumber.setText(entity.getTotal_number() + "/" + taskData.getAll_order_num());
                }

                acceptUids = entity.getAccept_uids();
                // canManage and acceptedByOthers are only ever set to true here, so once true they
                // stay true for the life of the screen.
                if(StringUtils.compareString(entity.getAccept_uids(), fendianUserId)){
                    // 已接任务，判断是否有派单权限
                    if(entity.getManage_user_ids().contains(fendianUserId)){
                        //显示左右两个按钮
                        mLlFirstButton.setVisibility(View.VISIBLE);
                        mTvSecondButton.setVisibility(View.VISIBLE);
                    }else{
                        //没有派单权限，只显示接单按钮
                        mLlFirstButton.setVisibility(View.GONE);
                        mTvSecondButton.setVisibility(View.VISIBLE);
                        canManage = true;
                        acceptedByOthers = true;

                    }
                }else{
                    // 未接任务，判断是否有派单权限
                    if(entity.getManage_user_ids().contains(fendianUserId)){
                        //显示左边的按钮
                        mLlFirstButton.setVisibility(View.VISIBLE);
                        mTvSecondButton.setVisibility(View.GONE);
                        canManage = true;
                    }
                }

                // "0" on page 1 replaces the list and on later pages appends to it; pageIndex
                // advances only on this path.
                if ("0".equals(entity.getReturncode())) {
                    if (pageIndex == 1) {
                        orderList.clear();
                    }

                    List<RMMyOrderEntity.DataEntity> entities = entity.getData();
                    orderList.addAll(entities);
                    adapter.notifyDataSetChanged();

                    pageIndex++;
                }else{
                    // "002" on page 1 empties the list, which makes updateEmptyView close the
                    // screen; other codes keep the current rows.
                    if("002".equals(entity.getReturncode()) && pageIndex == 1){
                        orderList.clear();
                    }
                    updateEmptyView();
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }


    /**
     * Shared by single and batch accept. On returncode "0" it calls onRefresh, whose onComplete
     * dismisses the loading dialog opened before the accept. It then resets the bottom bar as the
     * cancel button does and posts a DeviceUpdateBean on the default EventBus. Other codes dismiss
     * the dialog and show a toast.
     */
    ResponseCallback acceptCallback = new ResponseCallback() {
        @Override
        public void onComplete(String s) {
            // 刷新当前页面并发送设备更新事件

            if(!TextUtils.isEmpty(s)){
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if("0".equals(jsonObject.optString("returncode"))){
                        showShortToast(getString(R.string.patrol_accept_success));
                        onRefresh();
                        selectMode = false;
                        allSelected = false;
                        mLlThirdButton.setVisibility(View.GONE);


                        if(canManage){
                            if(!acceptedByOthers){
                                mTvFirstButton.setText(getString(R.string.batch_assign));
                                mTvSecondButton.setVisibility(View.GONE);
                            }else{
                                mTvSecondButton.setText(getString(R.string.batch_accept));
                                mLlFirstButton.setVisibility(View.GONE);
                            }
                        }else{
                            mTvFirstButton.setText(getString(R.string.batch_assign));
                            mTvSecondButton.setText(getString(R.string.batch_accept));
                        }

                        adapter.setStopOperation();
                        EventBus.getDefault().post(new DeviceUpdateBean());
                    }else{
                        finishDialog();
                        showShortToast("接单失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        // Network failures only dismiss the dialog, so selection state is kept for another try.
        @Override
        public void onError(NetResultEntity netResultEntity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onFailure(String s) {

            finishDialog();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK resets selection; a cancelled dispatch leaves selection mode and the
        // checked rows in place.
        if(resultCode == Activity.RESULT_OK){
            selectMode = false;
            allSelected = false;
            mLlThirdButton.setVisibility(View.GONE);


            if(canManage){
                if(!acceptedByOthers){
                    mTvFirstButton.setText(getString(R.string.batch_assign));
                    mTvSecondButton.setVisibility(View.GONE);
                }else{
                    mTvSecondButton.setText(getString(R.string.batch_accept));
                    mLlFirstButton.setVisibility(View.GONE);
                }
            }else{
                mTvFirstButton.setText(getString(R.string.batch_assign));
                mTvSecondButton.setText(getString(R.string.batch_accept));
            }

            adapter.setStopOperation();
        }
    }
}
