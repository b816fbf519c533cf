/*
 * Shows a paged, filterable and sortable history log for one device inside DeviceSurveyActivity,
 * and opens a detail screen for a tapped entry. Every load goes through loadData, which reads the
 * device id from the host activity and sends the current filter fields, sort order and pageIndex
 * with a page size of 10. The shared callback then replaces or extends dataList. Filter changes
 * arrive as DeviceFilterLogBean events, update events as DeviceUpdateBean, and pull gestures
 * through the XListView listener; each resets or reuses pageIndex before calling loadData.
 */
package com.quarevel.bxt.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.DeviceHistoryAdapter;
import com.quarevel.bxt.bean.DeviceFilterLogBean;
import com.quarevel.bxt.bean.DeviceUpdateBean;
import com.quarevel.bxt.entity.DeviceHistoryEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.ui.newrepairmaintenance.MaintenanceOrderDetailActivity;
import com.quarevel.bxt.ui.ordermanager.AllOrderDetailActivity;
import com.quarevel.bxt.ui.patrol.AddPatrolTaskActivity;
import com.quarevel.bxt.widgets.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HistoryFragment extends BaseFragment implements XListView.XListViewListener {

    Unbinder unbinder;
    TextView mTvTimeState;
    TextView mTvFilter;
    XListView mLvHistoryList;

    private DeviceHistoryAdapter adapter;
    List<DeviceHistoryEntity.DataEntity> dataList=new ArrayList<>();
    /**
     * Next page to request. It starts at 1, refresh and filter reset it to 1, and only a
     * successful response advances it, so onLoadMore just asks for it again. Example: after page 1
     * loads it is 2, and a failed load of page 2 leaves it at 2.
     */
    private int pageIndex = 1;

    /**
     * Sent to the server as is. It starts at 2, and tapping the time label swaps it between 2 and
     * 1.
     */
    private int sortOrder = 2;
    /**
     * Filter values stay empty until a DeviceFilterLogBean arrives, and all of them are sent with
     * every request.
     */
    private String logType = "";
    private String startTime = "";
    private String endTime = "";
    private String isWarning = "";
    private String isPic = "";
    private String isChangeDeviceState = "";
    private String isParts = "";
    private String isSale = "";

    /**
     * Static, so each newInstance call overwrites it for all instances, and taps on tv_filter
     * reach the last listener passed in.
     */
    private static FilterListener filterListener;

    /**
     * Handles every page response. Each outcome first dismisses the dialog and stops the list
     * spinners, so the list does not stay in a loading state.
     */
    private ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onComplete(String result) {
            finishDialog();
            updateRefreshTime();
            if (TextUtils.isEmpty(result)) {
                return;
            }
            Gson gson = new Gson();
            DeviceHistoryEntity entity = gson.fromJson(result, DeviceHistoryEntity.class);
            // On returncode "0", page 1 replaces the list and later pages append; this is the only
            // place pageIndex moves on.
            if ("0".equals(entity.getReturncode())) {
                if (pageIndex == 1) {
                    dataList.clear();
                }
                dataList.addAll(entity.getData());
                adapter.notifyDataSetChanged();
                pageIndex++;
            } else {
                showToast(getString(R.string.no_more_data));
                if (pageIndex ==1) {
                    dataList.clear();
                }
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(String message) {
            finishDialog();
            updateRefreshTime();
        }

        @Override
        public void onError(NetResultEntity entity) {
            finishDialog();
            updateRefreshTime();
        }

        @Override
        public void onException() {
            finishDialog();
            updateRefreshTime();
        }
    };

    private void loadData(boolean isShowDialog) {
        if (isShowDialog) {
            createLoadingDialog(getActivity(), getString(R.string.load_ing));
        }
        // Requires the host activity to be DeviceSurveyActivity, because the cast throws
        // otherwise.
        String device_id_2 = ((DeviceSurveyActivity) getActivity()).getDeviceId_2();
        ShopApi.getInstatnce().getDeviceHistory(getActivity(), device_id_2, logType, sortOrder, startTime, endTime,
                isWarning, isPic, isChangeDeviceState, isParts, isSale, pageIndex, 10, callback);
    }

    private void initListView() {
        // The adapter wraps dataList itself, so the callback only changes that list and calls
        // notifyDataSetChanged.
        adapter = new DeviceHistoryAdapter(getActivity(), dataList);
        mLvHistoryList.setAdapter(adapter);
        mLvHistoryList.setPullLoadEnable(true);
        mLvHistoryList.setPullRefreshEnable(true);
        mLvHistoryList.setXListViewListener(this);
        mLvHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // position - 1 skips the list header
                switch (dataList.get(position - 1).getType()) {
                    // The type picks the target screen and the extra names it expects: 1 opens a
                    // patrol task with its pool id and from=2, 2 a maintenance order, 3 an order
                    // detail with intent_type "6", and 4 a meter record.
                    case 1:
                        intent = new Intent(getContext(), AddPatrolTaskActivity.class);
                        intent.putExtra("pointId", dataList.get(position - 1).getId());
                        intent.putExtra("taskPoolId", dataList.get(position - 1).getPool_id());
                        intent.putExtra("from", 2);
                        break;
                    case 2:
                        intent = new Intent(getContext(), MaintenanceOrderDetailActivity.class);
                        intent.putExtra("orderId", dataList.get(position - 1).getId());
                        break;
                    case 3:
                        intent = new Intent(getContext(), AllOrderDetailActivity.class);
                        intent.putExtra("order_id", dataList.get(position - 1).getId());
                        intent.putExtra("intent_type", "6");
                        break;
                    case 4:
                        intent = new Intent(getContext(), MeterDetailActivity.class);
                        intent.putExtra("record_id", dataList.get(position - 1).getId());
                        break;
                    // Types 5 and 6 open the same run detail screen and differ only in mFrom, 1 or
                    // 2.
                    case 5:
                        intent = new Intent(getContext(), DeviceRunDetailActivity.class);
                        intent.putExtra("deviceId", dataList.get(position - 1).getId());
                        intent.putExtra("mFrom", 1);
                        break;
                    case 6:
                        intent = new Intent(getContext(), DeviceRunDetailActivity.class);
                        intent.putExtra("deviceId", dataList.get(position - 1).getId());
                        intent.putExtra("mFrom", 2);
                        break;
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Stores the listener in the shared static field before building the fragment, and the bundle
     * becomes the fragment's arguments.
     */
    public static HistoryFragment newInstance(Context context, Bundle bundle, FilterListener listener) {
        filterListener = listener;
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_history, null);
        unbinder = ButterKnife.bind(this, view);
        // Registration is guarded because onCreateView can run again on the same instance while
        // the earlier subscription is still active. Unregistering happens only in onDestroy, and
        // EventBus rejects a second register of the same object.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initListView();
        // The first page loads with a dialog; pull refresh and load more use the list's own
        // indicator instead.
        loadData(true);
        return view;
    }

    @Subscribe
    public void filter(DeviceFilterLogBean bean) {
        startTime = bean.getStartTime();
        endTime = bean.getEndTime();
        boolean isTimeSelectEd = bean.getIsTimeSelect();
        isWarning = bean.getIsWarning();
        isChangeDeviceState = bean.getIsChangeDeviceState();
        isParts = bean.getIsParts();
        isPic = bean.getIsPic();
        isSale = bean.getIsSale();
        logType = bean.getLogType();
        // A new filter restarts at page 1 so the callback clears the old rows.
        pageIndex = 1;
        loadData(true);
        // The icon shows unfiltered only when no time range is selected and all six string filters
        // are empty; any one set value switches it to filtered.
        if (!isTimeSelectEd && isWarning.equals("") && isChangeDeviceState.equals("")
                && isParts.equals("") && isPic.equals("") && isSale.equals("") && logType.equals("")) {
            mTvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.device_unfiltered, 0);
        } else {
            mTvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.device_filtered, 0);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_filter:
                if (filterListener != null) {
                    filterListener.OnFilter();
                }
                break;
            case R.id.tv_time_state:
                // Toggles the sort and then reloads from page 1. From 1 it goes to 2 with the
                // reverse label; from anything else, including the initial 2, it goes to 1 with
                // the order label.
                if (sortOrder == 1) {
                    mTvTimeState.setText(getString(R.string.device_time_reverse));
                    mTvTimeState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.device_reverse, 0);
                    sortOrder = 2;
                } else {
                    mTvTimeState.setText(getString(R.string.device_time_order));
                    mTvTimeState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.device_order, 0);
                    sortOrder = 1;
                }
                onRefresh();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings and the EventBus subscription registered in onCreateView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void updateData(DeviceUpdateBean bean) {
        onRefresh();
    }

    /**
     * Hands a tap on the filter label to whoever supplied the listener to newInstance.
     */
    public interface FilterListener {
        void OnFilter();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        // pageIndex already points past the last loaded page, so it is not changed here.
        loadData(false);
    }

    /**
     * Called after every response, so it stops both the refresh and load-more indicators,
     * whichever one started, and stamps the current time as HH:mm.
     */
    private void updateRefreshTime() {
        mLvHistoryList.stopRefresh();
        mLvHistoryList.stopLoadMore();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        mLvHistoryList.setRefreshTime(df.format(new Date()));
    }
}
