/*
 * Shows one device's run records for a chosen month as a scrollable table, fetched twenty rows per
 * page from ShopApi. Each response is parsed and reshaped by handleRunData into a left column of
 * row labels, a header row, cell rows and a per-column longest string for widths. refreshPanel
 * then hands that data, or a filtered copy from buildSubLists, to the adapter. Month navigation,
 * the date popup, the filter tabs, the header-cell toggle, load-more and EventBus updates all
 * change shared state (pageNo, selectedDate/selectedYearMonth, queryType, recordType) before
 * reloading or redrawing. On a failed request, undoLoadMore rolls pageNo back.
 */
package com.quarevel.bxt.ui.device;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.DeviceRunTableAdapter;
import com.quarevel.bxt.bean.CellBean;
import com.quarevel.bxt.bean.DeviceUpdateBean;
import com.quarevel.bxt.entity.DeviceRunEntity;
import com.quarevel.bxt.entity.DeviceRunSubEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.WheelDatePicker;
import com.quarevel.bxt.widgets.excel.ScrollablePanel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RunRecordFragment extends BaseFragment {

    TextView mTvAll;
    TextView mTvOnlyParams;
    TextView mTvOnlyState;
    TextView mTvLastMonth;
    TextView mTvCurrentTime;
    TextView mTvNextMonth;
    LinearLayout mLlMain;
    ScrollablePanel mScrollablePanel;


    /**
     * Year and month of "now", parsed once in initView. They are the upper bound for forward month
     * navigation.
     */
    private int currentYear, currentMonth;
    /**
     * Display form of the chosen month, in the same layout as dateText. It is parsed by substring
     * (year at 0–4, month at 5–7), so it must keep that layout.
     */
    private String selectedDate = "";
    /**
     * Request form of the chosen month, sent to the server. It is always moved together with
     * selectedDate so the two never disagree.
     */
    private String selectedYearMonth = "";
    private PopupWindow popupWindow;
    /**
     * On first load, a month change, a filter toggle or an update event it is reset to 1, which
     * makes handleRunData clear the accumulated table. A failed load-more steps it back.
     */
    private int pageNo = 1;           // 下一页需要加载的页码数
    private String deviceId = "";
    private DeviceRunEntity runEntity;
    /**
     * Each row's first two server cells become one CellBean here; this list, contentList and the
     * cached widths grow across pages of the same query.
     */
    private List<CellBean> leftInfoList = new ArrayList<>();
    private List<String> topInfoList = new ArrayList<>(), topInfoSubList = new ArrayList<>();
    private List<List<DeviceRunSubEntity>> contentList = new ArrayList<>(), contentSubList = new ArrayList<>();
    /**
     * Per column, the longest cell text seen so far, passed to the adapter as the width sample;
     * the *Sub variants hold the filtered view for recordType 2 or 3.
     */
    private List<String> maxStrList = new ArrayList<>(), maxStrSubList = new ArrayList<>();
    /**
     * Parallel to maxStrList: index j holds the length of maxStrList.get(j), so the comparison
     * needs no recomputation.
     */
    private List<Integer> maxLengths = new ArrayList<>();
    private DeviceRunTableAdapter adapter;
    /**
     * Used only to size the date popup at four fifths of the screen width.
     */
    private int screenWidth;
    private String dateText;

    private int queryType = 2;      // 查询类型，点击左上角格子时在1和2之间切换
    private int recordType = 1;     // 1-全部，2-只含参数，3-状态

    Unbinder unbinder;

    public RunRecordFragment() {
    }

    /**
     * The context argument is unused; the bundle must carry "deviceId", which onCreateView reads
     * without a null check.
     */
    public static RunRecordFragment newInstance(Context context, Bundle bundle) {
        RunRecordFragment frg = new RunRecordFragment();
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_run_record, null);
        // EventBus throws if the same subscriber registers twice, so the check protects a view
        // that is created again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        deviceId = bundle.getString("deviceId");

        // The first request uses the current month; initView sets the matching display string
        // right after.
        selectedYearMonth = DateUtils.getYMTime(System.currentTimeMillis());

        // initView builds the adapter that refreshPanel uses, so it must have run before any
        // response reaches the callback.
        loadRunRecords(true);
        initView();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Release the view bindings and stop receiving DeviceUpdateBean events together, since a
        // handler would touch views that no longer exist.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * isProgress is false for load-more and event refreshes, so those reload without a blocking
     * dialog; the callback closes it in every path either way.
     */
    private void loadRunRecords(boolean isProgress) {
        if (isProgress)
            createLoadingDialog(getActivity(), getString(R.string.load_ing));
        // Requests page pageNo with 20 rows for selectedYearMonth and the current queryType; the
        // result arrives in requestCallback.
        ShopApi.getInstatnce().getDeviceRunLists(getContext(), deviceId, selectedYearMonth, queryType, pageNo, 20, requestCallback);  // 获取设备运行参数
    }


    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        dateText = DateUtils.getYMTimezh(System.currentTimeMillis());
        // Example: if dateText starts with four year digits, a separator and two month digits,
        // characters 0–4 give the year and 5–7 the month.
        currentYear = Integer.valueOf(dateText.substring(0, 4));
        currentMonth = Integer.valueOf(dateText.substring(5, 7));
        selectedDate = dateText;
        mTvCurrentTime.setText(dateText);

        adapter = new DeviceRunTableAdapter(getContext());
        adapter.setOnLeftTopClickListener(tabClickListener);

        // Scrolling to the end asks for the next page, and a failed request undoes the increment
        // in undoLoadMore.
        mScrollablePanel.setLoadMoreListener(new ScrollablePanel.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNo++;
                loadRunRecords(false);
            }
        });
    }


    /**
     * 全部, 只含参数, 状态 切换
     */
    private void updateTabStyle(int index) {
        if (index == 0) {
            mTvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvOnlyParams.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvOnlyState.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        } else if (index == 1) {
            mTvAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvOnlyParams.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvOnlyState.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        } else {
            mTvAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvOnlyParams.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvOnlyState.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        }

    }

    /**
     * The three filter tabs only change recordType and break to refreshPanel(0), which redraws
     * from cached data with no request. The month and date cases return early because they reload
     * from the server.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:         // 全部
                updateTabStyle(0);
                recordType = 1;
                break;
            case R.id.tv_only_params:  // 只含参数
                updateTabStyle(1);
                recordType = 2;
                break;
            case R.id.tv_only_state:   // 只含状态
                updateTabStyle(2);
                recordType = 3;
                break;

            case R.id.tv_last_month:
                // Passes the current header-toggle state to the adapter before the reload, so the
                // left-top cell shows the queryType that will be requested.
                adapter.setClicked(queryType == 1 ? true : false);
                adapter.setOnLeftTopClickListener(tabClickListener);
                mTvNextMonth.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_text));
                mTvNextMonth.setClickable(true);

                // Both date strings move back one month in step, and the page resets so
                // handleRunData replaces the table. Going back is always allowed and re-enables
                // the next-month button.
                selectedDate = DateUtils.addMonthsZ(selectedDate, -1);
                selectedYearMonth = DateUtils.addMonths(selectedYearMonth, -1);
                pageNo = 1;

                mTvCurrentTime.setText(selectedDate);
                loadRunRecords(true);

                return;

            case R.id.tv_next_month:
                adapter.setClicked(queryType == 1 ? true : false);
                adapter.setOnLeftTopClickListener(tabClickListener);

                // The checks below stop navigation past the current month. Example: current month
                // 5, selected month 4 of the same year: 4+1 equals 5, so the button is greyed and
                // disabled, then the move to month 5 goes ahead.
                if (!TextUtils.isEmpty(selectedDate)) {
                    int month = Integer.valueOf(selectedDate.substring(5, 7));
                    int year = Integer.valueOf(selectedDate.substring(0, 4));

                    if (year == currentYear) {
                        if (month + 1 == currentMonth) {
                            mTvNextMonth.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text));
                            mTvNextMonth.setClickable(false);
                        }
                        // Already on the current month of the current year, so nothing happens.
                        if (month + 1 > currentMonth) {
                            return;
                        }
                    } else {
                        // For a different year, only a year before currentYear may move forward; a
                        // later year returns without change.
                        if (year >= currentYear)
                            return;
                    }

                    navigateMonth();
                }

                return;

            // makeWindowDark runs after the popup is shown; the popup's dismiss listener calls
            // makeWindowLight, so every way of closing it pairs the two.
            case R.id.tv_current_time:
                showDatePopup();

                makeWindowDark();

                return;

            default:
                return;
        }

        refreshPanel(0);
    }


    /**
     * Any posted DeviceUpdateBean reloads the first page of the current month and query without a
     * dialog.
     */
    @Subscribe
    public void updateData(DeviceUpdateBean bean) {
        pageNo = 1;
        loadRunRecords(false);
    }

    /**
     * 切换到下一个月
     */
    private void navigateMonth() {
        selectedDate = DateUtils.addMonthsZ(selectedDate, 1);
        selectedYearMonth = DateUtils.addMonths(selectedYearMonth, 1);
        pageNo = 1;

        mTvCurrentTime.setText(selectedDate);
        loadRunRecords(true);
    }


    /**
     * Installed on the adapter as the left-top cell handler. Each click flips queryType between 2
     * and 1 and reloads from page 1.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            pageNo = 1;
            queryType = queryType == 2 ? 1 : 2;
            loadRunRecords(true);
        }
    };


    /**
     * 处理运行参数服务器返回的数据
     */
    private void handleRunData() {
        // Only a first page starts a fresh table. Later pages append rows and keep the column
        // maxima from earlier pages.
        if (pageNo == 1) {
            leftInfoList.clear();
            topInfoList.clear();
            contentList.clear();
            maxStrList.clear();
            maxLengths.clear();
        }

        // A response with no headers or no rows counts as the end of the data; at page 1
        // refreshPanel(1) empties the table, otherwise the rows already loaded stay.
        boolean isFinish = runEntity.getData_top().size() > 0 && runEntity.getData().size() > 0;
        if (isFinish) {
            List<String> topList = runEntity.getData_top();
            // The first two headers belong to the two cells moved into the left column below, so
            // both are dropped to keep headers aligned with the remaining cells.
            topList.remove(0);  // 去除前两个表头
            topList.remove(0);

            List<List<DeviceRunSubEntity>> orgList = runEntity.getData();
            List<List<DeviceRunSubEntity>> tempList = new ArrayList<>();

            for (int i = 0; i < orgList.size(); i++) {
                List<DeviceRunSubEntity> subList = orgList.get(i);
                // Each row needs at least two cells, and the first cell's value must contain a
                // space, because subFirst[1] is read unconditionally.
                DeviceRunSubEntity first = subList.get(0);
                DeviceRunSubEntity second = subList.get(1);

                // Example: a first value "A B" with second value "C" yields CellBean("A", "B",
                // "C").
                String subFirst[] = first.getValue().split(" ");  // 第一条数据按空格拆成两部分
                leftInfoList.add(new CellBean(subFirst[0], subFirst[1], second.getValue()));
                // The two label cells are removed in place, so subList now holds only content
                // cells, matching the trimmed header list.
                subList.remove(0);
                subList.remove(0);

                // 获取内容格子的最长字符串作为动态宽度
                List<DeviceRunSubEntity> subContent = new ArrayList<>();
                for (int j = 0; j < subList.size(); j++) {
                    DeviceRunSubEntity entity = subList.get(j);

                    // The very first row of a fresh table seeds one entry per column; every later
                    // row, including rows on later pages, only replaces an entry when longer.
                    // Example: column values "12", "1234", "5" leave length 4 and "1234".
                    if (i == 0 && maxStrList.size() < subList.size()) {  // 第一行
                        maxLengths.add(entity.getValue().length());
                        maxStrList.add(entity.getValue());

                    } else if (entity.getValue().length() > maxLengths.get(j)) {
                        maxLengths.set(j, entity.getValue().length());
                        maxStrList.set(j, entity.getValue());
                    }

                    subContent.add(entity);
                }

                tempList.add(subContent);
            }

            contentList.addAll(tempList);

            // Headers are replaced, not appended, since every page returns the same header row.
            topInfoList.clear();
            topInfoList.addAll(topList);

            refreshPanel(0);

        } else {
            // Returncode-zero responses without data reach here; the message shows for an empty
            // month as well as at the end of paging.
            refreshPanel(1);

            showMessage(getString(R.string.no_more_data));
        }
    }


    /**
     * 组装只含参数和只含状态使用的数据源
     */
    private void buildSubLists() {
        // The sub lists are rebuilt from scratch on every refresh, so they always reflect the full
        // cached data for the current recordType.
        contentSubList.clear();
        topInfoSubList.clear();
        maxStrSubList.clear();

        // The last column is the status column. Type 2 copies all but the last header, row cell
        // and width sample. Type 3 keeps only the last one of each.
        if (topInfoList.size() > 0) {
            // 只含参数
            if (recordType == 2) {
                // 去除最后一列（状态）
                for (int i = 0; i < topInfoList.size() - 1; i++) {
                    topInfoSubList.add(topInfoList.get(i));
                }

                for (List<DeviceRunSubEntity> temp : contentList) {
                    List<DeviceRunSubEntity> subList1 = new ArrayList<>();
                    for (int i = 0; i < temp.size() - 1; i++) {
                        subList1.add(temp.get(i));
                    }

                    contentSubList.add(subList1);
                }

                for (int i = 0; i < maxStrList.size() - 1; i++) {
                    maxStrSubList.add(maxStrList.get(i));
                }

            } else if (recordType == 3) {
                // 只含状态
                topInfoSubList.add(topInfoList.get(topInfoList.size() - 1));
                maxStrSubList.add(maxStrList.get(maxStrList.size() - 1));

                for (List<DeviceRunSubEntity> temp : contentList) {
                    List<DeviceRunSubEntity> subList1 = new ArrayList<>();
                    subList1.add(temp.get(temp.size() - 1));
                    contentSubList.add(subList1);
                }
            }
        }
    }


    /**
     * 刷新面板
     */
    private void refreshPanel(int isEmptyData) {
        // Only an empty first page clears the table; an empty later page leaves the loaded rows in
        // place.
        if (pageNo == 1 && isEmptyData == 1) {
            leftInfoList.clear();
            topInfoList.clear();
            contentList.clear();
        }

        // The left column is the same for all three filters; only the header, content and width
        // lists switch.
        adapter.setLeftInfoList(leftInfoList);

        // 1-全部, 2-只含参数, 3-只含状态
        if (recordType != 1) {
            // 切换成只含参数,只含状态时，需要对topInfoList，contentList，maxStrList重新生成值
            buildSubLists();
            adapter.setContentList(contentSubList);
            adapter.setTopInfoList(topInfoSubList);
            adapter.setMaxStr(maxStrSubList);

        } else {
            adapter.setContentList(contentList);
            adapter.setTopInfoList(topInfoList);
            adapter.setMaxStr(maxStrList);
        }

        // The adapter is set again on each refresh, so the panel rebuilds from the lists just
        // assigned.
        mScrollablePanel.setPanelAdapter(adapter);
    }



    /**
     * 设置时间的弹窗
     */
    private void showDatePopup() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_date_select_ymd, null);
        TextView btn_set = (TextView) view.findViewById(R.id.btn_ok);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);

        // The popup is focusable (last argument true), so it takes input and can be dismissed by
        // outside touches until closed.
        popupWindow = new PopupWindow(view, screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, fully transparent here, is what lets PopupWindow honour outside
        // touches on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });

        final WheelDatePicker datePicker = new WheelDatePicker(getContext(), view);

        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker supplies both date forms, so the display and request strings stay in
                // step.
                selectedDate = datePicker.getCurrentDateZ();
                selectedYearMonth = datePicker.getCurrentDateYM();
                mTvCurrentTime.setText(selectedDate);
                int year = Integer.valueOf(selectedDate.substring(0, 4));
                int month = Integer.valueOf(selectedDate.substring(5, 7));
                // Next-month stays usable only when the chosen month is before the current one.
                // Example: with current year Y and month 5, a choice of Y-04 enables it, while
                // Y-05 or any later month disables it.
                boolean hasNext = year < currentYear || (year == currentYear && month < currentMonth);
                mTvNextMonth.setTextColor(ContextCompat.getColor(getContext(), hasNext ? R.color.blue_text : R.color.gray_text));
                mTvNextMonth.setClickable(hasNext);
                pageNo = 1;
                loadRunRecords(true);
                popupWindow.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(mLlMain, Gravity.CENTER, 0, 0);
    }


    /**
     * 设备运行参数回调
     */
    private ResponseCallback requestCallback = new ResponseCallback() {
        // On a non-empty response, Gson parses it into runEntity. A returncode other than "0" is
        // treated like an empty result. An empty response only closes the dialog and the load-more
        // state.
        @Override
        public void onComplete(String response) {
            finishDialog();
            // The load-more indicator is cleared on every outcome, so the panel can request
            // another page.
            mScrollablePanel.loadComplete();

            if (!TextUtils.isEmpty(response)) {
                Gson gson = new Gson();
                runEntity = gson.fromJson(response, DeviceRunEntity.class);
                if (runEntity.getReturncode().equals("0")) {
                    handleRunData();
                } else {
                    refreshPanel(1);
                }
            }
        }

        @Override
        public void onError(NetResultEntity netResultEntity) {
            // The three failure paths do the same thing: close the dialog and roll back the page
            // counter.
            finishDialog();
            undoLoadMore();
        }

        @Override
        public void onFailure(String error) {
            finishDialog();
            undoLoadMore();
        }

        @Override
        public void onException() {
            finishDialog();
            undoLoadMore();
        }
    };

    /**
     * Keeps pageNo equal to the last page that loaded. Example: page 3 fails, pageNo goes back to
     * 2, and the next load-more asks for 3 again. Page 1 is never decremented, so it cannot drop
     * to 0.
     */
    private void undoLoadMore() {
        mScrollablePanel.loadComplete();
        if (pageNo > 1)
            pageNo--;
    }

}
