/*
 * Shows the log entries of one order. onCreate binds the views, sets the title and reads the
 * "orderId" extra. It then opens a loading dialog and asks ShopApi for the logs, with this
 * activity as the callback. onComplete closes the dialog, parses the JSON reply and builds a fresh
 * adapter for the list.
 */
package com.quarevel.bxt.ui.ordermanager;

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
import com.quarevel.bxt.adapter.OrderLogsAdapter;
import com.quarevel.bxt.entity.OrderLogsEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;

import java.util.List;

/**
 * 类描述：订单日志的展示
 */
public class OrderLogsActivity extends BaseActivity{
    TextView mTvTopviewTitle;
    RecyclerView mRvLog;
    private String orderId;
    private OrderLogsAdapter logsAdapter;
    private OrderLogsEntity logsEntity;//日志详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_logs);
        // This must run before the title is set, because mTvTopviewTitle stays null until it is
        // bound.
        ButterKnife.bind(this);
        mTvTopviewTitle.setText(getString(R.string.order_logs));
        //接收数据
        Intent it = getIntent();
        orderId = it.getStringExtra("orderId");
        createLoadingDialog(OrderLogsActivity.this, getString(R.string.loading));
        //获取列表数据
        requestLogs();
    }

    /*调取日志列表网络数据*/
    private void requestLogs() {
        // Passing this as the callback routes the reply to onComplete below.
        ShopApi.getInstatnce().getOrderlogs(this,fendianUserId,orderId,this);
    }

    @Override
    public void onComplete(String result) {
        finishDialog();
        LogUtils.d(logTag,"getOrderlogs" + result);
        // An empty reply leaves the dialog closed and the list without an adapter.
        if (TextUtils.isEmpty(result))
            return;
        logsEntity = new Gson().fromJson(result,OrderLogsEntity.class);
        List<OrderLogsEntity.DataEntity> dataEntityList = logsEntity.getData();
        logsAdapter = new OrderLogsAdapter(this,dataEntityList);
        logsAdapter.setOnItemClickListener(new OrderLogsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        // The layout manager and adapter are set only once a non-empty reply arrives.
        mRvLog.setLayoutManager(new LinearLayoutManager(this));
        mRvLog.setAdapter(logsAdapter);
    }

}
