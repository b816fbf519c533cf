/*
 * Shows notices in two paged pull-to-refresh lists toggled by two buttons: the left list with
 * unreadPage for unread notices, and the right list with readPage for read ones. currentTab
 * records which list is showing and decides which list finishRefresh stops and which loader
 * onLoadMore and onRefresh call. Unread pages come back through noticeCallback, and read pages
 * come back through the activity's own onComplete. Each clears its list when its counter is 1,
 * appends the page and advances the counter. Tapping a notice opens its view URL in
 * ProjectBriefActivity; an unread one is also removed from the left list.
 */
package com.quarevel.bxt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.NoticeAdapter;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.NoticeListEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 信息公告页面
 */
public class AnnouncementActivity extends BaseActivity implements XListView.XListViewListener {

    private Button noReadButton;
    private Button alreadyReadButton;
    private XListView leftListView;//未读公告
    private XListView rightListView;//已读公告
    private NoticeAdapter leftAdapter;
    private NoticeAdapter rightAdapter;
    private ArrayList<NoticeListEntity.DataEntity> leftNoticeList;
    private ArrayList<NoticeListEntity.DataEntity> rightNoticeList;
    /**
     * Each counter is the next page to request. It is reset to 1 by a tab switch or a refresh and
     * goes up by one after each page that loads successfully.
     */
    private int readPage = 1;//已读页数
    private int unreadPage = 1;//未读页数
    /**
     * 1 means the unread (left) list is showing, 2 the read (right) list; it starts at 1 to match
     * onCreate loading unread notices first.
     */
    private int currentTab = 1;
    /**
     * Read in initViews from stored user information and sent with every list request.
     */
    private String userId = "";

    /**
     * Callback for unread pages only; read pages come back through the activity's own onComplete.
     */
    private ResponseCallback noticeCallback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            finishRefresh();
            finishDialog();
            LogUtils.d(logTag, "the result string is " + result);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            Gson gson = new Gson();
            NoticeListEntity notice = gson.fromJson(result, NoticeListEntity.class);
            if (notice.getReturncode().equals("0")) {
                if (notice.getData() != null) {
                    List<NoticeListEntity.DataEntity> noticeList = notice.getData();
                    // Example: on page 1 the list is cleared, the results are appended and
                    // unreadPage becomes 2; the next load-more then requests page 2 and appends to
                    // it.
                    if (unreadPage == 1) {
                        leftNoticeList.clear();
                    }
                    leftNoticeList.addAll(noticeList);
                    leftAdapter.notifyDataSetChanged();
                    unreadPage++;
                }
            } else {
                notice.getReturncode().equals("002");
                // Any code other than "0" shows the no-more-data toast and leaves both the list
                // and the counter unchanged.
                UiUtils.createToast(AnnouncementActivity.this, getString(R.string.no_more_data));
            }
        }

        @Override
        public void onError(NetResultEntity netResult) {
            finishRefresh();
            finishDialog();
        }

        @Override
        public void onFailure(String error) {
            finishRefresh();
            finishDialog();
        }

        @Override
        public void onException() {
            finishRefresh();
            finishDialog();
        }
    };

    /**
     * Requests a page of 10 read notices with this activity as callback, so the result lands in
     * onComplete below.
     */
    private void loadReadNotices(boolean isNeedLoadingDialog) {
        if (isNeedLoadingDialog) {
            createLoadingDialog(this, getString(R.string.loading));
        }
        ShopApi.getInstatnce().getNoticeList(this, "2", userId,
                "1", String.valueOf(readPage), String.valueOf(10), this);
    }

    private void initViews() {
        userId = SpUtils.getValue(this,"fendian_all_infor", "fen_user_id", "");
        TextView topviewTitle = (TextView) findViewById(R.id.tv_topview_title);
        topviewTitle.setText(getString(R.string.announcement));
        leftListView = (XListView) findViewById(R.id.lv_message_left);
        rightListView = (XListView) findViewById(R.id.lv_message_right);
        alreadyReadButton = (Button) findViewById(R.id.btn_already_read);
        noReadButton = (Button) findViewById(R.id.btn_no_read);
        leftNoticeList = new ArrayList<>();
        leftAdapter = new NoticeAdapter(this, leftNoticeList);
        leftListView.setAdapter(leftAdapter);
        leftListView.setPullLoadEnable(true);
        leftListView.setPullRefreshEnable(true);
        leftListView.setXListViewListener(this);
        rightNoticeList = new ArrayList<>();
        rightAdapter = new NoticeAdapter(this, rightNoticeList);
        rightListView.setAdapter(rightAdapter);
        rightListView.setPullLoadEnable(true);
        rightListView.setPullRefreshEnable(true);
        rightListView.setXListViewListener(this);
    }

    /**
     * Requests a page of 10 unread notices; the result goes to noticeCallback.
     */
    private void loadUnreadNotices(boolean isNeedLoadingDialog) {
        if (isNeedLoadingDialog) {
            createLoadingDialog(this, getString(R.string.loading));
        }
        ShopApi.getInstatnce().getNoticeList(this,
                "1", userId, "1", String.valueOf(unreadPage),
                String.valueOf(10), noticeCallback);
    }

    /**
     * Wires the tab buttons and the item clicks for both lists.
     */
    private void bindListeners() {
        noReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTab = 1;
                // Resetting the page to 1 makes the response replace the list rather than append
                // to it.
                unreadPage = 1;
                noReadButton.setBackgroundResource(R.mipmap.no_read_pressed);
                noReadButton.setTextColor(ContextCompat.getColor(AnnouncementActivity.this, R.color.white));
                alreadyReadButton.setBackgroundResource(R.mipmap.already_read);
                alreadyReadButton.setTextColor(ContextCompat.getColor(AnnouncementActivity.this, R.color.blue_text));
                leftListView.setVisibility(View.VISIBLE);
                rightListView.setVisibility(View.GONE);
                loadUnreadNotices(true);
            }
        });
        alreadyReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTab = 2;
                readPage = 1;
                noReadButton.setBackgroundResource(R.mipmap.no_read);
                noReadButton.setTextColor(ContextCompat.getColor(AnnouncementActivity.this, R.color.blue_text));
                alreadyReadButton.setBackgroundResource(R.mipmap.already_read_pressed);
                alreadyReadButton.setTextColor(ContextCompat.getColor(AnnouncementActivity.this, R.color.white));
                leftListView.setVisibility(View.GONE);
                rightListView.setVisibility(View.VISIBLE);
                loadReadNotices(true);
            }
        });
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(AnnouncementActivity.this,
                        ProjectBriefActivity.class);
                intent.putExtra("title", getString(R.string.notice_detail));
                // Positions are taken as one past the list index, so position 1 reads the first
                // notice.
                intent.putExtra("url", leftNoticeList.get(position - 1).getView_url());
                // The notice is dropped from the unread list locally before the detail screen
                // opens.
                leftNoticeList.remove(position - 1);
                leftAdapter.notifyDataSetChanged();
                startActivity(intent);
            }
        });
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(AnnouncementActivity.this,
                        ProjectBriefActivity.class);
                intent.putExtra("title", getString(R.string.notice_detail));
                intent.putExtra("url", rightNoticeList.get(position - 1).getView_url());
                startActivity(intent);
            }
        });
    }

    /**
     * Stops the refresh and load-more indicators of the list for currentTab and stamps the refresh
     * time as HH:mm, for example 14:05.
     */
    private void finishRefresh() {
        if (currentTab == 1) {
            leftListView.stopRefresh();
            leftListView.stopLoadMore();
            leftListView.setRefreshTime(new SimpleDateFormat("HH:mm").format(new Date()));
        } else if (currentTab == 2) {
            rightListView.stopRefresh();
            rightListView.stopLoadMore();
            rightListView.setRefreshTime(new SimpleDateFormat("HH:mm").format(new Date()));
        }
    }

    /**
     * Handles read-notice pages in the same way noticeCallback handles unread ones, using readPage
     * and the right list.
     */
    @Override
    public void onComplete(String result) {
        finishRefresh();
        finishDialog();
        LogUtils.d(logTag, "the result string is " + result);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        Gson gson = new Gson();
        NoticeListEntity notice = gson.fromJson(result, NoticeListEntity.class);
        if (notice.getReturncode().equals("0")) {
            if (notice.getData() != null) {
                List<NoticeListEntity.DataEntity> noticeList = notice.getData();
                if (readPage == 1) {
                    rightNoticeList.clear();
                }
                rightNoticeList.addAll(noticeList);
                rightAdapter.notifyDataSetChanged();
                readPage++;
            }
        } else {
            notice.getReturncode().equals("002");
            UiUtils.createToast(AnnouncementActivity.this, getString(R.string.no_more_data));
        }
    }

    @Override
    public void onError(NetResultEntity netResult) {
        super.onError(netResult);
        finishRefresh();
    }

    @Override
    public void onFailure(String error) {
        super.onFailure(error);
        finishRefresh();
    }

    @Override
    public void onException() {
        super.onException();
        finishRefresh();
    }

    /**
     * Loads the first page of unread notices with a dialog; the tab buttons are bound after that
     * request is issued.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        initViews();
        loadUnreadNotices(true);
        bindListeners();
    }

    @Override
    public void onLoadMore() {
        if (currentTab == 1) {
            loadUnreadNotices(false);
        } else if (currentTab == 2) {
            loadReadNotices(false);
        }
    }

    @Override
    public void onRefresh() {
        if (currentTab == 1) {
            unreadPage = 1;
            loadUnreadNotices(false);
        } else if (currentTab == 2) {
            readPage = 1;
            loadReadNotices(false);
        }
    }

}
