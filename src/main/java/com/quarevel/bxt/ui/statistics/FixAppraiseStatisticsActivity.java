/*
 * Shows repair-appraisal statistics for a shop: store totals, a praise percentage bar, a stacked
 * bar chart per subgroup, and the detail of one selected subgroup. requestPraiseStatistics sends
 * the request and opens a loading dialog. statisticsCallback closes the dialog, parses the JSON
 * with Gson into praiseEntity, and fills in the totals, the bar, the chart and the first
 * subgroup's detail. Tapping a chart bar shows that bar's subgroup, which works because drawChart
 * builds the bars in the order of praiseEntity's data. loadData either updates the date label or
 * sends the request again.
 */
package com.quarevel.bxt.ui.statistics;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.BarChartEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.StatisticPraiseEntity;
import com.quarevel.bxt.entity.StatisticPraiseEntity.DataEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.UiUtils;
import com.quarevel.bxt.widgets.EvaluateBarChart;

import java.util.ArrayList;
import java.util.List;

public class FixAppraiseStatisticsActivity extends BaseNormalStatisticActivity {

    private EvaluateBarChart barChart;
    private TextView totalSumView;
    private TextView praiseNumView;
    private TextView praisePercentSubView;
    private TextView chooseTimeView;
    private TextView praisePercentView;
    private TextView sumTotalView;
    private TextView sumPraiseView;
    private TextView subDetailView;
    private TextView sumPraisePercentView;
    private LinearLayout mainLayout;
    /**
     * updatePraiseBar sets praisePercentLayout2's width to a share of praisePercentLayout1's
     * width.
     */
    private LinearLayout praisePercentLayout1;
    private LinearLayout praisePercentLayout2;
    /**
     * Holds the last parsed response. It is null until the first request completes, and chart bar
     * clicks read subgroups from it.
     */
    private StatisticPraiseEntity praiseEntity;

    private ResponseCallback statisticsCallback = new ResponseCallback() {

        @Override
        public void onException() {
            finishDialog();
            UiUtils.createToast(FixAppraiseStatisticsActivity.this, getString(R.string.receive_data_error));
        }

        @Override
        public void onError(NetResultEntity error) {
            finishDialog();
            UiUtils.createToast(FixAppraiseStatisticsActivity.this, getString(R.string.receive_data_error));
        }

        @Override
        public void onComplete(String result) {
            finishDialog();
            Gson gson = new Gson();
            praiseEntity = gson.fromJson(result, StatisticPraiseEntity.class);
            // The store-wide praise percentage is shown as text with a trailing % and also sets
            // the width of the praise bar.
            double store_prise = praiseEntity.getPercent();
            sumTotalView.setText(getString(R.string.sum_finish, praiseEntity.getPraise_sum_number()));
            sumPraiseView.setText(getString(R.string.praise, praiseEntity.getPraise_number()));
            sumPraisePercentView.setText(getString(R.string.praise_precent, store_prise + "%"));

            updatePraiseBar(store_prise);
            drawChart();
            // The first subgroup is shown by default until a bar is tapped, so data is expected to
            // hold at least one entry.
            showSubgroup(praiseEntity.getData().get(0));
            // A zero total still fills every view first and only then shows the no-data toast.
            if (praiseEntity.getPraise_sum_number() == 0) {
                UiUtils.createToast(FixAppraiseStatisticsActivity.this, getString(R.string.receive_no_data));
            }
        }

        @Override
        public void onFailure(String reason) {
            finishDialog();
            UiUtils.createToast(FixAppraiseStatisticsActivity.this, getString(R.string.receive_data_error));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_statistics_appraise);
        initViews();
        requestPraiseStatistics();
    }

    /**
     * The fill width is the track width times percent/100, so an 800 px track at 62.5 percent
     * gives a 500 px fill. The track width comes from getWidth, which is 0 until the view has been
     * laid out.
     */
    private void updatePraiseBar(double percent) {

        int parentWidth = praisePercentLayout1.getWidth();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) praisePercentLayout2.getLayoutParams();
        praisePercentView.setText(percent + "%");
        params.width = (int) (parentWidth * (percent / 100));
        praisePercentLayout2.setLayoutParams(params);
    }

    /**
     * Fills the detail row for one subgroup with its name plus a colon, its finished total, its
     * praise count and its praise percent. It uses the same format strings as the store totals.
     */
    private void showSubgroup(StatisticPraiseEntity.DataEntity entity) {
        subDetailView.setText(entity.getSubgroup() + ":");
        totalSumView.setText(getString(R.string.sum_finish, entity.getSum_number()));
        praiseNumView.setText(getString(R.string.praise, entity.getPraise_number()));
        praisePercentSubView.setText(getString(R.string.praise_precent, entity.getPercent() + "%"));
    }

    private void requestPraiseStatistics() {
        // The request goes out before the loading dialog opens, and each callback branch closes
        // the dialog.
        ShopApi.getInstatnce().getStatisticsPraiseInformation(this, statisticsCallback, startTime, endTime, shopId, "");
        createLoadingDialog(this, getString(R.string.dialog_toast));
    }

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tv_topview_title);
        titleView.setText(getString(R.string.statistics_weixiu_pingjia));
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        barChart = (EvaluateBarChart) findViewById(R.id.bar_chart);

        totalSumView = (TextView) findViewById(R.id.tv_sub_sum_totle);
        praiseNumView = (TextView) findViewById(R.id.tv_sub_sum_praise);
        praisePercentSubView = (TextView) findViewById(R.id.tv_sub_sum_praise_precent);

        praisePercentView = (TextView) findViewById(R.id.tv_praise_precent);
        sumTotalView = (TextView) findViewById(R.id.tv_sum_totle);
        sumPraiseView = (TextView) findViewById(R.id.tv_sum_praise);
        subDetailView = (TextView) findViewById(R.id.tv_sub_detail);
        sumPraisePercentView = (TextView) findViewById(R.id.tv_sum_praise_precent);
        praisePercentLayout1 = (LinearLayout) findViewById(R.id.ll_praise_precent1);
        praisePercentLayout2 = (LinearLayout) findViewById(R.id.ll_praise_precent2);
        chooseTimeView = (TextView) findViewById(R.id.tv_choose_time);
        chooseTimeView.setText(DateUtils.getYMDTime(System.currentTimeMillis()));
        chooseTimeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDatePicker();
                datePopup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
                makeWindowDark();
            }
        });
        barChart.setOnItemBarClickListener(new EvaluateBarChart.OnItemBarClickListener() {

            @Override
            public void onClick(int itemNum) {
                // itemNum indexes praiseEntity's data, because drawChart adds one bar per entry in
                // list order.
                showSubgroup(praiseEntity.getData().get(itemNum));
            }
        });

    }

    /**
     * Turns each subgroup into a two-part bar: the praise fraction (percent/100) and the
     * remainder, so 80 percent gives 0.8 and 0.2. The two colours are passed in the same order as
     * the parts, and the chart starts animating once its data is set.
     */
    private void drawChart() {

        List<DataEntity> temp = praiseEntity.getData();
        List<BarChartEntity> data = new ArrayList<BarChartEntity>();

        for (int i = 0; i < temp.size(); i++) {
            // The cast applies before the division, so the division by 100 is done in float.
            float praise = (float) temp.get(i).getPercent() / 100;
            String subgroup = temp.get(i).getSubgroup();
            BarChartEntity entity = new BarChartEntity(subgroup, new Float[]{praise, 1 - praise});
            data.add(entity);
        }
        barChart.setData(data, new int[]{ContextCompat.getColor(FixAppraiseStatisticsActivity.this, R.color.totle_praise),
                ContextCompat.getColor(FixAppraiseStatisticsActivity.this, R.color.totle_araise)}, "", "");
        barChart.startAnimation();

    }

    /**
     * Index 1 only copies dateString into the date label. Any other index sends a new praise
     * request using the base class's startTime, endTime and shopId.
     */
    @Override
    protected void loadData(int requestIndex) {
        if (requestIndex == 1) {
            chooseTimeView.setText(dateString);
        } else {
            requestPraiseStatistics();
        }

    }
}
