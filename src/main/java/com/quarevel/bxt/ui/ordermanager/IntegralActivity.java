/*
 * Shows one month's performance figures: ranking, total score, and two lists of completion and
 * praise data fetched for a "yyyy-MM" month. selectedDate is the month sent to the server. It
 * starts at the current month and changes through the previous/next labels or a year/month wheel
 * popup, and each change updates the label and calls loadData. loadData passes this activity as
 * the callback, so the reply arrives in onComplete, which parses it with Gson and fills the views.
 * Months after the current one are refused: the next label greys out at the current month and the
 * popup rejects future picks.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.IntegralCompleteAdapter;
import com.quarevel.bxt.adapter.IntegralPraiseAdapter;
import com.quarevel.bxt.entity.MyIntegralEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.IndexListView;
import com.quarevel.bxt.widgets.wheelview.WheelView;
import com.quarevel.bxt.widgets.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * 我的积分
 *
 */
public class IntegralActivity extends BaseActivity implements View.OnClickListener {

    private WheelView yearWheel;           // 年的选择轮
    private WheelView monthWheel;          // 月份选择轮

    /**
     * Parsed once in initViews from currentDate and used as the upper bound for month navigation.
     */
    private int currentYear;               // 当前年
    private int currentMonth;              // 当前月

    private int screenWidth;                   // 当前屏幕宽度
    private ScrollView mainScrollView;

    private TextView titleText;
    private TextView rankingText;           // 排行数字
    private TextView lastMonthText;         // 上个月
    private TextView currentTimeText;       //当前年月
    private TextView nextMonthText;         //下一月
    private TextView scoreText;             //总积分
    private PopupWindow datePopup;          //日期选择的弹出窗口
    private IndexListView complateListView;      //完成数据

    private IndexListView praiseListView;          //好评数据

    private RelativeLayout rankingLayout;   //排行

    /**
     * Compared with selectedDate to decide when the next label is disabled.
     */
    private String currentDate;          //当前的年月  格式为yyyy-MM

    /**
     * Must stay in "yyyy-MM" form, since it is split by substring and compared with currentDate.
     */
    private String selectedDate = "";   //选中的年月  格式为yyyy-MM

    /**
     * Set only when the popup's OK button reads the wheels.
     */
    private int selectedYear;    //选择的年

    private int selectedMonth;  //选择的月

    private int pageIndex = 0;

    private String userId;


    /**
     * 初始化日期选择弹出控件
     */
    private void initDatePicker(View view) {
        //得到的是当前时间
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        // Calendar.MONTH is zero-based, so one is added to get 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;

        yearWheel = (WheelView) view.findViewById(R.id.wl_year);
        monthWheel = (WheelView) view.findViewById(R.id.wl_month);

        // Years 2010 to 2100, so the wheel index is the year minus 2010: index 0 is 2010 and index
        // 90 is 2100.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, 2010, 2100);
        yearAdapter.setLabel("年");
        yearWheel.setViewAdapter(yearAdapter);
        yearAdapter.setTextColor(R.color.black);
        yearAdapter.setTextSize(20);
        yearWheel.setCyclic(true);//可循环滚动

        // "%02d" shows months with two digits; index 0 is month 1.
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
        monthAdapter.setLabel("月");
        monthWheel.setViewAdapter(monthAdapter);
        monthAdapter.setTextColor(R.color.black);
        monthAdapter.setTextSize(20);
        monthWheel.setCyclic(true);//可循环滚动

        // Both wheels start on today's year and month, converted from values to indices.
        yearWheel.setCurrentItem(year - 2010);
        monthWheel.setCurrentItem(month - 1);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Kept for sizing the date popup.
        screenWidth = dm.widthPixels;  //得到屏幕的宽度

        currentDate = DateUtils.getYMTime(System.currentTimeMillis()); //得到当前年和月，结果为yyyy-MM格式

        // In "yyyy-MM" the first four characters are the year and the text after the dash is the
        // month, so "07" parses to 7.
        currentYear = Integer.valueOf(currentDate.substring(0, 4));  //得到当前年

        currentMonth = Integer.valueOf(currentDate.substring(5));    //得到当前月

        selectedDate = currentDate;   //初始化时，让选中的等于当前的时间

        titleText = (TextView) findViewById(R.id.tv_topview_title);  //设置标题

        titleText.setText(getString(R.string.performance));       //设置标题

        rankingText = (TextView) findViewById(R.id.tv_ranking_num); //排行数字

        lastMonthText = (TextView) findViewById(R.id.tv_last_month); //上一个月

        currentTimeText = (TextView) findViewById(R.id.tv_current_time);  //当前年月

        nextMonthText = (TextView) findViewById(R.id.tv_next_month); //下一个月

        scoreText = (TextView) findViewById(R.id.tv_score); //总积分

        rankingLayout = (RelativeLayout) findViewById(R.id.rl_ranking); //排行布局

        complateListView = (IndexListView) findViewById(R.id.lv_complate_data);  //完成数据

        praiseListView = (IndexListView) findViewById(R.id.lv_praise_data);    //好评数据

        mainScrollView = (ScrollView) findViewById(R.id.sv_main);    //主Scroll

        currentTimeText.setText(currentDate);

    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // The activity itself handles these clicks in onClick.
        rankingLayout.setOnClickListener(this);
        lastMonthText.setOnClickListener(this);
        currentTimeText.setOnClickListener(this);
        nextMonthText.setOnClickListener(this);
    }

    private void loadData() {
        // The dialog is closed by finishDialog in onComplete.
        createLoadingDialog(IntegralActivity.this, getString(R.string.loading));  //显示进度调
        // Sends userId and selectedDate; this activity is the callback, so the response arrives in
        // onComplete.
        ShopApi.getInstatnce().GetAcievements(IntegralActivity.this, userId, selectedDate, this);
    }

    /**
     * Builds the popup and wires its buttons without showing it; onCreate calls it once, and
     * onClick shows it later.
     */
    private void showDatePopup() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.pop_date_select, null);
        Button okBt = (Button) view.findViewById(R.id.btn_ok);
        Button cancelBt = (Button) view.findViewById(R.id.btn_cancel);
        // Four fifths of the screen width: on a 1080-pixel screen the popup is 864 pixels wide.
        datePopup = new PopupWindow(view, screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, true);  //4/5屏幕宽度
        // A transparent background drawable together with outside-touchable lets a tap outside the
        // popup close it.
        datePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        datePopup.setOutsideTouchable(true);//设置可触发
        initDatePicker(view);  //初始化年月控件
        datePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Paired with makeWindowDark, which runs when the popup is shown, whichever way
                // the popup closes.
                makeWindowLight();
            }
        });
        okBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts wheel indices back to values, the inverse of initDatePicker.
                selectedYear = yearWheel.getCurrentItem() + 2010;
                selectedMonth = monthWheel.getCurrentItem() + 1;
                // Rejects a later year, or a later month in the current year; returning before
                // dismiss keeps the popup open. With current month 5, picking month 6 of this year
                // shows the toast.
                if (selectedYear > currentYear) {
                    showShortToast("请选择正确的日期");
                    return;
                } else if (selectedYear == currentYear && selectedMonth > currentMonth) {
                    showShortToast("请选择正确的日期");
                    return;
                }
                // Zero-pads the month so the string matches currentDate's format: month 3 gives
                // "-03".
                selectedDate = String.valueOf(selectedYear) + "-" + String.format("%02d", selectedMonth);
                //选中的日期是否为当前日期
                if (currentDate.equals(selectedDate)) {
                    nextMonthText.setTextColor(getResources().getColor(R.color.gray_text));
                    nextMonthText.setClickable(false);
                } else {
                    nextMonthText.setTextColor(getResources().getColor(R.color.blue_text));
                    nextMonthText.setClickable(true);
                }

                currentTimeText.setText(selectedDate);  //设置显示的文字
                loadData(); //请求网络数据
                datePopup.dismiss();
            }
        });
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePopup.dismiss();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_last_month: //上个月按钮的响应事件
                // The next label is re-enabled on every step back, without checking the resulting
                // month.
                nextMonthText.setTextColor(ContextCompat.getColor(this, R.color.blue_text));
                nextMonthText.setClickable(true);
                selectedDate = DateUtils.addMonths(selectedDate, -1);
                currentTimeText.setText(selectedDate); //当前时间展示
                loadData();  //网络加载数据
                break;
            case R.id.tv_current_time: //中间时间
                // The popup built in onCreate is shown centred over the main scroll view, and the
                // window stays dimmed until onDismiss.
                datePopup.showAtLocation(mainScrollView, Gravity.CENTER, 0, 0);
                makeWindowDark();
                break;
            case R.id.tv_next_month: //下个月
                //得到选中时间的月
                if (!TextUtils.isEmpty(selectedDate)) {
                    int month = Integer.valueOf(selectedDate.substring(5));
                    //得到选中时间的年
                    int year = Integer.valueOf(selectedDate.substring(0, 4));
                    if (year == currentYear) {                //选择时间与当前时间同年
                        if (month + 1 == currentMonth) {    //如果时间等于当前时间，置灰下一月按钮
                            nextMonthText.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
                            nextMonthText.setClickable(false);
                        }
                        if (month + 1 > currentMonth) { //如果大于当前时间了，则返回
                            return;
                        }
                    } else if (year >= currentYear) { // 等于当前年的情况已在上面处理，此处即大于当前年
                        // 选中时间大于当前时间，返回
                        return;
                    }
                    selectedDate = DateUtils.addMonths(selectedDate, 1);
                    currentTimeText.setText(selectedDate); //当前时间展示
                    loadData();  //网络加载数据
                }
                break;
            case R.id.rl_ranking:
                // Opens the ranking screen.
                startActivity(new Intent(IntegralActivity.this, RankingActivity.class));
                break;
        }
    }

    @Override
    public void onComplete(String result) {
        LogUtils.d("IntegralActivity", "the result string is " + result);
        // An empty response only closes the loading dialog; the previous figures stay on screen.
        if (TextUtils.isEmpty(result)) {
            finishDialog();
            return;
        }
        // Gson maps the JSON to MyIntegralEntity; fresh adapters replace both lists on each
        // response.
        MyIntegralEntity myIntegralEntity = new Gson().fromJson(result, MyIntegralEntity.class);
        if (myIntegralEntity != null) {
            rankingText.setText(myIntegralEntity.getRanking());
            scoreText.setText(myIntegralEntity.getTotal_score());
            IntegralCompleteAdapter completeAdapter = new IntegralCompleteAdapter(this, myIntegralEntity.getComplate_data());
            IntegralPraiseAdapter praiseAdapter = new IntegralPraiseAdapter(this, myIntegralEntity.getPraise_data());
            complateListView.setAdapter(completeAdapter);
            praiseListView.setAdapter(praiseAdapter);
        }
        // Closes the dialog on every non-empty response, whether or not the entity was null.
        finishDialog();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        // Stored user ID, "" when absent; sent with every request.
        userId = SpUtils.getValue(this, "fendian_all_infor", "fen_user_id", "");
        // Order matters: initViews sets selectedDate and the views that loadData and the listeners
        // use, and showDatePopup only prepares the popup so the date label can show it later.
        initViews(); //初始化视图

        bindListeners(); //绑定监听器

        loadData(); //网络获取数据

        showDatePopup();//弹出窗口
    }
}
