/*
 * Shows one maintenance task's details, taken from the launching Intent, above a paged list of
 * order templates for that task, fetched through ShopApi. The list is filtered by a query type
 * chosen in the radio group and by a stock flag toggled with the image button. Each path that
 * restarts the list resets pageIndex to 1 and calls requestTemplateList, and the reply is parsed
 * in onComplete. There a first page replaces dataList, later pages append, and pageIndex advances
 * only after a successful page. Tapping a template opens BeginConditionsSettingActivity for a
 * result, and a result code of 1 reloads the first page without the loading dialog.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.OrderTemplateAdapter;
import com.quarevel.bxt.entity.OrderTemplateEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description: 维修保养->模板工单
 */

public class OrderTemplateActivity extends BaseActivity implements XListView.XListViewListener {

    /**
     * These fields are assigned by OrderTemplateActivity_ViewBinding during ButterKnife.bind, so
     * they are null until onCreate has bound them.
     */
    TextView mTvTopviewTitle;
    ImageView mIvSelect;
    LinearLayout mLlTitle;
    RelativeLayout mRootView;
    TextView mTvArrowIcon;
    TextView mTvMaintenanceTask;
    TextView mTvNeedSet;
    TextView mTvBelongSystem;
    TextView mTvBelongDepartment;
    TextView mTvMaintenanceType;
    TextView mTvTaskExplain;
    LinearLayout mLlMoreInfo;
    XListView mLv;
    RadioButton mRbAll;
    RadioButton mRbNfc;
    RadioButton mRbQrCode;
    RadioButton mRbHand;
    RadioGroup mRgGroup;
    ImageButton mIbIsStock;
    TextView mTvRightText;
    FrameLayout mFlRightText;

    private String taskId;//维修保养任务id
    private String taskName;//维修保养任务名称
    private String tendOrderNum;//需设置的工单数
    private String deviceSystemName;//所属系统名称
    private String departmentName;//所属部门名称
    private String tendTypeName;//维修保养类型名称
    private String description;//描述
    /**
     * Holds the next page to request, and 1 means the next reply replaces the list. onComplete
     * increments it after each successful page, so after page 1 it is 2 and the first load-more
     * asks for page 2 of size 5.
     */
    private int pageIndex = 1;
    private int pageSize = 5;
    private String queryType = "";//查询类型("":全部,1:手动,2:NFC,3:二维码)
    /**
     * Holds "1" when stock is not queried and "2" when it is; setStockState keeps it in step with
     * the selected state of mIbIsStock.
     */
    private String stockType = "1";//查库状态
    /**
     * This list is shared with OrderTemplateAdapter and is only changed in place before notifying
     * the adapter; replacing the list object would leave the adapter showing the old one.
     */
    private ArrayList<OrderTemplateEntity.DataEntity> dataList = new ArrayList<>();
    private OrderTemplateAdapter adapter;
    /**
     * These are the arrow drawables for the more-info toggle, loaded and sized once in initView.
     */
    Drawable notSpreadIcon;
    Drawable pullDownIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_maintenance_task);
        // Binding must come after setContentView and before initView, which writes to the bound
        // views straight away.
        ButterKnife.bind(this);
        initView();
    }

    /********展开、关闭图标大小设置*********/
    private void initView() {
        notSpreadIcon = ContextCompat.getDrawable(this, R.mipmap.patrol_not_spread);
        pullDownIcon = ContextCompat.getDrawable(this, R.mipmap.patrol_pull_down);
        // setCompoundDrawables draws with each drawable's own bounds, so both arrows need explicit
        // bounds. The collapsed arrow borrows the expanded arrow's size so the text does not shift
        // when they swap.
        notSpreadIcon.setBounds(0, 0, pullDownIcon.getMinimumWidth(), pullDownIcon.getMinimumHeight());
        pullDownIcon.setBounds(0, 0, pullDownIcon.getMinimumWidth(), pullDownIcon.getMinimumHeight());
        /********从上一个页面传递参数************/
        taskId = getIntent().getStringExtra("id");
        taskName = getIntent().getStringExtra("name");
        tendOrderNum = getIntent().getStringExtra("tendOrderNum");
        deviceSystemName = getIntent().getStringExtra("deviceSystemName");
        departmentName = getIntent().getStringExtra("departmentName");
        tendTypeName = getIntent().getStringExtra("tendTypeName");
        description = getIntent().getStringExtra("desc");

        mTvMaintenanceTask.setText(taskName);
        // For example, tendOrderNum "3" is shown as 需设置：3单.
        mTvNeedSet.setText("需设置：" + tendOrderNum + "单");
        mTvBelongSystem.setText(deviceSystemName);
        mTvBelongDepartment.setText(departmentName);
        mTvMaintenanceType.setText(tendTypeName);
        mTvTaskExplain.setText(description);
        /********获取这个status判断是否查询库存************/
        setStockState(isStockUnchecked);

        mTvTopviewTitle.setText(getString(R.string.rm_maintenance_task));
        adapter = new OrderTemplateAdapter(this, dataList);
        mLv.setAdapter(adapter);
        mLv.setPullLoadEnable(true);
        mLv.setPullRefreshEnable(true);
        mLv.setXListViewListener(this);
        /********点击列表中item跳转***********/
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OrderTemplateActivity.this, BeginConditionsSettingActivity.class);
                // The row position is offset by one, so position 1 maps to dataList index 0. The
                // entity goes as the "obj" extra, and request code 1 is the one onActivityResult
                // checks.
                intent.putExtra("obj", dataList.get(position - 1));
                startActivityForResult(intent, 1);
            }
        });
        /********点击切换选项，获取新的工单模板**********/
        mRgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch sets the query type sent to the API and restyles all four buttons,
                // so only the checked one is blue with white text.
                if (mRbAll.getId() == checkedId) {
                    queryType = "";
                    mRbAll.setBackgroundResource(R.drawable.shape_rectangle_blue_no_corner);
                    mRbAll.setTextColor(ContextCompat.getColor(OrderTemplateActivity.this, R.color.white));
                    mRbNfc.setBackgroundResource(R.drawable.shape_rectangle_white_no_lr_side);
                    mRbNfc.setTextColor(ContextCompat.getColor(OrderTemplateActivity.this, R.color.blue_text));
                    mRbQrCode.setBackgroundResource(R.drawable.shape_rectangle_white_no_lr_side);
                    mRbQrCode.setTextColor(ContextCompat.getColor(OrderTemplateActivity.this, R.color.blue_text));
                    mRbHand.setBackgroundResource(R.drawable.shape_rectangle_white_no_corner);
                    mRbHand.setTextColor(ContextCompat.getColor(OrderTemplateActivity.this, R.color.blue_text));
                } else if (mRbNfc.getId() == checkedId) {
                    queryType = "2";
                    mRbAll.setBackgroundResource(R.drawable.shape_rectangle_white_no_lr_side);
                    mRbAll.setTextColor(ContextCompat.getColor(OrderTemplateActivity.this, R.color.blue_text));
                    mRbNfc.setBackgroundResource(R.drawable.shape_rectangle_blue_no_corner);
                    mRbNfc.setTextColor(ContextCompat.getColor(OrderTemplateActivity.this, R.color.white));
                    mRbQrCode.setBackgroundResource(R.drawable.shape_rectangle_white_no_lr_side);
                    mRbQrCode.setTextColor(ContextCompat.getColor(OrderTemplateActivity.this, R.color.blue_text));
                    mRbHand.setBackgroundResource(R.drawable.shape_rectangle_white_no_corner);
                    mRbHand.setTextColor(ContextCompat.getColor(OrderTemplateActivity.this, R.color.blue_text));
                } else if (mRbQrCode.getId() == checkedId) {
                    queryType = "3";
                    mRbAll.setBackgroundResource(R.drawable.shape_rectangle_white_no_lr_side);
                    mRbAll.setTextColor(ContextCompat.getColor(OrderTemplateActivity.this, R.color.blue_text));
                    mRbNfc.setBackgroundResource(R.drawable.shape_rectangle_white_no_lr_side);
                    mRbNfc.setTextColor(ContextCompat.getColor(OrderTemplateActivity.this, R.color.blue_text));
                    mRbQrCode.setBackgroundResource(R.drawable.shape_rectangle_blue_no_corner);
                    mRbQrCode.setTextColor(ContextCompat.getColor(OrderTemplateActivity.this, R.color.white));
                    mRbHand.setBackgroundResource(R.drawable.shape_rectangle_white_no_corner);
                    mRbHand.setTextColor(ContextCompat.getColor(OrderTemplateActivity.this, R.color.blue_text));
                } else if (mRbHand.getId() == checkedId) {
                    queryType = "1";
                    mRbAll.setBackgroundResource(R.drawable.shape_rectangle_white_no_lr_side);
                    mRbAll.setTextColor(ContextCompat.getColor(OrderTemplateActivity.this, R.color.blue_text));
                    mRbNfc.setBackgroundResource(R.drawable.shape_rectangle_white_no_lr_side);
                    mRbNfc.setTextColor(ContextCompat.getColor(OrderTemplateActivity.this, R.color.blue_text));
                    mRbQrCode.setBackgroundResource(R.drawable.shape_rectangle_white_no_lr_side);
                    mRbQrCode.setTextColor(ContextCompat.getColor(OrderTemplateActivity.this, R.color.blue_text));
                    mRbHand.setBackgroundResource(R.drawable.shape_rectangle_blue_no_corner);
                    mRbHand.setTextColor(ContextCompat.getColor(OrderTemplateActivity.this, R.color.white));
                } else {
                    // An id outside the four buttons leaves the filter unchanged and sends no
                    // request.
                    return;
                }
                // A new filter starts again from page 1 with the loading dialog, so the reply
                // replaces dataList instead of appending to it.
                pageIndex = 1;
                requestTemplateList(true);
            }
        });
    }

    //右侧文字按钮点击，不做处理
    public void onViewClicked() {
    }

    /******点击更多信息增加下拉图标以及布局*******/
    private void setMoreInfoExpanded(boolean expand) {
        // The new state is also recorded in isMoreInfoCollapsed; onViewClicked passes that flag
        // back in, so each tap flips the block.
        if (expand) {
            mTvArrowIcon.setCompoundDrawables(null, null, pullDownIcon, null);
            mLlMoreInfo.setVisibility(View.VISIBLE);
            isMoreInfoCollapsed = false;
        } else {
            mTvArrowIcon.setCompoundDrawables(null, null, notSpreadIcon, null);
            mLlMoreInfo.setVisibility(View.GONE);
            isMoreInfoCollapsed = true;
        }
    }

    //更多信息是否收起
    boolean isMoreInfoCollapsed = true;
    //是否库存
    boolean isStockUnchecked = false;//true：不查询库存，false:查询库存

    /**
     * This handles clicks from the stock button and the arrow text, which the binding class wires
     * here; any other id falls through without effect.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            /*********是否库存**********/
            case R.id.ib_is_stock:
                // Passing the current flag toggles the stock state; the trace is in setStockState.
                setStockState(isStockUnchecked);
                break;
            /*********展开、收起更多信息**********/
            case R.id.tv_arrow_icon:
                setMoreInfoExpanded(isMoreInfoCollapsed);
                break;
        }
    }

    /**
     * The argument picks the new state, and the flag is stored inverted. Trace: the flag starts
     * false, so the first call sets stockType "1" and the flag true; the next tap passes true,
     * selecting the button and setting stockType "2" with the flag false.
     */
    private void setStockState(boolean isStockChecked) {
        if (isStockChecked) {//查询库存
            mIbIsStock.setSelected(true);
            isStockUnchecked = false;
            stockType = "2";
        } else {//不查询库存
            mIbIsStock.setSelected(false);
            isStockUnchecked = true;
            stockType = "1";
        }
        // Any stock change restarts the list from page 1 with the loading dialog.
        pageIndex = 1;
        requestTemplateList(true);
    }

    //条件设置页返回后刷新模板列表
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the template click, and result code 1 comes from the conditions
        // page; this reload does not show the loading dialog.
        if (requestCode == 1 && resultCode == 1) {
            pageIndex = 1;
            requestTemplateList(false);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1, and the list's own header indicator stands in for
        // the dialog.
        pageIndex = 1;
        requestTemplateList(false);
    }

    @Override
    public void onLoadMore() {
        // This uses pageIndex as the last successful reply left it, so a failed page is asked for
        // again on the next pull.
        requestTemplateList(false);
    }


    @Override
    public void onComplete(String result) {
        super.onComplete(result);
        // The dialog and both list indicators are closed on every reply, whatever its return code.
        finishDialog();
        finishRefresh();
        OrderTemplateEntity entity = new Gson().fromJson(result, OrderTemplateEntity.class);
        // On return code "0" with data, page 1 replaces the list, later pages append, and
        // pageIndex advances. On "0" with null data, both the list and pageIndex stay unchanged.
        if(entity.getReturncode().equals("0")){
            if (entity.getData() != null) {
                List<OrderTemplateEntity.DataEntity> data = entity.getData();
                if (pageIndex == 1) {
                    dataList.clear();
                }
                dataList.addAll(data);
                adapter.notifyDataSetChanged();
                pageIndex++;
            }
        }else{
            // On return code "002" for page 1 the list is emptied, so a filter with no templates
            // shows no rows instead of the previous filter's rows. For later pages, and for any
            // other code, the rows stay and only the toast appears.
            if (entity.getReturncode().equals("002")) {
                showShortToast(getString(R.string.no_more_data));
                if (pageIndex == 1) {
                    dataList.clear();
                }
            }else {
                showShortToast(getString(R.string.no_more_data));
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void finishRefresh() {
        mLv.stopRefresh();
        mLv.stopLoadMore();
        // The time is formatted in 24-hour HH:mm, for example 14:05, and shown as the list's last
        // refresh time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        mLv.setRefreshTime(simpleDateFormat.format(new Date()));
    }

    private void requestTemplateList(boolean showLoading) {
        // Only filter and stock changes, including the first load, pass true; pull gestures
        // already show the list's own indicator.
        if (showLoading) {
            createLoadingDialog(this, getString(R.string.load_ing));
        }
        // Sends the current page, filter and stock type, with this activity as the listener; the
        // reply is handled in onComplete.
        ShopApi.getInstatnce().getTendOrderTempLists(this, taskId, pageIndex, pageSize, queryType, stockType, this);
    }
}
