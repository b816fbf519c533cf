/*
 * Lets the user choose a time range, either from four presets (this year, this month, last seven
 * days, today) or by picking start and end dates in date dialogs. The chosen bounds are kept as
 * strings produced by DateUtils, with a display name in timeName, and confirm returns them to the
 * caller with result code 2. initViews restores an earlier choice from the "timename", "timeStart"
 * and "timeEnd" extras. A name matching a preset is recomputed from the current clock; any other
 * name is treated as a custom range whose bounds are read from the extras. ButterKnife.bind must
 * run before initViews because initViews uses the bound views.
 */
package com.quarevel.bxt.ui.warehouse;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.widgets.NonStopDatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PartsTimeSelectActivity extends BaseActivity implements View.OnClickListener {

    TextView mTvTopviewTitle;
    TextView mTvStartTime;
    TextView mTvEndTime;
    RelativeLayout mRlStartTime;
    RelativeLayout mRlEndTime;
    TextView mTvConfirm;

    /**
     * The order must match the preset indices 0 to 3 used by highlightOption and applyPresetRange.
     */
    private List<TextView> timeViews = new ArrayList<>();

    /**
     * When a custom range is restored, these are parsed as seconds since the epoch; the presets
     * fill them with DateUtils output.
     */
    private String startTime = "";
    private String endTime = "";
    private String timeName = "";

    /**
     * type 1 sets the start date and any other value sets the end. The dialog always opens on
     * today's date, not on the current selection.
     */
    private void showDatePicker(final int type) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        NonStopDatePickerDialog datePickerDialog = new NonStopDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so March arrives as 2 and is shown as 3.
                // Nothing is zero-padded, so day 5 stays "5". The dotted string is the label, and
                // the dashed string is what ymd2Timestamp1 parses.
                String str = year + "." + (month + 1) + "." + dayOfMonth;
                String value = year + "-" + (month + 1) + "-" + dayOfMonth;
                try {

                    if (type == 1) {
                        mTvStartTime.setText(str);
                        startTime = DateUtils.ymd2Timestamp1(value);
                    } else {
                        mTvEndTime.setText(str);
                        endTime = DateUtils.ymd2Timestamp1(value);
                    }

                    // The name joins both labels as shown, even if the other side still shows
                    // preset text. Index 4 matches none of the four presets, so every highlight is
                    // cleared.
                    timeName = mTvStartTime.getText().toString() + "-" + mTvEndTime.getText().toString();
                    highlightOption(4);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Puts the check drawable at the end of the view at the given index and clears it from the
     * others; an index outside 0 to 3 clears all four.
     */
    private void highlightOption(int index) {
        for (int i = 0; i < timeViews.size(); i++) {
            TextView textView = timeViews.get(i);
            if (index == i) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.parts_time_rectangle_ok, 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    private void initViews() {
        TextView tvThisYear = (TextView) findViewById(R.id.tv_this_year);
        TextView tvThisMonth = (TextView) findViewById(R.id.tv_this_month);
        TextView tvSevenDay = (TextView) findViewById(R.id.tv_seven_day);
        TextView tvToday = (TextView) findViewById(R.id.tv_today);

        timeViews.add(tvThisYear);
        timeViews.add(tvThisMonth);
        timeViews.add(tvSevenDay);
        timeViews.add(tvToday);


        for (TextView textView : timeViews) {
            textView.setOnClickListener(this);
        }
        mRlStartTime.setOnClickListener(this);
        mRlEndTime.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);

        // A null or empty name means there is no earlier choice to restore.
        timeName = getIntent().getStringExtra("timename");
        if (TextUtils.isEmpty(timeName)) {
            timeName = "";
        } else {
            int postion = 0;
            int stringId = R.string.parts_this_year;
            // The match is made against localized strings, so a name saved under another locale
            // falls through to the custom-range branch.
            if (getString(R.string.parts_this_year).equals(timeName)) {//今年
                stringId = R.string.parts_this_year;
                postion = 0;
            } else if (getString(R.string.parts_this_month).equals(timeName)) {//本月
                stringId = R.string.parts_this_month;
                postion = 1;
            } else if (getString(R.string.parts_seven_day).equals(timeName)) {//近七天
                stringId = R.string.parts_seven_day;
                postion = 2;
            } else if (getString(R.string.today).equals(timeName)) {//今天
                stringId = R.string.today;
                postion = 3;
            } else {
                // The custom range needs both extras to be numeric second counts; a null or
                // non-numeric value makes Long.valueOf throw.
                startTime = getIntent().getStringExtra("timeStart");
                endTime = getIntent().getStringExtra("timeEnd");
                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                String startTimeStr = format.format(new Date(Long.valueOf(startTime) * 1000));
                String endTimeStr = format.format(new Date(Long.valueOf(endTime) * 1000));
                mTvStartTime.setText(startTimeStr);
                mTvEndTime.setText(endTimeStr);

                // The early return skips the highlight, leaving no preset marked, and timeName
                // keeps the incoming text.
                return;
            }

            // The preset is recomputed from the current time, not taken from the extras, so a
            // restored "today" means the day the screen is opened.
            applyPresetRange(postion);
            highlightOption(postion);

            timeName = getString(stringId);
        }
    }

    /**
     * 今年 本月 近七天 今天
     *
     * @param time
     */
    private void applyPresetRange(int time) {
        long mNow = System.currentTimeMillis();
        String startTime = "";
        String yearTitle = "";
        try {
            switch (time) {
                case 0:
                    //今年开始日期
                    String dateY = DateUtils.getYMDTime1(mNow);
                    // This relies on getYMDTime1 putting the year before the first slash. The year
                    // prefix plus "1/1 00/00/00" is the first day of the year in the form
                    // ymdhms2Timestamp parses, and the label becomes "year.01.01".
                    int posY = dateY.indexOf("/");
                    String dayY = dateY.substring(0, posY + 1) + "1/1" + " 00/00/00";
                    yearTitle = dateY.substring(0, posY + 1) + "01/01";
                    yearTitle = yearTitle.replace("/", ".");
                    startTime = DateUtils.ymdhms2Timestamp(dayY);

                    break;
                case 1:
                    //本月开始日期
                    yearTitle = DateUtils.getYMDTime1(mNow);
                    // Cutting at the last slash keeps year and month, so appending "1" gives the
                    // first day of the month, and the label ends in ".01".
                    int posM = yearTitle.lastIndexOf("/");
                    String dayM = yearTitle.substring(0, posM + 1) + "1" + " 00/00/00";
                    yearTitle = yearTitle.substring(0, posM + 1) + "01";
                    yearTitle = yearTitle.replace("/", ".");
                    startTime = DateUtils.ymdhms2Timestamp(dayM);
                    break;
                case 2:
                    //近七天开始日期
                    long mNowW = mNow - 60 * 60 * 24 * 6 * 1000;
                    startTime = DateUtils.getStartTime(mNowW);
                    yearTitle = DateUtils.getYMDTimeD(mNowW);
                    break;
                case 3:
                    //今天开始日期
                    startTime = DateUtils.getStartTime(mNow);
                    yearTitle = DateUtils.getYMDTimeD(mNow);
                    break;
                default:
                    // An unknown index returns before any state or label is touched.
                    return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String currentTime = DateUtils.getEndTime(mNow);
        setTimeRange(String.valueOf(startTime), String.valueOf(currentTime), yearTitle);
    }

    /**
     * The end label always shows today's date, taken from the clock here rather than derived from
     * currentTime.
     */
    private void setTimeRange(String startTime, String currentTime, String yearTitle) {
        this.startTime = startTime;
        this.endTime = currentTime;
        mTvStartTime.setText(yearTitle);

        long mNowY = System.currentTimeMillis();
        String dateY = DateUtils.getYMDTimeD(mNowY);
        mTvEndTime.setText(dateY);
    }

    @Override
    public void onClick(View view) {
        // The initial value is overwritten in every preset case and is unused in the others.
        int stringId = R.string.parts_this_year;
        switch (view.getId()) {
            case R.id.tv_this_year://今年
                stringId = R.string.parts_this_year;
                applyPresetRange(0);
                highlightOption(0);
                timeName = getString(stringId);
                break;
            case R.id.tv_this_month://本月
                stringId = R.string.parts_this_month;
                applyPresetRange(1);
                highlightOption(1);
                timeName = getString(stringId);
                break;
            case R.id.tv_seven_day://近七天
                stringId = R.string.parts_seven_day;
                applyPresetRange(2);
                highlightOption(2);
                timeName = getString(stringId);
                break;
            case R.id.tv_today://今天
                stringId = R.string.today;
                applyPresetRange(3);
                highlightOption(3);
                timeName = getString(stringId);
                break;
            case R.id.rl_start_time://起始时间
                showDatePicker(1);
                break;
            case R.id.rl_end_time://结束时间
                showDatePicker(2);
                break;
            case R.id.tv_confirm://确定
                Intent intent = new Intent();
                intent.putExtra("timeStart", startTime);
                intent.putExtra("timeEnd", endTime);
                // The reply key is "timeName", while initViews reads the incoming name as
                // "timename".
                intent.putExtra("timeName", timeName);

                // The caller must check for result code 2, not RESULT_OK.
                setResult(2, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parts_time_select);
        // The fields must be bound before initViews, which sets listeners and text on them.
        ButterKnife.bind(this);
        mTvTopviewTitle.setText(getString(R.string.parts_time_range));
        initViews();
    }
}
