package com.quarevel.bxt.widgets.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. A header row (position 0) shows the refresh
 * state and a footer row the load-more state, so item positions start at 1 as the callers expect.
 * Pulling down from the top and releasing starts onRefresh; reaching the last row or tapping
 * the footer starts onLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private static final int PULL_DISTANCE = 60;

    private final TextView mHeaderView;
    private final TextView mFooterView;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private boolean mFooterAdded;
    private float mLastY = -1;
    private float mPulled;
    private String mRefreshTime = "";

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
        mHeaderView = newRow(context);
        mFooterView = newRow(context);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addHeaderView(mHeaderView, null, false);
        showHeader(false);
    }

    private TextView newRow(Context context) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
        updateFooter();
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            showHeader(false);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mPullLoading = false;
        updateFooter();
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        showHeader(false);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        updateFooter();
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time == null ? "" : time;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    private void showHeader(boolean show) {
        showRow(mHeaderView, show);
        mHeaderView.setText(mPullRefreshing ? "Refreshing... " + mRefreshTime : "Release to refresh");
    }

    private void updateFooter() {
        showRow(mFooterView, mEnablePullLoad);
        mFooterView.setText(mPullLoading ? "Loading..." : "Load more");
    }

    /** A list row is measured whatever its visibility, so a hidden one also takes no height. */
    private static void showRow(TextView row, boolean show) {
        row.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            row.setMinHeight(0);
            row.setMaxHeight(Integer.MAX_VALUE);
        } else {
            row.setHeight(0);
        }
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        updateFooter();
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY < 0) {
                    mLastY = ev.getRawY();
                }
                float delta = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (getFirstVisiblePosition() == 0 && mEnablePullRefresh && !mPullRefreshing) {
                    mPulled = Math.max(0, mPulled + delta);
                    showHeader(mPulled > 0);
                }
                break;
            default:
                mLastY = -1;
                if (mPulled > PULL_DISTANCE && mEnablePullRefresh && !mPullRefreshing) {
                    mPullRefreshing = true;
                    showHeader(true);
                    if (mListViewListener != null) {
                        mListViewListener.onRefresh();
                    }
                } else if (!mPullRefreshing) {
                    showHeader(false);
                }
                mPulled = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
                && getLastVisiblePosition() == getAdapter().getCount() - 1 && getCount() > 2) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            if (mScrollListener instanceof OnXScrollListener) {
                ((OnXScrollListener) mScrollListener).onXScrolling(this);
            }
        }
    }

    /** Scroll listener that is also told while the header or footer is pulled. */
    public interface OnXScrollListener extends OnScrollListener {
        void onXScrolling(View view);
    }

    /** The same listener under the name other screens use. */
    public interface XListViewScrollListener extends OnXScrollListener {
    }

    /** Refresh and load-more callbacks. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The same callbacks under the name most screens use. */
    public interface XListViewListener extends IXListViewListener {
    }
}
