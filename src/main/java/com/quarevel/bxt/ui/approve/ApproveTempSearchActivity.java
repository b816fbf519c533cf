/*
 * Lets the user type a keyword, search for approval templates, and open LaunchApprovalActivity
 * with the chosen template's id and name. A search starts from either the keyboard search action
 * or the search button; both trim the text into searchKeyword and call loadData, which requests
 * the list through ShopApi with this activity as the callback. onComplete closes the dialog,
 * parses the JSON with Gson and, on return code "0", refills dataList and sets a new adapter.
 */
package com.quarevel.bxt.ui.approve;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ApproveTemSearchAdapter;
import com.quarevel.bxt.entity.ApproveTempEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.widgets.ClearEditText;

import java.util.ArrayList;

public class ApproveTempSearchActivity extends BaseActivity {
    /**
     * Set by ButterKnife.bind in onCreate and null before that call.
     */
    ClearEditText mEtSearch;
    ListView mLv;

    /**
     * Trimmed text from the latest search. Each loadData sends it, so a repeated request reuses
     * it.
     */
    private String searchKeyword;
    /**
     * Shared by the adapter and the item click listener, so position i in the list maps to
     * dataList.get(i).
     */
    private ArrayList<ApproveTempEntity.DataEntity> dataList;
    private ApproveTemSearchAdapter adapter;

    /**
     * The result arrives later through onComplete because this activity is passed as the listener.
     * onComplete calls finishDialog whether or not a dialog was opened here.
     */
    private void loadData(boolean isShowDialog) {
        if (isShowDialog)
            createLoadingDialog(this, getString(R.string.loading));
        ShopApi.getInstatnce().getApproveTempList(this, fendianUserId, searchKeyword, "", "", this);
    }

    private void initListeners() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
                // Only the keyboard search action starts a query. Returning false lets the editor
                // continue its default handling for every action.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = mEtSearch.getText().toString().trim();
                    loadData(true);
                }

                return false;
            }
        });

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes dataList directly, which matches the rows because the
                // adapter was built from the same list.
                Intent intent = new Intent(ApproveTempSearchActivity.this, LaunchApprovalActivity.class);
                intent.putExtra("tempId", dataList.get(i).getId());
                intent.putExtra("tempName", dataList.get(i).getName());
                startActivity(intent);
            }
        });
    }

    /**
     * Must run before any response arrives, since onComplete clears and fills this list.
     */
    private void initData() {
        dataList = new ArrayList<>();
    }

    // 请求完成回调监听方法
    @Override
    public void onComplete(String response) {
        super.onComplete(response);
        finishDialog();

        // A null or empty response shows a toast and leaves the current list unchanged.
        if (TextUtils.isEmpty(response)) {
            showShortToast(getString(R.string.receive_no_data));
            return;
        }

        final ApproveTempEntity mScenorListJsonBean = new Gson().fromJson(response, ApproveTempEntity.class);
        // Only return code "0" counts as success. Any other code keeps the old list and shows the
        // same no-data toast.
        if ("0".equals(mScenorListJsonBean.getReturncode())) {
            dataList.clear();
            dataList.addAll(mScenorListJsonBean.getData());

            // Each successful search builds a new adapter instead of notifying the old one.
            adapter = new ApproveTemSearchAdapter(this, dataList);
            mLv.setAdapter(adapter);
        }else {
            showShortToast(getString(R.string.receive_no_data));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_approve_search);
        // Binding must follow setContentView so that the ids exist in the window.
        ButterKnife.bind(this);
        initData();
        initListeners();
    }

    /**
     * Takes the same path as the keyboard search action.
     */
    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        searchKeyword = mEtSearch.getText().toString().trim();
        loadData(true);
    }
}
