/*
 * Shows approval entrust records in pages. Each request goes through ShopApi with this activity as
 * the callback, and onComplete parses the reply with Gson into entrustList, which the adapter
 * displays. The stock toggle switches stockFlag between "1" and empty and reloads; pull-to-refresh
 * resets pageNo to 1 and load-more advances it. Voiding a record from the adapter sends a separate
 * request answered by nullifyCallback, which refreshes from page 1 on success. An
 * ApproveEntrustTempSort event on the default EventBus also forces a refresh, so the subscription
 * lasts from onCreate to onDestroy.
 */
package com.quarevel.bxt.ui.approve;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ApproveEntrustAdapter;
import com.quarevel.bxt.bean.ApproveEntrustTempSort;
import com.quarevel.bxt.entity.ApproveEntrustEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ApproveEntrustActivity extends BaseActivity implements ApproveEntrustAdapter.NullifyListener
        , XListView.XListViewListener {
    ImageView mIvBack;
    RelativeLayout mRlBack;
    ImageView mIvLeft;
    TextView mTvRightText1;
    TextView mTvRightText;
    TextView mTvPoint;
    FrameLayout mFlRightText;
    TextView mTvTopviewTitle;
    ImageView mIvSelect;
    LinearLayout mLlTitle;
    RelativeLayout mRootView;
    ImageButton mIbIsStock;
    RelativeLayout mRlIsStock;
    XListView mLv;

    /**
     * Shared with the adapter and changed in place.
     */
    private List<ApproveEntrustEntity.DataEntity> entrustList;
    private ApproveEntrustAdapter adapter;
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Sent as the filter: "1" when the stock toggle is on, empty when it is off.
     */
    private String stockFlag;

    /**
     * Holds the state before a toggle; setStockFilter receives this value and inverts it.
     */
    boolean showAllEntrusts = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_approve_entrust);
        // onDestroy unregisters this, so the bus stops referencing the activity.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initViews();
        // initViews has already started one load through setStockFilter, so this sends a second
        // request for the same page.
        loadEntrustList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any posted event of this type refreshes from page 1; the event's contents are not read.
     */
    @Subscribe
    public void onEventMainThread(ApproveEntrustTempSort entrustTempSort){
        onRefresh();
    }

    /**
     * 更新筛选状态并重新加载列表
     * @param stock 是否选中
     */
    private void setStockFilter(boolean stock){
        // Example: showAllEntrusts starts true, so initViews passes true, which sets stockFlag to
        // "1", selects the button and makes showAllEntrusts false; the next tap passes false and
        // reverses all three. pageNo is not reset here.
        if (stock){
            stockFlag = "1";
            mIbIsStock.setSelected(true);
            showAllEntrusts = false;
        }else{
            stockFlag = "";
            mIbIsStock.setSelected(false);
            showAllEntrusts = true;
        }

        loadEntrustList();
    }

    private void initViews(){
        // With the initial true value, this turns the stock filter on.
        setStockFilter(showAllEntrusts);
        mTvTopviewTitle.setText(getString(R.string.entrust_record));
        mTvRightText.setBackgroundResource(R.mipmap.approve_entrust_add);
        mLv.setPullLoadEnable(true);
        mLv.setPullRefreshEnable(true);
        mLv.setXListViewListener(this);
        entrustList = new ArrayList<>();
        adapter = new ApproveEntrustAdapter(this, entrustList);
        adapter.setOnOnNullifyListener(this);
        mLv.setAdapter(adapter);
    }

    /**
     * 获取委托流程单列表
     */
    private void loadEntrustList(){
        // The dialog appears for every load, including pull-to-refresh and load-more.
        createLoadingDialog(this, getString(R.string.loading));
        ShopApi.getInstatnce().getApproveEntrustList(
                this, fendianUserId, stockFlag, pageNo, pageSize,  this);
    }

    /**
     * 作废委托单
     * @param id
     */
    private void nullifyEntrust(String id){
        createLoadingDialog(this, getString(R.string.loading));
        // Replies go to nullifyCallback, not to this activity, so they never reach the list's
        // onComplete.
        ShopApi.getInstatnce().nullifyApproveEntrust(
                this, id, pageNo, pageSize,  nullifyCallback);
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_right_text:
                startActivity(new Intent(this, NewEntrustActivity.class));
                break;
            case R.id.ib_is_stock:
                // Passes the current state, which setStockFilter inverts.
                setStockFilter(showAllEntrusts);
                break;
        }
    }

    /**
     * 停止刷新/加载并更新刷新时间
     */
    private void finishRefreshing(){
        mLv.stopRefresh();
        mLv.stopLoadMore();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        mLv.setRefreshTime(format.format(new Date()));
    }

    /**
     * position is the adapter's own index and is used directly, with no header offset.
     */
    @Override
    public void OnNullify(int position) {
        nullifyEntrust(entrustList.get(position).getId());
    }

    @Override
    public void onComplete(String result) {
        super.onComplete(result);

        // An empty reply only resets the indicators and the dialog and leaves the list as it was.
        if(TextUtils.isEmpty(result)){
            finishRefreshing();
            finishDialog();
            return;
        }

        ApproveEntrustEntity entity = new Gson().fromJson(result, ApproveEntrustEntity.class);
        // "0" adds the page's rows, clearing first only on page 1, so page 2 is appended below
        // page 1; any other code shows the no-more-data toast and clears only on page 1.
        if ("0".equals(entity.getReturncode())){
            if(pageNo == 1){
                entrustList.clear();
            }
            entrustList.addAll(entity.getData());
        }else{
            showShortToast(getString(R.string.no_more_data));
            if(pageNo == 1){
                entrustList.clear();
            }
        }

        adapter.notifyDataSetChanged();
        finishRefreshing();
        finishDialog();
    }

    /**
     * Created as a field initializer, so it exists before any void request can be sent.
     */
    private ResponseCallback nullifyCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            finishDialog();

            if (TextUtils.isEmpty(result)) {
                return;
            }

            try {
                JSONObject json = new JSONObject(result);
                String code = json.optString("returncode");

                // On success the list reloads from page 1 so it reflects the voided record.
                if ("0".equals(code)) {
                    showShortToast(getString(R.string.approval_nullify_success));
                    onRefresh();
                } else {
                    showShortToast(getString(R.string.approval_nullify_fail));
                }
            } catch (JSONException e) {
                // A malformed reply is only logged; the dialog has already been dismissed.
                e.printStackTrace();
            }
        }

        // Each failure path dismisses the dialog and shows the same failure toast.
        @Override
        public void onFailure(String result) {
            finishDialog();
            showShortToast(getString(R.string.approval_nullify_fail));
        }

        @Override
        public void onError(NetResultEntity mNetResult) {
            finishDialog();
            showShortToast(getString(R.string.approval_nullify_fail));
        }

        @Override
        public void onException() {
            finishDialog();
            showShortToast(getString(R.string.approval_nullify_fail));
        }
    };

    @Override
    public void onRefresh() {
        // Resetting to 1 makes onComplete clear the list before adding rows.
        pageNo = 1;
        loadEntrustList();
    }

    @Override
    public void onLoadMore() {
        // For example, 1 becomes 2, and the rows that come back are appended.
        pageNo++;
        loadEntrustList();
    }
}
