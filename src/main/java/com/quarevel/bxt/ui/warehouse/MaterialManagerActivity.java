/*
 * Shows a paged, sortable and filterable list of warehouse parts, with a storeroom picker popup,
 * keyword search, a scan shortcut and a side drawer that hosts a filter fragment. onCreate copies
 * intent extras into the query fields, then requests the first page of parts and the storeroom
 * list. After that, sort taps, searches, storeroom picks, pull gestures and EventBus filter or
 * scan events each change those shared fields and call loadParts. partsCallback then either
 * replaces the list or appends to it. pageIndex is the shared paging state: it is set to 1 for a
 * fresh query, raised by load-more and lowered again when a request fails.
 */
package com.quarevel.bxt.ui.warehouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.PartsListAdapter;
import com.quarevel.bxt.adapter.RoomListAdapter;
import com.quarevel.bxt.bean.EventBusCommonBean;
import com.quarevel.bxt.bean.PartsFilterBean;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.PartListEntity;
import com.quarevel.bxt.entity.RoomListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.utils.qrcode.view.MipcaActivityCapture;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.ClearEditText;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements XListViewListener so that the list's pull-down and pull-up gestures call onRefresh
 * and onLoadMore.
 */
public class MaterialManagerActivity extends BaseActivity implements XListView.XListViewListener {

    @BindView(R.id.lv_stores)
    XListView mLvStores;
    @BindView(R.id.tv_topview_title)
    TextView mTvTopviewTitle;
    @BindView(R.id.et_search)
    ClearEditText mEtSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.tv_right_text)
    TextView mTvRightText;
    @BindView(R.id.iv_to_top)
    ImageView mIvToTop;
    @BindView(R.id.drawer_content)
    FrameLayout mDrawerContent;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    /**
     * The tabs are added in the order default, name, number, stock, so index i here matches
     * selectSortTab(i) and sortType i + 1 in onClick.
     */
    private List<TextView> sortTabs = new ArrayList<>();//排序TAB
    private List<RoomListEntity.DataEntity> rooms = new ArrayList<>();//仓库列表数据
    /**
     * Shared with partsAdapter, so any change to this list must be followed by
     * notifyDataSetChanged.
     */
    private List<PartListEntity.DataEntity> parts = new ArrayList<>();//配件列表数据

    private PartsListAdapter partsAdapter;
    private RoomListAdapter roomAdapter;

    /**
     * Built on the first showRoomPopup call and reused after that.
     */
    private PopupWindow roomPopup;//筛选仓库弹出框

    private int screenWidth;//屏幕宽度

    /**
     * ids and more are set only from the intent and are passed unchanged to every parts query.
     */
    private String ids = "";
    private String more = "";

    /**
     * One-based page number; each query asks for 10 rows of this page.
     */
    private int pageIndex = 1;
    private String roomId = "";
    private String keyword = "";
    private int sortType = 1;//排序类型，（1默认，2名称，3数量，4库存）
    private int sortOrder = 1;//排序方式1正序，2倒序
    /**
     * After a first tap on a tab, exactly that tab's entry is false. selectSortTab reads this to
     * tell a new tab apart from a repeated tap.
     */
    private boolean[] filterChecked = {true, true, true, true};//记录筛选项四个item的状态，fasle：低或深，true：正或浅
    private String partsClassId = "";//类别
    private String partsClassName = "";
    /**
     * loadParts turns this into the stock argument: 0 sends "0", 1 sends "-1", and any other value
     * sends "1".
     */
    private int filterType = 0;//状态0:全部，1:库存高，2:库存低
    private String isHave = "";//在库类型状态 空全部；1在库；0  不在库
    private String timeStart = "";//入库时间时间
    private String timeEnd = "";

    private String unitPriceStart = "";//单价
    private String unitPriceEnd = "";
    private String totalPriceStart = "";//总额
    private String totalPriceEnd = "";
    private String stockStart = "";//库存
    private String stockEnd = "";

    /**
     * Boxed, but it is assigned from the intent with default false before the first loadParts
     * unboxes it, so it is not null there.
     */
    private Boolean isStatistical; //是否从统计页进入

    /**
     * Handles the single storeroom request from onCreate. On success it adds an "all storerooms"
     * entry and then the server's rooms to rooms.
     */
    ResponseCallback roomCallback = new ResponseCallback() {
        @Override
        public void onFailure(String error) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onComplete(String result) {
            if (!TextUtils.isEmpty(result)) {

                // The raw JSON is cached before parsing, so it is stored even when the return code
                // is not "0".
                SpUtils.putValue(getApplicationContext(), "repertory_room_list_name", "repertory_room_list", result);

                Gson gson = new Gson();
                final RoomListEntity roomListEntity = gson.fromJson(result, RoomListEntity.class);
                if (roomListEntity != null && roomListEntity.getReturncode().equals("0")) {
                    // This synthetic entry has an empty id, so picking it sets roomId to "" and
                    // the query covers every storeroom.
                    RoomListEntity.DataEntity all = new RoomListEntity.DataEntity();
                    all.setName(getString(R.string.warehouse_all_storeroom));
                    all.setId("");
                    all.setClicked(true);
                    // rooms is appended to, not cleared, which holds only because loadRooms runs
                    // once per activity.
                    rooms.add(all);
                    rooms.addAll(roomListEntity.getData());

                    // With a non-empty roomId, only the entry whose id matches stays marked. If
                    // none matches, no entry is marked. With an empty roomId, the "all" entry
                    // keeps its mark.
                    if (!TextUtils.isEmpty(roomId)) {
                        for (int i = 0; i < rooms.size(); i++) {
                            if (roomId.equals(rooms.get(i).getId())) {
                                rooms.get(i).setClicked(true);
                            } else {
                                rooms.get(i).setClicked(false);
                            }
                        }
                    }
                    // roomAdapter exists only after the popup has been opened once, so the
                    // response can arrive before there is an adapter to notify.
                    if (roomAdapter != null) {
                        roomAdapter.notifyDataSetChanged();
                    }

                } else {
                    showShortToast(getString(R.string.receive_no_data));
                }
            } else {
                showShortToast(getString(R.string.receive_no_data));

            }
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            finishDialog();
        }
    };

    /**
     * Shared by every loadParts call, so one response handler serves refresh, load-more, sorting,
     * searching and filtering.
     */
    ResponseCallback partsCallback = new ResponseCallback() {
        @Override
        public void onFailure(String error) {
            finishDialog();
            finishRefresh();
            // Undoes the increment from onLoadMore so the next pull retries the same page. For
            // example, a failed page 3 sets pageIndex back to 2.
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onComplete(String result) {
            finishDialog();
            finishRefresh();

            if (!TextUtils.isEmpty(result)) {

                Gson gson = new Gson();
                final PartListEntity partListEntity = gson.fromJson(result, PartListEntity.class);
                if (partListEntity != null) {
                    if (partListEntity.getReturncode().equals("0")) {
                        // Page 1 replaces the list and later pages append to it.
                        if (pageIndex == 1) {
                            parts.clear();
                        }
                        parts.addAll(partListEntity.getData());
                    } else {
                        // A non-"0" return code keeps rows already shown on later pages but
                        // empties the list on page 1, so an empty result for a fresh query shows
                        // no stale rows.
                        showShortToast(getString(R.string.no_more_data));
                        if (pageIndex == 1) {
                            parts.clear();
                        }
                    }
                    partsAdapter.notifyDataSetChanged();
                }
            } else {
                showShortToast(getString(R.string.receive_no_data));

            }
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            finishDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_manager);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);


        // Shows the roomName extra when it is present and non-empty, and otherwise the "all
        // storerooms" label.
        mTvTopviewTitle.setText((!"".equals(getIntent().getStringExtra("roomName") ) && getIntent().getStringExtra("roomName") != null) ? getIntent().getStringExtra("roomName") : getString(R.string.warehouse_all_storeroom));
        // Wrap content keeps the drop-down arrow next to the text. showRoomPopup also centres the
        // popup using this view's width.
        mTvTopviewTitle.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTvTopviewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.parts_drop_down, 0);
        mTvRightText.setBackgroundResource(R.drawable.patrol_screen_selector);


        // Each missing string extra becomes "", because these values are sent as query arguments
        // and compared with equals later.
        roomId = getIntent().getStringExtra("roomId");
        if (roomId == null) {
            roomId = "";
        }
        partsClassId = getIntent().getStringExtra("partsClassId");
        if (partsClassId == null) {
            partsClassId = "";
        }
        partsClassName = getIntent().getStringExtra("partsClassName");
        if (partsClassName == null) {
            partsClassName = "";
        }
        ids = getIntent().getStringExtra("ids");
        if (ids == null) {
            ids = "";
        }
        more = getIntent().getStringExtra("more");
        if (more == null) {
            more = "";
        }

        // Defaults to 0, which loadParts treats as all stock levels.
        filterType = getIntent().getIntExtra("filterType",0);

        isHave = getIntent().getStringExtra("isHave");
        if (isHave == null) {
            isHave="";
        }

        isStatistical = getIntent().getBooleanExtra("isStatistical",false);

        // The parts and room requests are sent before the views are set up. Their results come
        // back through partsCallback and roomCallback.
        loadParts(true);
        loadRooms();
        initViews();
        bindListeners();
    }

    private void initViews() {
        // Looked up by id rather than bound, then stored in tab order for selectSortTab.
        TextView tvDefaultSort = (TextView) findViewById(R.id.tv_default_sort);
        TextView tvNameSort = (TextView) findViewById(R.id.tv_name_sort);
        TextView tvNumSort = (TextView) findViewById(R.id.tv_num_sort);
        TextView tvRepertorySort = (TextView) findViewById(R.id.tv_repertory_sort);
        sortTabs.add(tvDefaultSort);
        sortTabs.add(tvNameSort);
        sortTabs.add(tvNumSort);
        sortTabs.add(tvRepertorySort);


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Only used to size the storeroom popup at four ninths of the screen width.
        screenWidth = dm.widthPixels; //获取屏幕分辨率宽度

        partsAdapter = new PartsListAdapter(this, parts);
        mLvStores.setAdapter(partsAdapter);
        // These two flags let the list call onRefresh and onLoadMore.
        mLvStores.setPullLoadEnable(true);
        mLvStores.setPullRefreshEnable(true);
        mLvStores.setXListViewListener(this);


        //筛选框
        Fragment partsFilterFragment = new PartsFilterFragment();
        // The fragment gets the same class, stock and in-stock state as this activity, so the
        // drawer opens with the filters already in use.
        Bundle data = new Bundle();
        data.putString("isHave", isHave);
        data.putInt("mFilterType", filterType);
        data.putString("partsClassId", partsClassId);
        data.putString("partsClassName", partsClassName);
        partsFilterFragment.setArguments(data);
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content, partsFilterFragment).commit();


        //默认处于 默认排序页面
        selectSortTab(0);
    }

    private void bindListeners() {
        //打开键盘时 显示搜索
        mEtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the edit text still handles the touch itself.
                mTvSearch.setVisibility(View.VISIBLE);
                return false;
            }
        });

        //搜索监听
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searching clears roomId, so the keyword is matched across all storerooms,
                // starting again from page 1.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    roomId = "";
                    keyword = mEtSearch.getText().toString().trim();
                    pageIndex = 1;
                    loadParts(true);
                }
                return false;
            }
        });

        //页面跳转点击事件
        mLvStores.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(MaterialManagerActivity.this, MaterialDetailActivity.class);
                // position is shifted by one against parts because row 0 of the list is its
                // header.
                i.putExtra("partsId", parts.get(position - 1).getId());
                startActivity(i);
            }
        });

        mLvStores.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top button appears once the first visible row index is above 5.
                mIvToTop.setVisibility(firstVisibleItem > 5 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onXScrolling(View view) {

            }
        });

    }

    /**
     * isShow decides whether a blocking loading dialog appears. Pull gestures pass false because
     * the list shows its own indicator.
     */
    private void loadParts(boolean isShow) {
        if (isShow) {
            createLoadingDialog(this, getString(R.string.loading));
        }

        String isHaveString = "0";
        String timeType = "";

        if (filterType == 0){
            isHaveString = "0";
        } else if (filterType == 1) {
            isHaveString = "-1";
        } else {
            isHaveString = "1";
        }

        // timeType is "2" only when both ends of the range are non-empty. A one-sided range is
        // still sent, but with an empty timeType.
        if (timeStart != null && timeEnd != null && !timeStart.equals("") && !timeEnd.equals("")) {
            timeType = "2";//自定义
        } else {
            timeType = "";
        }

        // The two calls differ only in which of the two class arguments carries partsClassId; the
        // other one is sent as "".
        if (isStatistical) {
            ShopApi.getInstatnce().getPartsList(this, pageIndex, 10, roomId, sortType, sortOrder, ids, keyword,partsClassId,"", isHaveString, isHave, timeType, timeStart, timeEnd, unitPriceStart, unitPriceEnd, stockStart, stockEnd, totalPriceStart, totalPriceEnd, more, "0", partsCallback);
        } else {
            ShopApi.getInstatnce().getPartsList(this, pageIndex, 10, roomId, sortType, sortOrder, ids, keyword,"",partsClassId, isHaveString, isHave, timeType, timeStart, timeEnd, unitPriceStart, unitPriceEnd, stockStart, stockEnd, totalPriceStart, totalPriceEnd, more, "0", partsCallback);
        }

    }

    private void loadRooms() {
        // The result goes to roomCallback, which fills rooms for the popup.
        ShopApi.getInstatnce().getRoomList(getApplicationContext(), fendianUserId, "", "1", "", "1", "", roomCallback);
    }

    /**
     * One handler serves every clickable view bound here, switching on the view id.
     */
    @OnClick({R.id.iv_to_top, R.id.tv_right_text, R.id.ll_default_sort, R.id.ll_name_sort, R.id.ll_num_sort, R.id.ll_repertory_sort, R.id.tv_search, R.id.tv_topview_title, R.id.iv_scan_code})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_scan_code:
                Intent i = new Intent(MaterialManagerActivity.this, MipcaActivityCapture.class);
                i.putExtra("wayType", "6");
                startActivity(i);
                break;

            case R.id.tv_right_text:
                // Opens the drawer that holds the PartsFilterFragment added in initViews.
                mDrawerLayout.openDrawer(mDrawerContent);
                break;

            case R.id.iv_to_top:
                mLvStores.setSelection(0);
                break;
            case R.id.tv_topview_title:
                showRoomPopup();
                break;
            case R.id.tv_search://单独搜索事件
                // Same reset as the keyboard search action: all storerooms, current text as
                // keyword, first page.
                roomId = "";
                keyword = mEtSearch.getText().toString().trim();
                pageIndex = 1;
                loadParts(true);
                break;
            case R.id.ll_default_sort:
                // sortType is set first, and selectSortTab resets pageIndex to 1 and picks the
                // order before loadParts sends them.
                sortType = 1;
                selectSortTab(0);
                loadParts(true);
                break;
            case R.id.ll_name_sort:
                sortType = 2;
                selectSortTab(1);
                loadParts(true);
                break;
            case R.id.ll_num_sort:
                sortType = 3;
                selectSortTab(2);
                loadParts(true);
                break;
            case R.id.ll_repertory_sort:
                sortType = 4;
                selectSortTab(3);
                loadParts(true);
                break;

            default:
                break;
        }
    }

    /**
     * Stops both the refresh and the load-more indicator, whichever one is running, and stamps the
     * current HH:mm as the refresh time.
     */
    private void finishRefresh() {
        mLvStores.stopRefresh();
        mLvStores.stopLoadMore();

        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        mLvStores.setRefreshTime(format.format(new Date()));
    }

    /**
     * Example: a first tap on tab 2 sets sortOrder 1 and filterChecked to {true, true, false,
     * true}. A second tap on tab 2 gives sortOrder 2, and a third gives 1 again. Tapping tab 1
     * next starts it at sortOrder 1.
     */
    private void selectSortTab(int i) {
        pageIndex = 1;

        //如果此次点击的等于上此次点击的，二值切换，否则正序
        if (filterChecked[i]) {
            sortOrder = 1;

            //如果为反正序修改 全部tab进入初始态
            for (int j = 0; j < filterChecked.length; j++) {
                filterChecked[j] = (i == j ? false : true);
            }

        } else {
            if (sortOrder == 1) {
                sortOrder = 2;
            } else {
                sortOrder = 1;
            }
        }

        for (int j = 0; j < sortTabs.size(); j++) {
            TextView textView = sortTabs.get(j);
            if (i == j) {
                textView.setTextColor(ContextCompat.getColor(this, R.color.blue_text));
                if (sortOrder == 1) {
                    // The arrow icon shows the current order, and the bottom drawable underlines
                    // the active tab.
                    sortTabs.get(j).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.parts_screen_select, R.mipmap.screen_bottom_shape);
                } else {
                    sortTabs.get(j).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.parts_screen_select_up, R.mipmap.screen_bottom_shape);
                }
            } else {
                textView.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
                // Clearing the bottom drawable removes the underline from inactive tabs.
                sortTabs.get(j).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.parts_screen_unselect, 0);
            }

        }
    }

    /**
     * 显示仓库列表弹出框
     */
    private void showRoomPopup() {
        // A new view is inflated on each call, while the adapter and its rooms list are reused so
        // the marks persist.
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_room_list, null);
        ListView listView = (ListView) popupView.findViewById(R.id.lv_rooms);
        if (roomAdapter == null) {
            roomAdapter = new RoomListAdapter(this, rooms);
        }
        listView.setAdapter(roomAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Leaves exactly one storeroom marked, the tapped one.
                for (int i = 0; i < rooms.size(); i++) {
                    RoomListEntity.DataEntity dataEntity = rooms.get(i);
                    if (position == i) {
                        dataEntity.setClicked(true);
                    } else {
                        dataEntity.setClicked(false);
                    }
                }

                // A room pick keeps the keyword, filters and sort, and only resets the page.
                roomId = rooms.get(position).getId();
                pageIndex = 1;
                loadParts(true);
                mTvTopviewTitle.setText(rooms.get(position).getName()); //显示仓库名

                roomAdapter.notifyDataSetChanged();

                // roomPopup is non-null here, because the popup is created below before it can be
                // shown and tapped.
                roomPopup.dismiss();
            }
        });

        if (roomPopup == null) {
            // The last argument makes the popup focusable, so it takes the touches and the back
            // key while it is shown.
            roomPopup = new PopupWindow(popupView, screenWidth * 4 / 9, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        roomPopup.setOutsideTouchable(true);
        roomPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Centres the popup under the title. For example, screenWidth 1080 gives W 480, and a
        // title 200 wide gives offset 280 and an x shift of -140. The popup is also raised by
        // 15dp.
        int w = mTvTopviewTitle.getWidth();
        int W = screenWidth * 4 / 9;
        int offset = W - w;
        roomPopup.showAsDropDown(mTvTopviewTitle, -offset / 2, -DensityUtils.dip2px(this, 15.0F));
    }

    /**
     * Receives the settings from the filter drawer. It replaces every filter field, keeps the
     * keyword, room and sort, and reloads page 1.
     */
    @Subscribe
    public void filter(PartsFilterBean bean) {

        pageIndex = 1;
        partsClassId = bean.getPartsClassId();
        filterType = bean.getFilterType();

        unitPriceStart = bean.getUnitPriceStart();
        unitPriceEnd = bean.getUnitPriceEnd();
        totalPriceStart = bean.getTotalPriceStart();
        totalPriceEnd = bean.getTotalPriceEnd();
        stockStart = bean.getStockStart();
        stockEnd = bean.getStockEnd();

        timeStart = bean.getTimeStart();
        timeEnd = bean.getTimeEnd();
        isHave = bean.getIsHave(); //在库/不在库

        //筛选后不再按统计页入口的方式查询
        isStatistical = false;

        loadParts(true);

        //判断是否筛选过，做筛选标识
        if (filterType != 0 || !partsClassId.equals("") || !unitPriceStart.equals("") || !unitPriceEnd.equals("") || !totalPriceStart.equals("") || !totalPriceEnd.equals("") || !stockStart.equals("") || !stockEnd.equals("") || !timeStart.equals("") || !timeEnd.equals("") || !isHave.equals("")) {
            mTvRightText.setBackgroundResource(R.mipmap.patrol_screen_pressed);
        } else {
            mTvRightText.setBackgroundResource(R.drawable.patrol_screen_selector);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onRefresh() {
        // Reloads page 1 without the dialog, and partsCallback replaces the list.
        pageIndex = 1;
        loadParts(false);
    }

    @Override
    public void onLoadMore() {
        // Requests the next page. partsCallback appends the rows, or onFailure rolls the page
        // number back.
        pageIndex += 1;
        loadParts(false);
    }

    @Subscribe
    public void qeScan(EventBusCommonBean bean) {
        // The scanned name becomes the search keyword and the list reloads from the first page,
        // while the other filters stay as they are.
        keyword = bean.getName();
        pageIndex = 1;
        loadParts(true);
    }
}
