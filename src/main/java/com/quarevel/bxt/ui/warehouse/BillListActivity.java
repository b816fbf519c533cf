/*
 * Shows a paged list of warehouse bills fetched through ShopApi, with pull-to-refresh and
 * load-more sharing one page counter. The intent extras type and from set billType and source,
 * which pick one of three list requests, the filter controls shown and the side drawer fragment.
 * Three lazily built popups (room, type, state) and drawer events on EventBus write filter ids
 * into fields, reset page to 1 and reload. onComplete empties the list only for page 1 and appends
 * otherwise, and failed later pages step the counter back. Room and part-type lists are fetched
 * once at creation to fill the popup options.
 */
package com.quarevel.bxt.ui.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import android.util.Log;
import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.BillListAdapter;
import com.quarevel.bxt.bean.PartsOrderFilterBean;
import com.quarevel.bxt.bean.PartsOrderFilterBeanRight;
import com.quarevel.bxt.bean.SelectTimeBean;
import com.quarevel.bxt.entity.BillListEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PartsTypeListEntity;
import com.quarevel.bxt.entity.RoomListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements XListViewListener so the list's pull gestures call onRefresh and onLoadMore.
 */
public class BillListActivity extends BaseActivity implements XListView.XListViewListener {

    @BindView(R.id.ll_room)
    LinearLayout mLlRoom;
    @BindView(R.id.ll_type)
    LinearLayout mLlType;
    @BindView(R.id.ll_state)
    LinearLayout mLlState;
    @BindView(R.id.tv_room)
    TextView mTvRoom;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_state)
    TextView mTvState;

    /**
     * 单据列表
     */
    @BindView(R.id.lv_order_record)
    XListView mLvOrderRecord;

    /**
     * 侧边栏的内容框
     */
    @BindView(R.id.drawer_content)
    FrameLayout mDrawerContent;
    /**
     * 侧边栏
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    /**
     * 标题
     */
    @BindView(R.id.tv_topview_title)
    TextView mTvTopviewTitle;

    @BindView(R.id.tv_right_text1)
    TextView mTvRightText1;

    @BindView(R.id.tv_right_text)
    TextView mTvRightText;

    /**
     * 筛选栏
     */
    @BindView(R.id.ll_filter)
    LinearLayout mLlFilter;
    /**
     * 存放搜索框的那个layout
     */
    @BindView(R.id.ll_search_bg)
    LinearLayout mLlSearchBg;

    private BillListAdapter adapter;
    @BindView(R.id.btn_back)
    Button mBtnBack;
    @BindView(R.id.tv_toast)
    TextView mTvToast;

    /**
     * One-based page number sent with paged requests. onRefresh and every filter change set it to
     * 1, and onLoadMore raises it. A failed or empty later page lowers it again, so the next
     * load-more asks for the same page.
     */
    private int page = 1;

    /**
     * 单据类型
     */
    private int billType = 1;

    /**
     * 来源
     */
    private int source = 1;

    /**
     * Backing list shared with the adapter built in initView. It is cleared only when a reply for
     * page 1 arrives and is appended to otherwise, so adapter.notifyDataSetChanged must follow
     * each change.
     */
    private List<BillListEntity.DataEntity> bills = new ArrayList<>();

    /**
     * filter
     */
    private PartsOrderFilterPopup roomPopup;
    /**
     * Built on its first tap. With billType 4 it lists inRoomFilters instead of typeFilters, and
     * billType does not change after onCreate.
     */
    private PartsOrderFilterPopup typePopup;
    private PartsOrderFilterPopup statePopup;

    /**
     * Filter values sent with the source 1 and 3 request; an empty string means no filter. roomId,
     * actTypeId, timeStart, timeOver and selectTime can also be set from intent extras or drawer
     * events.
     */
    private String roomId = "";
    private String inRoomId = "";
    private String actTypeId = "";
    private String stateId = "";
    private String timeStart = "";
    private String timeOver = "";
    private String departmentId = "";
    private String factoryId = "";
    private String selectTime = "";

    /**
     * Filled by roomListCallback with one unselected option per room. inRoomFilters gets a
     * separate bean for each room, so a clicked flag in one list does not change the other.
     */
    private List<PartsOrderFilterBean> roomFilters = new ArrayList<>();

    private List<PartsOrderFilterBean> inRoomFilters = new ArrayList<>();

    /**
     * 类型请求参数单独记录，list记录显示
     */
    private List<PartsOrderFilterBean> typeFilters = new ArrayList<>();
    /**
     * Filled by initStateFilters with ids "1", "2", ... in the order of the
     * parts_order_filter_state string array.
     */
    private List<PartsOrderFilterBean> stateFilters = new ArrayList<>();

    /**
     * workerId and itemType are sent only by the source 4 request.
     */
    private String workerId = "";
    private int itemType = 1;

    /**
     * Number of loaded bills in state "5", counted only for source 4. It is set to 0 before each
     * count and before a reload that follows a RESULT_OK return. onBackPressed returns RESULT_OK
     * only while it is 0.
     */
    private int noSubmitCount = 0;

    /**
     * Parses the room list. Return code "0" means success and adds every room to both roomFilters
     * and inRoomFilters. Any other code, or an empty body, only shows a no-data toast.
     */
    ResponseCallback roomListCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            if (!TextUtils.isEmpty(result)) {
                // Written before the return code is checked, so any non-empty body is cached.
                SpUtils.putValue(getApplicationContext(), "repertory_room_list_name", "repertory_room_list", result);
                Gson gson = new Gson();
                RoomListEntity object = gson.fromJson(result, RoomListEntity.class);
                if (object != null && object.getReturncode().equals("0")) {
                    RoomListEntity.DataEntity entity = new RoomListEntity.DataEntity();
                    entity.setName(getString(R.string.warehouse_all_storeroom));
                    entity.setId("");
                    entity.setClicked(true);

                    for (RoomListEntity.DataEntity bean : object.getData()) {
                        roomFilters.add(new PartsOrderFilterBean(bean.getId(), bean.getName(), false));
                        inRoomFilters.add(new PartsOrderFilterBean(bean.getId(), bean.getName(), false));
                    }
                } else {
                    showShortToast(getString(R.string.receive_no_data));
                }
            } else {
                showShortToast(getString(R.string.receive_no_data));
            }
        }

        @Override
        public void onFailure(String error) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity object) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };

    /**
     * Requested in onCreate only for billType below 3. On success each part type becomes an
     * unselected option in typeFilters. It closes the loading dialog on every outcome, success
     * included.
     */
    ResponseCallback partsTypeCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            finishDialog();
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                PartsTypeListEntity object = gson.fromJson(result, PartsTypeListEntity.class);
                if (object != null && object.getReturncode().equals("0")) {
                    if (object.getData() != null) {
                        PartsTypeListEntity.DataEntity allEntity = new PartsTypeListEntity.DataEntity();
                        allEntity.setName(getString(R.string.parts_all_types));
                        allEntity.setId("");
                        allEntity.setClicked(true);
                        for (PartsTypeListEntity.DataEntity entity : object.getData()) {
                            typeFilters.add(new PartsOrderFilterBean(entity.getId(), entity.getName(), false));
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(String error) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity object) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }
    };

    /**
     * 点击筛选条件列出弹框
     */
    public void onClick(View view) {
        // target and arrow stay null except in the three filter cases, so the label colour is
        // refreshed only after a popup is toggled.
        PartsOrderFilterPopup target = null;
        TextView arrow = null;
        // The room label's x position is used as the anchor for all three popups.
        float anchorX = mTvRoom.getX();
        switch (view.getId()) {
            case R.id.btn_back:
                // The back button returns result code 2, unlike onBackPressed.
                setResult(2);
                finish();
                break;

            case R.id.et_search:
                Intent i = new Intent(this, BillSearchActivity.class);
                // Passes on the same type and from extras this screen was started with.
                i.putExtra("type", billType);
                i.putExtra("from", source);
                startActivity(i);
                break;

            case R.id.ll_room:
                if (roomPopup == null) {
                    // The callback owns roomId. reset clears the id and every option's clicked
                    // flag, and ids stores the string it receives. Both then restart at page 1
                    // with a loading dialog. dismiss only restyles the label.
                    roomPopup = new PartsOrderFilterPopup(this, roomFilters, anchorX, new PartsOrderFilterPopup.FilterCallback() {
                        @Override
                        public void reset() {
                            roomId = "";
                            for (PartsOrderFilterBean bean : roomFilters) {
                                bean.setClicked(false);
                            }
                            page = 1;
                            loadBills(true);
                        }

                        @Override
                        public void dismiss() {
                            updateFilterIndicator(roomId, mTvRoom, roomFilters);
                        }

                        @Override
                        public void ids(String ids) {
                            LogUtils.i("ids:", ids);
                            roomId = ids;
                            page = 1;
                            loadBills(true);
                        }
                    });
                }
                target = roomPopup;
                arrow = mTvRoom;
                // Opens this popup, or closes it if it is open, and closes the other two either
                // way.
                toggleFilter(roomPopup, typePopup, statePopup);
                break;

            case R.id.ll_type:
                if (typePopup == null) {
                    // For allocation bills (type 4) this popup edits inRoomId from the room
                    // options; for other types it edits actTypeId. Every callback branches on
                    // billType the same way.
                    typePopup = new PartsOrderFilterPopup(this, billType == 4 ? inRoomFilters : typeFilters, anchorX, new PartsOrderFilterPopup.FilterCallback() {
                        @Override
                        public void reset() {
                            if (billType == 4) {
                                inRoomId = "";
                            } else {
                                actTypeId = "";
                            }
                            for (PartsOrderFilterBean bean : billType == 4 ? inRoomFilters : typeFilters) {
                                bean.setClicked(false);
                            }
                            page = 1;
                            loadBills(true);
                        }

                        @Override
                        public void dismiss() {
                            if (billType == 4) {
                                updateFilterIndicator(inRoomId, mTvType, inRoomFilters);
                            } else {
                                updateFilterIndicator(actTypeId, mTvType, typeFilters);
                            }
                        }

                        @Override
                        public void ids(String ids) {
                            LogUtils.i("ids:", ids);
                            if (billType == 4) {
                                inRoomId = ids;
                            } else {
                                actTypeId = ids;
                            }
                            page = 1;
                            loadBills(true);
                        }
                    });
                }
                target = typePopup;
                arrow = mTvType;
                toggleFilter(typePopup, roomPopup, statePopup);
                break;

            case R.id.ll_state:
                if (statePopup == null) {
                    statePopup = new PartsOrderFilterPopup(this, stateFilters, anchorX, new PartsOrderFilterPopup.FilterCallback() {
                        @Override
                        public void reset() {
                            stateId = "";
                            for (PartsOrderFilterBean bean : stateFilters) {
                                bean.setClicked(false);
                            }
                            page = 1;
                            loadBills(true);
                        }

                        @Override
                        public void dismiss() {
                            updateFilterIndicator(stateId, mTvState, stateFilters);
                        }

                        @Override
                        public void ids(String ids) {
                            LogUtils.i("ids:", ids);
                            stateId = ids;
                            page = 1;
                            loadBills(true);
                        }
                    });
                }
                target = statePopup;
                arrow = mTvState;
                toggleFilter(statePopup, roomPopup, typePopup);
                break;

            case R.id.tv_right_text1:
                Intent intent;
                // Allocation bills use their own create screen, and all other types share
                // AddWarehouseActivity. Request code 291 makes a RESULT_OK return reload the list.
                if (billType == 4) {
                    intent = new Intent(this, AddWarehouseAllocationActivity.class);
                } else {
                    intent = new Intent(this, AddWarehouseActivity.class);
                }
                intent.putExtra("type", billType);
                startActivityForResult(intent, 291);
                break;

            case R.id.tv_right_text:
                mDrawerLayout.openDrawer(mDrawerContent);
                // dismissPopup skips popups that were never created, so this works before any
                // filter is tapped.
                dismissPopup(roomPopup);
                dismissPopup(statePopup);
                dismissPopup(typePopup);
                break;

            default:
                break;

        }
        // Runs after toggleFilter, so isShowing already reflects the new state.
        if (target != null && arrow != null) {
            updateFilterTitle(target, arrow);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_order);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so resoutFilter and timeFilter receive
        // events only while this screen exists.
        EventBus.getDefault().register(this);
        String title = getIntent().getStringExtra("title");
        billType = getIntent().getIntExtra("type", 1);
        source = getIntent().getIntExtra("from", 1);
        // getIntentString turns missing extras into empty strings, so these filters start as ""
        // rather than null.
        roomId = getIntentString("roomId");
        actTypeId = getIntentString("actTypeId");
        timeStart = getIntentString("timeStart");
        timeOver = getIntentString("timeOver");
        workerId = getIntentString("workerId");
        itemType = getIntent().getIntExtra("itemType", 1);

        mTvTopviewTitle.setText(title);

        String actTypeName = getIntent().getStringExtra("actTypeName");
        if (actTypeName == null || actTypeName.equals("")) {
            actTypeName = getString(R.string.storage_all_type);
        }
        mTvType.setText(actTypeName);

        // Must run before loadBills, because onComplete calls notifyDataSetChanged on the adapter
        // created here.
        initView();

        loadRoomList();

        initStateFilters();

        // Part types are fetched only for billType 1 and 2, the same types that get
        // PartsOrderFilterFragment in the drawer.
        if (billType < 3) {
            ShopApi.getInstatnce().getPartsTypeList(getApplicationContext(), billType, "", "", partsTypeCallback);
        }

        // Source 3 sends both type ids together as "3,4" and offers just those two as options,
        // with the label reading all types.
        if (source == 3) {
            actTypeId = "3,4";
            typeFilters.add(new PartsOrderFilterBean("4", getString(R.string.bill_picking), false));
            typeFilters.add(new PartsOrderFilterBean("3", getString(R.string.bill_also), false));
            mTvType.setText(getString(R.string.storage_all_type));
        }
        // Type 3 has no type filter at all.
        if (billType == 3) {
            mLlType.setVisibility(View.GONE);
        }
        if (source == 2 || source == 4) {
            // 不需要筛选框
            mLlFilter.setVisibility(View.GONE);
        }
        // Source 4 also hides the search box and shows the back button, whose click returns result
        // code 2.
        if(source == 4){
            mLlSearchBg.setVisibility(View.GONE);
            mBtnBack.setVisibility(View.VISIBLE);
        }
        // First load, with every filter taken from the extras set above.
        loadBills(true);
    }

    /**
     * For example, a three-entry array yields options with ids "1", "2" and "3".
     */
    private void initStateFilters() {
        String[] states = getResources().getStringArray(R.array.parts_order_filter_state);
        for (int i = 0; i < states.length; i++) {
            stateFilters.add(new PartsOrderFilterBean(String.valueOf(i + 1), states[i], false));
        }
    }

    /**
     * Returns "" instead of null for a missing extra.
     */
    private String getIntentString(String key) {
        String message = getIntent().getStringExtra(key);
        if (null == message) {
            message = "";
        }
        return message;
    }

    /**
     * 给listView和相对布局设置事件
     */
    private void initView() {
        // Only source 1 gets the screen icon on the right text view that opens the drawer.
        if (source == 1) {
            mTvRightText.setBackgroundResource(R.drawable.patrol_screen_selector);
        }
        // Indexed as types[billType - 1], so any billType other than 4 must lie between 1 and the
        // array length. For example, billType 2 reads types[1].
        String[] types = getResources().getStringArray(R.array.parts_arr_);

        adapter = new BillListAdapter(this, bills, billType, types);
        mLvOrderRecord.setAdapter(adapter);
        if (billType == 4) {
            mTvRoom.setText(getString(R.string.parts_room_out));
            mTvType.setText(getString(R.string.parts_room_in));
        } else {
            mTvType.setText(getString(R.string.parts_type_, types[billType - 1]));
        }
        mLvOrderRecord.setPullRefreshEnable(true);
        mLvOrderRecord.setXListViewListener(this);
        // The source 4 request takes no page, so load-more stays off for it.
        if(source != 4) {
            mLvOrderRecord.setPullLoadEnable(true);
        }
        // 对单据设置监听
        mLvOrderRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position includes the XListView header row, so subtracting 1 maps to bills.
                // Positions past the end of bills are ignored.
                int realPos = position - 1;
                if (realPos < bills.size()) {
                    Intent intent = new Intent(getApplicationContext(), BillDetailActivity.class);
                    // Source 2 always opens the detail as type 9. Otherwise the bill's type string
                    // is parsed as an int and must be numeric.
                    intent.putExtra("type", source == 2 ? 9 : Integer.parseInt(bills.get(realPos).getType()));
                    intent.putExtra("from", source);
                    intent.putExtra("billId", bills.get(realPos).getId());
                    startActivityForResult(intent, 291);
                }
            }

        });


        // 为侧边栏加个筛选fragment
        Fragment fragment;
        // Types 1 and 2 get the parts filter fragment, and all higher types get
        // FragmentSelectTime. Both receive billType under the key type.
        if (billType < 3) {
            fragment = new PartsOrderFilterFragment();
        } else {
            fragment = new FragmentSelectTime();
        }
        Bundle b = new Bundle();
        b.putInt("type", billType);
        fragment.setArguments(b);
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, fragment).commit();
    }

    /**
     * 待提交单据提示
     */
    private void updateSubmitToast() {
        // Adds to noSubmitCount without resetting it, so callers set it to 0 first. For example,
        // bills in states "5", "1" and "5" give 2 and show the toast, while 0 hides it.
        for (BillListEntity.DataEntity bill : bills) {
            if(bill.getState().equals("5")){
                noSubmitCount++;
            }
        }
        if (noSubmitCount > 0) {
            mTvToast.setVisibility(View.VISIBLE);
        } else {
            mTvToast.setVisibility(View.GONE);
        }
        mTvToast.setText(getString(R.string.parts_order_no_submit, noSubmitCount));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 291 is the request code used for both the detail and create screens.
        if (requestCode == 291 && resultCode == RESULT_OK) {
            noSubmitCount = 0;
            loadBills(true);
        }
    }

    /**
     * Keeps the bills from earlier pages when a later page fails, and empties the list when page 1
     * fails.
     */
    private void clearBillsIfFirstPage() {
        if (page == 1) {
            bills.clear();
        }
    }


    private void loadBills(boolean showDialog) {
        if (showDialog) {
            // Refresh and load-more pass false, because the list shows its own indicator.
            createLoadingDialog(this, getString(R.string.loading));
        }
        if (source == 1 || source == 3) {
            // Passes this activity as the callback, so the reply arrives in onComplete or
            // onFailure below. Sources 1, 2 and 3 ask for 10 bills per page.
            ShopApi.getInstatnce().getBillList(this, page, 10, fendianUserId, timeStart, timeOver, "", billType, "", roomId, inRoomId, actTypeId, stateId, departmentId, factoryId,selectTime, this);
        } else if (source == 2) {
            ShopApi.getInstatnce().getUserBillList(this, page, 10, fendianUserId, "", this);
        } else if (source == 4) {
            ShopApi.getInstatnce().getReceiptBillList(this, fendianUserId, workerId, itemType, this);
        }
    }

    @Override
    public void onComplete(String result) {
        // The dialog and both list indicators stop first, whatever the outcome.
        super.onComplete(result);
        finishDialog();
        finishRefresh();
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            BillListEntity object = gson.fromJson(result, BillListEntity.class);
            // has_add of 1 shows the add icon for bill types below 5. Nothing here hides it again.
            if(object.getHas_add() == 1 && billType < 5){
                mTvRightText1.setBackgroundResource(R.mipmap.add_parts);
            }

            if (object.getReturncode().equals("0")) {
                clearBillsIfFirstPage();
                bills.addAll(object.getData());
                if(source == 4){
                    noSubmitCount = 0;
                    updateSubmitToast();
                }
            } else {
                // "002" shows the no-more-data toast, and any other failing code shows no-data.
                // For example, a load-more from page 3 to 4 that returns "002" leaves page at 3,
                // so the next load-more asks for 4 again.
                boolean noMore = object.getReturncode().equals("002");
                clearBillsIfFirstPage();
                if (page > 1) {
                    page--;
                }
                showShortToast(noMore ? getString(R.string.no_more_data) : getString(R.string.receive_no_data));
            }
            adapter.notifyDataSetChanged();
        } else {
            // An empty body rolls back a load-more the same way, but leaves the list untouched.
            if (page > 1) {
                page--;
            }
            showShortToast(getString(R.string.receive_no_data));
        }
    }

    @Override
    public void onFailure(String resultString) {
        // Rolls back the page a load-more advanced so that a retry repeats it. Page 1 stays 1.
        super.onFailure(resultString);
        finishRefresh();
        if (page > 1) {
            page--;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onRefresh() {
        // Page 1 makes onComplete replace the list rather than append.
        page = 1;
        loadBills(false);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request, and rolled back by onComplete or onFailure if the page
        // fails.
        page++;
        loadBills(false);
    }

    /**
     * Stops both indicators, since either gesture may have started the request, and stamps the
     * refresh header with the current time as HH:mm.
     */
    private void finishRefresh() {
        mLvOrderRecord.stopRefresh();
        mLvOrderRecord.stopLoadMore();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        String current = dateFormat.format(new Date());
        mLvOrderRecord.setRefreshTime(current);
    }

    private void loadRoomList() {
        // The reply goes to roomListCallback, which fills both room option lists.
        ShopApi.getInstatnce().getRoomList(getApplicationContext(), fendianUserId, "", "1", "", "1", "", roomListCallback);
    }

    /**
     * Null-safe, because popups are created only on their first tap.
     */
    private void dismissPopup(PopupWindow popupWindow) {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * An open popup gets a blue label with the up arrow. A closed one only turns black here and
     * keeps its current icon.
     */
    private void updateFilterTitle(PartsOrderFilterPopup popup, TextView title) {
        if (popup.isShowing()) {
            title.setTextColor(ContextCompat.getColor(this, R.color.blue_text));
            // 这里是设置文件筛选的右侧图标,只传了上
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.parts_screen_select_up, 0);

        } else {
            title.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
    }

    @Override
    public void onBackPressed() {
        // Source 4 returns result 4. Other sources return RESULT_OK only when noSubmitCount is 0,
        // and otherwise set no result here.
        if(source == 4) {
            setResult(4);
        } else if(noSubmitCount == 0) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * target is always non-null at the call sites, since it is built just before. second and third
     * may not exist yet.
     */
    private void toggleFilter(PartsOrderFilterPopup target, PartsOrderFilterPopup second, PartsOrderFilterPopup third) {
        if (target.isShowing()) {
            target.dismiss();
        } else {
            // Drops the popup below the filter bar, 10 pixels down.
            target.show(mLlFilter, 0, 10);
        }

        if (null != second) {
            second.dismiss();
        }

        if (null != third) {
            third.dismiss();
        }
    }


    /**
     * An empty id means no filter, so the label turns black, gets the unselected icon and every
     * option is unmarked. Otherwise the label turns blue with the selected icon, and the options
     * keep their flags.
     */
    private void updateFilterIndicator(String typeId, TextView title, List<PartsOrderFilterBean> list) {
        if (typeId.equals("")) {
            title.setTextColor(ContextCompat.getColor(this, R.color.black));
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.parts_screen_unselect, 0);
            for (PartsOrderFilterBean bean : list) {
                bean.setClicked(false);
            }
        } else {
            title.setTextColor(ContextCompat.getColor(this, R.color.blue_text));
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.parts_screen_select, 0);

        }
    }

    @Subscribe
    public void resoutFilter(PartsOrderFilterBeanRight partsOrderFilterBeanRight) {
        timeStart = partsOrderFilterBeanRight.getTimeStart();
        timeOver = partsOrderFilterBeanRight.getTimeOver();
        departmentId = partsOrderFilterBeanRight.getDepartmentId();
        factoryId = partsOrderFilterBeanRight.getFactoryId();
        selectTime = partsOrderFilterBeanRight.getSelectTime();
        page = 1;
        loadBills(true);
    }

    @Subscribe
    public void timeFilter(SelectTimeBean selectTime) {
        if (this.billType > 2) {
            this.timeStart = selectTime.getStartTime();
            this.timeOver = selectTime.getEndTime();
            this.page = 1;
            this.loadBills(true);
            Log.i("time:", this.timeStart + "---" + this.timeOver);
        }

    }

}
