/*
 * Lets the user turn a do-not-disturb switch on or off and pick its start and end times, keeping
 * all three in the "no_disturb" preferences through SpUtils. onCreate binds the views, then
 * loadSettings reads the saved switch and times and splits each time into hour and minute strings
 * and wheel indices. When no start time is stored, loadSettings fills in 22:00 to 08:00. Tapping a
 * time row opens a popup with two cyclic wheels; moving a wheel updates the shared index and
 * hour/minute fields, and only the OK button joins them into an HH:mm string, saves it and
 * refreshes the labels. The end label gets the 次日 prefix whenever DateUtils.compareTime returns
 * true for the start and end pair.
 */
package com.quarevel.bxt.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.NoDisturbEventType;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.wheelview.OnWheelChangedListener;
import com.quarevel.bxt.widgets.wheelview.WheelView;
import com.quarevel.bxt.widgets.wheelview.adapter.ArrayWheelAdapter;
import com.quarevel.bxt.widgets.wheelview.adapter.NumericWheelAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

/**
 * @describe 免打扰
 */
public class NoDisturbActivity extends BaseActivity implements OnClickListener {

    private RelativeLayout startTimeLayout;
    private RelativeLayout endTimeLayout;
    private TextView startTimeText;
    private TextView endTimeText;
    private ImageButton switchButton;
    /**
     * Holds the popup from the latest showTimePopup call; the OK and cancel handlers dismiss
     * whichever popup this field points to when they are clicked.
     */
    private PopupWindow popupWindow;
    /**
     * Display width in pixels, set in loadSettings and used to size the time popup.
     */
    private int screenWidth;

    private LinearLayout timeLayout;  //免打扰开关打开时才显示开始和结束时间
    private LinearLayout mainLayout;
    /**
     * Hour and minute strings of the selection in progress, read from AppPaths.hours and
     * AppPaths.minutes by wheel index; they become startTime or endTime only when OK is pressed.
     */
    private String startHour;
    private String startMinute;
    private String endHour;
    private String endMinute;
    /**
     * Committed times in HH:mm form, matching the preference keys disturb_start_time and
     * disturb_end_time.
     */
    private String startTime;
    private String endTime;
    /**
     * Mirrors the switch button's selected state and the disturb_switch preference.
     */
    private boolean disturbEnabled = false;


    //点击开始时间的选择时间
    private final int typeStart = 1;
    //点击结束时间的选择时间
    private final int typeEnd = 2;


    //当前选中开始小时的下标
    private int startHourIndex = 22;
    //当前选中开始分钟的下标
    private int startMinuteIndex = 0;
    //当前选中结束小时的下标
    private int endHourIndex = 8;
    //当前选中结束分钟的下标
    private int endMinuteIndex = 0;


    //加载时间分钟数据
    private void setupWheels(View view, final int type) {
        // Any type other than typeStart is treated as the end time. The pending hour and minute
        // strings are seeded from the stored indices here, so pressing OK without turning a wheel
        // saves the position the wheels opened on.
        WheelView hourView = (WheelView) view.findViewById(R.id.wl_hour);
        WheelView minuteView = (WheelView) view.findViewById(R.id.wl_min);
        // The hour wheel shows 0 to 23 as two-digit text, e.g. index 8 shows 08, but the saved
        // hour string is read from AppPaths.hours at the same index, so that array and this range
        // must stay aligned.
        final NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 0, 23, "%02d");
        numericWheelAdapter.setLabel("");
        numericWheelAdapter.setTextSize(20);
        hourView.setViewAdapter(numericWheelAdapter);
        // Cyclic wheels wrap around, so scrolling past 23 comes back to 00.
        hourView.setCyclic(true);
        if (type == typeStart) {
            hourView.setCurrentItem(startHourIndex);
            startHour = AppPaths.hours[startHourIndex];
        } else {
            hourView.setCurrentItem(endHourIndex);
            endHour = AppPaths.hours[endHourIndex];
        }
        // Each wheel move writes both the index and the string. These fields outlive the popup, so
        // a position that was scrolled to and then cancelled is where the next popup opens, while
        // startTime and endTime stay unchanged until OK.
        hourView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (type == typeStart) {
                    startHourIndex = newValue;
                    startHour = AppPaths.hours[newValue];
                } else {
                    endHourIndex = newValue;
                    endHour = AppPaths.hours[newValue];
                }
            }
        });

        // The minute wheel displays AppPaths.minutes itself, so a wheel index maps directly to the
        // stored minute string.
        ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(this, AppPaths.minutes);
        arrayWheelAdapter.setTextSize(20);
        minuteView.setViewAdapter(arrayWheelAdapter);
        minuteView.setCyclic(true);
        if (type == typeStart) {
            minuteView.setCurrentItem(startMinuteIndex);
            startMinute = AppPaths.minutes[startMinuteIndex];
        } else {
            minuteView.setCurrentItem(endMinuteIndex);
            endMinute = AppPaths.minutes[endMinuteIndex];
        }
        minuteView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (type == typeStart) {
                    startMinuteIndex = newValue;
                    startMinute = AppPaths.minutes[newValue];
                } else {
                    endMinuteIndex = newValue;
                    endMinute = AppPaths.minutes[newValue];
                }
            }
        });

    }

    //显示选择时间
    private void showTimePopup(final int type) {
        // Builds a new popup on every call; the title, wheels and buttons all come from the
        // pop_hour_min layout.
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popView = layoutInflater.inflate(R.layout.pop_hour_min, null);
        Button cancelBtn = (Button) popView.findViewById(R.id.btn_cancel);
        Button okBtn = (Button) popView.findViewById(R.id.btn_ok);
        TextView timeTxt = (TextView) popView.findViewById(R.id.tv_select_time);
        timeTxt.setText(type == typeStart ? "选择开始时间" : "选择结束时间");

        // Width is four fifths of screenWidth, e.g. 1080 px gives 864 px; the last argument makes
        // the popup focusable so it receives key and touch input.
        popupWindow = new PopupWindow(popView, screenWidth * 4 / 5, LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with outside touchability lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);

        setupWheels(popView, type);

        // Every dismissal, whether from OK, cancel or an outside tap, calls makeWindowLight,
        // pairing with the makeWindowDark call that onClick makes after opening the popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });

        popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);

        // OK commits the pending hour and minute for this type and saves the result. It then
        // redraws the end label, because the 次日 prefix depends on both times. For example, if
        // compareTime returns true for 23:30 and 07:00, the end label reads 次日07:00.
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == typeStart) {
                    startTime = startHour + ":" + startMinute;
                    startTimeText.setText(startTime);
                    SpUtils.putValue(NoDisturbActivity.this, "no_disturb", "disturb_start_time", startTime);
                    if (DateUtils.compareTime(startTime, endTime, "HH:mm")) {
                        endTimeText.setText("次日" + endTime);
                    } else {
                        endTimeText.setText(endTime);
                    }
                } else {
                    // For the end type only the end label changes; the start label keeps its text.
                    endTime = endHour + ":" + endMinute;
                    SpUtils.putValue(NoDisturbActivity.this, "no_disturb", "disturb_end_time", endTime);
                    if (DateUtils.compareTime(startTime, endTime, "HH:mm")) {
                        endTimeText.setText("次日" + endTime);
                    } else {
                        endTimeText.setText(endTime);
                    }
                }
                popupWindow.dismiss();
            }
        });

        // Cancel only dismisses the popup: the pending wheel fields keep what was scrolled, but
        // nothing is saved and no label changes.
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    //设置时间布局是否可见
    private void setTimeLayoutVisible(boolean flag) {
        // GONE rather than INVISIBLE, so the hidden time rows take no space in the layout.
        timeLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds the views and sends clicks on both time rows and on the switch to this activity's
     * onClick; loadSettings relies on these fields being set first.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.tv_topview_title)).setText(getString(R.string.no_disturb));
        timeLayout = (LinearLayout) findViewById(R.id.ll_time);
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        startTimeLayout = (RelativeLayout) findViewById(R.id.rl_start_time);
        endTimeLayout = (RelativeLayout) findViewById(R.id.rl_end_time);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        switchButton = (ImageButton) findViewById(R.id.ib_no_disturb);

        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        switchButton.setOnClickListener(this);
    }


    //加载设置信息
    private void loadSettings() {
        // Screen width is read here so showTimePopup can size its popup.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        // The switch defaults to off when nothing is saved; the time rows are visible only while
        // it is on.
        disturbEnabled = SpUtils.getValue(this, "no_disturb", "disturb_switch", false);
        switchButton.setSelected(disturbEnabled);

        // Saved times are read whatever the switch state. Each one is stored as "HH:mm" and
        // split into hour and minute strings, whose positions in the AppPaths arrays seed the
        // wheels.
        startTime = SpUtils.getValue(this, "no_disturb", "disturb_start_time", "");
        endTime = SpUtils.getValue(this, "no_disturb", "disturb_end_time", "");
        // Saved times are parsed only when both exist, and parsing expects the HH:mm form this
        // screen writes. indexOf finds each string's position in the AppPaths arrays so the wheels
        // reopen on the saved values; otherwise the field defaults 22, 0, 8 and 0 stay.
        if (!"".equals(startTime) && !"".equals(endTime)) {

            String[] tempStart = startTime.split(":");
            startHour = tempStart[0];
            startMinute = tempStart[1];
            startHourIndex = Arrays.asList(AppPaths.hours).indexOf(startHour);
            startMinuteIndex = Arrays.asList(AppPaths.minutes).indexOf(startMinute);

            String[] tempEnd = endTime.split(":");
            endHour = tempEnd[0];
            endMinute = tempEnd[1];
            endHourIndex = Arrays.asList(AppPaths.hours).indexOf(endHour);
            endMinuteIndex = Arrays.asList(AppPaths.minutes).indexOf(endMinute);
        }

        setTimeLayoutVisible(disturbEnabled);

        // When no times have been saved yet, startTime is empty at this point. The 22:00 and
        // 08:00 pair is then shown and written to the preferences.
        if (startTime == null || "".equals(startTime)) {
            startTime = "22:00";
            endTime = "08:00";
            SpUtils.putValue(this, "no_disturb", "disturb_start_time", startTime);
            SpUtils.putValue(this, "no_disturb", "disturb_end_time", endTime);
        }

        startTimeText.setText(startTime);
        // The same 次日 rule as the OK handler, applied to the loaded or default times.
        if (DateUtils.compareTime(startTime, endTime, "HH:mm")) {
            endTimeText.setText("次日" + endTime);
        } else {
            endTimeText.setText(endTime);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_no_disturb:
                // The switch flips its own selected state, shows or hides the time rows and saves
                // the new value. It posts NoDisturbEventType on the default EventBus only when the
                // launching intent carried index set to true; time changes post nothing.
                boolean flag = !switchButton.isSelected();
                switchButton.setSelected(flag);
                //设置时间是否可见
                setTimeLayoutVisible(flag);
                disturbEnabled = flag;
                SpUtils.putValue(NoDisturbActivity.this, "no_disturb", "disturb_switch", disturbEnabled);
                if (getIntent().getBooleanExtra("index", false))
                    EventBus.getDefault().post(new NoDisturbEventType());
                break;
            case R.id.rl_start_time:
                showTimePopup(typeStart);
                // makeWindowDark runs after the popup is shown, and the popup's dismiss listener
                // undoes it.
                makeWindowDark();
                break;
            case R.id.rl_end_time:
                showTimePopup(typeEnd);
                makeWindowDark();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_disturb);
        // initViews must run before loadSettings, which writes into the views it binds.
        initViews();
        loadSettings();
    }
}
