/*
 * Shows a paged list of patrol tasks awaiting approval and lets the user approve or reject several
 * at once. Pages are requested through ShopApi with this fragment as the callback; onComplete
 * parses the reply, appends it to dataList and advances pageNo. Pull-to-refresh, filter events,
 * task-fetched events, an approval result and a returning detail screen all reset pageNo to 1
 * before loading. Batch approve mode is toggled by onClick; approval requests go through a
 * separate callback that reloads the first page on success. The fragment registers with EventBus
 * in onCreateView and unregisters in onDestroy.
 */
package com.quarevel.bxt.ui.patrol;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PatrolWaitTaskListAdapter;
import com.quarevel.bxt.bean.PatrolFilterBean;
import com.quarevel.bxt.bean.PatrolGetTaskBean;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PatrolLineDetailEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PatrolWaitTaskListFragment extends BaseFragment implements PatrolWaitTaskListAdapter.ChangeListener,ResponseCallback,
        XListView.XListViewListener{
    XListView mLvWaitPatrolTask;
    TextView mTvBatchApprove;
    TextView mTvSelectCancel;
    TextView mTvSelectNum;
    TextView mTvSelectAll;
    TextView mTvApproveOk;
    LinearLayout mLlBatchApprove;
    FrameLayout mFlMain;
    View mViewBlue;
    ImageView mIvSelected;
    ImageView mIvToTop;

    // 跳转刷新的resultcode
    public static int refreshResultCode = 33;



    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List<PatrolLineDetailEntity.DataEntity> dataList;
    private PatrolWaitTaskListAdapter adapter;
    private String userId;
    /**
     * Read from the arguments; 0 sends userId in one request slot and also enables batch approve,
     * while any other value sends it in the last slot instead.
     */
    private int type;

    /**
     * Page to request next; it starts at 1 and is incremented only after a page loads with
     * returncode "0".
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Filter values from the latest PatrolFilterBean; empty until a filter event arrives.
     */
    private String patrolTypeId = "";


    private String departmentId = "";

    /**
     * Tracks the select-all toggle so the next tap on tv_select_all does the opposite.
     */
    private boolean allSelected;

    private int patrolOrder;


    /**
     * 显示选择的个数
     * @param selectNum
     */
    private void showSelectNum(int selectNum) {
        // The colour span starts at offset 3 and covers the digits of the count. For example, 12
        // colours offsets 3 to 5. This assumes the prefix string is three characters long.
        String tvText = getString(R.string.patrol_already_select) + selectNum
                + getString(R.string.patrol_item);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tvText);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat
                        .getColor(getActivity(), R.color.patrol_leak_check_red)),
                3, 3 + ("" + selectNum).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvSelectNum.setText(spannableStringBuilder);

    }


    /**
     * The reply arrives in onComplete, onError, onException or onFailure on this fragment, and
     * each of them dismisses the dialog opened here.
     */
    private void loadTaskList(boolean needDialog) {
        if(needDialog) {
            createLoadingDialog(getActivity(), getString(R.string.load_ing));
        }

        if(type == 0) {
            ShopApi.getInstatnce().getPatrolLineDetail(getActivity(), 2,
                    0, "", "", "", patrolTypeId , String.valueOf(patrolOrder),
                    "", "", userId, "2", pageNo,
                    pageSize, departmentId, "", this);
        }else {
            ShopApi.getInstatnce().getPatrolLineDetail(getActivity(), 2,
                    0, "", "", "", patrolTypeId , String.valueOf(patrolOrder),
                    "", "", "", "2", pageNo,
                    pageSize, departmentId, userId, this);
        }

    }


    /**
     * Must run after view binding, since it uses the bound list view; it reads the user id from
     * shared preferences and the type from arguments.
     */
    private void initViews() {

        userId = SpUtils.getValue(getActivity(), "fendian_all_infor", "fen_user_id", "");
        type = getArguments().getInt("type", 0);
        dataList = new ArrayList<>();
        adapter = new PatrolWaitTaskListAdapter(getActivity(),dataList,1,this);
        mLvWaitPatrolTask.setAdapter(adapter);
        mLvWaitPatrolTask.setPullLoadEnable(true);
        mLvWaitPatrolTask.setPullRefreshEnable(true);
        mLvWaitPatrolTask.setXListViewListener(this);
        mLvWaitPatrolTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), WaitPatrolApproveTaskDetailActivity.class);
                // The click position is one more than the index in dataList, so position 1 opens
                // the first task.
                intent.putExtra("taskId",dataList.get(position - 1).getId());
                startActivityForResult(intent,1);
            }
        });

        mLvWaitPatrolTask.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top arrow shows once the first visible row index passes 3, that is
                // from row 4 onwards.
                if (firstVisibleItem > 3){
                    mIvToTop.setVisibility(View.VISIBLE);
                }else {
                    mIvToTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });

    }

    /**
     * Puts back the single batch-approve entry and hides the selection bar and count. allSelected
     * is cleared. Each item's choose flag is left as it is.
     */
    private void resetBatchApprove() {
        allSelected = false;
        mIvSelected.setVisibility(View.GONE);
        mTvBatchApprove.setVisibility(View.VISIBLE);
        mLlBatchApprove.setVisibility(View.GONE);
        mViewBlue.setVisibility(View.GONE);
        mTvSelectNum.setVisibility(View.GONE);
        adapter.setStopApprove();
    }



    @Override
    protected void lazyLoad() {

    }

    /**
     * Stores type in the arguments so initViews can read it back with getInt, defaulting to 0 if
     * it is missing.
     */
    public static PatrolWaitTaskListFragment newInstance(int type) {
        PatrolWaitTaskListFragment fragment = new PatrolWaitTaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called by the adapter when an item's selection changes; it shows the count bar the first
     * time and then updates the count.
     */
    @Override
    public void OnChange() {
        if (mTvSelectNum.getVisibility() == View.GONE){
            mViewBlue.setVisibility(View.VISIBLE);
            mTvSelectNum.setVisibility(View.VISIBLE);
        }
        showSelectNum(adapter.getSelectNum());

    }

    /**
     * Filter events replace all three filter values and reload from the first page with a loading
     * dialog.
     */
    @Subscribe
    public void filter(PatrolFilterBean patrolFilterBean) {
        patrolOrder = patrolFilterBean.getPatrolOrder();
        patrolTypeId = patrolFilterBean.getPatrolTypeId();
        departmentId = patrolFilterBean.getDepartmentId();
        pageNo =1 ;
        loadTaskList(true);
    }

    @Subscribe
    public void getSuccessRefresh(PatrolGetTaskBean patrolGetTaskBean) {
        pageNo =1 ;
        loadTaskList(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any request that returns 33 reloads the list from
        // page 1.
        if (resultCode == refreshResultCode){
            pageNo = 1;
            loadTaskList(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the batch approve views; tv_batch_approve swaps the single entry for the selection
     * bar and puts the adapter into approve mode.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_batch_approve:
                mTvBatchApprove.setVisibility(View.GONE);
                mLlBatchApprove.setVisibility(View.VISIBLE);
                adapter.setStartApprove();
                break;
            case R.id.tv_select_cancel:
                resetBatchApprove();
                break;
            case R.id.tv_select_all:
                // Select all marks every item in dataList, and the count shows dataList.size();
                // the second tap unmarks every item and shows 0.
                if (!allSelected){
                    for (PatrolLineDetailEntity.DataEntity data: dataList) {
                        data.setChoose(true);
                    }

                    allSelected = !allSelected;
                    mIvSelected.setVisibility(View.VISIBLE);
                    showSelectNum(dataList.size());
                }else {
                    for (PatrolLineDetailEntity.DataEntity data: dataList) {
                        data.setChoose(false);
                    }
                    allSelected = !allSelected;
                    mIvSelected.setVisibility(View.GONE);
                    showSelectNum(0);
                }
                adapter.notifyDataSetChanged();
                mViewBlue.setVisibility(View.VISIBLE);
                mTvSelectNum.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_approve_ok:
                // Nothing is sent when no item is selected; the user gets a toast instead.
                if (adapter.getSelectNum() == 0){
                    showToast(getString(R.string.patrol_please_select));
                    return;
                }
                String taskIds = adapter.getTaskIds();
                createLoadingDialog(getActivity(),getString(R.string.load_ing));
                // Sends the selected task ids with "1", while tv_approve_no sends the same ids
                // with "2"; both replies go to requestCallback.
                ShopApi.getInstatnce().approveTask(getActivity(),userId,taskIds,"1",requestCallback);
                break;
            case R.id.tv_approve_no:
                if (adapter.getSelectNum() == 0){
                    showToast(getString(R.string.patrol_please_select));
                    return;
                }
                taskIds = adapter.getTaskIds();
                createLoadingDialog(getActivity(),getString(R.string.load_ing));
                ShopApi.getInstatnce().approveTask(getActivity(),userId,taskIds,"2",requestCallback);

                break;
            case R.id.iv_to_top:
                mLvWaitPatrolTask.setSelection(0);
                break;
            default:
                break;
        }
    }

    /**
     * Handles approve and reject replies separately from list loading, so these replies never
     * touch pageNo or the list itself.
     */
    private ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onComplete(String json) {
            finishDialog();

            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Only returncode "0" shows a toast and reloads page 1 without a dialog; other
                    // codes and unparsable JSON only dismiss the dialog.
                    if (jsonObject.getString("returncode").equals("0")) {
                        showToast(getString(R.string.patrol_approve_success));
                        pageNo = 1;
                        loadTaskList(false);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onFailure(String e) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            finishDialog();

        }

        @Override
        public void onException() {
            finishDialog();
        }
    };

    /**
     * Stops both the refresh header and the load-more footer before parsing, so the list never
     * stays stuck in a loading state.
     */
    @Override
    public void onComplete(String json) {
        finishDialog();
        finishRefresh();
        if (!TextUtils.isEmpty(json)) {

            Gson gson = new Gson();

            PatrolLineDetailEntity patrolLineDetailEntity = gson.fromJson(json, PatrolLineDetailEntity.class);

            if (patrolLineDetailEntity.getReturncode().equals("0")) {
                // A reply to a first-page request replaces the list; any later page is appended.
                if (pageNo == 1){
                    dataList.clear();
                }
                dataList.addAll(patrolLineDetailEntity.getData());
                adapter.notifyDataSetChanged();
                if (type == 0){
                    // For type 0, the first page with data brings back the batch approve entry if
                    // it was hidden and resets the selection bar.
                    if (dataList.size() > 0 && mTvBatchApprove.getVisibility() == View.GONE && pageNo == 1){
                        mTvBatchApprove.setVisibility(View.VISIBLE);
                        resetBatchApprove();
                    }
                }
                // After loading page 1, pageNo becomes 2, so the next load-more requests page 2.
                pageNo ++;
            } else if(patrolLineDetailEntity.getReturncode().equals("002")){
                showToast(getString(R.string.no_more_data));
                if (pageNo == 1){
                    dataList.clear();
                }
                adapter.notifyDataSetChanged();

            }else {
                showToast(getString(R.string.no_more_data));
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onError(NetResultEntity netResultEntity) {
        finishDialog();
        finishRefresh();
    }

    @Override
    public void onException() {
        finishDialog();
        finishRefresh();
    }

    @Override
    public void onFailure(String e) {
        finishDialog();
        finishRefresh();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadTaskList(false);
    }

    /**
     * Uses pageNo as it stands, which already points to the page after the last one loaded.
     */
    @Override
    public void onLoadMore() {
        loadTaskList(false);
    }


    /**
     * Stamps the refresh time as hours and minutes, for example "14:05".
     */
    private void finishRefresh() {
        mLvWaitPatrolTask.stopRefresh();
        mLvWaitPatrolTask.stopLoadMore();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        mLvWaitPatrolTask.setRefreshTime(dateFormat.format(new Date()));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait_patrol_task, container, false);
        // Binding must come before initViews and the first load, since both use the bound views.
        ButterKnife.bind(this, view);
        // Registered here so the filter and refresh events reach this fragment; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(PatrolWaitTaskListFragment.this);
        initViews();

        loadTaskList(true);

        return view;
    }

    /**
     * Unregisters after super.onDestroy, so events stop reaching this fragment only once it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(PatrolWaitTaskListFragment.this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
