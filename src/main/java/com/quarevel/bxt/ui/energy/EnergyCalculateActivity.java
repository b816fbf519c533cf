/*
 * Screen that shows energy-consumption figures for one meter over a chosen date range. initViews
 * reads the meter id and energy type from the launching Intent and tints the screen for types 1 to
 * 4. requestEnergyCalculate sends the meter id and the current startDate and endDate, first in
 * onCreate and again on each tap of the calculate view. onComplete parses the returned JSON with
 * Gson and fills in the meter details, the type icon and the five consumption figures. The two
 * date fields are set through a bottom popup with year, month and day wheels, and the shared
 * pickTarget field decides which field its confirm button writes.
 */
package com.quarevel.bxt.ui.energy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.EnergyCalculateEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.StatusBarUtils2;
import com.quarevel.bxt.utils.StringUtils;
import com.quarevel.bxt.widgets.wheelview.OnWheelChangedListener;
import com.quarevel.bxt.widgets.wheelview.OnWheelScrollListener;
import com.quarevel.bxt.widgets.wheelview.WheelView;
import com.quarevel.bxt.widgets.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

public class EnergyCalculateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "id" Intent extra in initViews and sent with every calculation request.
     */
    private String meterId;

    private TextView startDateView;
    private TextView endDateView;

    private TextView meterNameView;

    private TextView meterCodeView;

    private TextView rateView;

    private TextView totalEnergyView;

    private TextView peakEnergyView;

    private TextView topEnergyView;

    private TextView averageEnergyView;

    private TextView lowEnergyView;

    private TextView calculateButton;

    private TextView resetButton;

    /**
     * Rebuilt each time a date field is tapped; selectedTimeView holds the "yyyy-MM-dd" text that
     * the confirm button copies into the chosen field.
     */
    private PopupWindow timePopup;
    private TextView selectedTimeView;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    /**
     * Year and 1-based month that updateDayWheel uses to size the day wheel; the year and month
     * wheel listeners keep them current.
     */
    private int pickedYear;
    private int pickedMonth;
    private LinearLayout mainLayout;
    private ImageView typeIcon;
    private int energyType;//1，electricity，2，water，3，gas，4，heat

    /**
     * Start as empty strings, and that is what the first request from onCreate sends; they change
     * only when a date is confirmed in the popup.
     */
    private String startDate="";
    private String endDate="";

    /**
     * 1 start date
     * 2 end date
     */
    private int pickTarget=1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_energy_calculate);
        // initViews must run first, because the click binding needs the views and the request
        // needs meterId from the Intent.
        initViews();
        bindClickListeners();
        requestEnergyCalculate();
    }
    /**
     * Fills the popup's three wheels and moves them to today. pickedYear and pickedMonth are set
     * before updateDayWheel runs, so the day wheel is built for the current month.
     */
    private void setupDatePicker(View contentView) {
        Calendar calendar = Calendar.getInstance();
        pickedYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get the 1 to 12 month that the wheels and
        // DateUtils use.
        pickedMonth = calendar.get(Calendar.MONTH)+1;
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        yearWheel = (WheelView) contentView.findViewById(R.id.wl_year);
        monthWheel = (WheelView) contentView.findViewById(R.id.wl_month);
        dayWheel = (WheelView) contentView.findViewById(R.id.wl_day);

        // Year wheel items run from 2000 to 2100, so index n stands for year 2000 + n: index 0 is
        // 2000 and the last index, 100, is 2100.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, 2000, 2100);
        yearAdapter.setLabel(" ");
        yearWheel.setViewAdapter(yearAdapter);
        yearAdapter.setTextColor(R.color.black);
        yearAdapter.setTextSize(20);
        yearWheel.setCyclic(true);
        yearWheel.addScrollingListener(scrollListener);
        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Turns the wheel index back into a year, then rebuilds the day wheel, since the
                // day count can depend on the year.
                pickedYear = newValue + 2000;
                updateDayWheel();
            }
        });

        //12个months
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
        // Month index 0 to 11 shows as "01" to "12"; the listener below adds 1 to get the month
        // number.
        monthAdapter.setLabel(" ");
        monthWheel.setViewAdapter(monthAdapter);
        monthAdapter.setTextColor(R.color.black);
        monthAdapter.setTextSize(20);
        monthWheel.setCyclic(true);
        monthWheel.addScrollingListener(scrollListener);
        monthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                pickedMonth = newValue + 1;
                updateDayWheel();
            }
        });

        //日
        updateDayWheel();
        //设置默认显示时间
        yearWheel.setCurrentItem(pickedYear-2000);
        // The day wheel already has its adapter from the updateDayWheel call above, so day - 1
        // selects today's day among the 1-based day items.
        monthWheel.setCurrentItem(pickedMonth-1);
        dayWheel.setCurrentItem(day-1);

    }


    /**
     * Shows the icon for the energy type and price check type.
     */
    private void updateTypeIcon(EnergyCalculateEntity.DataEntity bean){
        // Picks the icon from two codes: type "1" to "4" and check_price_type "1" to "6", which
        // gives 24 images. Any other pair of codes leaves the icon as it was.
        if (bean.getType().equals("1")){//electricity
            if (bean.getCheck_price_type().equals("1")){
                typeIcon.setImageResource(R.mipmap.electricity_shoudong_danyi);
            }else if (bean.getCheck_price_type().equals("2")){
                typeIcon.setImageResource(R.mipmap.electricity_shoudong_fenggu);
            }else if (bean.getCheck_price_type().equals("3")){
                typeIcon.setImageResource(R.mipmap.electricity_shoudong_jieti);
            }else if (bean.getCheck_price_type().equals("4")){
                typeIcon.setImageResource(R.mipmap.electricity_zidong_danyi);
            }else if (bean.getCheck_price_type().equals("5")){
                typeIcon.setImageResource(R.mipmap.electricity_zidong_fenggu);
            }else if (bean.getCheck_price_type().equals("6")){
                typeIcon.setImageResource(R.mipmap.electricity_zidong_jieti);
            }
        }else if (bean.getType().equals("2")){//water
            if (bean.getCheck_price_type().equals("1")){
                typeIcon.setImageResource(R.mipmap.water_shoudong_danyi);
            }else if (bean.getCheck_price_type().equals("2")){
                typeIcon.setImageResource(R.mipmap.water_shoudong_fenggu);
            }else if (bean.getCheck_price_type().equals("3")){
                typeIcon.setImageResource(R.mipmap.water_shoudong_jieti);
            }else if (bean.getCheck_price_type().equals("4")){
                typeIcon.setImageResource(R.mipmap.water_zidong_danyi);
            }else if (bean.getCheck_price_type().equals("5")){
                typeIcon.setImageResource(R.mipmap.water_zidong_fenggu);
            }else if (bean.getCheck_price_type().equals("6")){
                typeIcon.setImageResource(R.mipmap.water_zidong_jieti);
            }
        }else if (bean.getType().equals("3")){//gas
            if (bean.getCheck_price_type().equals("1")){
                typeIcon.setImageResource(R.mipmap.gas_shoudong_danyi);
            }else if (bean.getCheck_price_type().equals("2")){
                typeIcon.setImageResource(R.mipmap.gas_shoudong_fenggu);
            }else if (bean.getCheck_price_type().equals("3")){
                typeIcon.setImageResource(R.mipmap.gas_shoudong_jieti);
            }else if (bean.getCheck_price_type().equals("4")){
                typeIcon.setImageResource(R.mipmap.gas_zidong_danyi);
            }else if (bean.getCheck_price_type().equals("5")){
                typeIcon.setImageResource(R.mipmap.gas_zidong_fenggu);
            }else if (bean.getCheck_price_type().equals("6")){
                typeIcon.setImageResource(R.mipmap.gas_zidong_jieti);
            }
        }else if (bean.getType().equals("4")){//heat
            if (bean.getCheck_price_type().equals("1")){
                typeIcon.setImageResource(R.mipmap.heat_shoudong_danyi);
            }else if (bean.getCheck_price_type().equals("2")){
                typeIcon.setImageResource(R.mipmap.heat_shoudong_fenggu);
            }else if (bean.getCheck_price_type().equals("3")){
                typeIcon.setImageResource(R.mipmap.heat_shoudong_jieti);
            }else if (bean.getCheck_price_type().equals("4")){
                typeIcon.setImageResource(R.mipmap.heat_zidong_danyi);
            }else if (bean.getCheck_price_type().equals("5")){
                typeIcon.setImageResource(R.mipmap.heat_zidong_fenggu);
            }else if (bean.getCheck_price_type().equals("6")){
                typeIcon.setImageResource(R.mipmap.heat_zidong_jieti);
            }
        }
    }
    /**
     * 请求能耗计算详细
     */
    private void requestEnergyCalculate() {

        // Shows the loading dialog, which onComplete closes when the result arrives. The activity
        // passes itself as the callback.
        this.createLoadingDialog(this, getString(R.string.load_ing));
        ShopApi.getInstatnce().energyCalculate(this, fendianUserId, meterId,startDate,endDate,this);
    }

    private void bindClickListeners() {
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        calculateButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }


    private void initViews() {
        // The "id" extra becomes meterId; "type" is read further down with a default of 0.
        this.meterId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.tv_topview_title)).setText(getString(R.string.energy_calculate));
        RelativeLayout rlLayout = (RelativeLayout) findViewById(R.id.top);
        mainLayout= (LinearLayout) findViewById(R.id.ll_main);
        typeIcon= (ImageView) findViewById(R.id.iv_pic_type);

        // Default header colour. It is replaced below only for energy types 1 to 4, so type 0 or
        // any other value keeps it and leaves the main layout and status bar untouched.
        rlLayout.setBackgroundColor(getResources().getColor(R.color.energy_record_bg));
        this.startDateView = (TextView) this.findViewById(R.id.tv_start_date);
        this.endDateView = (TextView) this.findViewById(R.id.tv_end_date);
        this.meterNameView = (TextView) this.findViewById(R.id.tv_watch);
        this.meterCodeView = (TextView) this.findViewById(R.id.tv_watch_num);
        this.rateView = (TextView) this.findViewById(R.id.tv_bl);
        this.calculateButton = (TextView) this.findViewById(R.id.tv_calculate);
        this.resetButton = (TextView) this.findViewById(R.id.tv_reset);
        this.totalEnergyView = (TextView) this.findViewById(R.id.tv_all_energy_consumption);
        this.peakEnergyView = (TextView) this.findViewById(R.id.tv_peak_energy_consumption);
        this.topEnergyView = (TextView) this.findViewById(R.id.tv_top_energy_consumption);
        this.averageEnergyView = (TextView) this.findViewById(R.id.tv_average_energy_consumption);
        this.lowEnergyView = (TextView) this.findViewById(R.id.tv_low_energy_consumption);

        energyType=getIntent().getIntExtra("type",0);
        if (energyType==1){
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.electricity_bg));
            rlLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.electricity_bg));
            StatusBarUtils2.setWindowStatusBarColor(this, R.color.electricity_bg);
        }else if (energyType==2){
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.water_bg));
            rlLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.water_bg));
            StatusBarUtils2.setWindowStatusBarColor(this, R.color.water_bg);
        }else if (energyType==3){
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.gas_bg));
            rlLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.gas_bg));
            StatusBarUtils2.setWindowStatusBarColor(this, R.color.gas_bg);
        }else if (energyType==4){
            mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.heat_bg));
            rlLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.heat_bg));
            StatusBarUtils2.setWindowStatusBarColor(this, R.color.heat_bg);
        }
    }


    private void showTimePopup() {
        // A new view and PopupWindow are made on every call, so the wheels restart at today and do
        // not keep the previous pick.
        LayoutInflater mLayoutInflater= (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.pop_time_selector, null);
        selectedTimeView= (TextView) view.findViewById(R.id.tv_select_time);
        // Starts as today's date, so confirming without scrolling any wheel stores today.
        selectedTimeView.setText(DateUtils.getYMDTime(System.currentTimeMillis()));
        Button confirmBtn= (Button) view.findViewById(R.id.btn_confirm);
        // The popup is focusable, and with the transparent background and outside-touchable
        // setting, a tap outside it dismisses it.
        timePopup = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        timePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        timePopup.setOutsideTouchable(true);
        setupDatePicker(view);
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Undoes the dimming that onClick applies with makeWindowDark when it opens the
                // popup, whether the popup closes by confirm or by a tap outside.
                makeWindowLight();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePopup.dismiss();
                // pickTarget is set in onClick after the popup is shown, but before any confirm
                // tap, so it already names the field that opened the popup.
                if (pickTarget==1){
                    startDate=selectedTimeView.getText().toString();
                    startDateView.setText(startDate);
                }else {
                    endDate=selectedTimeView.getText().toString();
                    endDateView.setText(endDate);
                }

            }
        });
        timePopup.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Shared by all three wheels, so the selected text is rebuilt only when a scroll stops, not on
     * every step of a scroll.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Each index maps back to its value: year index + 2000, month and day index + 1.
            int year=yearWheel.getCurrentItem()+2000;
            int month=monthWheel.getCurrentItem()+1;
            int day=dayWheel.getCurrentItem()+1;
            // Month and day are zero-padded. For example, month index 2 and day index 8 give
            // "-03-09" after the year.
            selectedTimeView.setText(year+"-"+String.format("%02d", month) +"-"+String.format("%02d", day));

        }
    };

    /**
     * Replaces the day adapter with one holding 1 to DateUtils.getDaysInMonth(pickedYear,
     * pickedMonth) items, so the day wheel only offers days that exist in the chosen month.
     */
    private void updateDayWheel() {
        int curYear = pickedYear;
        int curMonth = pickedMonth;
        int curMaxDay = DateUtils.getDaysInMonth(curYear, curMonth);
        NumericWheelAdapter dayAdapter = new NumericWheelAdapter(this, 1, curMaxDay, "%02d");
        dayAdapter.setLabel(
                "日"
        );
        dayWheel.setViewAdapter(dayAdapter);
        dayAdapter.setTextColor(R.color.black);
        dayAdapter.setTextSize(20);
        dayWheel.setCyclic(true);
        dayWheel.addScrollingListener(scrollListener);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_start_date:
               showTimePopup();
               makeWindowDark();
               // Setting pickTarget after showTimePopup is enough, because the confirm listener
               // reads it only when tapped.
               pickTarget=1;
                break;
            case R.id.tv_end_date:
                showTimePopup();
                makeWindowDark();
                pickTarget=2;
                break;
            // Sends the request again with whatever startDate and endDate have been confirmed so
            // far.
            case R.id.tv_calculate:
                requestEnergyCalculate();
                break;
            case R.id.tv_reset:
                // Reset clears only the five result figures. The dates, meter name, code, rate and
                // icon stay as they are.
                totalEnergyView.setText("");
                peakEnergyView.setText("");
                topEnergyView.setText("");
                averageEnergyView.setText("");
                lowEnergyView.setText("");
                break;
            default:
                break;
        }

    }

    @Override
    public void onComplete(String result) {
        // The loading dialog is closed first, so it also closes when the result is empty.
        this.finishDialog();
        // An empty result leaves every view unchanged.
        if (!TextUtils.isEmpty(result)) {
            EnergyCalculateEntity calculateEntity = new Gson().fromJson(result, EnergyCalculateEntity.class);
            // Only the first entry of the data list is shown.
            EnergyCalculateEntity.DataEntity dataEntity = calculateEntity.getData().get(0);
            meterNameView.setText(dataEntity.getMeter_name());
            meterCodeView.setText(dataEntity.getCode_number());
            rateView.setText(dataEntity.getRate());
            updateTypeIcon(dataEntity);

            String unit=dataEntity.getUnit();
            EnergyCalculateEntity.DataEntity.CalcEntity calcEntity = dataEntity.getCalc();
            // Without a calc object the five figures keep their earlier text. Otherwise each is
            // formatted by StringUtils.formatNumber, with the entry's unit string added after it.
            if (dataEntity.getCalc() != null) {
                totalEnergyView.setText(StringUtils.formatNumber(calcEntity.getTotal_num())+unit);
                peakEnergyView.setText(StringUtils.formatNumber(calcEntity.getPeak_segment_num())+unit);
                topEnergyView.setText(StringUtils.formatNumber(calcEntity.getPeak_period_num())+unit);
                averageEnergyView.setText(StringUtils.formatNumber(calcEntity.getFlat_section_num())+unit);
                lowEnergyView.setText(StringUtils.formatNumber(calcEntity.getValley_section_num())+unit);
            }

        }

    }

}
