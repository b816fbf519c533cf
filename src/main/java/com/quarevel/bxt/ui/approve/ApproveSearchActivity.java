/*
 * Searches the user's approval list by keyword and shows the results page by page in a
 * pull-to-refresh list. initView reads the type and state from the intent and registers this
 * activity as the list's refresh listener. A search action on the keyboard, or onViewClicked,
 * stores the keyword, resets to page 1 and sends a request with a dialog, while pull-to-refresh
 * and load-more send one without a dialog. onComplete replaces the list on page 1 and appends on
 * later pages, and tapping a row opens its detail screen.
 */
package com.quarevel.bxt.ui.approve;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ApproveAdapter;
import com.quarevel.bxt.entity.ApproveEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.widgets.ClearEditText;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 审批搜索界面
 */
public class ApproveSearchActivity extends BaseActivity implements XListView.XListViewListener {

    TextView mTvTopviewTitle;
    ClearEditText mEtSearch;
    XListView mLv;

    private ArrayList<ApproveEntity.DataEntity> approveList;
    private ApproveAdapter adapter;
    /**
     * pageIndex counts from 1 and is the only paging state. Every request sends it with pageSize
     * 10, and a new search or a refresh sets it back to 1 before loading.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private String searchKeyword;
    private int approveType;
    private String approveState;

    /**
     * 审批列表数据接口
     */
    private void loadApproveList(boolean showDialog) {
        if (showDialog) {
            createLoadingDialog(this, getString(R.string.loading));
        }
        // approveType is sent as text, so the default 0 becomes "0". approveState is null when the
        // intent has no state extra, and searchKeyword is null until the first search.
        ShopApi.getInstatnce().getApproveList(this, "", fendianUserId, approveType + "", approveState,
                "", "", "", searchKeyword, "", "", pageIndex, pageSize, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_approve_search);
        ButterKnife.bind(this);
        initView();
        bindListeners();

    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = mEtSearch.getText().toString().trim();
                    pageIndex = 1;
                    loadApproveList(true);
                }
                // Returning false leaves the editor's default handling of the action in place
                // after the search starts.
                return false;
            }
        });
        //列表
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ApproveSearchActivity.this, ApproveDetailActivity.class);
                // The position is reduced by one before indexing approveList, so list position 1
                // maps to the first entry.
                intent.putExtra("approveId", approveList.get(position - 1).getId());
                intent.putExtra("is_special", 1);
                startActivity(intent);

            }
        });
        mEtSearch.requestFocus();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mTvTopviewTitle.setText(getString(R.string.approve_search));
        approveType = getIntent().getIntExtra("type", 0);
        approveState = getIntent().getStringExtra("state");

        approveList = new ArrayList<>();
        mLv.setPullLoadEnable(true);
        mLv.setPullRefreshEnable(true);
        mLv.setXListViewListener(this);
        adapter = new ApproveAdapter(this, approveList);
        mLv.setAdapter(adapter);

    }

    /**
     * 停止刷新
     */
    private void finishLoading() {
        mLv.stopRefresh();
        mLv.stopLoadMore();
        // Stopping both refresh and load-more resets whichever gesture started this request. The
        // refresh label then shows the current time as hours and minutes, such as 09:05.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        mLv.setRefreshTime(format.format(new Date()));

    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        // The list and the dialog are stopped before the empty check, so neither stays open when
        // the body is empty.
        finishLoading();
        finishDialog();
        if (TextUtils.isEmpty(result)) {
            return;
        }
        ApproveEntity entity = new com.google.gson.Gson().fromJson(result, ApproveEntity.class);
        if ("0".equals(entity.getReturncode())) {
            if (pageIndex == 1) {
                approveList.clear();
            }
            approveList.addAll(entity.getData());
        } else {
            showShortToast(getString(R.string.no_more_data));
            if (pageIndex == 1) {
                approveList.clear();
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadApproveList(false);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so the response appends page pageIndex. For
        // example, the second load-more after a search asks for page 3.
        pageIndex++;
        loadApproveList(false);
    }


    public void onViewClicked() {
        searchKeyword = mEtSearch.getText().toString().trim();
        pageIndex = 1;
        loadApproveList(true);
    }
}
