/*
 * Searches approval templates by keyword. The keyboard's search action, or the search button
 * hooked up by the binding class, stores the trimmed text in keyword and requests matching
 * templates through ShopApi, with this activity as the callback. onComplete stops the list's
 * refresh and load-more indicators, dismisses any loading dialog, parses the JSON and refills
 * dataList, which the adapter renders. Tapping a row opens LaunchApprovalActivity with that
 * template's id and name. Pull-to-refresh and load-more send the same request without a dialog.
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

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ApproveClassifySearchAdapter;
import com.quarevel.bxt.entity.ApproveTempEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.widgets.ClearEditText;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ApproveClassifySearchActivity extends BaseActivity implements XListView.XListViewListener{
    /**
     * Assigned by ApproveClassifySearchActivity_ViewBinding when ButterKnife.bind runs, so it is
     * null until then.
     */
    ClearEditText mEtSearch; //搜索框
    com.quarevel.bxt.widgets.xlistview.XListView mLv;

    /**
     * Shared with the adapter and changed in place, so the adapter always sees this same instance.
     */
    private ArrayList<ApproveTempEntity.DataEntity> dataList;
    private ApproveClassifySearchAdapter adapter;
    /**
     * Only ever set to 1 in this class, so each successful response in onComplete clears the list
     * before adding rows.
     */
    private int pageIndex = 1;
    private int pageSize = 5;
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_approve_search);
        // Must run before initListView and bindListeners, which dereference mLv and mEtSearch.
        ButterKnife.bind(this);
        initListView();
        bindListeners();
    }

    private void loadApproveTemps(boolean isShowProgressDialog){
        if (isShowProgressDialog){
            createLoadingDialog(this, getString(R.string.loading));
        }
        // The request carries the keyword but neither pageIndex nor pageSize, and the two empty
        // strings fill further parameters; the reply arrives in onComplete.
        ShopApi.getInstatnce().getApproveTempList(
                this,
                fendianUserId,
                keyword,
                "",
                "",
                this
        );
    }

    private void bindListeners(){
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //按下回车键搜索
                if(i == EditorInfo.IME_ACTION_SEARCH){
                    keyword =  mEtSearch.getText().toString().trim();
                    // Unlike onViewClicked, this path leaves pageIndex as it is.
                    loadApproveTemps(true);
                }
                // Returning false leaves the action unconsumed, so the input method still applies
                // its default handling.
                return false;
            }
        });

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ApproveClassifySearchActivity.this, LaunchApprovalActivity.class);
                // The list's positions count a header row before the data, so position 1 maps to
                // dataList index 0.
                intent.putExtra("tempId", dataList.get(position - 1).getId());
                intent.putExtra("tempName", dataList.get(position - 1).getName());
                startActivity(intent);
            }
        });
    }

    private void initListView() {
        dataList = new ArrayList<>();
        mLv.setPullLoadEnable(true);
        mLv.setPullRefreshEnable(true);
        mLv.setXListViewListener(this);
        adapter = new ApproveClassifySearchAdapter(this, dataList);
        mLv.setAdapter(adapter);
    }

    /**
     * Click handler for tv_search, attached by the binding class; it resets to the first page
     * before searching.
     */
    public void onViewClicked() {
        keyword = mEtSearch.getText().toString().trim();
        pageIndex = 1;
        loadApproveTemps(true);
    }

    private void finishRefreshing() {
        mLv.stopRefresh();
        mLv.stopLoadMore();
        // Time shown in the pull header, for example 14:05.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        mLv.setRefreshTime(format.format(new Date()));
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // false skips the loading dialog because the list's own header already shows progress.
        loadApproveTemps(false);
    }

    @Override
    public void onLoadMore() {
        loadApproveTemps(false);
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        // Indicators and dialog are reset before the empty check, so an empty reply still ends
        // them.
        finishRefreshing();
        finishDialog();
        if(TextUtils.isEmpty(result)){
            return;
        }
        ApproveTempEntity entity = new Gson().fromJson(result, ApproveTempEntity.class);
        // "0" means success; any other code shows the no-more-data toast and, on page 1, empties
        // the list so old rows do not stay.
        if ("0".equals(entity.getReturncode())){
            if(pageIndex == 1){
                dataList.clear();
            }
            dataList.addAll(entity.getData());
        }else{
            showShortToast(getString(R.string.no_more_data));
            if(pageIndex == 1){
                dataList.clear();
            }
        }

        // Needed after every in-place change to dataList so the list redraws.
        adapter.notifyDataSetChanged();
    }
}
