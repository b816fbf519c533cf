/*
 * Shows one meter's energy records for a month as a combined bar and line chart, with weather and
 * energy totals for a single selected day. onCreate reads the meter id, year-month and type from
 * the intent, colours the screen, then requests the month's data; onComplete parses the JSON
 * reply, draws the chart and shows the last day's detail. Tapping a bar swaps the detail panel to
 * that day, and the month buttons move the shared date field and reload. The next-month button is
 * disabled once the displayed month reaches the device's current year-month.
 */
package com.quarevel.bxt.ui.energy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.BarChartBean;
import com.quarevel.bxt.entity.EnergyRecordDayEntity;
import com.quarevel.bxt.entity.EnergyRecordDayEntity.DataEntityX;
import com.quarevel.bxt.entity.EnergyRecordDayEntity.DataEntityX.ListsEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.StatusBarUtils2;
import com.quarevel.bxt.utils.StringUtils;
import com.quarevel.bxt.widgets.CombineChart;

import java.util.ArrayList;
import java.util.List;

/**
  * 能源记录 日视图显示
  */
public class EnergyRecordDayDetailActivity extends BaseActivity implements OnClickListener {

    private LinearLayout mainLayout, peakValleyLayout;
    private RelativeLayout bottomLayout;
    private TextView lastMonthButton, nextMonthButton, currentDateText, quitText,
            temperatureText, humidityText, windsText, allEnergyText, topAmountText,
            balanceAmountText, lowAmountText, peakAmountText;
    private CombineChart combineChart;

    /**
     * meterId and date come from the intent; date is the displayed year-month that the month
     * buttons rewrite, while currentYearMonth is computed once from the clock and stays fixed.
     */
    private String meterId, date, currentYearMonth;
    /**
     * currentYear and currentMonth are parsed from currentYearMonth and bound how far forward the
     * next-month button may go.
     */
    private int type, currentYear, currentMonth;

    /**
     * Fills the weather and amount text views from one day's record, formatting every amount
     * through StringUtils.formatNumber and prefixing each tariff-period amount with its label
     * string.
     */
    private void showDayDetail(ListsEntity content) {
        ListsEntity.DataEntity detail = content.getData();
        temperatureText.setText(detail.getTemperature() + getString(R.string.degree_centigrade));
        humidityText.setText(detail.getHumidity() + "%");
        windsText.setText(detail.getWind_force() + "级");
        allEnergyText.setText(StringUtils.formatNumber(detail.getUse_amount()));
        topAmountText.setText(getString(R.string.top_amount) + StringUtils.formatNumber(detail.getPeak_period_amount()));
        balanceAmountText.setText(getString(R.string.balance_amount) + StringUtils.formatNumber(detail.getFlat_section_amount()));
        lowAmountText.setText(getString(R.string.low_amount) + StringUtils.formatNumber(detail.getValley_section_amount()));
        peakAmountText.setText(getString(R.string.peak_amount) + StringUtils.formatNumber(detail.getPeak_segment_amount()));
    }

    /**
     * Converts each list entry into one bar group plus one point on each of the wind, humidity and
     * temperature lines, so chart positions match list indices.
     */
    private void showChart(final DataEntityX dataEntity) {

        List<BarChartBean> listLable = new ArrayList<>();
        List<Float> listWind = new ArrayList<>();
        List<Float> listHumidity = new ArrayList<>();
        List<Float> listTemperature = new ArrayList<>();

        for (ListsEntity content : dataEntity.getLists()) {
            // Bar values go in the order total, valley, flat, peak period, peak segment, with the
            // day number plus "日" as the axis label.
            listLable.add(new BarChartBean(content.getDay() + "日",
                    content.getData().getUse_amount(),
                    content.getData().getValley_section_amount(),
                    content.getData().getFlat_section_amount(),
                    content.getData().getPeak_period_amount(),
                    content.getData().getPeak_segment_amount()));
            listWind.add(content.getData().getWind_force());
            listHumidity.add(content.getData().getHumidity());
            listTemperature.add(content.getData().getTemperature());
        }

        // Three groups of three left-axis labels, one group each for the wind, humidity and
        // temperature lines, in the same order as the lists passed to setItems.
        String[] leftLables = new String[]{
                "0级", "5级", "10级",
                "0%", "50%", "100%",
                "-50" + getString(R.string.degree_centigrade),
                "0" + getString(R.string.degree_centigrade),
                "50" + getString(R.string.degree_centigrade)
        };
        combineChart.resetBorder();
        combineChart.setLeftYAxisLabels(dataEntity.getUnit());

        //设置数据
        combineChart.setItems(listLable, listWind, listHumidity, listTemperature,
                null, dataEntity.getEnergy_price_type(), leftLables, 1
        );
        //关闭硬件加速
        combineChart.setHardwareAccelerationEnabled(false);
        //默认滚到当前日期
        combineChart.jumpToCurrent();
        // Highlights the last entry, matching the day that onComplete shows in the detail panel.
        combineChart.setClicked(dataEntity.getLists().size() - 1);
        combineChart.setOnItemBarClickListener(new CombineChart.OnItemBarClickListener() {
            @Override
            public void onClick(int position) {
                // The position indexes the same list the bars were built from, so the tapped bar
                // and the shown record stay in step.
                ListsEntity content = dataEntity.getLists().get(position);
                showDayDetail(content);
            }
        });
    }

    /**
     * Shows a loading dialog that onComplete closes, then requests the list for the current
     * meterId and date, passing this activity as the callback.
     */
    private void loadData() {
        //加载dialog
        createLoadingDialog(this, getString(R.string.load_ing));
        // Because date is read at call time, month buttons must update it before this runs.
        ShopApi.getInstatnce().getEnergyRecordDayList(this, fendianUserId, meterId, date, this);
    }

    private void bindListeners() {
        lastMonthButton.setOnClickListener(this);
        nextMonthButton.setOnClickListener(this);
        quitText.setOnClickListener(this);

        // equals is called on currentYearMonth, so a missing date extra leaves the button enabled
        // instead of throwing here.
        if (currentYearMonth.equals(date)) {
            nextMonthButton.setTextColor(getResources().getColor(R.color.gray_text));
            nextMonthButton.setClickable(false);
        }
    }

    private void initViews() {
        // The year is read from the first four characters and the month from index 5 onward, so
        // the format must keep a four-character year and one separator.
        currentYearMonth = DateUtils.getYMTime(System.currentTimeMillis());
        currentYear = Integer.valueOf(currentYearMonth.substring(0, 4));
        currentMonth = Integer.valueOf(currentYearMonth.substring(5));

        meterId = getIntent().getStringExtra("id");
        date = getIntent().getStringExtra("date");
        TextView title = findViewById(R.id.tv_topview_title);
        title.setText(getString(R.string.energy_record_day));

        RelativeLayout topLay = findViewById(R.id.top);
        topLay.setBackgroundColor(getResources().getColor(R.color.energy_record_bg));

        mainLayout = findViewById(R.id.ll_main);
        peakValleyLayout = findViewById(R.id.ll_peak_valley);
        bottomLayout = findViewById(R.id.rl_bottom);
        allEnergyText = findViewById(R.id.tv_all_energy);
        topAmountText = findViewById(R.id.tv_top_amount);
        balanceAmountText = findViewById(R.id.tv_balance_amount);
        lowAmountText = findViewById(R.id.tv_low_amount);
        peakAmountText = findViewById(R.id.tv_peak_amount);

        lastMonthButton = findViewById(R.id.tv_last_month);
        nextMonthButton = findViewById(R.id.tv_next_month);
        currentDateText = findViewById(R.id.tv_current_date);
        currentDateText.setText(date);
        temperatureText = findViewById(R.id.tv_temperature);
        humidityText = findViewById(R.id.tv_humidity);
        windsText = findViewById(R.id.tv_winds);
        quitText = findViewById(R.id.tv_quit);
        combineChart = findViewById(R.id.combine_chart);

        // Type defaults to 0 when absent, which matches no case and leaves the top bar on the
        // energy_record_bg colour set above.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1: {
                mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.electricity_bg));
                topLay.setBackgroundColor(ContextCompat.getColor(this, R.color.electricity_bg));
                StatusBarUtils2.setWindowStatusBarColor(this, R.color.electricity_bg);
            }
            break;
            case 2: {
                mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.water_bg));
                topLay.setBackgroundColor(ContextCompat.getColor(this, R.color.water_bg));
                StatusBarUtils2.setWindowStatusBarColor(this, R.color.water_bg);
            }
            break;
            case 3: {
                mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.gas_bg));
                topLay.setBackgroundColor(ContextCompat.getColor(this, R.color.gas_bg));
                StatusBarUtils2.setWindowStatusBarColor(this, R.color.gas_bg);
            }
            break;
            case 4: {
                mainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.heat_bg));
                topLay.setBackgroundColor(ContextCompat.getColor(this, R.color.heat_bg));
                StatusBarUtils2.setWindowStatusBarColor(this, R.color.heat_bg);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two month buttons fall through to loadData; quit and unknown views return
        // before any reload.
        switch (v.getId()) {
            case R.id.tv_last_month://上一月
                nextMonthButton.setTextColor(getResources().getColor(R.color.blue_text));
                // Stepping back always leaves a later month available, so the next button is
                // re-enabled and recoloured.
                date = DateUtils.addMonths(date, -1);
                nextMonthButton.setClickable(true);
                currentDateText.setText(date);
                break;
            case R.id.tv_next_month://下一月
                if (!TextUtils.isEmpty(date)) {
                    // The same positional parse as currentYearMonth, so date must keep that format
                    // after each DateUtils.addMonths step.
                    int month = Integer.valueOf(date.substring(5));
                    int year = Integer.valueOf(date.substring(0, 4));
                    // Example with currentMonth 5: from month 3, m is 4, so the date advances and
                    // the button stays active; from month 4, m is 5, so the button is greyed and
                    // the date advances to the current month.
                    if (year == currentYear) {
                        int m = month + 1;
                        if (m == currentMonth) {
                            nextMonthButton.setTextColor(getResources().getColor(R.color.gray_text));
                            nextMonthButton.setClickable(false);
                        }
                        // Guards against moving past the current month when the button is still
                        // clickable.
                        if (m <= currentMonth) {
                            date = DateUtils.addMonths(date, 1);
                            currentDateText.setText(date);
                        }
                    } else if (year < currentYear) {
                        date = DateUtils.addMonths(date, 1);
                        currentDateText.setText(date);
                    }
                }
                break;
            case R.id.tv_quit://退出到添加页面
                // Opens the add page for the same meter and type, forwarding the isUnlock extra
                // with false as its default; this activity is not finished.
                Intent intent = new Intent(EnergyRecordDayDetailActivity.this, AddNewEnergyRecordActivity.class);
                intent.putExtra("meterId", meterId);
                intent.putExtra("type", type);
                intent.putExtra("isUnlock", getIntent().getBooleanExtra("isUnlock", false));
                startActivity(intent);
                return;
            default:
                return;
        }
        // Reached after either month button, reloading the chart for the possibly changed date.
        loadData();
    }

    @Override
    public void onComplete(String result) {
        // The dialog is closed before parsing, so an empty result still dismisses it and leaves
        // the previous chart on screen.
        finishDialog();
        if (!TextUtils.isEmpty(result)) {
            EnergyRecordDayEntity recordDayEntity = new Gson().fromJson(result, EnergyRecordDayEntity.class);
            // Only the first data entry is used; the response is expected to hold at least one
            // entry.
            if ("1".equals(recordDayEntity.getData().get(0).getCheck_type())) {
                // The bottom section is shown only when check_type is the string "1".
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
            if ("2".equals(recordDayEntity.getData().get(0).getEnergy_price_type())) {
                // The peak and valley amount section is shown only when energy_price_type is the
                // string "2".
                peakValleyLayout.setVisibility(View.VISIBLE);
            } else {
                peakValleyLayout.setVisibility(View.GONE);
            }
            // The chart is drawn before the detail panel, and setClicked inside showChart
            // highlights the same last entry shown next.
            showChart(recordDayEntity.getData().get(0));
            // An empty list skips the detail panel, so the text views keep whatever the previous
            // month showed.
            if (!recordDayEntity.getData().get(0).getLists().isEmpty()) {
                showDayDetail(recordDayEntity.getData().get(0).getLists().get(recordDayEntity.getData().get(0).getLists().size() - 1));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_statistic_day);

        // initViews must run first: bindListeners reads date and currentYearMonth, and loadData
        // needs meterId and date.
        initViews();
        bindListeners();
        loadData();
    }
}
