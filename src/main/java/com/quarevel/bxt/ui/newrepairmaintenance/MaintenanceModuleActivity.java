/*
 * Entry screen for the maintenance module. It shows or hides two entries according to the stored
 * permission keys, fetches the yearly survey on create, and draws it as a five-bar chart with a
 * highlighted total and an exception count. onViewClicked maps a tapped view id to the next
 * screen. It passes the fetched survey entity to the statistics screen and the current year to the
 * exception-order list. Those two values are set in onCreate and onComplete respectively.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.MaintenanceCharValueEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.utils.StatusCodeChecker;
import com.quarevel.bxt.widgets.ChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * 维保模块
 */
public class MaintenanceModuleActivity extends BaseActivity {

    TextView mTvTopviewTitle;
    LinearLayout mCustomBarChart;
    TextView mTvExceptionOrder;
    TextView mTvTotal;
    TextView mTvRightText;
    RelativeLayout mRlYearPlan;

    private String permissionKeys;
    private String year = "";
    private String yearMonth;
    /**
     * Set by onComplete and null until a non-empty response arrives. It is passed unchanged to the
     * statistics screen.
     */
    MaintenanceCharValueEntity charValueEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_module);
        ButterKnife.bind(this);
        mTvTopviewTitle.setText(getString(R.string.maintenance_module));

        // Read from shared preferences with an empty default. Both checks below treat null the
        // same as a key set lacking the permission, and hide the entry.
        permissionKeys = SpUtils.getValue(this, "fendian_all_infor", "permission_keys", "");
        //标签设置
        if (permissionKeys == null || !StatusCodeChecker.getInstance().isHave(permissionKeys, "30400")) {
            mTvRightText.setVisibility(View.GONE);
        } else {
            mTvRightText.setBackgroundResource(R.mipmap.lable_setting);
            mTvRightText.setVisibility(View.VISIBLE);
        }
        //年度计划管理
        if (permissionKeys == null || !StatusCodeChecker.getInstance().wbPlanMange(permissionKeys)) {
            mRlYearPlan.setVisibility(View.GONE);
        } else {
            mRlYearPlan.setVisibility(View.VISIBLE);
        }

        // year is the first four characters of the formatted year-month, so that format must start
        // with the four-digit year. It is later sent as the exception list's date filter.
        yearMonth = DateUtils.getYMTime(System.currentTimeMillis());
        year = yearMonth.substring(0, 4);
        loadCharValue();
    }

    public void onViewClicked(View view) {
        Intent intent;
        // Ids not listed here fall to default and return before startActivity, so nothing is
        // started for them.
        switch (view.getId()) {
            case R.id.rl_mine_maintenance_task:
                //我的维保任务
                intent = new Intent(this, MyRepairMaintenanceActivity.class);
                break;
            case R.id.rl_wait_maintenance_task:
                //待接单
                intent = new Intent(this, WaitRepairMaintenanceListActivity.class);
                break;
            case R.id.tv_look_more:
                //统计
                intent = new Intent(this, MaintenanceStatisticActivity.class);
                intent.putExtra("obj", charValueEntity);
                break;
            case R.id.tv_exception_order:
                //异常工单
                intent = new Intent(this, AllOrderRepairMaintenanceListActivity.class);
                // The exception list is opened with survey state "5", an empty warning value and
                // the current year.
                intent.putExtra("warning", "");
                intent.putExtra("surveyState", "5");
                intent.putExtra("date", year);
                break;
            case R.id.tv_right_text:
                //标签设置
                intent = new Intent(this, MaintenanceLableSettingActivity.class);
                break;
            case R.id.rl_year_plan:
                //年度计划管理
                intent = new Intent(this, RMPlanManageActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    private void showStatisticChart(double[] dataArrays ) {
        // The x labels are "0" followed by the five categories, in the same order as the values
        // built in onComplete. The y labels mark 0 to 100 in steps of 20.
        String[] xLabels = {"0", "未接单", "进行中", "已完成", "未完成", "未开始"};
        String[] yLabels = {"0", "20", "40", "60", "80", "100"};
        List<double[]> values = new ArrayList<>();
        values.add(dataArrays);
        // One color per bar, five in all, matching the five values of the single series.
        List<Integer> colorIds = new ArrayList<>();
        colorIds.add(R.color.maintenance_statistic_1);
        colorIds.add(R.color.maintenance_statistic_2);
        colorIds.add(R.color.maintenance_statistic_3);
        colorIds.add(R.color.maintenance_statistic_4);
        colorIds.add(R.color.maintenance_statistic_5);
        // Each call appends another ChartView to the container.
        mCustomBarChart.addView(new ChartView(this, xLabels, yLabels, values, colorIds));
    }


    private void loadCharValue() {
        createLoadingDialog(this, getString(R.string.loading));
        // Sends five empty filters and fendianUserId, a field not declared in this class. The
        // reply reaches onComplete because this activity is the callback.
        ShopApi.getInstatnce().getTendSurvey(this, "", "", "", "", "", fendianUserId, this);
    }

    @Override
    public void onComplete(String result) {
        finishDialog();
        // An empty response leaves the chart, the total and the count untouched.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        Gson gson = new Gson();
        charValueEntity = gson.fromJson(result, MaintenanceCharValueEntity.class);

        // Only the first data entry is read, and its five values feed the bars in label order.
        showStatisticChart(new double[]{
                charValueEntity.getData().get(0).getNo_begun_per(),
                charValueEntity.getData().get(0).getStart_yes_per(),
                charValueEntity.getData().get(0).getCompleted_yes_per(),
                charValueEntity.getData().get(0).getCompleted_no_per(),
                charValueEntity.getData().get(0).getStart_not_per()
        });
        String totalSum = String.valueOf(charValueEntity.getData().get(0).getSum_num());
        String totalSumNum = "本年应产生维保" + totalSum + "单";
        // The prefix contains no digits, so indexOf finds the number right after it. Example: a
        // sum of 12 gives index 7, and the span covers 7 to 9, colouring just "12".
        int index = totalSumNum.indexOf(totalSum);
        SpannableStringBuilder builder = new SpannableStringBuilder(totalSumNum);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue_text));
        builder.setSpan(foregroundColorSpan, index, index + totalSum.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvTotal.setText(builder);
        // Appending "" turns the count into a string, so that if it is an int, setText shows it as
        // text instead of treating it as a resource id.
        mTvExceptionOrder.setText(charValueEntity.getData().get(0).getWarning_num() + "");

    }
}
