/*
 * Searches maintenance plans by keyword and shows the matches in a paged pull-to-refresh list,
 * with the total count from each reply shown in mTvOrderNumber. A tap on the search button reads
 * the trimmed keyword and restarts at page 1. loadPlanList sends the keyword with empty
 * department, class and system filters, and onComplete replaces the list on page 1 or appends
 * later pages. The "from" intent extra decides what a row tap does: for
 * "MaintenanceStatisticActivity" it returns the plan's id and name as the result and closes, and
 * otherwise it opens RMPlanListActivity for that plan.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.RepairMaintenancePlanManageAdapter;
import com.quarevel.bxt.entity.RMPlanManageEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RMPlanManageSearchActivity extends BaseActivity implements XListView.XListViewListener {

    TextView mTvTopviewTitle;
    XListView mLvRepairMaintenance;
    EditText mEtSearch;
    TextView mTvOrderNumber;

    private List<RMPlanManageEntity.DataEntity> dataList;
    private RepairMaintenancePlanManageAdapter adapter;

    private int pageNo = 1;
    private int pageSize = 5;
    /**
     * Empty until the first search, so the request made in onCreate carries no keyword.
     */
    private String keyword = "";
    /**
     * initView turns a null or empty extra into "", so the equals test in the click handler never
     * runs on null.
     */
    private String fromPage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm_plan_manage_search);
        ButterKnife.bind(this);
        initView();
        loadPlanList(true);
    }

    private void loadPlanList(Boolean isLoading) {
        if (isLoading)
            createLoadingDialog(this, getString(R.string.load_ing));

        // Unlike the management screen, the three filter ids are sent empty and only the keyword
        // narrows the results.
        ShopApi.getInstatnce().getMaintenancePlanManage(this, "", "", "", keyword, pageNo, pageSize, fendianUserId, this);
    }

    private void initView() {
        mTvTopviewTitle.setText(getString(R.string.rm_search_maintenance));
        dataList = new ArrayList<>();
        fromPage = getIntent().getStringExtra("from");
        if (TextUtils.isEmpty(fromPage))
            fromPage = "";
        mLvRepairMaintenance.setPullLoadEnable(true);
        mLvRepairMaintenance.setPullRefreshEnable(true);
        mLvRepairMaintenance.setXListViewListener(this);
        adapter = new RepairMaintenancePlanManageAdapter(this, dataList);
        mLvRepairMaintenance.setAdapter(adapter);
        mLvRepairMaintenance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both branches index dataList with position minus one, so position 1 is the first
                // plan.
                if (fromPage.equals("MaintenanceStatisticActivity")) {
                    Intent intent = new Intent(RMPlanManageSearchActivity.this, MaintenanceStatisticActivity.class);
                    intent.putExtra("id", dataList.get(position - 1).getId());
                    intent.putExtra("name", dataList.get(position - 1).getName());
                    // The intent only carries the result data, result code 1 with id and name
                    // extras; the class named in it is not started.
                    setResult(1, intent);
                    finish();
                }else {
                    Intent intent = new Intent(RMPlanManageSearchActivity.this, RMPlanListActivity.class);
                    intent.putExtra("planData", (Serializable) dataList.get(position - 1));
                    startActivity(intent);
                }

            }
        });
    }

    private void finishRefreshing() {
        mLvRepairMaintenance.stopRefresh();
        mLvRepairMaintenance.stopLoadMore();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        mLvRepairMaintenance.setRefreshTime(sdf.format(new Date()));
    }

    @Override
    public void onComplete(String result) {
        finishDialog();
        finishRefreshing();

        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();

            RMPlanManageEntity entity = gson.fromJson(result, RMPlanManageEntity.class);
            if (entity != null) {
                // The total is shown for every parsed reply before the return code is checked, so
                // a failure code still updates it.
                mTvOrderNumber.setText(entity.getTotal_number());
                // Paging matches the management list: success on page 1 replaces the list, and any
                // success advances pageNo, for example from 1 to 2 after the first five plans.
                if ("0".equals(entity.getReturncode())) {
                    // 成功

                    if (pageNo == 1)
                        dataList.clear();

                    List<RMPlanManageEntity.DataEntity> data = entity.getData();
                    dataList.addAll(data);

                    adapter.notifyDataSetChanged();
                    pageNo++;
                } else {
                    // Non-success codes keep pageNo; "002" on page 1 also clears the list, so a
                    // search with no matches shows nothing left over from the previous keyword.
                    if ("002".equals(entity.getReturncode())) {
                        // 数据为空
                        showShortToast(getString(R.string.no_more_data));
                        if (pageNo == 1)
                            dataList.clear();
                    } else {
                        showShortToast(getString(R.string.no_more_data));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        loadPlanList(false);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadPlanList(false);
    }

    /**
     * Trimming means surrounding spaces do not change the query; onRefresh resets pageNo to 1 and
     * loads without a dialog.
     */
    public void onViewClicked() {
        keyword = mEtSearch.getText().toString().trim();
        onRefresh();
    }
}
