/*
 * Lets the user search bills by keyword and page through the results in a pull-to-refresh list. A
 * text watcher keeps keyword in step with the search box. Tapping search, pulling to refresh or
 * loading more sets pageNo and calls loadBills. The shared onComplete and onFailure callbacks then
 * replace the list on page 1 or append to it on later pages. When a later page brings nothing or
 * the request fails, pageNo is rolled back so the next load-more asks for the same page again.
 */
package com.quarevel.bxt.ui.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.BillListAdapter;
import com.quarevel.bxt.entity.BillListEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.widgets.ClearEditText;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *搜索页
 */
public class BillSearchActivity extends BaseActivity implements XListView.XListViewListener {
    TextView mTvTopviewTitle;
    ClearEditText mEtSearch;
    TextView mTvSearch;
    XListView mLvOrderRecord;
    private BillListAdapter billListAdapter;
    /**
     * One-based page number sent with each request, at 10 bills per page.
     */
    private int pageNo = 1;
    private int type = 1;
    private int from = 1;
    private String keyword = "";
    private List<BillListEntity.DataEntity> billList = new ArrayList<>();

    private void loadBills(boolean isLoading){
        if(isLoading) {
            createLoadingDialog(this, getString(R.string.loading));
        }
        // Sends keyword, type and the inherited fendianUserId with a page size of 10. The other
        // arguments are sent as empty strings.
        ShopApi.getInstatnce().getBillList(this,pageNo,10,fendianUserId,"","",keyword,
                type,"","","","","","","","",this);
    }

    private void initViews(){
        String[] parts_arr_ = getResources().getStringArray(R.array.parts_arr_);
        billListAdapter = new BillListAdapter(this,billList,type,parts_arr_);
        mLvOrderRecord.setAdapter(billListAdapter);
        mLvOrderRecord.setPullLoadEnable(true);
        mLvOrderRecord.setPullRefreshEnable(true);
        mLvOrderRecord.setXListViewListener(this);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyword = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mLvOrderRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), BillDetailActivity.class);
                intent.putExtra("type",type);
                // The list reports one row before the first bill, so position 1 maps to billList
                // index 0.
                intent.putExtra("billId",billList.get(position-1).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Only a page-1 result replaces the list. Later pages are appended to it.
     */
    private void clearListIfFirstPage() {
        if (pageNo == 1) {
            billList.clear();
        }
    }

    private void stopRefreshAndLoad(){
        mLvOrderRecord.stopRefresh();
        mLvOrderRecord.stopLoadMore();
        // Shows the refresh time as hours and minutes, for example 14:05.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        mLvOrderRecord.setRefreshTime(df.format(new Date()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_search);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type",1);
        from = getIntent().getIntExtra("from",1);
        mTvTopviewTitle.setText(getString(R.string.storage_search_bill));
        initViews();
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        finishDialog();
        stopRefreshAndLoad();
        if(!TextUtils.isEmpty(result)){
            BillListEntity listEntity = new Gson().fromJson(result, BillListEntity.class);
            // Return code "0" is the only case that adds bills.
            if(listEntity != null && listEntity.getReturncode().equals("0")){
                clearListIfFirstPage();
                billList.addAll(listEntity.getData());
            }else{
                if(listEntity != null && listEntity.getReturncode().equals("002")){
                }
                // A failed first page empties the list. A failed later page is rolled back:
                // loading page 3 with no result sets pageNo back to 2, so the next load-more asks
                // for 3 again.
                clearListIfFirstPage();
                if (pageNo > 1) {
                    pageNo--;
                }
                showShortToast(getString(R.string.storage_no_bill));
            }
            // The adapter is notified only when a result string arrived. An empty result leaves
            // the list as it was.
            billListAdapter.notifyDataSetChanged();
        }else {
            if (pageNo > 1) {
                pageNo--;
            }
            showShortToast(getString(R.string.storage_no_bill));
        }
    }

    @Override
    public void onFailure(String resultString) {
        super.onFailure(resultString);
        // Rolls back the page the same way as an empty result and leaves the list unchanged.
        stopRefreshAndLoad();
        if (pageNo > 1) {
            pageNo--;
        }
    }

    /**
     * Called through the binding's listener on tv_search. A new search always restarts from page
     * 1.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_search:
                pageNo = 1;
                loadBills(true);
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadBills(false);
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        loadBills(false);
    }
}
