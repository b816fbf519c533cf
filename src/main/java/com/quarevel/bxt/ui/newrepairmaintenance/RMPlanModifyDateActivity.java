/*
 * Lets the user move a maintenance plan's start or end date. The plan entity and task id come from
 * intent extras, and their second-based timestamps are turned into date strings held in fields. A
 * tap on either update button goes through onViewClicked, which opens a date picker preset to the
 * current value. The picker's listener checks the chosen day against the stored dates, updates the
 * label and the matching field, and sends the new pair to ShopApi. The reply comes back through
 * onComplete because the activity passes itself as the callback.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.RMPlanListEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.widgets.NonStopDatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：修改保养计划时间
 */
public class RMPlanModifyDateActivity extends BaseActivity {

    /**
     * Package-private so RMPlanModifyDateActivity_ViewBinding can assign these views when
     * ButterKnife.bind runs in onCreate.
     */
    TextView mTvTopviewTitle;
    TextView mTvLastEndTime;
    TextView mTvStartTime;
    TextView mTvEndTime;
    TextView mTvNextStartTime;
    /**
     * The two update buttons; their clicks reach onViewClicked through the binding class.
     */
    TextView mTvUpdateStartTime;
    TextView mTvUpdateEndTime;
    // 选中时间
    private String selectedDate = "";

    // 计划开始、结束日期
    private String startDate = "";
    /**
     * Both plan dates are compared with the pattern yyyy-MM-dd and split on "-" by onViewClicked,
     * so they must stay in year-month-day form.
     */
    private String endDate = "";

    // 上次结束时间
    private String lastEndDate = "";
    // 保养计划时间限制
    private String planLimitDate = "";
    // 保养任务开始日期
    private String taskStartDate = "";

    /**
     * Sent with the plan id on every date change.
     */
    private String taskId;

    /**
     * Source of every timestamp shown here; a missing "timeData" extra makes the first getter call
     * throw NullPointerException.
     */
    private RMPlanListEntity.DataEntity planData;

    /**
     * Needs the bound views, so onCreate calls it only after ButterKnife.bind.
     */
    private void initViews() {
        mTvTopviewTitle.setText(getString(R.string.rm_modify_plan_time));

        planData = (RMPlanListEntity.DataEntity) getIntent().getSerializableExtra("timeData");
        taskId = getIntent().getStringExtra("taskId");

        // The entity holds seconds as strings, so each is parsed and scaled to milliseconds, e.g.
        // "1537056000" becomes 1537056000000; a non-numeric value makes Long.valueOf throw
        // NumberFormatException.
        startDate = DateUtils.getPatrolCalendarYMDTime(Long.valueOf(planData.getStart_time()) * 1000L);
        endDate = DateUtils.getPatrolCalendarYMDTime(Long.valueOf(planData.getEnd_time()) * 1000L);
        lastEndDate = DateUtils.getPatrolCalendarYMDTime(Long.valueOf(planData.getLast_end_time()) * 1000L);
        taskStartDate = DateUtils.getPatrolCalendarYMDTime(Long.valueOf(planData.getTask_start_time()) * 1000L);
        planLimitDate = DateUtils.getPatrolCalendarYMDTime(Long.valueOf(planData.getTend_over_time()) * 1000L);

        // A next start of "0" hides the end-date button and shows "-", so the end date is editable
        // only when a next start exists.
        if ("0".equals(planData.getNext_start_time())) {
            mTvUpdateEndTime.setVisibility(View.GONE);
            mTvNextStartTime.setText("-");
        } else {
            mTvUpdateEndTime.setVisibility(View.VISIBLE);
            mTvNextStartTime.setText(DateUtils.getYMDTimeD(Long.valueOf(planData.getNext_start_time()) * 1000L));
        }

        // A begin_state of 1 hides the start-date button, which locks the start date.
        if (planData.getBegin_state() == 1) {
            mTvUpdateStartTime.setVisibility(View.GONE);
        } else {
            mTvUpdateStartTime.setVisibility(View.VISIBLE);
        }

        // The labels use getYMDTimeD, a display format separate from the yyyy-MM-dd strings kept
        // in the fields.
        mTvLastEndTime.setText(DateUtils.getYMDTimeD(Long.valueOf(planData.getLast_end_time()) * 1000L));
        mTvStartTime.setText(DateUtils.getYMDTimeD(Long.valueOf(planData.getStart_time()) * 1000L));
        mTvEndTime.setText(DateUtils.getYMDTimeD(Long.valueOf(planData.getEnd_time()) * 1000L));
    }

    /**
     * 选择时间对话框
     *
     * @param isEndTime 是否是结束时间
     * @param year      比如：2018
     * @param month     比如：9
     * @param day       比如：16
     */
    private void showDatePicker(final Boolean isEndTime, int year, int month, int day) {
        // The month argument is zero-based, as DatePickerDialog expects; onViewClicked already
        // subtracted 1.
        NonStopDatePickerDialog datePickerDialog = new NonStopDatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // 显示的日期
                        String disDate = year + "." + (month + 1) + "." + dayOfMonth;

                        // Parsing and reformatting pads the month and day, so "2018.9.6" becomes
                        // "2018.09.06"; if parsing fails, disDate keeps the unpadded text.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                        try {
                            disDate = sdf.format(sdf.parse(disDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Uses the same yyyy-MM-dd form as the stored fields; for example, month 8
                        // and day 6 give "2018-09-06".
                        selectedDate = year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", dayOfMonth);

                        if (isEndTime) {
                            // 判断时间是否符合要求:最后结束时间需要大于开始时间
                            if (!DateUtils.compareTime(startDate, selectedDate, "yyyy-MM-dd")) {

                                // 判断是否在时间选择限制范围内
                                if (DateUtils.compareTimeOne(selectedDate, planLimitDate, "yyyy-MM-dd")) {

                                    // The label changes and the request goes out before the server
                                    // answers, and endDate is updated without waiting for a reply;
                                    // later start-date checks use this new value.
                                    mTvEndTime.setText(disDate);
                                    modifyPlanTime(startDate, selectedDate);
                                    endDate = selectedDate;
                                } else {
                                    showShortToast("日期修改失败");
                                }
                            } else {
                                showShortToast("日期修改失败");
                            }
                        } else {
                            // 结束时间要大于开始时间
                            // 开始时间要小于结束时间
                            if (!DateUtils.compareTime(selectedDate, endDate, "yyyy-MM-dd")) {
                                // The comparison used against the last end date depends on how
                                // lastEndDate relates to taskStartDate: compareTime in one case,
                                // compareTimeOne in the other. Either one returning true rejects
                                // the date.
                                if (DateUtils.compareTimeTwo(lastEndDate, taskStartDate, "yyyy-MM-dd")) {
                                    if (DateUtils.compareTime(lastEndDate, selectedDate, "yyyy-MM-dd")) {
                                        showShortToast("日期修改失败");
                                        return;
                                    }
                                } else {
                                    if (DateUtils.compareTimeOne(lastEndDate, selectedDate, "yyyy-MM-dd")) {
                                        showShortToast("日期修改失败");
                                        return;
                                    }
                                }

                                mTvStartTime.setText(disDate);
                                modifyPlanTime(selectedDate, endDate);

                                // Updated right after the request is sent, not on a successful
                                // reply, so a later end-date edit validates against this value.
                                startDate = selectedDate;
                            } else {
                                showShortToast("日期修改失败");
                            }
                        }
                    }
                }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * The loading dialog opened here is closed by finishDialog in onComplete.
     */
    private void modifyPlanTime(String starTime, String endTime) {
        createLoadingDialog(this, getString(R.string.load_ing));
        ShopApi.getInstatnce().modifyMaintenancePlanTime(this, planData.getId(), taskId,
                starTime, endTime, this);
    }

    @Override
    public void onComplete(String response) {
        // The dialog closes first, so it also goes away on an empty or unparsable reply. Only
        // returncode "0" shows a toast; any other code is silent.
        finishDialog();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject obj = new JSONObject(response);
                String returncode = obj.optString("returncode");
                if ("0".equals(returncode)) {
                    showShortToast(getString(R.string.rm_modify_success));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rm_plan_modify);
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * Both buttons share this handler. A stored date such as "2018-09-16" splits into 2018, 9 and
     * 16, with Integer.valueOf reading "09" as 9, and the month goes to the picker as 8. isEnd
     * stays true unless the start button was tapped.
     */
    public void onViewClicked(View view) {
        String[] date = null;
        Boolean isEnd = true;
        switch (view.getId()) {
            case R.id.tv_update_start_time:
                date = startDate.split("-");
                isEnd = false;
                break;
            case R.id.tv_update_end_time:
                date = endDate.split("-");
                break;
            default:
                return;
        }
        showDatePicker(isEnd, Integer.valueOf(date[0]), (Integer.valueOf(date[1]) - 1), Integer.valueOf(date[2]));
    }
}
