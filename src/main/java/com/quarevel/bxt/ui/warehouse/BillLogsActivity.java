/*
 * Shows the log history of one bill. onCreate reads the bill id from the "id" extra, shows a
 * loading dialog and asks ShopApi for the logs, passing this activity as the callback. onComplete
 * closes the dialog, parses the JSON with Gson and fills the RecyclerView through a
 * BillLogsAdapter. Tapping an entry that has signature pictures opens the first picture in
 * PicBrowseActivity.
 */
package com.quarevel.bxt.ui.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.BillLogsAdapter;
import com.quarevel.bxt.entity.BillLogsEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.PicBrowseActivity;
import com.quarevel.bxt.utils.LogUtils;

import java.util.List;

/**
 * 单据日志
 */
public class BillLogsActivity extends BaseActivity{
    /**
     * Set by ButterKnife.bind in onCreate. It is package-private so the binding class can assign
     * it.
     */
    TextView mTvTopviewTitle;
    RecyclerView mRvLog;
    private String billId;
    private BillLogsAdapter logAdapter;
    private BillLogsEntity logsEntity;

    private void loadBillLogs(){
        ShopApi.getInstatnce().getBilllogs(this,billId,this);
    }

    @Override
    public void onComplete(String result) {
        finishDialog();
        LogUtils.d("BillLogsActivity", "getOrderlogs" + result);
        // An empty response leaves the RecyclerView with no adapter, so the screen stays blank.
        if(TextUtils.isEmpty(result)){
            return;
        }
        logsEntity = new Gson().fromJson(result,BillLogsEntity.class);
        final List<BillLogsEntity.DataEntity> logs = logsEntity.getData();
        logAdapter = new BillLogsAdapter(this, logs);
        logAdapter.setOnItemClickListener(new BillLogsAdapter.OnBillLogItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the first signature picture is passed, as a one-element array with index 0,
                // so the browser opens on it.
                if (logs.get(position).getUser_sign_pic_info().size() > 0) {
                    String[] imageUrls;
                    imageUrls = new String[1];
                    imageUrls[0] = logs.get(position).getUser_sign_pic_info().get(0).getPhoto_file();
                    Intent intent = new Intent(BillLogsActivity.this, PicBrowseActivity.class);
                    intent.putExtra("image_index", 0);
                    intent.putExtra("images", imageUrls);
                    intent.putExtra("titles", "");
                    startActivity(intent);
                }
            }
        });
        mRvLog.setLayoutManager(new LinearLayoutManager(this));
        mRvLog.setAdapter(logAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_logs);
        // Binding must come after setContentView, because the views are looked up in the decor
        // view.
        ButterKnife.bind(this);
        mTvTopviewTitle.setText(getString(R.string.bill_logs));
        billId = getIntent().getStringExtra("id");
        createLoadingDialog(this,getString(R.string.loading));
        loadBillLogs();
    }
}
