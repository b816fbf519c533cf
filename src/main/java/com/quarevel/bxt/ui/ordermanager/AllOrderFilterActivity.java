/*
 * Collects filter criteria for a work order list and hands them back to the calling screen as
 * result extras. onCreate builds the views, wires the click and radio listeners, and starts two
 * network loads: one fills the group options and one fills the reason names and entities. Tapping
 * a row opens a bottom popup list built over the shared popupWindow field. Picking an item writes
 * into string fields: the time key and bounds, the group ids, the state pair, and the reason key.
 * The cost and material radio groups set their own string flags. The confirm button packs all
 * fields into an Intent and finishes with result code 1.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.FilterStateAdapter;
import com.quarevel.bxt.adapter.MaintenanceSelectAdapter;
import com.quarevel.bxt.bean.MaintenanceTaskSelectBean;
import com.quarevel.bxt.entity.HQGroupEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.entity.ReasonListEntity;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.ui.BaseActivity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.LogUtils;
import com.quarevel.bxt.utils.SpUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 全部工单筛选界面
 */

public class AllOrderFilterActivity extends BaseActivity implements View.OnClickListener {

    private TextView startTimeText;
    private TextView majorGroupText;
    private TextView noOkReasonText;
    private TextView orderStateText;
    /**
     * Shared by all three popup builders; each show replaces it, and the cancel and item listeners
     * dismiss through this field, so they act on whichever popup was built last.
     */
    private PopupWindow popupWindow;
    private List<String> timeOptionList;
    private RelativeLayout startTimeLayout;
    private RelativeLayout majorGroupLayout;
    private RelativeLayout noOkReasonLayout;
    private RelativeLayout orderStateLayout;
    private Button confirmButton;
    /**
     * Created in loadFilterData before the group request starts, then appended to by
     * groupCallback; the same list instance is handed to the group popup, so the popup shows
     * whatever has arrived by the time it opens.
     */
    private List<MaintenanceTaskSelectBean> majorGroupOptions;
    private LinearLayout mainLayout;
    private String subGroupIds = "";//筛选 小组 id
    private String orderState = "";//工单状态
    /**
     * Set together with orderState by the state popup: "" for all, "2" for positions 1 and 2, "1"
     * for position 3.
     */
    private String faultCarriedState = "";
    /**
     * Starts as "fault_time" with empty bounds; choosing "全部" in the time popup clears it to ""
     * instead.
     */
    private String timeFilterName = "fault_time";
    /**
     * startTime and endTime hold strings returned by DateUtils.ymdhms2Timestamp, or "" when no
     * bound is chosen or parsing failed.
     */
    private String startTime = "";
    private String endTime = "";
    private RelativeLayout costLayout;
    private RelativeLayout materialLayout;
    private RadioButton costAllRadio;
    private RadioButton costYesRadio;
    private RadioButton costNoRadio;
    private RadioButton materialAllRadio;
    private RadioButton materialYesRadio;
    private RadioButton materialNoRadio;
    private TextView titleText;
    private ImageView costArrowImage;
    private ImageView materialArrowImage;
    private RadioGroup costRadioGroup;
    private RadioGroup materialRadioGroup;
    private List<HQGroupEntity.DataEntity> groupEntities;
    /**
     * Index-aligned with reasonNames, so a popup position picks the entity whose param_key becomes
     * collectionId.
     */
    private List<ReasonListEntity.DataEntity> reasonEntities;
    /**
     * Order matters: applyTimeRange switches on the same positions, 0 for all through 5 for this
     * year.
     */
    private final String[] timeOptions = {"全部", "今天", "3天内", "本周", "本月", "今年"};
    /**
     * Filled in loadFilterData; its order fixes the positions that the state popup maps to
     * orderState and faultCarriedState.
     */
    private List<String> orderStateNames;
    /**
     * Set in onClick before showOrderStatePopup: 1 means the popup lists order states, 2 means it
     * lists reasons.
     */
    private int popupType = 0;
    private List<String> reasonNames;
    /**
     * param_key of the chosen reason; it is only sent on confirm while the reason row is visible.
     */
    private String collectionId = "";
    /**
     * isCost and hasMaterial use "" for all, "1" for the yes button and "2" for the no button, as
     * set by the update methods.
     */
    private String isCost = "";
    private String hasMaterial = "";


    /**
     * Takes the calendar day of d via getYMDTime1, appends a midnight time in the slash-separated
     * form passed to ymdhms2Timestamp, and returns that timestamp string; on ParseException it
     * logs and returns "", which goes out as an empty bound.
     */
    private String dayStartTimestamp(long d) {
        String start = DateUtils.getYMDTime1(d) + " 00/00/00";
        String startTime = "";
        try {
            startTime = DateUtils.ymdhms2Timestamp(start);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startTime;
    }

    /**
     * Same as dayStartTimestamp but pins the time to 23/59/59, giving the last second of d's day.
     */
    private String dayEndTimestamp(long d) {
        String end = DateUtils.getYMDTime1(d) + " 23/59/59";
        String endTime = "";
        try {
            endTime = DateUtils.ymdhms2Timestamp(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order is required: initViews must fetch the views before bindListeners attaches
        // listeners to them, and loadFilterData runs last so the loading dialog shows over the
        // built layout.
        setContentView(R.layout.activity_all_order_filter);
        initViews();
        bindListeners();
        loadFilterData();
    }

    private void bindListeners() {
        startTimeLayout.setOnClickListener(this);
        majorGroupLayout.setOnClickListener(this);
        noOkReasonLayout.setOnClickListener(this);
        orderStateLayout.setOnClickListener(this);
        costLayout.setOnClickListener(this);
        materialLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Maps the checked radio id to index 0, 1 or 2 for updateCostSelection; an id matching
        // none of the three buttons is ignored.
        costRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (costAllRadio.getId() == i) {
                    updateCostSelection(0);
                } else if (costYesRadio.getId() == i) {
                    updateCostSelection(1);
                } else if (costNoRadio.getId() == i) {
                    updateCostSelection(2);
                }
            }
        });
        // Same mapping as the cost group, feeding updateMaterialSelection.
        materialRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (materialAllRadio.getId() == i) {
                    updateMaterialSelection(0);
                } else if (materialYesRadio.getId() == i) {
                    updateMaterialSelection(1);
                } else if (materialNoRadio.getId() == i) {
                    updateMaterialSelection(2);
                }
            }
        });
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_topview_title);
        titleText.setText(getString(R.string.filter));
        startTimeLayout = (RelativeLayout) findViewById(R.id.rl_start_time);
        majorGroupLayout = (RelativeLayout) findViewById(R.id.rl_major_group);
        noOkReasonLayout = (RelativeLayout) findViewById(R.id.rl_no_ok_reason);
        orderStateLayout = (RelativeLayout) findViewById(R.id.rl_order_state);
        costLayout = (RelativeLayout) findViewById(R.id.rl_cost);
        costArrowImage = (ImageView) findViewById(R.id.iv_up);
        materialArrowImage = (ImageView) findViewById(R.id.iv_up2);
        costRadioGroup = (RadioGroup) findViewById(R.id.rg_cost);
        materialRadioGroup = (RadioGroup) findViewById(R.id.rg_material);
        materialLayout = (RelativeLayout) findViewById(R.id.rl_material);
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        costAllRadio = (RadioButton) findViewById(R.id.rb_cost_all);
        costYesRadio = (RadioButton) findViewById(R.id.rb_cost_yes);
        costNoRadio = (RadioButton) findViewById(R.id.rb_cost_no);
        materialAllRadio = (RadioButton) findViewById(R.id.rb_material_all);
        materialYesRadio = (RadioButton) findViewById(R.id.rb_material_yes);
        materialNoRadio = (RadioButton) findViewById(R.id.rb_material_no);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        majorGroupText = (TextView) findViewById(R.id.tv_major_group);
        noOkReasonText = (TextView) findViewById(R.id.tv_no_ok_reason);
        orderStateText = (TextView) findViewById(R.id.tv_order_state);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        // Copies the fixed options array into a list because FilterStateAdapter is built from a
        // List.
        timeOptionList = new ArrayList<>();
        for (String s : timeOptions
                ) {
            timeOptionList.add(s);
        }
        // Both flags start false, so these calls collapse both sections, show the up arrow, and
        // flip the flags to true.
        toggleFilterSection(1, costExpanded);
        toggleFilterSection(2, materialExpanded);
    }

    /**
     * Despite the names, true means the section is currently collapsed and the next toggle will
     * expand it; toggleFilterSection keeps the flag as the opposite of the visible state.
     */
    boolean costExpanded = false;
    boolean materialExpanded = false;

    /**
     * type 1 drives the cost section and type 2 the material section; flag true shows the radio
     * group with a down arrow and stores false, flag false hides it with an up arrow and stores
     * true, so passing the current flag toggles it.
     */
    private void toggleFilterSection(int type, boolean flag) {
        if (type == 1) {
            if (flag) {
                costArrowImage.setImageResource(R.mipmap.arrow_down);
                costRadioGroup.setVisibility(View.VISIBLE);
                costExpanded = false;
            } else {
                costArrowImage.setImageResource(R.mipmap.arrow_up);
                costRadioGroup.setVisibility(View.GONE);
                costExpanded = true;
            }
        } else if (type == 2) {
            if (flag) {
                materialArrowImage.setImageResource(R.mipmap.arrow_down);
                materialRadioGroup.setVisibility(View.VISIBLE);
                materialExpanded = false;
            } else {
                materialArrowImage.setImageResource(R.mipmap.arrow_up);
                materialRadioGroup.setVisibility(View.GONE);
                materialExpanded = true;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_start_time:

                showTimePopup();
                // makeWindowDark runs after each popup is shown; the popup's dismiss listener
                // calls makeWindowLight to undo it.
                makeWindowDark();
                break;
            case R.id.rl_major_group:

                showMajorGroupPopup(majorGroupOptions, 1);
                makeWindowDark();
                break;
            case R.id.rl_order_state:

                // popupType must be set before showOrderStatePopup, because that method reads it
                // to choose between the state list and the reason list.
                popupType = 1;
                showOrderStatePopup();
                makeWindowDark();
                break;
            case R.id.rl_no_ok_reason:

                popupType = 2;
                showOrderStatePopup();
                makeWindowDark();
                break;
            case R.id.rl_cost:

                // Passing the stored flag flips the section, for example collapsed with a true
                // flag becomes expanded with the flag set to false.
                toggleFilterSection(1, costExpanded);
                break;
            case R.id.rl_material:

                toggleFilterSection(2, materialExpanded);
                break;
            case R.id.btn_confirm:

                // Gathers every filter field into extras; unchanged fields go out with their
                // defaults, so the time key is "fault_time" and the rest are "".
                Intent intent = new Intent();
                intent.putExtra("nameTime", timeFilterName);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                intent.putExtra("subGroupIds", subGroupIds);
                intent.putExtra("state", orderState);
                intent.putExtra("faultCarriedState", faultCarriedState);
                // A reason picked earlier is dropped unless the current state still shows the
                // reason row, which happens only at state position 1.
                intent.putExtra("collectionId", noOkReasonLayout.getVisibility() == View.VISIBLE ? collectionId : "");
                intent.putExtra("mIsCost", isCost);
                intent.putExtra("mMaterial", hasMaterial);
                // Result code 1 is what the caller receives alongside these extras.
                setResult(1, intent);
                finish();
                break;
        }
    }

    /**
     * One popup serves two lists; popupType picks the data and also decides how a tapped position
     * is applied.
     */
    private void showOrderStatePopup() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View pickerView = layoutInflater.inflate(R.layout.pop_maintenance_select, null);
        ListView listView = (ListView) pickerView.findViewById(R.id.lv_selector);
        TextView textView = (TextView) pickerView.findViewById(R.id.tv_confirm);
        // Stays null only if popupType is neither 1 nor 2, which onClick never produces because it
        // sets the type before each call.
        FilterStateAdapter adapter = null;
        if (popupType == 1) {
            adapter = new FilterStateAdapter(this, orderStateNames);
        } else if (popupType == 2) {
            adapter = new FilterStateAdapter(this, reasonNames);
        }
        listView.setAdapter(adapter);
        // Full width with wrapped height and focusable, so the popup takes touch and key input
        // while open.
        popupWindow = new PopupWindow(pickerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable is set together with setOutsideTouchable so a touch
        // outside the popup dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });

        // The layout's confirm text is relabelled as cancel here; tapping it dismisses without
        // changing any selection.
        textView.setText(getString(R.string.cancel));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                if (popupType == 1) {
                    // Positions follow the order of orderStateNames in loadFilterData. Position 0
                    // clears both values. Positions 1 and 2 set faultCarriedState to "2" and
                    // orderState to "1" or "2". Position 3 sets faultCarriedState to "1" and
                    // clears orderState.
                    if (pos == 3) {
                        faultCarriedState = "1";
                        orderState = "";
                    } else if (pos == 0) {
                        faultCarriedState = "";
                        orderState = "";
                    } else {
                        faultCarriedState = "2";
                        orderState = "" + pos;
                    }
                    // The reason row appears only for position 1; every other choice hides it,
                    // which also stops collectionId from being sent on confirm.
                    if (pos == 1) {
                        noOkReasonLayout.setVisibility(View.VISIBLE);
                    } else {
                        noOkReasonLayout.setVisibility(View.GONE);
                    }
                    orderStateText.setText(orderStateNames.get(pos));
                } else if (popupType == 2) {
                    // The same position indexes reasonEntities and reasonNames, which
                    // reasonCallback fills in the same order.
                    collectionId = reasonEntities.get(pos).getParam_key();
                    noOkReasonText.setText(reasonNames.get(pos));
                }
                // Dismissing fires the listener set above, which restores the window through
                // makeWindowLight.
                popupWindow.dismiss();

            }
        });
        // Anchored to mainLayout at the bottom centre; the three popup builders all use the same
        // placement.
        popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Handles the group list response; each outcome closes the loading dialog, and only a
     * non-empty result is parsed.
     */
    ResponseCallback groupCallback = new ResponseCallback() {
        @Override
        public void onFailure(String o) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity entity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onComplete(String result) {
            finishDialog();
            if (result != null && !TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                HQGroupEntity entity = gson.fromJson(result, HQGroupEntity.class);
                // Keeps the parsed group entities and appends one unselected option per group,
                // built from its id and subgroup name, to the list the group popup displays.
                groupEntities = entity.getData();
                for (HQGroupEntity.DataEntity e : groupEntities
                        ) {
                    majorGroupOptions.add(new MaintenanceTaskSelectBean(e.getId(), e.getSubgroup(), false));
                }
            }
        }
    };

    /**
     * Handles the reason list response; failure paths close the loading dialog, while a non-empty
     * result is parsed into names and entities.
     */
    ResponseCallback reasonCallback = new ResponseCallback() {
        @Override
        public void onFailure(String o) {
            finishDialog();
        }

        @Override
        public void onError(NetResultEntity entity) {
            finishDialog();
        }

        @Override
        public void onException() {
            finishDialog();
        }

        @Override
        public void onComplete(String result) {
            LogUtils.d(logTag, "the result string is " + result);
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                // reasonEntities is replaced here and then refilled with the full data in the same
                // order as the names loop.
                reasonEntities = new ArrayList<>();
                ReasonListEntity reasonListEntity = gson.fromJson(result, ReasonListEntity.class);
                for (ReasonListEntity.DataEntity e : reasonListEntity.getData()
                        ) {
                    // reasonNames is appended to, not cleared; loadFilterData makes a single
                    // reason request per screen, so names and entities stay aligned by index.
                    reasonNames.add(e.getParam_value());
                }
                reasonEntities.clear();
                reasonEntities.addAll(reasonListEntity.getData());
                finishDialog();
            }
        }
    };

    /**
     * Opens the loading dialog, starts both requests with the shop id stored in preferences, and
     * builds the fixed order-state list.
     */
    private void loadFilterData() {
        createLoadingDialog(this, "正在获取分组...");
        String shopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
        // Must exist before GetHQGroup starts, since groupCallback appends to it.
        majorGroupOptions = new ArrayList<>();
        ShopApi.getInstatnce().GetHQGroup(this, SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", ""), groupCallback);
        ShopApi.getInstatnce().GetReasonList(this, shopId, "collection", reasonCallback);
        reasonNames = new ArrayList<>();
        orderStateNames = new ArrayList<>();
        // Positions 0 to 3 here are what the state popup's item handler maps to field values.
        orderStateNames.add(getString(R.string.select_all));
        orderStateNames.add(getString(R.string.repair_no));
        orderStateNames.add(getString(R.string.repair_ok));
        orderStateNames.add(getString(R.string.un_finish));

    }


    /**
     * Lists timeOptions; tapping an item sets the time filter through applyTimeRange and shows the
     * chosen label.
     */
    private void showTimePopup() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View pickerView = layoutInflater.inflate(R.layout.pop_maintenance_select, null);
        ListView listView = (ListView) pickerView.findViewById(R.id.lv_selector);
        TextView textView = (TextView) pickerView.findViewById(R.id.tv_confirm);
        textView.setText(getString(R.string.cancel));
        FilterStateAdapter adapter = new FilterStateAdapter(this, timeOptionList);
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(pickerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // The position is passed straight through, so the list order and the
                // applyTimeRange cases must match.
                applyTimeRange(pos);
                startTimeText.setText(timeOptions[pos]);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showMajorGroupPopup(List<MaintenanceTaskSelectBean> list, int count) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View pickerView = layoutInflater.inflate(R.layout.pop_maintenance_select, null);
        ListView listView = (ListView) pickerView.findViewById(R.id.lv_selector);
        TextView textView = (TextView) pickerView.findViewById(R.id.tv_confirm);
        // The adapter tracks which groups are ticked; nothing changes until the confirm text is
        // tapped.
        final MaintenanceSelectAdapter adapter = new MaintenanceSelectAdapter(this, list, count);
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(pickerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                makeWindowLight();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm reads the ids and display names of the ticked groups from the adapter
                // and stores them; dismissing by other means keeps the previous selection.
                subGroupIds = adapter.getSubGroupIds();
                majorGroupText.setText(adapter.getSubGroupNames());
                LogUtils.i("subGroupIds", subGroupIds);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // position follows the order of timeOptions
    private void applyTimeRange(int position) {
        // A single current time is used for both bounds so that a case's start and end refer to
        // the same instant.
        long now = System.currentTimeMillis();
        switch (position) {
            case 0:
                // "全部" clears the key and both bounds, unlike the initial state, where the key is
                // "fault_time".
                setTimeFilter("", "", "");
                break;
            case 1:
                String todayStart = dayStartTimestamp(now);
                String todayEnd = dayEndTimestamp(now);
                setTimeFilter("fault_time", String.valueOf(todayStart), String.valueOf(todayEnd));
                break;
            case 2:
                // 259200000 ms is 3 × 86400000, exactly three days, so the range runs from the
                // start of the day three days ago to the end of today, covering four calendar
                // days.
                String threeDayStart = dayStartTimestamp(now - 259200000);
                String threeDayEnd = dayEndTimestamp(now);
                setTimeFilter("fault_time", String.valueOf(threeDayStart), String.valueOf(threeDayEnd));
                break;
            case 3:
                Calendar cal = Calendar.getInstance();
                // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 gives the
                // days since Sunday; on a Wednesday (4) it goes back 3 days, and the week starts
                // on Sunday.
                int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
                String weekStart = dayStartTimestamp(now - (dayOfWeek * 24 * 60 * 60 * 1000));
                String weekEnd = dayEndTimestamp(now);
                setTimeFilter("fault_time", String.valueOf(weekStart), String.valueOf(weekEnd));
                break;
            case 4:
                // The month start keeps the formatted date up to its last slash and appends "1",
                // replacing the day part with the first of the month, and then parses it as
                // midnight.
                String monthStart = DateUtils.getYMDTime1(now);
                String scMonthStart = monthStart.substring(0, monthStart.lastIndexOf("/") + 1) + 1 + " 00/00/00";
                String startTime = "";
                try {
                    startTime = DateUtils.ymdhms2Timestamp(scMonthStart);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String endTime = dayEndTimestamp(now);
                setTimeFilter("fault_time", String.valueOf(startTime), String.valueOf(endTime));
                break;
            case 5:
                String yearStart = DateUtils.getYMDTime1(now);
                // The year start keeps the formatted date up to its first slash and appends "1/1",
                // giving the first day of the first month of the current year at midnight.
                String scYearStart = yearStart.substring(0, yearStart.indexOf("/") + 1) + 1 + "/1 00/00/00";
                String yearStartTime = "";
                try {
                    yearStartTime = DateUtils.ymdhms2Timestamp(scYearStart);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String yearEndTime = dayEndTimestamp(now);
                setTimeFilter("fault_time", String.valueOf(yearStartTime), String.valueOf(yearEndTime));
                break;
        }
    }

    /**
     * Stores the time filter key and both bounds together, so confirm always sends a consistent
     * triple.
     */
    private void setTimeFilter(String key, String start, String end) {
        timeFilterName = key;
        startTime = start;
        endTime = end;
    }

    /**
     * Index 0, 1 or 2 sets isCost to "", "1" or "2" and restyles the buttons: the chosen one gets
     * the blue shape with white text, and the other two get the gray shape with gray text.
     */
    private void updateCostSelection(int pos) {
        if (pos == 0) {
            isCost = "";
            costAllRadio.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            costAllRadio.setTextColor(ContextCompat.getColor(this, R.color.white));
            costYesRadio.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            costYesRadio.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
            costNoRadio.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            costNoRadio.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
        } else if (pos == 1) {
            isCost = "1";
            costAllRadio.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            costAllRadio.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
            costYesRadio.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            costYesRadio.setTextColor(ContextCompat.getColor(this, R.color.white));
            costNoRadio.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            costNoRadio.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
        } else if (pos == 2) {
            isCost = "2";
            costAllRadio.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            costAllRadio.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
            costYesRadio.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            costYesRadio.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
            costNoRadio.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            costNoRadio.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    /**
     * Mirrors updateCostSelection for the material group, writing "", "1" or "2" into hasMaterial
     * and highlighting the chosen button the same way.
     */
    private void updateMaterialSelection(int pos) {
        if (pos == 0) {
            hasMaterial = "";
            materialAllRadio.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            materialAllRadio.setTextColor(ContextCompat.getColor(this, R.color.white));
            materialYesRadio.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            materialYesRadio.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
            materialNoRadio.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            materialNoRadio.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
        } else if (pos == 1) {
            hasMaterial = "1";
            materialAllRadio.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            materialAllRadio.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
            materialYesRadio.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            materialYesRadio.setTextColor(ContextCompat.getColor(this, R.color.white));
            materialNoRadio.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            materialNoRadio.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
        } else if (pos == 2) {
            hasMaterial = "2";
            materialAllRadio.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            materialAllRadio.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
            materialYesRadio.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            materialYesRadio.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
            materialNoRadio.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            materialNoRadio.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }


}
