/*
 * Lets the user choose one or more repairers for a repair order and dispatches the order to them.
 * onCreate builds the views, the single group tab and its listener, then loads the first page of
 * users. This activity is the GetUserList callback, so onComplete fills userList and advances
 * pageNumber. The adapter reports each check and uncheck through update and remove, which keep
 * selectedIds and selectedCount in step and display the count. The confirm button sends the order
 * id, the stored user id and the comma-joined selected ids through DispatchOrder, and
 * DispathUserCallback receives the reply.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.UserListAdapter;
import com.quarevel.bxt.entity.UserListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.DialogUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.ExpandTabView;
import com.quarevel.bxt.widgets.ViewGroup;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DispathActivity extends BaseActivity implements
        View.OnClickListener, UserListAdapter.UserListAdapterListener, XListView.XListViewListener {

    /**
     * 标题
     */
    private TextView title;
    /**
     * 已选择的人数
     **/
    private TextView tv_peopleNum;
    /**
     * 添加维修人标题栏确定
     **/
    private TextView tv_confirm;
    /**
     * 指派维修人界面选项卡
     */
    ExpandTabView expandTabView;
    /**
     * 分组选项卡
     */
    ViewGroup groupTabView;
    /**
     * 选项卡集合
     **/
    private ArrayList<View> tabViews = new ArrayList<View>();
    /**
     * 用户列表listView
     **/
    private XListView listView;
    /**
     * 用户列表
     **/
    ArrayList<UserListEntity.DataEntity> userList;
    /**
     * 用户列表一页显示个数
     **/
    private int pageSize = 5;
    /**
     * 第几页
     **/
    int pageNumber = 1;
    /**
     * 用户列表适配器
     **/
    private UserListAdapter userAdapter;
    /**
     * 关键字
     */
    String userKeyword;
    /** The group that the tab picked ("" for all). */
    String groupId = "";
    /**
     * 维修单号
     **/
    private String orderId;
    /**
     * 添加维修人个数
     **/
    private int selectedCount;
    /**
     * 存储已选用户的ID
     **/
    private List selectedIds = new ArrayList<>();
    /**
     * 指派时间戳
     **/
    private String timestamp;
    /**
     * 指派请求回调事件
     */
    private ResponseCallback dispatchCallback = new DispathUserCallback(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_repairer_layout);
        // 初始化
        initViews();
        // initViews must run first, because it creates groupTabView and finds expandTabView, and
        // both are used here and in setupListeners.
        initTabs();
        setupListeners();
        // 请求用户列表
        requestUserList();
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        // 获取传过来的订单编号
        orderId = getIntent().getStringExtra("orderId");
        title = (TextView) findViewById(R.id.tv_topview_title);
        tv_peopleNum = (TextView) findViewById(R.id.tv_people_num);
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);

        title.setText(getString(R.string.add_repairer));
        listView = (XListView) findViewById(R.id.lv_add_repairer);
        userList = new ArrayList<>();
        // The adapter receives selectedIds itself, so the selections changed in update and remove
        // are the ones it sees when redrawing.
        userAdapter = new UserListAdapter(DispathActivity.this,
                userList, selectedIds);
        userAdapter.setCallBack(this);
        listView.setAdapter(userAdapter);
        groupTabView = new ViewGroup(DispathActivity.this);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        tv_confirm.setOnClickListener(this);
    }

    /**
     * 初始化筛选选项卡
     */
    private void initTabs() {

        tabViews.add(groupTabView);

        ArrayList<String> titles = new ArrayList<String>();
        titles.add("分组");

        expandTabView.setValue(titles, tabViews);

    }

    /**
     * 筛选绑定监听器
     */
    private void setupListeners() {
        groupTabView.setOnSelectListener(new DispathTimeSelectListener(this));
    }

    /**
     * 请求用户列表
     **/
    final void requestUserList() {
        // userKeyword starts as null and groupId as "". Both are package-visible and are read at
        // each call, so changing them and calling this again filters by the new values.
        ShopApi.getInstatnce().GetUserList(DispathActivity.this,
                String.valueOf(pageNumber), String.valueOf(pageSize),
                "2", userKeyword, groupId, this);
    }

    /**
     * 停止刷新
     */
    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String date = sdf.format(new Date());
        listView.setRefreshTime(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm: // 确定添加维修人
                // Dispatch is refused until at least one user has been added through update.
                if (selectedCount == 0) {
                    showShortToast(getString(R.string.add_one_people_only));
                } else {
                    LogUtils.i("alreadyAdd-----------", selectedIds + "");
                    try {
                        // A ParseException is only printed. timestamp then keeps its previous
                        // value, which is null on the first tap.
                        timestamp = DateUtils.ymdhm2Timestamp(DateUtils.getDate(0, 30));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String uId = SpUtils.getValue(DispathActivity.this,
                            "fendian_all_infor",
                            "fen_user_id", "");
                    // The selected ids are joined with commas, e.g. ids 12 and 15 become "12,15".
                    // Because the loading dialog opens right after the request starts, the reply
                    // may in principle arrive first.
                    ShopApi.getInstatnce().DispatchOrder(DispathActivity.this,
                            orderId, uId, TextUtils.join(",", selectedIds), "0", "", dispatchCallback);
                    // 显示加载框
                    DialogUtils.createLoadingDialog(DispathActivity.this,
                            "指派中...");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onComplete(String result) {
        // An empty or null result is ignored entirely, including finishRefresh, so the pull
        // indicators stay as they were.
        LogUtils.d("DispathActivity", "the result string is " + result);
        // 判断返回值是否为空
        if (!TextUtils.isEmpty(result)) {
            // 获得GSON解析的实体
            UserListEntity userListEntity = new Gson().fromJson(result,
                    UserListEntity.class);
            // On code "0" with data, page 1 replaces the rows and later pages append them.
            // pageNumber advances only here: after page 1 loads it becomes 2, so the next
            // onLoadMore asks for page 2. If a refresh resets it to 1, the next reply clears the
            // list again.
            if (userListEntity.getReturncode().equals("0")) {
                // 返回0===>有数据返回
                if (userListEntity.getData() != null) {
                    // 用户列表信息
                    List<UserListEntity.DataEntity> dataList = userListEntity
                            .getData();
                    if (pageNumber == 1) {
                        userList.clear();
                    }
                    userList.addAll(dataList);
                    userAdapter.notifyDataSetChanged();
                    pageNumber++;
                }

                // 返回值为002=>没有更多数据
            } else if (userListEntity.getReturncode().equals(
                    "002")) {
                // Code "002" and every other non-"0" code both show the no_more_data toast, and
                // neither changes userList or pageNumber.
                userAdapter.notifyDataSetChanged();
                showShortToast(getString(R.string.no_more_data));
            } else {
                showShortToast(getString(R.string.no_more_data));
            }

            finishRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        requestUserList();
    }

    @Override
    public void onRefresh() {
        // Sets the page back to 1. userList is cleared only when the page-1 reply comes back in
        // onComplete.
        pageNumber = 1;
        requestUserList();
    }

    @Override
    public void remove(int position) {
        // Called when a user is unchecked in the list. The count shown drops by one and the list
        // is redrawn.
        UserListEntity.DataEntity data = userList.get(position);
        this.selectedIds.remove(data.getId());
        selectedCount--;
        tv_peopleNum.setText(selectedCount + "");
        userAdapter.notifyDataSetChanged();
    }

    @Override
    public void update(int position) {
        UserListEntity.DataEntity data = userList.get(position);
        // Nothing prevents duplicates: if update fires twice for the same row, the id is stored
        // twice and the count rises by two.
        selectedIds.add(data.getId());
        selectedCount++;
        tv_peopleNum.setText(selectedCount + "");
        userAdapter.notifyDataSetChanged();
    }
}
