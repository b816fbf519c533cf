/*
 * Shows the user's favourite meters as a paged, pull-to-refresh list, filtered by meter type and
 * reading mode, and lets the user tick entries and remove them from favourites. Loading goes
 * through loadMeters, which sends pageIndex and the two filter values to the favourites request
 * with this activity as the callback. onComplete then replaces or appends meterList and advances
 * pageIndex. Filter picks and pull-down reset pageIndex to 1 before loading, while load-more
 * reuses the already advanced value. Edit mode is state shared by the header button, the
 * select-all and delete buttons and the item click handler. The removal result arrives in
 * collectCallback, which leaves edit mode and reloads from page 1.
 */
package com.quarevel.bxt.ui.energy;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.EnergyMeterListAdapter;
import com.quarevel.bxt.entity.EnergyListEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.ListUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.widgets.ExpandTabView;
import com.quarevel.bxt.widgets.ViewMeterMode;
import com.quarevel.bxt.widgets.ViewMeterType;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏计量表界面
 */

public class QuickMeterActivity extends BaseActivity implements EnergyMeterListAdapter.UpdateCallback, XListView.IXListViewListener {
    private TextView titleText;
    private TextView rightText;//头部栏右侧文字控件
    private TextView selectAllText;//全选
    private TextView deleteText;//删除
    private LinearLayout deleteBar;//编辑模式底部菜单
    private RelativeLayout searchLayout;//搜索
    private TextView noDataView;//无数据提示

    private ExpandTabView expandTabView;
    private ViewMeterType meterTypeView;//计量表类型
    private ViewMeterMode meterModeView;//抄表方式

    /**
     * Filter panels in tab order. indexOfTab searches this list by reference, so once initTabs has
     * run, index 0 is the type panel and index 1 the mode panel.
     */
    private ArrayList<View> tabViews = new ArrayList<View>();

    private XListView listView;//计量表列表
    private EnergyMeterListAdapter adapter;
    private ArrayList<EnergyListEntity.DataEntity> meterList;//数据列表

    /**
     * Next page to request. It starts at 1, is reset to 1 by refresh and filter picks, and goes up
     * by one only after a page arrives with data, so after the first page loads it is 2 and
     * load-more asks for page 2.
     */
    private int pageIndex = 1;//页数
    /**
     * Rows asked for per request; with 5, page 3 covers the 11th to 15th favourites.
     */
    private int pageSize = 5;//一页数据条目

    private String meterTypeValue = "0";//计量表类型，0：全部
    private String meterModeValue = "0";//抄表方式，0：全部

    private Boolean editMode = false;//编辑模式判断
    /**
     * Changes only when the select-all button is pressed or edit mode ends; ticking rows one by
     * one does not change it.
     */
    private Boolean allSelected = false;//全选状态判断
    /**
     * Rebuilt from the ticked rows on each delete press, and sent as the removal list when the
     * dialog's sending button is pressed.
     */
    private ArrayList<String> selectedIds;//选中的要移除的条目

    /**
     * The removal confirmation; a new one is built on each delete press that has a selection.
     */
    private AlertDialog dialog;

    /**
     * Finds a panel by identity, not by equals. It returns -1 for a view not in tabViews, and
     * setTabTitle then leaves every title unchanged.
     */
    private int indexOfTab(View view){
        for(int i=0;i<tabViews.size();i++){
            if(tabViews.get(i)==view){
                return i;
            }
        }
        return -1;
    }

    private void setTabTitle(View view, String title){
        // This is the same call the back key uses in onBackPressed, and it is made before the
        // title changes.
        expandTabView.onPressBack();
        int position = indexOfTab(view);
        // Rewrites the tab title only when it differs; picking the entry that is already shown
        // leaves the title alone.
        if(position>=0&&!expandTabView.getTitle(position).equals(title)){
            expandTabView.setTitle(title,position);
        }
    }

    /**
     * 加载计量表列表数据，用于刚进入页面，下拉刷新，选择条件后的加载
     */
    private void loadMeters(boolean showDialog){
        // Only the first load and the reload in onActivityResult show the blocking dialog;
        // refresh, load-more and filter picks rely on the list's own indicators.
        if(showDialog){
            createLoadingDialog(this,getString(R.string.loading));
        }
        // Arguments are page, page size, user, type filter, reading-mode filter and an empty
        // search text. The result comes back to this activity's onComplete and error callbacks.
        ShopApi.getInstatnce().GetCollectMeter(this,String.valueOf(pageIndex),String.valueOf(pageSize),fendianUserId,meterTypeValue,meterModeValue,"",this);
    }

    /**
     * Result of the removal request. On returncode "0" the screen leaves edit mode and reloads
     * from page 1. Any other code leaves edit mode and the selection as they are. An empty body
     * closes the dialog and returns, and the failure callbacks log and close the dialog.
     */
    private ResponseCallback collectCallback = new ResponseCallback(){

        @Override
        public void onComplete(String resultString) {
            LogUtils.d("QuickMeterActivity",resultString);
            // With nothing to parse, only the loading dialog is closed and the screen stays in
            // whatever mode it was in.
            if(TextUtils.isEmpty(resultString)){
                finishDialog();
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(resultString);
                // getString throws JSONException when the key is absent; that is caught below and
                // the dialog still closes.
                if("0".equals(jsonObject.getString("returncode"))){
                    rightText.setText(getString(R.string.edit));
                    selectAllText.setText(getResources().getString(R.string.all_select));
                    deleteBar.setVisibility(View.GONE);
                    // Row ticks are not cleared here; the reload from page 1 replaces meterList
                    // with freshly parsed entries.
                    adapter.quitEditMode(false);
                    adapter.notifyDataSetInvalidated();
                    editMode = false;
                    allSelected = false;
                    // Resets pageIndex to 1 and requests again without a dialog, so the removed
                    // meters drop out of the list.
                    onRefresh();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reached on success, on any other code and after a parse error.
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            LogUtils.d("QuickMeterActivity","onError");
            finishDialog();

        }

        @Override
        public void onException() {
            LogUtils.d("QuickMeterActivity","onException");
            finishDialog();

        }

        @Override
        public void onFailure(String s) {
            LogUtils.d("QuickMeterActivity","onFailure");
            finishDialog();

        }
    };

    /**
     * 初始化控件
     */
    private void initViews(){
        titleText = (TextView)findViewById(R.id.tv_topview_title);
        rightText = (TextView)findViewById(R.id.tv_right_text);
        noDataView = (TextView)findViewById(R.id.tv_no_data);
        titleText.setText(getString(R.string.quick_meter));
        rightText.setText(getString(R.string.edit));
        rightText.setTextColor(getResources().getColor(R.color.white));

        expandTabView = (ExpandTabView)findViewById(R.id.expandtab_view);
        deleteBar = (LinearLayout) findViewById(R.id.ll_delete_message);
        selectAllText = (TextView) findViewById(R.id.tv_all_select);
        deleteText = (TextView) findViewById(R.id.tv_delete_message);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);

        // Created before any click handler can read it; delete presses clear and refill it.
        selectedIds = new ArrayList<String>();

        meterTypeView = new ViewMeterType(this);
        meterModeView = new ViewMeterMode(this);

        //计量表列表
        listView = (XListView) findViewById(R.id.lv_x_list);
        // The adapter is given this same list object, so changes to meterList show after a notify
        // call. Assigning a new list to the field would leave the adapter on the old one.
        meterList = new ArrayList<EnergyListEntity.DataEntity>();
        // Passes 0, the value SearchEnergyMeterActivity also receives when opened from this
        // screen.
        adapter = new EnergyMeterListAdapter(this,0,meterList);
        // Makes update(int) on this activity the adapter's callback.
        adapter.setCallBack(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of meterList indexes, so a tap at position 1 reads
                // meterList.get(0).
                if(editMode){//编辑模式
                   // The tick is copied into the entity because notifyDataSetChanged redraws rows
                   // from the entities, and the delete button reads the entities, not the check
                   // boxes.
                   EnergyMeterListAdapter.ViewHolder holder = (EnergyMeterListAdapter.ViewHolder)view.getTag();
                    holder.deleteCheck.toggle();
                    meterList.get(position-1).setChecked(holder.deleteCheck.isChecked());
                    adapter.notifyDataSetChanged();
                }else{//跳转到表单详情界面
                    Intent intent = new Intent(QuickMeterActivity.this, EnergyRecordDetailActivity.class);
                    intent.putExtra("id",meterList.get(position-1).getId());
                    // Integer.parseInt throws NumberFormatException when type is not numeric,
                    // which ends the tap with an exception.
                    intent.putExtra("type",Integer.parseInt(meterList.get(position-1).getType()));
                    startActivity(intent);
                }
            }
        });

        bindClickListeners();

        // Both gestures call back into onLoadMore and onRefresh below.
        listView.setPullLoadEnable(true);//设置上拉加载
        listView.setPullRefreshEnable(true);//设置下拉刷新
        listView.setXListViewListener(this);
    }

    /**
     * 点击事件的绑定
     */
    private void bindClickListeners(){
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Entering edit mode leaves existing ticks as they are. Leaving it clears every
                // tick and resets the select-all label and flag.
                if(!editMode){//非编辑模式
                    rightText.setText(getString(R.string.cancel));
                    deleteBar.setVisibility(View.VISIBLE);
                    adapter.enterEditMode(true);
                    adapter.notifyDataSetInvalidated();
                    editMode = true;

                }else{//编辑模式
                    rightText.setText(getString(R.string.edit));
                    selectAllText.setText(getResources().getString(R.string.all_select));
                    deleteBar.setVisibility(View.GONE);
                    for(int i=0;i<meterList.size();i++){
                        meterList.get(i).setChecked(false);
                    }
                    adapter.quitEditMode(false);
                    adapter.notifyDataSetInvalidated();
                    editMode = false;
                    allSelected= false;

                }

            }
        });

        selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Applies to the rows loaded so far; rows that later pages bring in are not
                // touched by it.
                if(allSelected){//全部选中状态，将要变为全部取消
                    selectAllText.setText(getResources().getString(R.string.all_select));
                    for(int i=0;i<meterList.size();i++){
                        meterList.get(i).setChecked(false);
                    }
                    adapter.notifyDataSetChanged();
                    allSelected = false;
                }else{//全部未选中，将会变为全选状态
                    selectAllText.setText(getResources().getString(R.string.all_unselect));
                    for(int i=0;i<meterList.size();i++){
                        meterList.get(i).setChecked(true);
                    }
                    adapter.notifyDataSetChanged();
                    allSelected=true;
                }
            }

        });

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so ids from an earlier, cancelled attempt are not sent again.
                selectedIds.clear();
                for(int i=0;i<meterList.size();i++){
                    if(meterList.get(i).getChecked()){
                        selectedIds.add(meterList.get(i).getId());
                    }
                }
                // With nothing ticked, no dialog opens and only a toast is shown.
                if(selectedIds.size()>0){
                    showRemoveDialog();
                }else{
                    showShortToast("请选择移除条目");
                }


            }

        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuickMeterActivity.this, SearchEnergyMeterActivity.class);
                // Type 0 makes the search screen query favourites and use the favourites styling.
                intent.putExtra("type", 0);
                startActivity(intent);
            }

        });
    }

    private void showRemoveDialog(){
        // show() comes before setContentView on the window, because the dialog installs its own
        // content when first shown and would replace a layout set earlier.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.repair_limit_dialog);
        // Transparent, so only the custom layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btnSure,btnCancel;
        TextView tvTitle,tvContent;
        btnSure = (Button)dialog.getWindow().findViewById(R.id.btn_dialog1);
        btnCancel = (Button)dialog.getWindow().findViewById(R.id.btn_dialog);
        tvTitle = (TextView)dialog.getWindow().findViewById(R.id.tv_dialog);
        tvContent = (TextView)dialog.getWindow().findViewById(R.id.tv_dialog1);
        // Hiding the title and showing the second button turns the shared layout into a two-button
        // confirmation.
        tvTitle.setVisibility(View.GONE);
        btnSure.setVisibility(View.VISIBLE);
        tvContent.setText("确定将所选计量表移除收藏列表？");

        // The btn_dialog button sends the removal; btn_dialog1 below only closes the dialog.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog opened next is closed by collectCallback when the request
                // ends.
                ShopApi.getInstatnce().AddCollect(QuickMeterActivity.this,fendianUserId,"", ListUtils.listToString(selectedIds),collectCallback);
                createLoadingDialog(QuickMeterActivity.this,getResources().getString(R.string.load_ing));
                dialog.dismiss();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 初始化筛选控件
     */
    private void initTabs(){
        // Order here fixes tab positions: the type panel is tab 0 and the mode panel tab 1,
        // matching the labels below.
        tabViews.add(meterTypeView);
        tabViews.add(meterModeView);

        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("计量表类型");
        mTextArray.add("抄表方式");
        expandTabView.setValue(mTextArray,tabViews);
    }

    /**
     * 配置选择条件变化监听事件
     */
    private void initTabListeners(){
        meterTypeView.setOnSelectListener(new ViewMeterType.OnSelectListener() {
            @Override
            public void getValue(String showText, String typeId) {
                LogUtils.i("viewMeterType",typeId);
                // Any filter pick restarts at page 1, so onComplete replaces the list instead of
                // appending.
                pageIndex = 1;
                meterTypeValue = typeId;
                // Id "0" is the all choice, so the tab shows its default label instead of the
                // picked text.
                if(typeId.equals("0")){
                    showText = "计量表类型";
                }
                setTabTitle(meterTypeView,showText);
                loadMeters(false);
            }
        });
        meterModeView.setOnSelectListener(new ViewMeterMode.OnSelectListener() {
            @Override
            public void getValue(String showText, String modeId) {
                LogUtils.i("viewMeterMode",modeId);
                pageIndex = 1;
                meterModeValue = modeId;
                if(modeId.equals("0")){
                    showText = "抄表方式";
                }
                setTabTitle(meterModeView,showText);
                loadMeters(false);
            }
        });
    }

    /**
     * 结束刷新、加载更多，设置刷新时间
     */
    private void finishRefresh(){
        // Stops both indicators because the callback does not know which gesture started the
        // request. The time is hours and minutes, such as 14:05.
        listView.stopRefresh();
        listView.stopLoadMore();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        listView.setRefreshTime(format.format(new Date()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_meter);
        initViews();
        initTabs();
        initTabListeners();
        // The first load uses the default filters "0" and "0" and shows the blocking dialog.
        loadMeters(true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Only the pair 1/1 triggers a reload. The list is emptied first so stale rows are not
        // kept while page 1 loads.
        if(requestCode == 1 && resultCode == 1) {
            meterList.clear();//刷新界面
            pageIndex = 1;
            loadMeters(true);

        }
    }

    @Override
    public void onBackPressed(){
        // onPressBack returns true when the tab view handled the key, so the activity finishes
        // only when it did not.
        if(!expandTabView.onPressBack()){
            finish();
        }
    }

    /**
     * Page response. On "0" with data, page 1 replaces the list, later pages append, and pageIndex
     * advances; "0" with null data changes nothing. "002" on page 1 means there are no favourites
     * and shows the empty view; "002" on a later page keeps what is shown. An empty body stops
     * the indicators and returns.
     */
    @Override
    public void onComplete(String resultString) {
        LogUtils.d("QuickMeterActivity","the result string is "+resultString);
        if(TextUtils.isEmpty(resultString)){
            finishRefresh();
            finishDialog();
            return;
        }
        // A body Gson cannot parse as JSON throws JsonSyntaxException here.
        EnergyListEntity energyListEntity = new Gson().fromJson(resultString, EnergyListEntity.class);
        if(energyListEntity.getReturncode().equals("0")){//成功
            List<EnergyListEntity.DataEntity> entityList = energyListEntity.getData();
            if(energyListEntity.getData()!=null) {
                listView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                // Page 1 replaces the list: a refresh that returns 3 rows leaves exactly those 3,
                // while page 2 adds its rows after the first 5.
                if(pageIndex == 1){
                    meterList.clear();
                }

                meterList.addAll(entityList);
                adapter.notifyDataSetChanged();
                // Advances only on success with data, so a failed or empty load-more asks for the
                // same page next time.
                pageIndex++;
            }
        }else{
            if(energyListEntity.getReturncode().equals("002")&&pageIndex==1) {//编号002：列表为空
                meterList.clear();
                listView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
            // Runs for every non-zero code, so the rows reflect any clearing done above.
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

        // position is used directly as a meterList index here, unlike the item click handler,
        // which subtracts one. A row whose is_collect is not "1" stays and is only redrawn.
        if(meterList.get(position).getIs_collect().equals("1")){//已收藏
            meterList.remove(position);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 滑动到底部，加载更多
     */
    @Override
    public void onLoadMore() {
        // pageIndex already points past the last loaded page, so no increment is needed here.
        loadMeters(false);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Reset before loading so onComplete clears meterList instead of appending.
        pageIndex = 1;
        loadMeters(false);
    }

}
