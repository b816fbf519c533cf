/*
 * Shows the user's affairs in two tabs, pending and processed, and each tab has its own
 * pull-to-refresh list, backing list, adapter and page counter. Both tabs fetch through the same
 * ShopApi call, with status "1" or "2". Pending replies arrive in the activity's own onComplete
 * and processed replies in requestCallback; each handler clears its list on page 1, appends the
 * rows and advances its page. currentTab decides which list a refresh or load-more gesture
 * reloads. Tapping an item opens AllOrderDetailActivity, and a result code of 1 from it, or an
 * ApprovalUpdateEvent, resets paging and reloads.
 */
package com.quarevel.bxt.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.AffairsAdapter;
import com.quarevel.bxt.bean.ApprovalUpdateEvent;
import com.quarevel.bxt.entity.AffairsEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.ui.ordermanager.AllOrderDetailActivity;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ThingActivity extends BaseActivity implements XListView.XListViewListener{

    /**
     * Shows processed affairs and is fed only by requestCallback; leftListView holds pending
     * affairs and is fed by the activity's own callbacks.
     */
    private XListView rightListView;
    private XListView leftListView;
    private Button pendingButton;
    private Button processedButton;
    private List<AffairsEntity.DataEntity> pendingList;
    private List<AffairsEntity.DataEntity> processedList;
    private AffairsAdapter pendingAdapter;
    private AffairsAdapter processedAdapter;
    /**
     * Page counters are 1-based and hold the page the next request will ask for. A successful
     * reply with data increments them, while tab switches, refreshes and activity results reset
     * them to 1. Page sizes stay at 10.
     */
    private int pendingPage = 1;
    private int pendingPageSize = 10;
    private int processedPage = 1;
    private int processedPageSize = 10;
    /**
     * Starts on the pending tab, matching the first load in onCreate.
     */
    private int currentTab = PENDING_TAB;

    /**
     * 待处理
     */
    private static final int PENDING_TAB = 1;

    /**
     * 已处理
     */
    private static final int PROCESSED_TAB = 2;

    /**
     * Handles replies for the processed tab only, because loadProcessedList passes it while
     * loadPendingList passes the activity itself. Every outcome stops the right list's refresh and
     * load-more indicators and dismisses the loading dialog.
     */
    private ResponseCallback requestCallback = new ResponseCallback() {
        @Override
        public void onComplete(String resultStr) {
            stopRefreshing(rightListView);
            finishDialog();
            LogUtils.d(logTag, "the result string is " + resultStr);
            if (TextUtils.isEmpty(resultStr)) {
                return;
            }
            Gson gson = new Gson();
            AffairsEntity entity = gson.fromJson(resultStr, AffairsEntity.class);
            // Return code "0" means a page was returned. Any other code, "002" included, only
            // shows the no-more-data toast and leaves the list and page unchanged.
            if (entity.getReturncode().equals("0")) {
                if (null != entity.getData()) {
                    List<AffairsEntity.DataEntity> requireList = entity.getData();
                    // Page 1 replaces the list so a refresh does not duplicate rows; later pages
                    // append. Example: a refresh sends page 1, ten rows replace the list and the
                    // page becomes 2, so the next load-more asks for page 2 and appends.
                    if (processedPage == 1) {
                        processedList.clear();
                    }
                    processedList.addAll(requireList);
                    processedAdapter.notifyDataSetChanged();
                    processedPage++;
                }
            } else if (entity.getReturncode().equals("002")) {
                showShortToast(getString(R.string.no_more_data));
            } else {
                showShortToast(getString(R.string.no_more_data));
            }

        }

        @Override
        public void onException() {
            stopRefreshing(rightListView);
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity errorEntity) {
            stopRefreshing(rightListView);
            finishDialog();
        }

        @Override
        public void onFailure(String failureStr) {
            stopRefreshing(rightListView);
            finishDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_things);
        // Registered here and unregistered in onDestroy, so ApprovalUpdate is no longer delivered
        // once the activity is gone.
        EventBus.getDefault().register(this);
        initViews();
        bindListeners();
        loadPendingList(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tv_topview_title);
        titleView.setText(getString(R.string.thing));
        pendingButton = (Button) findViewById(R.id.btn_pending);
        processedButton = (Button) findViewById(R.id.btn_processed);
        leftListView = (XListView) findViewById(R.id.lv_message_left);
        rightListView = (XListView) findViewById(R.id.lv_message_right);

        // 待处理
        pendingList = new ArrayList<>();
        pendingAdapter = new AffairsAdapter(this, pendingList);
        leftListView.setAdapter(pendingAdapter);
        // Both lists share this activity as their listener, so onRefresh and onLoadMore use
        // currentTab to tell which list fired.
        leftListView.setPullLoadEnable(true);
        leftListView.setPullRefreshEnable(true);
        leftListView.setXListViewListener(this);

        // 已处理
        processedList = new ArrayList<>();
        processedAdapter = new AffairsAdapter(this, processedList);
        rightListView.setAdapter(processedAdapter);
        rightListView.setPullLoadEnable(true);
        rightListView.setPullRefreshEnable(true);
        rightListView.setXListViewListener(this);

    }

    private void bindListeners() {
        pendingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the page before loading makes the reply replace the list instead of
                // appending to it.
                currentTab = PENDING_TAB;
                pendingPage = 1;
                pendingButton.setBackgroundResource(R.mipmap.no_read_pressed);
                pendingButton.setTextColor(getResources().getColor(R.color.white));
                processedButton.setBackgroundResource(R.mipmap.already_read);
                processedButton.setTextColor(getResources().getColor(R.color.blue_text));
                leftListView.setVisibility(View.VISIBLE);
                rightListView.setVisibility(View.GONE);
                loadPendingList(true);
            }
        });
        processedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = PROCESSED_TAB;
                processedPage = 1;
                pendingButton.setBackgroundResource(R.mipmap.no_read);
                pendingButton.setTextColor(getResources().getColor(R.color.blue_text));
                processedButton.setBackgroundResource(R.mipmap.already_read_pressed);
                processedButton.setTextColor(getResources().getColor(R.color.white));
                leftListView.setVisibility(View.GONE);
                rightListView.setVisibility(View.VISIBLE);
                loadProcessedList(true);
            }
        });
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openListItem(position, PENDING_TAB);
            }
        });
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openListItem(position, PROCESSED_TAB);
            }
        });

    }
    /**
     * Maps a click to the tapped tab's backing list and opens that item's detail. The click
     * position is one ahead of the data index, so position 1 reads element 0. An empty list
     * returns before the decrement.
     */
    private void openListItem(int position, int tab) {
        String type;
        AffairsEntity.DataEntity item;
        if (tab == PENDING_TAB) {
            if (pendingList.size() <= 0) {
                return;
            }
            position--;
            type = pendingList.get(position).getAffairs_type();
            item = pendingList.get(position);
        } else {
            if (processedList.size() <= 0) {
                return;
            }
            position--;
            type = processedList.get(position).getAffairs_type();
            item = processedList.get(position);
        }
        openAffairsDetail(type, item, tab);
    }

    private void openAffairsDetail(String type, AffairsEntity.DataEntity item, int tab) {
        // Only the affair id and its about_id are sent, with intent_type fixed to "7"; request
        // code 1 is what onActivityResult checks for.
        Intent intent = new Intent(this, AllOrderDetailActivity.class);
        intent.putExtra("affairsId", item.getId());
        intent.putExtra("intent_type", "7");
        intent.putExtra("order_id", item.getAbout_id());
        startActivityForResult(intent, 1);
    }

    @Subscribe
    public void ApprovalUpdate(ApprovalUpdateEvent event){
        pendingPage = 1;
        loadPendingList(true);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the detail screen opened in openAffairsDetail. Result code 1 clears
        // both lists and their paging so stale rows vanish at once, then reloads only the visible
        // tab. The other tab refills when its button is tapped.
        if (requestCode == 1 && resultCode == 1) {
            pendingPage = 1;
            pendingPageSize = 10;
            processedPage = 1;
            processedPageSize = 10;
            pendingList.clear();
            processedList.clear();
            pendingAdapter.notifyDataSetChanged();
            processedAdapter.notifyDataSetChanged();
            if (currentTab == PENDING_TAB) {
                loadPendingList(true);
            } else if (currentTab == PROCESSED_TAB) {
                loadProcessedList(true);
            }
        }
    }

    private void loadPendingList(boolean showDialog) {
        // The user id comes from the fendian_all_infor preferences, with an empty-string default.
        // Status "1" asks for pending affairs, and the activity itself receives the reply in
        // onComplete.
        String fen_user_id = SpUtils.getValue(this, "fendian_all_infor", "fen_user_id", "");
        if (showDialog) {
            createLoadingDialog(this, getString(R.string.loading));
        }
        ShopApi.getInstatnce().getAffairsList(this, fen_user_id, "1", "" + pendingPage, "" + pendingPageSize, this);
    }

    private void loadProcessedList(boolean showDialog) {
        String fen_user_id = SpUtils.getValue(this, "fendian_all_infor", "fen_user_id", "");
        if (showDialog) {
            createLoadingDialog(this, getString(R.string.loading));
        }
        // Status "2" asks for processed affairs; the reply goes to requestCallback, not to the
        // activity's onComplete.
        ShopApi.getInstatnce().getAffairsList(this, fen_user_id, "2", "" + processedPage, "" + processedPageSize, requestCallback);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts the visible tab at page 1 without a loading dialog.
        if (currentTab == PENDING_TAB) {
            pendingPage = 1;
            loadPendingList(false);
        } else if (currentTab == PROCESSED_TAB) {
            processedPage = 1;
            loadProcessedList(false);
        }

    }

    // 加载更多
    @Override
    public void onLoadMore() {
        // Load-more keeps the page counter as the last successful reply left it, so it asks for
        // the next page.
        if (currentTab == PENDING_TAB) {
            loadPendingList(false);
        } else if (currentTab == PROCESSED_TAB) {
            loadProcessedList(false);
        }
    }


    // 停止刷新
    private void stopRefreshing(XListView listView) {
        // Stops both the refresh and the load-more indicators, because this one handler ends
        // either gesture, and stamps the refresh time as hour:minute.
        listView.stopRefresh();
        listView.stopLoadMore();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        listView.setRefreshTime(format.format(new Date()));
    }

    @Override
    public void onComplete(String resultStr) {
        super.onComplete(resultStr);
        stopRefreshing(leftListView);
        finishDialog();
        if (TextUtils.isEmpty(resultStr)) {
            return;
        }
        Gson gson = new Gson();
        AffairsEntity entity = gson.fromJson(resultStr, AffairsEntity.class);
        if (entity.getReturncode().equals("0")) {
            if (null != entity.getData()) {
                List<AffairsEntity.DataEntity> requireList = entity.getData();
                if (pendingPage == 1) {
                    pendingList.clear();
                }
                pendingList.addAll(requireList);
                pendingAdapter.notifyDataSetChanged();
                pendingPage++;
            }
        } else if (entity.getReturncode().equals("002")) {
            showShortToast(getString(R.string.no_more_data));
        } else {
            showShortToast(getString(R.string.no_more_data));
        }
    }

    @Override
    public void onException() {
        super.onException();
        stopRefreshing(leftListView);
    }

    @Override
    public void onError(NetResultEntity resultString) {
        super.onError(resultString);
        stopRefreshing(leftListView);
    }

    @Override
    public void onFailure(String resultString) {
        super.onFailure(resultString);
        stopRefreshing(leftListView);
    }
}
