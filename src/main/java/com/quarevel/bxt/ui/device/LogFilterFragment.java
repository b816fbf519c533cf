/*
 * Drives the filter drawer: a single-choice time-range grid, a multi-choice work-state grid, and,
 * when opened with from = 2, a multi-choice log-type grid. Each tap updates private string fields:
 * startTime/endTime, five flag strings and a comma-separated list of log type ids. Confirm posts
 * these as a DeviceFilterLogBean over EventBus and closes the drawer. Reset restores the defaults
 * without posting, so the host keeps its old filter until the next confirm.
 */
package com.quarevel.bxt.ui.device;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.DeviceFilterAdapter;
import com.quarevel.bxt.bean.DeviceFilterBean;
import com.quarevel.bxt.bean.DeviceFilterLogBean;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.widgets.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LogFilterFragment extends BaseFragment {

    /**
     * Found through the host activity, so the host layout must contain drawer_layout and
     * drawer_content.
     */
    private DrawerLayout drawerLayout;
    private FrameLayout drawerContent;

    MyGridView mGvTimeRange;
    MyGridView mGvWorkState;
    private DeviceFilterAdapter timeRangeAdapter;
    private DeviceFilterAdapter workStateAdapter;

    TextView mTvSelected;

    private List<DeviceFilterBean> timeRangeItems = new ArrayList<>();
    private List<DeviceFilterBean> workStateItems = new ArrayList<>();

    private List<DeviceFilterBean> logTypeItems = new ArrayList<>();
    MyGridView mGvLogType;
    LinearLayout mLlLogType;
    private DeviceFilterAdapter logTypeAdapter;
    TextView mTvTypeSelected;
    /**
     * Read from the arguments. 2 shows the log-type section and posts log type ids; LogActivity
     * passes 1.
     */
    private int from;

    /**
     * True only for time positions 1 to 3; position 0 (the 30-day default) and reset leave it
     * false.
     */
    private boolean timeSelected;

    private String startTime = "";
    private String endTime = "";
    /**
     * An empty string means no constraint. Work-state item 0 sets all five to "1", and items 1 to
     * 5 each set one of them to "2".
     */
    private String warningFilter = "";
    private String changeStateFilter = "";
    private String picFilter = "";
    private String partsFilter = "";
    private String saleFilter = "";
    /**
     * Holds the 1-based indices of the chosen log types, for example "1,3"; it is empty when none
     * are chosen.
     */
    private String logTypeIds = "";

    @Override
    protected void onViewReady() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_label_log_filter, null);
        ButterKnife.bind(this, view);

        // Requires arguments containing "from"; the host sets them before committing the fragment.
        from = getArguments().getInt("from");

        // The order matters: initItems reads from and the bound mLlLogType, and initViews wraps
        // the lists that initItems has just filled.
        resetTimeRange();
        initItems();
        initViews(view);
        bindItemClicks();
        return view;
    }

    /**
     * Position 1 subtracts 604,800,000 ms (7 days) and position 2 subtracts 259,200,000 ms (3
     * days); both fit in an int. Position 3 keeps today and position 0 goes back 30 days using a
     * long. Any other position passes 0, the start of the epoch.
     */
    private void applyTimeRange(int position) {
        long cur = System.currentTimeMillis();
        endTime = DateUtils.getEndTime(cur);
        switch (position) {
            case 0:
                timeSelected = false;
                cur -= 30L * 24 * 60 * 60 * 1000;
                break;
            case 1:
                timeSelected = true;
                cur -= 7 * 24 * 60 * 60 * 1000;
                break;
            case 2:
                timeSelected = true;
                cur -= 3 * 24 * 60 * 60 * 1000;
                break;
            case 3:
                timeSelected = true;
                break;
            default:
                cur = 0L;
                break;
        }
        startTime = DateUtils.getStartTime(cur);
    }

    /**
     * Matches the 30-day default window that LogActivity sets in onCreate.
     */
    private void resetTimeRange() {
        long cur = System.currentTimeMillis();
        endTime = DateUtils.getEndTime(cur);
        startTime = DateUtils.getStartTime(cur - 30L * 24 * 60 * 60 * 1000);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon does nothing itself but falls through to closing the drawer without
            // posting.
            case R.id.iv_back:
                break;
            // Reset clears the labels, selections and flags, then returns early so the drawer
            // stays open and nothing is posted.
            case R.id.btn_reset:
                timeSelected = false;
                resetTimeRange();

                mTvSelected.setText("");
                timeRangeAdapter.resetData(1);
                workStateAdapter.resetData(1);

                warningFilter = "";
                changeStateFilter = "";
                picFilter = "";
                partsFilter = "";
                saleFilter = "";
                logTypeIds = "";
                if (logTypeAdapter != null) {
                    logTypeAdapter.resetData(2);
                    mTvTypeSelected.setText("");
                }
                return;
            case R.id.btn_confirm:
                // Only the from = 2 variant carries logTypeIds; otherwise the bean is built
                // without them.
                if (from == 2)
                    EventBus.getDefault().post(new DeviceFilterLogBean(startTime, endTime, warningFilter, changeStateFilter,
                        picFilter, partsFilter, saleFilter, logTypeIds, timeSelected));
                else
                    EventBus.getDefault().post(new DeviceFilterLogBean(startTime, endTime, warningFilter, changeStateFilter,
                        picFilter, partsFilter, saleFilter, timeSelected));
                break;
            default:
                // Unknown ids return without closing the drawer.
                return;
        }
        drawerLayout.closeDrawer(drawerContent);
    }

    private void initViews(View view) {
        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        drawerContent = (FrameLayout) getActivity().findViewById(R.id.drawer_content);

        timeRangeAdapter = new DeviceFilterAdapter(getActivity(), timeRangeItems, 0);
        workStateAdapter = new DeviceFilterAdapter(getActivity(), workStateItems, 1);
        mGvTimeRange.setAdapter(timeRangeAdapter);
        mGvWorkState.setAdapter(workStateAdapter);
        if (from == 2) {
            logTypeAdapter = new DeviceFilterAdapter(getActivity(), logTypeItems, 0);
            mGvLogType.setAdapter(logTypeAdapter);
        }
    }

    private void initItems() {
        String[] timeRanges = getResources().getStringArray(R.array.device_filter_time);
        String[] states = getResources().getStringArray(R.array.device_filter_target);
        timeRangeItems.clear();
        workStateItems.clear();
        for (int i = 0; i < timeRanges.length; i++) {
            // Only the first time item starts selected, matching the 30-day window set by
            // resetTimeRange.
            timeRangeItems.add(new DeviceFilterBean(timeRanges[i], i == 0));
        }
        for (int i = 0; i < states.length; i++) {
            // All work-state items start unselected. Item 0 is the all option and items 1 to 5 map
            // to flags in updateTargetFilter.
            workStateItems.add(new DeviceFilterBean(states[i], false));
        }
        if (from == 2) {
            mLlLogType.setVisibility(View.VISIBLE);
            String[] types = getResources().getStringArray(R.array.device_log_type);
            logTypeItems.clear();
            for (String type : types)
                logTypeItems.add(new DeviceFilterBean(type, false));
        }
    }

    private void bindItemClicks() {
        mGvTimeRange.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: only the tapped item is marked and all others are cleared before
                // the time window is recomputed.
                for (int i = 0; i < timeRangeItems.size(); i++) {
                    DeviceFilterBean bean = timeRangeItems.get(i);
                    if (i == position) {
                        bean.setClick(true);
                    } else {
                        bean.setClick(false);
                    }
                }
                applyTimeRange(position);
                timeRangeAdapter.notifyDataSetChanged();
            }
        });
        mGvWorkState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped item. Selecting item 0 clears items 1 to 5, and selecting any
                // other item clears item 0, so the two kinds never stay selected together.
                workStateItems.get(position).setClick(!workStateItems.get(position).isClick());
                if (position == 0) {
                    if (workStateItems.get(position).isClick()) {
                        for (int i = 0; i < workStateItems.size(); i++) {
                            if (i > 0)
                                workStateItems.get(i).setClick(false);
                        }
                        mTvSelected.setText(getString(R.string.device_no_state));
                    }
                } else {
                    workStateItems.get(0).setClick(false);

                    // Each chosen name is put in front, so the label lists them in reverse order.
                    // For example, picking items 1 then 3 shows "name3,name1", and picking none
                    // shows select_all.
                    String selected = "";
                    for (DeviceFilterBean bean : workStateItems) {
                        if (bean.isClick()) {
                            if (selected.equals(""))
                                selected = bean.getName();
                            else
                                selected = bean.getName() + "," + selected;
                        }
                    }
                    mTvSelected.setText(selected.equals("") ? getString(R.string.select_all) : selected);
                }
                updateTargetFilter(position);
                workStateAdapter.notifyDataSetChanged();
            }
        });

        mGvLogType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Multi-choice toggle, after which the label is rebuilt in the same reversed order
                // as the work-state label.
                logTypeItems.get(position).setClick(!logTypeItems.get(position).isClick());

                String logTypes = "";
                for (DeviceFilterBean bean : logTypeItems) {
                    if (bean.isClick()) {
                        if (logTypes.equals(""))
                            logTypes = bean.getName();
                        else
                            logTypes = bean.getName() + "," + logTypes;
                    }
                }
                mTvTypeSelected.setText(logTypes.equals("") ? getString(R.string.select_all) : logTypes);

                updateLogTypeIds();

                logTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void updateLogTypeIds() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < logTypeItems.size(); i++) {
            DeviceFilterBean bean = logTypeItems.get(i);
            if (bean.isClick()) {
                // With items 0 and 2 selected, the builder holds ",1,3" and the leading comma is
                // cut to give "1,3". With none selected, the result stays empty.
                builder.append(",").append(i + 1);
            }
        }
        logTypeIds = builder.toString();
        if (logTypeIds.contains(","))
            logTypeIds = logTypeIds.substring(1, logTypeIds.length());
    }

    private void updateTargetFilter(int position) {
        // Position 0 sets or clears all five flags together. Positions 1 to 5 each set one flag to
        // "2" or clear it: parts, pic, warning, change-state and sale in that order.
        boolean isClick = workStateItems.get(position).isClick();
        switch (position) {
            case 0:
                if (isClick) {
                    warningFilter = "1";
                    changeStateFilter = "1";
                    picFilter = "1";
                    partsFilter = "1";
                    saleFilter = "1";
                } else {
                    warningFilter = "";
                    changeStateFilter = "";
                    picFilter = "";
                    partsFilter = "";
                    saleFilter = "";
                }
                break;
            case 1:
                // When coming from the all option, the five "1" values are cleared first so only
                // the newly chosen "2" remains. For example, tapping 0 sets all five to "1", and
                // then tapping 3 leaves only warningFilter as "2".
                clearFilterIfAllSelected();
                if (isClick) {
                    partsFilter = "2";
                } else {
                    partsFilter = "";
                }
                break;
            case 2:
                clearFilterIfAllSelected();
                if (isClick) {
                    picFilter = "2";
                } else {
                    picFilter = "";
                }
                break;
            case 3:
                clearFilterIfAllSelected();
                if (isClick) {
                    warningFilter = "2";
                } else {
                    warningFilter = "";
                }
                break;
            case 4:
                clearFilterIfAllSelected();
                if (isClick) {
                    changeStateFilter = "2";
                } else {
                    changeStateFilter = "";
                }
                break;
            case 5:
                clearFilterIfAllSelected();
                if (isClick) {
                    saleFilter = "2";
                } else {
                    saleFilter = "";
                }
                break;
        }
    }

    /**
     * Clears only the exact state that item 0 sets, all five equal to "1"; any mix that includes
     * "2" is left untouched.
     */
    private void clearFilterIfAllSelected() {
        if (warningFilter.equals("1") && changeStateFilter.equals("1") && picFilter.equals("1")
                && partsFilter.equals("1") && saleFilter.equals("1")) {
            warningFilter = "";
            changeStateFilter = "";
            picFilter = "";
            partsFilter = "";
            saleFilter = "";
        }
    }
}
