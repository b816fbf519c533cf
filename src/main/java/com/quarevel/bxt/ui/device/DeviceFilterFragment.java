/*
 * Drives the device filter panel shown inside the host activity's drawer. Two grids offer bus-type
 * and check-goal options from string arrays, each with single selection kept in its bean list. A
 * department is picked on a separate page, which answers through an EventBus event received by
 * filter(). Confirm posts the chosen bus type, check goal and department id and closes the drawer,
 * reset clears all three, and the back icon only closes the drawer. The fragment registers with
 * EventBus when its view is created and unregisters in onDestroy.
 */
package com.quarevel.bxt.ui.device;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.DeviceFilterAdapter;
import com.quarevel.bxt.bean.DeviceFilterBean;
import com.quarevel.bxt.bean.DeviceFilterSelectedBean;
import com.quarevel.bxt.bean.PatrolFilterBeanTwo;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.ui.patrol.PatrolDepartmentSelectFragment;
import com.quarevel.bxt.widgets.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeviceFilterFragment extends BaseFragment {
    private DrawerLayout drawerLayout;
    private FrameLayout drawerContent;
    /**
     * Bean lists hold each option's selected flag; they are fields, so they survive view
     * recreation and keep the last selection.
     */
    private List<DeviceFilterBean> busTypeList = new ArrayList<>();
    private List<DeviceFilterBean> checkGoalList = new ArrayList<>();
    private DeviceFilterAdapter busTypeAdapter;
    private DeviceFilterAdapter checkGoalAdapter;
    private String departmentId = "";
    private String departmentName = "";
    /**
     * Selected grid positions as strings, e.g. tapping the third bus type stores "2"; empty means
     * no pick since creation or the last reset.
     */
    private String selectedBusType = "";
    private String selectedCheckGoal = "";
    TextView mTvDepartmentSelected;
    MyGridView mGvCheckGoal;
    MyGridView mGvBusType;

    @Override
    protected void initData() {

    }

    /**
     * 加载界面
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_filter, null);
        ButterKnife.bind(this, view);
        // onCreateView can run again for the same instance, and EventBus rejects registering one
        // subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews(view);
        bindItemClicks();
        return view;
    }

    private void initViews(View view) {
        // Looked up in the activity, not in this fragment's view, so the host layout must contain
        // drawer_layout and drawer_content.
        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        drawerContent = (FrameLayout) getActivity().findViewById(R.id.drawer_content);
        String[] arrCheckGoal = getResources().getStringArray(R.array.device_check_goal);
        String[] arrBusType = getResources().getStringArray(R.array.device_bus_type);
        // Filled only when empty, so a recreated view reuses the existing beans and selection; on
        // the first fill only index 0 starts selected.
        if (busTypeList.size() == 0) {
            for (int i = 0; i < arrBusType.length; i++) {
                boolean isSelect = i == 0;
                busTypeList.add(new DeviceFilterBean(arrBusType[i], isSelect));
            }
        }
        if (checkGoalList.size() == 0) {
            for (int i = 0; i < arrCheckGoal.length; i++) {
                boolean isSelect = i == 0;
                checkGoalList.add(new DeviceFilterBean(arrCheckGoal[i], isSelect));
            }
        }
        busTypeAdapter = new DeviceFilterAdapter(getActivity(), busTypeList, 0);
        mGvBusType.setAdapter(busTypeAdapter);
        checkGoalAdapter = new DeviceFilterAdapter(getActivity(), checkGoalList, 0);
        mGvCheckGoal.setAdapter(checkGoalAdapter);
    }

    private void bindItemClicks() {
        mGvBusType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedBusType = String.valueOf(position);
                updateSelection(busTypeList, busTypeAdapter, position);
            }
        });
        mGvCheckGoal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedCheckGoal = String.valueOf(position);
                updateSelection(checkGoalList, checkGoalAdapter, position);
            }
        });
    }

    /**
     * Marks exactly one bean as clicked: for position 1 in a three-item list, indexes 0 and 2
     * become false and 1 becomes true; notifyDataSetChanged then redraws the grid.
     */
    private void updateSelection(List<DeviceFilterBean> dataList, DeviceFilterAdapter adapter, int position) {
        for (int i = 0; i < dataList.size(); i++) {
            DeviceFilterBean bean = dataList.get(i);
            if (i == position) {
                bean.setClick(true);
            } else {
                bean.setClick(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * EventBus 获取部门选择页选择的部门
     */
    @Subscribe
    public void filter(PatrolFilterBeanTwo deviceFilterSelectedBean) {
        departmentId = deviceFilterSelectedBean.getDepartmentId();
        departmentName = deviceFilterSelectedBean.getDepartmentName();
        // The id is kept for confirm and for reopening the department page; only the name is
        // shown.
        mTvDepartmentSelected.setText(departmentName);
    }

    /**
     * 点击监听事件
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                drawerLayout.closeDrawer(drawerContent);
                break;
            case R.id.btn_reset:
                selectedBusType = "";
                selectedCheckGoal = "";
                departmentId = "";
                departmentName = "";
                mTvDepartmentSelected.setText(getString(R.string.patrol_patrol_all));
                // The grids' bean flags are reset through the adapters here, not through
                // updateSelection.
                busTypeAdapter.resetData(1);
                checkGoalAdapter.resetData(1);
                break;
            case R.id.btn_confirm:
                // Only the department id is posted; the name stays local for display and for the
                // department page arguments.
                EventBus.getDefault().post(new DeviceFilterSelectedBean(selectedBusType, selectedCheckGoal, departmentId));
                drawerLayout.closeDrawer(drawerContent);
                break;
            case R.id.rl_department:
                openDepartmentSelect();
                break;
            default:
                break;
        }
    }

    /**
     * 进入部门选择页
     */
    private void openDepartmentSelect() {
        Fragment patrolFragment = new PatrolDepartmentSelectFragment();
        Bundle bundle = new Bundle();
        // Passes the current department to the selection page.
        bundle.putString("departmentId", departmentId);
        bundle.putString("departmentName", departmentName);
        patrolFragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // 设置Fragment加载和卸载时的动画
        transaction.setCustomAnimations(R.anim.right_in,
                R.anim.left_out, R.anim.left_in,
                R.anim.right_out);
        // 在ID为drawer_content的容器中加载patrolFragment
        transaction.replace(R.id.drawer_content, patrolFragment);
        // The back-stack entry lets the back key return from the department page to this filter
        // panel.
        transaction.addToBackStack(null);
        // Unlike commit(), this doesn't throw if the activity has already saved its state; the
        // transaction may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreateView; without it EventBus would keep this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
