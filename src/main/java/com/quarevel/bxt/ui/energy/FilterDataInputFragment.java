/*
 * Lets the user choose an optional start date, an optional end date and a data-status filter for
 * data entry, then posts the choice on the default EventBus as a DataInputBeanEventBus and pops
 * itself off the back stack. onCreateView restores the labels and the status from the arguments.
 * The date picker fills both the display text and the stamp for each end of the range. The radio
 * group drives updateDataStatusTabs, which keeps the status id, the name and the tab colours in
 * step. Confirm refuses a start stamp later than the end stamp, while cancel resets everything to
 * the defaults without leaving the screen.
 */
package com.quarevel.bxt.ui.energy;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.DataInputBeanEventBus;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.widgets.NonStopDatePickerDialog;

import java.text.ParseException;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * 能耗管理-数据录入-筛选
 */

public class FilterDataInputFragment extends BaseFragment implements ResponseCallback {
    /**
     * Set by FilterDataInputFragment_ViewBinding when ButterKnife.bind runs in onCreateView, and
     * set back to null by its unbind.
     */
    ImageView mIvBack;
    TextView mTvStartTime;
    TextView mTvEndTime;
    RadioButton mRbDataTotal;
    RadioButton mRbNoData;
    RadioButton mRbHaveData;
    RadioGroup mRgDataGroup;
    Button mBtnCancel;
    Button mBtnConfirm;


    /**
     * startTime and endTime hold the displayed y/m/d text. The stamps are filled only by the date
     * picker, and they are what confirm checks and compares; an empty stamp leaves that end of the
     * range open.
     */
    private String startTime = "";
    private String startTimeStamp = "";
    private String endTime = "";
    private String endTimeStamp = "";
    /**
     * The status id is "" for all, "0" for no data and "1" for has data. updateDataStatusTabs sets
     * the name to match.
     */
    private String dataInputStatusId = "";
    private String dataInputStatusName = "";

    /**
     * Nothing is loaded here; all setup happens in onCreateView.
     */
    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_filter_data_input, null);
        // Binding must come before the argument handling below, because that code writes to the
        // bound text views and radio buttons.
        ButterKnife.bind(this, view);

        // The arguments bundle and statusId are used without a null check, so callers must supply
        // both. Only the labels are restored, so the stamps stay empty until a date is picked
        // again.
        startTime = getArguments().getString("startTime");
        endTime = getArguments().getString("endTime");
        dataInputStatusId = getArguments().getString("statusId");

        // An empty or missing value shows the placeholder text instead of a date.
        mTvStartTime.setText(TextUtils.isEmpty(startTime) ? "起始日期" : startTime);
        mTvEndTime.setText(TextUtils.isEmpty(endTime) ? "结束日期" : endTime);

        // Maps the incoming id to a tab: "" selects all, "0" no data and "1" has data. Any other
        // id leaves the tabs as laid out and the name empty.
        if (dataInputStatusId.equals("")) {
            updateDataStatusTabs(0);
        } else if (dataInputStatusId.equals("0")) {
            updateDataStatusTabs(1);
        }

        if (dataInputStatusId.equals("1")) {
            updateDataStatusTabs(2);
        }

        // From here on, checking a radio button updates the id, the name and the colours through
        // updateDataStatusTabs.
        bindRadioGroupListener();

        return view;
    }

    /**
     * These callbacks have empty bodies, so any network result delivered to this fragment is
     * ignored.
     */
    @Override
    public void onComplete(String result) {

    }

    @Override
    public void onFailure(String errorMsg) {

    }

    @Override
    public void onException() {

    }

    @Override
    public void onError(NetResultEntity result) {

    }

    /**
     * Receives every click routed by the binding class. Clicks on the radio buttons and the group
     * have no case here and do nothing, because selection is handled by the group's checked-change
     * listener.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back leaves without posting, so the caller's filter stays as it was.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
            case R.id.tv_start_time:
                // Type 1 edits the start date and type 2 the end date, matching showDatePicker and
                // setDateTabSelected.
                showDatePicker(1);
                break;
            case R.id.tv_end_time:
                showDatePicker(2);
                break;
            case R.id.btn_cancel:
                // Cancel stays on screen. The direct call to updateDataStatusTabs clears the id
                // and the name even when check does not fire the listener because total is already
                // checked.
                mRgDataGroup.check(mRbDataTotal.getId());
                updateDataStatusTabs(0);
                startTime = "";
                startTimeStamp = "";
                endTime = "";
                endTimeStamp = "";
                mTvStartTime.setText("起始日期");
                mTvEndTime.setText("结束日期");
                // Restores the unselected look that setDateTabSelected replaced.
                mTvStartTime.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                mTvStartTime.setTextColor(getActivity().getResources().getColor(R.color.white));
                mTvEndTime.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
                mTvEndTime.setTextColor(getActivity().getResources().getColor(R.color.white));
                break;
            case R.id.btn_confirm:
                // The four conditions cover every combination of empty and set stamps, so exactly
                // one branch runs. Here no date was picked, and the event is posted with both
                // stamps empty.
                if (TextUtils.isEmpty(startTimeStamp) && TextUtils.isEmpty(endTimeStamp)) {
                    startTimeStamp = "";
                    endTimeStamp = "";
                    DataInputBeanEventBus eventBus2 = new DataInputBeanEventBus();
                    eventBus2.setStartTime(startTime);
                    eventBus2.setStartTimeToStamp(startTimeStamp);
                    eventBus2.setEndTime(endTime);
                    eventBus2.setEndTimeToStamp(endTimeStamp);
                    eventBus2.setDataInputStatus(dataInputStatusId);
                    eventBus2.setDataInputStatusName(dataInputStatusName);
                    EventBus.getDefault().post(eventBus2);
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }

                // Only an end date was picked, so the event is posted with an open start.
                if (TextUtils.isEmpty(startTimeStamp) && !TextUtils.isEmpty(endTimeStamp)) {
                    startTimeStamp = "";
                    DataInputBeanEventBus eventBus2 = new DataInputBeanEventBus();
                    eventBus2.setStartTime(startTime);
                    eventBus2.setStartTimeToStamp(startTimeStamp);
                    eventBus2.setEndTime(endTime);
                    eventBus2.setEndTimeToStamp(endTimeStamp);
                    eventBus2.setDataInputStatus(dataInputStatusId);
                    eventBus2.setDataInputStatusName(dataInputStatusName);
                    EventBus.getDefault().post(eventBus2);
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }

                // Only a start date was picked, so the event is posted with an open end.
                if (!TextUtils.isEmpty(startTimeStamp) && TextUtils.isEmpty(endTimeStamp)) {
                    endTimeStamp = "";
                    DataInputBeanEventBus eventBus2 = new DataInputBeanEventBus();
                    eventBus2.setStartTime(startTime);
                    eventBus2.setStartTimeToStamp(startTimeStamp);
                    eventBus2.setEndTime(endTime);
                    eventBus2.setEndTimeToStamp(endTimeStamp);
                    eventBus2.setDataInputStatus(dataInputStatusId);
                    eventBus2.setDataInputStatusName(dataInputStatusName);
                    EventBus.getDefault().post(eventBus2);
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }

                // Both stamps are parsed as int and compared numerically. Start below end or equal
                // to it posts and leaves; start above end only shows a message and keeps the
                // screen open so the user can pick again.
                if (!TextUtils.isEmpty(startTimeStamp) && !TextUtils.isEmpty(endTimeStamp)) {
                    if (Integer.parseInt(startTimeStamp) < Integer.parseInt(endTimeStamp)) {
                        DataInputBeanEventBus eventBus = new DataInputBeanEventBus();
                        eventBus.setStartTime(startTime);
                        eventBus.setStartTimeToStamp(startTimeStamp);
                        eventBus.setEndTime(endTime);
                        eventBus.setEndTimeToStamp(endTimeStamp);
                        eventBus.setDataInputStatus(dataInputStatusId);
                        eventBus.setDataInputStatusName(dataInputStatusName);
                        EventBus.getDefault().post(eventBus);
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    } else if (Integer.parseInt(startTimeStamp) > Integer.parseInt(endTimeStamp)) {
                        showMessage(getString(R.string.start_do_not_beyond_end_time));
                    } else {
                        DataInputBeanEventBus eventBus2 = new DataInputBeanEventBus();
                        eventBus2.setStartTime(startTime);
                        eventBus2.setStartTimeToStamp(startTimeStamp);
                        eventBus2.setEndTime(endTime);
                        eventBus2.setEndTimeToStamp(endTimeStamp);
                        eventBus2.setDataInputStatus(dataInputStatusId);
                        eventBus2.setDataInputStatusName(dataInputStatusName);
                        EventBus.getDefault().post(eventBus2);
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    }
                }

                break;
        }
    }

    /**
     * Opens a date dialog preset to today. Type 1 writes the start fields and label, and any other
     * value writes the end fields.
     */
    private void showDatePicker(final int type) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);//获取年月日
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        NonStopDatePickerDialog dialog = new NonStopDatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int startYear, int startMonth, int startDay) {
                if (type == 1) {
                    // Calendar months are zero-based, so a picked month index of 2 with day 5
                    // gives text ending in /3/5.
                    startTime = startYear + "/" + (startMonth + 1) + "/" + startDay;
                    try {
                        // If parsing throws, the stack trace is printed and startTimeStamp keeps
                        // its previous value, although the label still shows the new date.
                        startTimeStamp = DateUtils.ymd2Timestamp(startYear + "/" + (startMonth + 1) + "/" + startDay);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    mTvStartTime.setText(startTime);
                    setDateTabSelected(1);
                } else {
                    endTime = startYear + "/" + (startMonth + 1) + "/" + startDay;
                    try {
                        // The end stamp comes from a different DateUtils helper than the start
                        // stamp. On failure the old end stamp is kept in the same way.
                        endTimeStamp = DateUtils.getEndTimeByDate1(startYear + "/" + (startMonth + 1) + "/" + startDay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mTvEndTime.setText(endTime);
                    setDateTabSelected(2);
                }
            }
        }, year, month, day);
        dialog.show();
    }

    /**
     * Marks the picked date's label with a white background and blue text; btn_cancel turns it
     * back to blue with white text.
     */
    private void setDateTabSelected(int type) {
        if (type == 1) {
            mTvStartTime.setBackgroundResource(R.drawable.shape_rectangle_white);
            mTvStartTime.setTextColor(getActivity().getResources().getColor(R.color.blue_text));
        } else {
            mTvEndTime.setBackgroundResource(R.drawable.shape_rectangle_white);
            mTvEndTime.setTextColor(getActivity().getResources().getColor(R.color.blue_text));
        }
    }

    /**
     * Keeps the status id, the name and all three tab colours consistent: the chosen tab turns
     * blue with white text and the others turn gray. A type outside 0 to 2 changes nothing.
     */
    private void updateDataStatusTabs(int type) {
        if (type == 0) {
            dataInputStatusId = "";
            dataInputStatusName = "";
            mRbDataTotal.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            mRbDataTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            mRbNoData.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbNoData.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            mRbHaveData.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbHaveData.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
        } else if (type == 1) {
            dataInputStatusId = "0";
            dataInputStatusName = "无数据";
            mRbDataTotal.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbDataTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            mRbNoData.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            mRbNoData.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            mRbHaveData.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbHaveData.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
        } else if (type == 2) {
            dataInputStatusId = "1";
            dataInputStatusName = "有数据";
            mRbDataTotal.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbDataTotal.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            mRbNoData.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            mRbNoData.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
            mRbHaveData.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            mRbHaveData.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
    }

    /**
     * Translates the checked radio button's id into tab type 0, 1 or 2. An unknown id is ignored.
     */
    private void bindRadioGroupListener() {
        mRgDataGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (mRbDataTotal.getId() == i) {
                    updateDataStatusTabs(0);
                } else if (mRbNoData.getId() == i) {
                    updateDataStatusTabs(1);
                } else if (mRbHaveData.getId() == i) {
                    updateDataStatusTabs(2);
                }
            }
        });
    }
}
