/*
 * Shows a list of six fault-time ranges and, when one is tapped, turns it into a start and end
 * time through DateUtils and passes them to the registered OnSelectListener under the key
 * "fault_time". The first option instead reports empty strings for the key and both times. Every
 * other range ends at DateUtils.getEndTime of the current moment, and only its start depends on
 * the option.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.ChoiceAdapter;
import com.quarevel.bxt.utils.DateUtils;

import java.text.ParseException;

/**
 * 描述：故障时间选择
 */

public class ViewTime extends RelativeLayout implements Showable {

    private Context context;

    private ListView listView;

    private ChoiceAdapter adapter;

    /**
     * Order matters: the click handler maps list positions 0 to 5 to these entries by index.
     */
    private final String[] timeOptions = {"全部", "今天", "三天内", "七天内", "本月", "今年"};

    private String showText = "";

    public ViewTime(Context context) {
        super(context);
        initView(context);
    }

    public ViewTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewTime(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_distance, this, true);
        listView = (ListView) findViewById(R.id.listView);
        // Selection clicks come from the adapter's own listener rather than the ListView's.
        adapter = new ChoiceAdapter(context, timeOptions, R.drawable.choose_item_right,  R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17.0F);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {

                // Clicks that happen before setOnSelectListener is called are ignored.
                if (selectListener == null) {
                    return;
                }

                long currentTime = System.currentTimeMillis();

                String startTime = "";
                String endTime = "";
                switch (index) {
                    case 0:
                        selectListener.getValue("", "", "");
                        return;
                    case 1:
                        // 今天
                        startTime = DateUtils.getStartTime(currentTime);
                        endTime = DateUtils.getEndTime(currentTime);
                        break;
                    // Start is the start of the day two days back, so today counts as one of the
                    // three days; 2 * 24 * 60 * 60 * 1000 is 172,800,000 and fits in int
                    // arithmetic.
                    case 2:
                        // 三天内
                        startTime = DateUtils.getStartTime(currentTime - 2 * 24 * 60 * 60 * 1000);
                        endTime = DateUtils.getEndTime(currentTime);
                        break;

                    // Six days back gives seven days including today; 518,400,000 ms also fits in
                    // int arithmetic.
                    case 3:
                        // 七天内
                        startTime = DateUtils.getStartTime(currentTime - 6 * 24 * 60 * 60 * 1000);
                        endTime = DateUtils.getEndTime(currentTime);
                        break;

                    // Keeps the formatted date up to its last slash and appends day 1 and a zero
                    // time for ymdhms2Timestamp; if parsing fails, startTime stays empty while
                    // endTime is still set.
                    case 4:
                        // 本月
                        String currentMonthDate = DateUtils.getYMDTime1(currentTime);
                        String tempMonthString = currentMonthDate.substring(0, currentMonthDate.lastIndexOf("/") + 1) + "1 00/00/00";
                        try {
                            startTime = DateUtils.ymdhms2Timestamp(tempMonthString);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        endTime = DateUtils.getEndTime(currentTime);
                        break;
                    // Keeps the text up to the first slash and appends month 1, day 1 and a zero
                    // time, with the same parse-failure behaviour as the month case.
                    case 5:
                        // 本年
                        String currentYearDate = DateUtils.getYMDTime1(currentTime);
                        String tempString = currentYearDate.substring(0, currentYearDate.indexOf("/") + 1) + "1/1 00/00/00";
                        try {
                            startTime = DateUtils.ymdhms2Timestamp(tempString);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        endTime = DateUtils.getEndTime(currentTime);
                        break;
                    default:
                        return;
                }
                selectListener.getValue("fault_time", String.valueOf(startTime), String.valueOf(endTime));

            }
        });
    }

    public String getShowText() {
        return this.showText;
    }

    /**
     * show and hide have empty bodies, so Showable calls change nothing here.
     */
    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }


    public interface OnSelectListener {
        void getValue(String key, String startTime, String endTime);
    }

    private OnSelectListener selectListener;

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

}
