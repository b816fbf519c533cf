/*
 * Lets the user search approvals and pick some to link. Results come in pages of 10 from ShopApi,
 * and onComplete either replaces the list (page 1) or adds to it. selectedApprovals starts from
 * the "relation" extra and changes through the adapter's select callback. Confirm returns it as
 * the activity result. The isRadio extra chooses the mode: "0" allows many picks and "1" allows
 * one.
 */
package com.quarevel.bxt.ui.approve;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ApprovalRelationAdapter;
import com.quarevel.bxt.entity.ApproveEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.widgets.ClearEditText;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 关联审批选择
 * 根据传入的 isRadio 决定单选或多选
 */

public class RelationActivity extends BaseActivity implements XListView.XListViewListener {

    ClearEditText mEtSearch;
    XListView mLvSearchApproval;

    /**
     * Counts from 1. Refresh and search set it back to 1, and load-more adds one before each
     * request.
     */
    private int pageNo = 1;
    /**
     * Sent with every page request, so load-more stays within the current search.
     */
    private String searchKeyword = "";
    private ApprovalRelationAdapter approvalAdapter;
    /**
     * The same list object is given to the adapter. It is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<ApproveEntity.DataEntity> allApprovals;

    /**
     * contains and remove on this list rely on DataEntity.equals to match entries across page
     * loads.
     */
    private ArrayList<ApproveEntity.DataEntity> selectedApprovals;//已选择的审批

    private String selectMode = "0";//是否单选

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation);
        ButterKnife.bind(this);
        loadApprovals(true);
        initView();
    }

    /**
     * Pull refresh and load-more pass false because the list shows its own progress indicator.
     */
    private void loadApprovals(boolean showDialog) {
        ShopApi.getInstatnce().getRelationApproval(this, fendianUserId, searchKeyword, pageNo,
                10, this);
        if (showDialog) {
            createLoadingDialog(this, getString(R.string.load_ing));
        }
    }

    private void initView() {

        selectMode = getIntent().getStringExtra("isRadio");

        allApprovals = new ArrayList<>();
        selectedApprovals = new ArrayList<>();
        // Entries passed in count as selected from the start. They show as checked once a loaded
        // page contains an equal item.
        ArrayList<ApproveEntity.DataEntity> selecteds = getIntent().getParcelableArrayListExtra("relation");
        if (selecteds != null && selecteds.size() > 0) {
            selectedApprovals.addAll(selecteds);
        }
        approvalAdapter = new ApprovalRelationAdapter(this, allApprovals);
        mLvSearchApproval.setAdapter(approvalAdapter);
        mLvSearchApproval.setPullLoadEnable(true);
        mLvSearchApproval.setPullRefreshEnable(true);
        mLvSearchApproval.setXListViewListener(this);
        mLvSearchApproval.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent toApprovalDetail = new Intent(RelationActivity.this, ApproveDetailActivity.class);
                // Positions are moved back by one because the list's header view takes position 0.
                toApprovalDetail.putExtra("approveId", allApprovals.get(i - 1).getId());

                startActivity(toApprovalDetail);
            }
        });

        //选择监听
        approvalAdapter.setOnSelectClickListener(new ApprovalRelationAdapter.SelectClickListener() {

            @Override
            public void OnClick(int position) {
                ApproveEntity.DataEntity dataEntity = allApprovals.get(position);
                // Grouped as: mode "0", or mode "1" with nothing selected yet, or the item is
                // already checked. For example, in mode "1" with one item selected, tapping
                // another item shows the toast, while tapping the selected item unchecks it.
                if (selectMode.equals("0") || selectMode.equals("1") && selectedApprovals.size() < 1 || dataEntity.isChecked()) {
                    dataEntity.setChecked(!dataEntity.isChecked());
                    //点击事件的处理
                    if (dataEntity.isChecked() && !selectedApprovals.contains(dataEntity)) {
                        selectedApprovals.add(dataEntity);
                    } else if (!dataEntity.isChecked() && selectedApprovals.contains(dataEntity)) {
                        selectedApprovals.remove(dataEntity);
                    }
                    approvalAdapter.notifyDataSetChanged();
                }else{
                    showShortToast(getString(R.string.relation_approval_is_radio));
                }

            }
        });
    }

    //数据加载完，停止刷新和加载更多
    private void finishRefreshing() {
        mLvSearchApproval.stopRefresh();
        mLvSearchApproval.stopLoadMore();
        // The list's "last refreshed" label shows the local time as HH:mm.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String date = format.format(new Date());
        mLvSearchApproval.setRefreshTime(date);
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        finishDialog();
        // The indicators are stopped before the empty check, so an empty reply does not leave them
        // spinning.
        finishRefreshing();
        if (TextUtils.isEmpty(result)) return;
        ApproveEntity approveEntity = new Gson().fromJson(result, ApproveEntity.class);
        if ("0".equals(approveEntity.getReturncode())) {
            if (pageNo == 1) {
                allApprovals.clear();
            }
            allApprovals.addAll(approveEntity.getData());

            // Goes over every loaded item, not only the new page, so items selected earlier or
            // passed in stay checked.
            for (ApproveEntity.DataEntity dataEntity : allApprovals) {
                if (selectedApprovals.contains(dataEntity)) {
                    dataEntity.setChecked(true);
                }
            }
        } else {
            // Any code other than "0" is shown as the end of the data. On page 1 the list is
            // emptied; on later pages the rows already loaded stay, while pageNo keeps its
            // increased value.
            showShortToast(getString(R.string.no_more_data));
            if (pageNo == 1) {
                allApprovals.clear();
            }
        }
        approvalAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadApprovals(false);
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        loadApprovals(false);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_confirm:
                Intent intent = new Intent();
                // Returns everything still selected, including entries passed in that were never
                // unchecked.
                intent.putParcelableArrayListExtra("relation", selectedApprovals);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_search:
                // A new search starts again from page 1 and shows the loading dialog, unlike the
                // pull gestures.
                pageNo = 1;
                searchKeyword = mEtSearch.getText().toString().trim();
                loadApprovals(true);
                break;
        }
    }

}
