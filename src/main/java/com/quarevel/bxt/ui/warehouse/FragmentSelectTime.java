/*
 * Lets the user pick a time range for a warehouse query, either from four quick tabs (this year,
 * this month, last seven days, today) or from start and end date pickers, and choose which time
 * field to filter on. onCreateView binds the views, reads the "type" argument and wires the tab
 * list and radio group, then loadArguments restores a previous choice. Clicks on tabs and date
 * rows update the shared fields startTimestamp, endTimestamp, timeName and timeField. The confirm
 * click posts these fields in one SelectTimeBean on the default EventBus.
 */
package com.quarevel.bxt.ui.warehouse;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.SelectTimeBean;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.widgets.NonStopDatePickerDialog;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间筛选
 */

public class FragmentSelectTime extends BaseFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    TextView mTvThisYear;
    TextView mTvThisMonth;
    TextView mTvSevenDay;
    TextView mTvToday;
    TextView mTvStartTime;
    TextView mTvEndTime;
    RadioButton mRbOutRoomTime;
    RadioButton mRbAuditTime;
    RadioGroup mRgTimeGroup;

    /**
     * Holds the four quick tabs in the order year, month, seven days, today. Indices 0 to 3 here
     * are the same indices that highlightTab and setQuickRange use.
     */
    private List<TextView> textViews = new ArrayList<>();//标签列表

    public FragmentSelectTime() {
    }

    /**
     * Holds strings produced by DateUtils. When no quick tab matches, loadArguments reads the
     * incoming values as seconds since the epoch.
     */
    private String startTimestamp = "";//开始时间戳
    private String endTimestamp = "";//结束时间戳
    private String timeName = "";//时间名称
    /**
     * Holds either "create_time" or "exe_time", as switched by selectTimeType. The "selecttime"
     * argument replaces this default in loadArguments.
     */
    private String timeField = "create_time";//根据什么类型时间查询进仓时间 出仓时间

    private DrawerLayout drawerLayout;//侧滑
    private FrameLayout drawerContent;
    /**
     * Values below 3 leave the screen by popping the back stack; other values close the drawer.
     */
    private int selectType;//查询类型  1 进仓时间  2 出仓时间  3、4 不显示时间类型选择

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_select, null);
        // Binding must come before initViews, which uses mRbOutRoomTime and mRgTimeGroup.
        unbinder = ButterKnife.bind(this, view);
        // Read before initViews because the label of the first radio button depends on it.
        selectType = getArguments().getInt("type");
        initViews(view);
        if (selectType == 3 || selectType == 4) {
            mRgTimeGroup.setVisibility(View.GONE);
        }
        // Runs after initViews so that textViews is filled when highlightTab is called.
        loadArguments();
        return view;
    }

    /**
     * Index 0 picks "create_time" and styles the first radio button as selected. Any other value
     * picks "exe_time" and styles the second. Only the styling changes here, not the checked state
     * of the group.
     */
    private void selectTimeType(int i) {
        if (i == 0) {
            timeField = "create_time";
            mRbOutRoomTime.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            mRbOutRoomTime.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            mRbAuditTime.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbAuditTime.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
        } else {
            timeField = "exe_time";
            mRbOutRoomTime.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbOutRoomTime.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            mRbAuditTime.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            mRbAuditTime.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

        }
    }

    private void initViews(View view) {
        TextView thisYear = (TextView) view.findViewById(R.id.tv_this_year);
        TextView thisMonth = (TextView) view.findViewById(R.id.tv_this_month);
        TextView sevenDay = (TextView) view.findViewById(R.id.tv_seven_day);
        TextView today = (TextView) view.findViewById(R.id.tv_today);
        textViews.add(thisYear);
        textViews.add(thisMonth);
        textViews.add(sevenDay);
        textViews.add(today);
        // Looked up in the hosting activity, because the drawer lives there. Used only when
        // selectType is 3 or more.
        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        drawerContent = (FrameLayout) getActivity().findViewById(R.id.drawer_content);
        // Any other type keeps the label from the layout.
        if (selectType == 1) {
            mRbOutRoomTime.setText(R.string.in_room_time);
        } else if (selectType == 2) {
            mRbOutRoomTime.setText(R.string.out_room_time);
        }
        mRgTimeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button's id to selectTimeType, so the styling and timeField
                // follow the user's choice.
                if (mRbOutRoomTime.getId() == checkedId) {
                    selectTimeType(0);

                } else if (mRbAuditTime.getId() == checkedId) {
                    selectTimeType(1);


                }

            }
        });
    }



    /**
     * 设置查询的时间范围，结束时间显示为今天
     */
    private void setTimeRange(String from, String to, String startLabel) {
        // The end label always shows today, whatever "to" holds.
        startTimestamp = from;
        endTimestamp = to;
        mTvStartTime.setText(startLabel);
        String time = DateUtils.getYMDTimeD(System.currentTimeMillis());
        mTvEndTime.setText(time);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, so no handler may touch them until onCreateView
        // binds again.
        unbinder.unbind();
    }

    /**
     * 显示时间选择弹窗
     */
    private void showDatePicker(int type) {
        // The dialog always opens on today's date, whatever range is already chosen.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        NonStopDatePickerDialog datePicker = new NonStopDatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero based, hence the +1. Month index 2 and day 5 end in
                // ".3.5" for the label and "-3-5" for the query string, with no zero padding.
                String nowTime = year + "." + (month + 1) + "." + dayOfMonth;
                String queryTime = year + "-" + (month + 1) + "-" + dayOfMonth;

                try {
                    // Type 1 sets the start and any other value sets the end. On a ParseException
                    // the label is already changed, but the timestamp, timeName and highlight stay
                    // as they were.
                    if (type == 1) {
                        mTvStartTime.setText(nowTime);
                        startTimestamp = DateUtils.ymd2Timestamp1(queryTime);
                    } else {
                        mTvEndTime.setText(nowTime);
                        endTimestamp = DateUtils.ymd2Timestamp1(queryTime);
                    }
                    // The name is rebuilt from both labels, so the other side keeps its current
                    // label, which may come from an earlier quick tab.
                    timeName = mTvStartTime.getText().toString() + "-" + mTvEndTime.getText().toString();
                    // Only indices 0 to 3 exist, so index 4 matches no tab and clears every
                    // highlight, marking the range as custom.
                    highlightTab(4);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, year, month, day);
        datePicker.show();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Types 1 and 2 are shown as a back-stack page; types 3 and up are shown inside
                // the drawer.
                if (selectType < 3) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                } else {
                    drawerLayout.closeDrawer(drawerContent);
                }
                break;
            case R.id.rl_start_time:
                showDatePicker(1);

                break;
            case R.id.rl_end_time:
                showDatePicker(2);
                break;
            case R.id.tv_confirm:
                if (selectType < 3) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                } else {
                    drawerLayout.closeDrawer(drawerContent);
                }
                // Posted after leaving the screen. The fields hold whatever the last tab, date
                // pick or loadArguments set.
                EventBus.getDefault().post(new SelectTimeBean(startTimestamp, endTimestamp, timeName, timeField));
                break;
            case R.id.tv_this_year:
                setQuickRange(0);
                highlightTab(0);
                // setQuickRange leaves the timeName field alone, so the order of these calls does
                // not matter.
                timeName = getString(R.string.parts_this_year);
                break;

            case R.id.tv_this_month:
                timeName = getString(R.string.parts_this_month);
                setQuickRange(1);
                highlightTab(1);
                break;
            case R.id.tv_seven_day:
                timeName = getString(R.string.parts_seven_day);

                setQuickRange(2);
                highlightTab(2);
                break;
            case R.id.tv_today:
                setQuickRange(3);
                highlightTab(3);
                timeName = getString(R.string.today);
                break;
        }
    }

    /**
     * Computes the start timestamp, end timestamp and start label for a quick tab index, then
     * passes them to setTimeRange. Every range ends at DateUtils.getEndTime of the current time.
     * An unknown index returns without changing anything. In the year or month case, a
     * ParseException leaves the start empty.
     */
    private void setQuickRange(int type) {
        long currentTime = System.currentTimeMillis();
        String from = "";
        String to = "";
        String startLabel = "";
        switch (type) {
            case 0://今年
                String time2 = DateUtils.getYMDTime1(currentTime);
                // Keeps the text up to and including the first "/" as the year. "YYYY/MM/DD"
                // becomes "YYYY/1/1 00/00/00", and the start label becomes "YYYY.01.01".
                String startTime = time2.substring(0, time2.indexOf("/") + 1) + "1/1 00/00/00";
                startLabel = time2.substring(0, time2.indexOf("/") + 1) + "01/01";
                startLabel = startLabel.replace("/", ".");
                to = DateUtils.getEndTime(currentTime);
                try {
                    from = DateUtils.ymdhms2Timestamp(startTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case 1://这个月
                String time3 = DateUtils.getYMDTime1(currentTime);
                // lastIndexOf keeps everything up to the last "/", dropping only the day field, so
                // the range starts on day 1 of the current month.
                startTime = time3.substring(0, time3.lastIndexOf("/") + 1) + "1 00/00/00";
                startLabel = time3.substring(0, time3.lastIndexOf("/") + 1) + "01";
                startLabel = startLabel.replace("/", ".");
                to = DateUtils.getEndTime(currentTime);
                try {
                    from = DateUtils.ymdhms2Timestamp(startTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case 2://近七天
                to = DateUtils.getEndTime(currentTime);
                // 86400 × 6 × 1000 = 518,400,000 ms, which is six days back. Counting today, that
                // spans seven days, starting at the beginning of the earlier day.
                currentTime = currentTime - 86400L * 6 * 1000;
                from = DateUtils.getStartTime(currentTime);
                startLabel = DateUtils.getYMDTimeD(currentTime);
                break;
            case 3://今天
                from = DateUtils.getStartTime(currentTime);
                to = DateUtils.getEndTime(currentTime);
                startLabel = DateUtils.getYMDTimeD(currentTime);
                break;
            default:
                return;
        }
        setTimeRange(String.valueOf(from), String.valueOf(to), startLabel);
    }

    /**
     * A timeName equal to one of the four tab strings reruns that tab, recomputing its range from
     * the current time rather than reusing the stored timestamps. Any other non-empty name is
     * treated as a custom range, and its stored timestamps are shown. An empty name leaves the
     * range fields at their defaults.
     */
    private void loadArguments() {
        timeName = getArguments().getString("timename");
        timeField = getArguments().getString("selecttime");
        if (TextUtils.isEmpty(timeName)) {
            timeName = "";
        } else if (getString(R.string.parts_this_year).equals(timeName)) {
            setQuickRange(0);
            highlightTab(0);
            timeName = getString(R.string.parts_this_year);
        } else if (getString(R.string.parts_this_month).equals(timeName)) {
            setQuickRange(1);
            highlightTab(1);
            timeName = getString(R.string.parts_this_month);
        } else if (getString(R.string.parts_seven_day).equals(timeName)) {
            setQuickRange(2);
            highlightTab(2);
            timeName = getString(R.string.parts_seven_day);
        } else if (getString(R.string.today).equals(timeName)) {
            setQuickRange(3);
            highlightTab(3);
            timeName = getString(R.string.today);
        } else {
            startTimestamp = getArguments().getString("timeStart");
            endTimestamp = getArguments().getString("timeEnd");
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");

            // "timeStart" and "timeEnd" are seconds. Multiplying by 1000 gives the milliseconds
            // that Date expects, before formatting as yyyy.MM.dd.
            String from = format.format(new Date(Long.valueOf(startTimestamp) * 1000));
            String to = format.format(new Date(Long.valueOf(endTimestamp) * 1000));
            mTvStartTime.setText(from);
            mTvEndTime.setText(to);
        }
        // An empty "selecttime" leaves the radio buttons with their layout styling. "create_time"
        // styles the first button; any other value styles the second.
        if (!TextUtils.isEmpty(timeField)) {
            if (timeField.equals("create_time")) {
                selectTimeType(0);
            } else {
                selectTimeType(1);
            }
        }
    }

    /**
     * 高亮选择的时间段
     *
     * @param index 高亮的Tab页面索引
     */
    private void highlightTab(int index) {
        // Puts the marker drawable on the tab at index and removes it from all others. An index
        // outside 0 to 3 clears them all.
        for (int i = 0; i < textViews.size(); i++) {
            TextView textView = textViews.get(i);
            if (index == i) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.parts_time_rectangle_ok, 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }
}
