/*
 * Searches meters by typed text and shows the hits in a paged, pull-to-refresh list, styled by the
 * meter type in the intent's "type" extra. That type also picks the request: 0 queries the
 * favourites list, and any other value queries the general energy list with the stored shop id.
 * searchMeters sends the current pageIndex. onComplete replaces the list on page 1, appends on
 * later pages and advances pageIndex, so the search button and pull-down reset it to 1 while
 * load-more reuses it. Taps open the record detail screen, and the adapter's update callback
 * removes rows or flips favourite state locally.
 */
package com.quarevel.bxt.ui.energy;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.EnergyMeterListAdapter;
import com.quarevel.bxt.entity.EnergyListEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StatusBarUtils2;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchEnergyMeterActivity extends BaseActivity implements EnergyMeterListAdapter.UpdateCallback, XListView.IXListViewListener {
    private TextView titleText;
    private EditText searchInput;//搜索输入框
    private TextView searchButton;//搜索按钮
    private LinearLayout searchContent;//搜索内容页
    private LinearLayout noResultView;//无结果

    private XListView resultList;
    private EnergyMeterListAdapter adapter;
    private ArrayList<EnergyListEntity.DataEntity> meterList;//数据列表

    /**
     * Read from the intent in initViews. 0 is the favourites list, and 1 to 4 are electricity,
     * water, gas and heat, per the styling branches.
     */
    private int meterType = 0;//抄表类型

    private int pageIndex = 1;//页数
    private int pageSize = 5;
    private LinearLayout rootLayout;
    private RelativeLayout topBar;

    /**
     * 查询计量表列表
     * @param searchFrom,搜索位置，0：收藏界面，其他：非收藏界面
     */
    private void searchMeters(int searchFrom){
        // Callers pass meterType, so this branch follows the screen's type.
        if(searchFrom == 0){
            // Arguments match the favourites screen's request, with meterType as the type filter,
            // no reading-mode filter and the typed text as the search text.
            ShopApi.getInstatnce().GetCollectMeter(this,
                    String.valueOf(pageIndex),
                    String.valueOf(pageSize),
                    fendianUserId,
                    String.valueOf(meterType),
                    "",
                    searchInput.getText().toString(),
                    this);
        }else{
            // The shop id comes from shared preferences under global_shop_info/global_shop_id,
            // with empty text as the default. The typed text follows four empty filters, and the
            // remaining filters are empty.
            ShopApi.getInstatnce().GetEnergyList(this,
                    String.valueOf(pageIndex),
                    String.valueOf(pageSize),
                    fendianUserId,
                    String.valueOf(meterType),
                    SpUtils.getValue(this,
                            "global_shop_info",
                            "global_shop_id",
                            ""),
                    "",
                    "",
                    "",
                    "",
                    searchInput.getText().toString(),
                    "",
                    "",
                    "",
                    "",
                    "",this);

        }

    }

    /**
     * 初始化控件
     */
    private void initViews(){
        rootLayout = (LinearLayout)findViewById(R.id.ll_background);
        topBar = (RelativeLayout)findViewById(R.id.top);
        titleText = (TextView)findViewById(R.id.tv_topview_title);
        titleText.setText(getString(R.string.search_meter));
        searchInput = (EditText)findViewById(R.id.et_search_meter);
        searchButton = (TextView) findViewById(R.id.tv_search);
        searchContent = (LinearLayout)findViewById(R.id.ll_search_content);
        noResultView = (LinearLayout)findViewById(R.id.ll_no_result);

        //计量表列表
        resultList = (XListView) findViewById(R.id.lv_x_list);
        // Defaults to 0, so a launch without the extra behaves as the favourites search.
        meterType = getIntent().getIntExtra("type",0);

        // Type 0 keeps the layout's top bar color and changes only the background, dividers and
        // status bar. Values outside 0 to 4 keep every layout default.
        if(meterType == 0){//收藏界面
            rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.stroke));
            resultList.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.stroke)));
            // Divider height is in pixels, so rows are separated by 10 px strips of the background
            // color.
            resultList.setDividerHeight(10);
            StatusBarUtils2.setWindowStatusBarColor(this,R.color.common_back_bg);
        }else if(meterType == 1){//电表
            rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.electricity_bg));
            topBar.setBackgroundColor(ContextCompat.getColor(this, R.color.electricity_bg));
            resultList.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.electricity_bg)));
            resultList.setDividerHeight(10);
            StatusBarUtils2.setWindowStatusBarColor(this,R.color.electricity_bg);
        }else if(meterType == 2){//水表
            rootLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.water_bg));
            topBar.setBackgroundColor(ContextCompat.getColor(this, R.color.water_bg));
            resultList.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.water_bg)));
            resultList.setDividerHeight(10);
            StatusBarUtils2.setWindowStatusBarColor(this,R.color.water_bg);
        }else if(meterType == 3){//燃气表
            rootLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.gas_bg));
            topBar.setBackgroundColor(ContextCompat.getColor(this, R.color.gas_bg));
            resultList.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.gas_bg)));
            resultList.setDividerHeight(10);
            StatusBarUtils2.setWindowStatusBarColor(this,R.color.gas_bg);
        }else if(meterType == 4){//热表
            rootLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.heat_bg));
            topBar.setBackgroundColor(ContextCompat.getColor(this, R.color.heat_bg));
            resultList.setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.heat_bg)));
            resultList.setDividerHeight(10);
            StatusBarUtils2.setWindowStatusBarColor(this,R.color.heat_bg);
        }

        meterList = new ArrayList<EnergyListEntity.DataEntity>();
        // The adapter receives the type and this same list object, so in-place changes to
        // meterList show after a notify call.
        adapter = new EnergyMeterListAdapter(this,meterType,meterList);
        adapter.setCallBack(this);
        resultList.setAdapter(adapter);

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//跳转到表单详情界面
                    Intent intent = new Intent(SearchEnergyMeterActivity.this, EnergyRecordDetailActivity.class);
                    // Positions are one ahead of meterList indexes, so position 1 reads the first
                    // entry. A non-numeric type makes parseInt throw.
                    intent.putExtra("id",meterList.get(position-1).getId());
                    intent.putExtra("type",Integer.parseInt(meterList.get(position-1).getType()));
                    startActivity(intent);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast. Otherwise the search restarts at page 1, and the
                // dialog opens after the request is sent.
                if(!searchInput.getText().toString().equals("")) {
                    pageIndex = 1;
                    searchMeters(meterType);
                    createLoadingDialog(SearchEnergyMeterActivity.this,getString(R.string.loading));
                }else {
                    showBlackBgWhiteTextToast("请输入搜索内容");
                }
            }
        });

        resultList.setPullLoadEnable(true);//设置上拉加载
        resultList.setPullRefreshEnable(true);//设置下拉刷新
        resultList.setXListViewListener(this);
    }


    /**
     * 结束刷新、加载更多，设置刷新时间
     */
    private void finishRefresh(){
        // Both indicators are stopped because either gesture may have started the request; the
        // time is hours and minutes, such as 09:30.
        resultList.stopRefresh();
        resultList.stopLoadMore();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        resultList.setRefreshTime(format.format(new Date()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_energy_meter);
        initViews();
    }

    /**
     * Follows the favourites screen's flow. An empty body stops the indicators and returns. "0"
     * with data replaces the list on page 1, appends on later pages and advances pageIndex. "0"
     * with null data changes nothing.
     */
    @Override
    public void onComplete(String resultString) {
        LogUtils.d("SearchEnergyMeterActivity","the result string is "+resultString);
        if(TextUtils.isEmpty(resultString)){
            finishRefresh();
            finishDialog();
            return;
        }
        EnergyListEntity energyListEntity = new Gson().fromJson(resultString, EnergyListEntity.class);
        if(energyListEntity.getReturncode().equals("0")){//成功
            List<EnergyListEntity.DataEntity> entityList = energyListEntity.getData();
            if(energyListEntity.getData()!=null) {
                resultList.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.GONE);
                    if(pageIndex == 1){
                        meterList.clear();
                    }

                meterList.addAll(entityList);
                adapter.notifyDataSetChanged();
                // Raised only after data arrives, so load-more after a first page of 5 asks for
                // page 2.
                pageIndex++;
            }
        }else{
            // "002" hides the list and shows the no-result view on any page, but empties meterList
            // only on page 1. On later pages the loaded rows stay in the hidden list.
            if(energyListEntity.getReturncode().equals("002")){
                resultList.setVisibility(View.GONE);
                noResultView.setVisibility(View.VISIBLE);
                    if(pageIndex == 1) {
                        meterList.clear();
                    }
            }
            adapter.notifyDataSetChanged();
        }
        finishRefresh();
        finishDialog();
    }

    @Override
    public void onError(NetResultEntity resultString) {
        // Stops the indicators, then hands the error to BaseActivity.
        finishRefresh();
        super.onError(resultString);
    }

    @Override
    public void onException() {
        finishRefresh();
        super.onException();
    }

    @Override
    public void onFailure(String resultString) {
        finishRefresh();
        super.onFailure(resultString);
    }

    @Override
    public void update(int position) {
        // position is a meterList index here, with no one-row offset.
        if(meterType == 0){//收藏界面删除
            if(meterList.get(position).getIs_collect().equals("1")){//已收藏
                meterList.remove(position);
            }

        }else{//非收藏界面切换收藏状态
            // Flips "0" and "1". Any other value is left as it is, and the list is redrawn either
            // way.
            if(meterList.get(position).getIs_collect().equals("0")){//未收藏
                meterList.get(position).setIs_collect("1");
            }else if(meterList.get(position).getIs_collect().equals("1")){//已收藏
                meterList.get(position).setIs_collect("0");
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // Searches with the text now in the box at the already advanced pageIndex.
        searchMeters(meterType);
    }

    @Override
    public void onRefresh() {
        // Reset so onComplete replaces the list. Unlike the search button, this sends the current
        // text even when it is empty.
        pageIndex = 1;
        searchMeters(meterType);
    }
}
