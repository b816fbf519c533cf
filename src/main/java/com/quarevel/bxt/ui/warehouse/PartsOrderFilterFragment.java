/*
 * Runs a drawer panel that collects filters for parts orders: a department, a time range and, for
 * inbound orders, a supplier. Each choice is made in a child fragment that showFragment stacks
 * inside the activity's drawer_content. The child reports back through an EventBus event handled
 * by one of the @Subscribe methods here, which store the chosen id and update a label. Confirm
 * packs the stored strings into a PartsOrderFilterBeanRight, posts it on EventBus and closes the
 * drawer. Reset clears the stored values and labels but posts nothing. The "type" argument, read
 * in onCreateView, picks between the inbound layout (1) and the outbound wording (2).
 */
package com.quarevel.bxt.ui.warehouse;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.FactoryListEntity;
import com.quarevel.bxt.bean.PartsOrderFilterBeanRight;
import com.quarevel.bxt.bean.PatrolFilterBeanTwo;
import com.quarevel.bxt.bean.SelectTimeBean;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.ui.patrol.PatrolDepartmentSelectFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PartsOrderFilterFragment extends BaseFragment {

    /**
     * Package-private so that the generated PartsOrderFilterFragment_ViewBinding can assign them;
     * they are null again after onDestroyView.
     */
    TextView mTvDepartment;
    TextView mTvOrderTime;
    TextView mTvDepartmentDes;
    View mViewSupplier;
    RelativeLayout mRlSupplier;
    TextView mTvSupplier;

    private DrawerLayout drawerLayout;
    private FrameLayout drawerContent;

    /**
     * An empty string means "no filter" for that criterion, and confirmFilter sends these values
     * unchanged.
     */
    private String departmentId = "";
    private String departmentName = "";
    private String timeStart = "";
    private String timeEnd = "";
    private String timeName = "";
    /**
     * Starts as, and is reset to, "create_time"; timeFilter compares against this value to choose
     * the time label.
     */
    private String selectTime = "create_time";
    private String factoryId = "";

    Unbinder unbinder;

    private int filterType;//1入库单 2出库单



    /**
     * The picker is added over this fragment rather than replacing it, so this panel and its state
     * stay underneath. The back-stack entry lets Back pop the picker. commitAllowingStateLoss
     * avoids an exception if the activity has already saved its state, at the risk of the
     * transaction being lost.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
        mFragmentTransaction.add(R.id.drawer_content, fragment);
        mFragmentTransaction.addToBackStack(null);
        mFragmentTransaction.commitAllowingStateLoss();
    }
    @Override
    protected void initData() {

    }

    private void initDrawer(View view) {
        // Both views come from the host activity's layout, not from this fragment's view. Back and
        // confirm call closeDrawer on them, so the activity must contain both ids.
        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        drawerContent = (FrameLayout) getActivity().findViewById(R.id.drawer_content);
        // Only type 1 changes the department caption and shows the supplier row; any other type
        // keeps the layout's own settings for these views.
        if (filterType == 1) {
            mTvDepartmentDes.setText(getString(R.string.parts_filter_department_in));
            mViewSupplier.setVisibility(View.VISIBLE);
            mRlSupplier.setVisibility(View.VISIBLE);
        }
    }


    /**
     * EventBus's default delivery runs this on the posting thread, and it calls setText, so the
     * picker must post from the main thread.
     */
    @Subscribe
    public void departmentFilter(PatrolFilterBeanTwo patrolFilterBeanTwo) {
        departmentId = patrolFilterBeanTwo.getDepartmentId();
        departmentName = patrolFilterBeanTwo.getDepartmentName();
        mTvDepartment.setText(departmentName);
    }

    //供应商
    @Subscribe
    public void factoryfilter(FactoryListEntity.DataEntity patrolFilterBeanFour) {
        factoryId = patrolFilterBeanFour.getId();
        mTvSupplier.setText(patrolFilterBeanFour.getFactory_name());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parts_order_filter, null);
        unbinder = ButterKnife.bind(this, view);
        // The view can be created again while the fragment lives on the back stack, and EventBus
        // throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The arguments must be set, or getArguments() returns null and this throws. A missing
        // "type" key reads as 0, which matches neither the inbound nor the outbound branch.
        filterType = getArguments().getInt("type");
        initDrawer(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration spans onCreateView to onDestroy, so it outlives each individual view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and detaches their listeners; the matching bind ran in
        // onCreateView.
        unbinder.unbind();
    }


    /**
     * Called by the view binding for the six ids bound there. The picker cases pass the current
     * selection in their arguments so the picker can start from it.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                drawerLayout.closeDrawer(drawerContent);
                break;
            case R.id.btn_reset:
                resetFilter();
                break;
            case R.id.btn_confirm:
                confirmFilter();
                break;
            case R.id.rl_department:
                PatrolDepartmentSelectFragment patrolDepartmentSelectFragment = new PatrolDepartmentSelectFragment();
                Bundle bundle = new Bundle();
                bundle.putString("departmentId", departmentId);
                bundle.putString("departmentName", departmentName);
                patrolDepartmentSelectFragment.setArguments(bundle);
                showFragment(patrolDepartmentSelectFragment);
                break;
            case R.id.rl_order_time:
                FragmentSelectTime selectTime = new FragmentSelectTime();
                Bundle timeBundle = new Bundle();
                timeBundle.putString("timename", timeName);
                timeBundle.putString("timeStart", timeStart);
                timeBundle.putString("timeEnd", timeEnd);
                // The this. prefix is needed because the local FragmentSelectTime variable shadows
                // the field of the same name.
                timeBundle.putString("selecttime", this.selectTime);
                timeBundle.putInt("type", filterType);
                selectTime.setArguments(timeBundle);
                showFragment(selectTime);
                break;
            case R.id.rl_supplier:
                FactoryFragment factoryFragment = new FactoryFragment();
                showFragment(factoryFragment);
                break;
        }
    }

    /**
     * Only local state and labels change; any screen that received the last confirmed filter keeps
     * it until confirm is pressed again.
     */
    private void resetFilter() {
        departmentId = "";
        departmentName = "";
        mTvDepartment.setText(departmentName);

        timeStart = "";
        timeEnd = "";
        timeName = "";
        selectTime = "create_time";
        mTvOrderTime.setText(timeName);

        factoryId = "";
        mTvSupplier.setText("");
    }

    /**
     * Sends a snapshot of the current strings. Fields that were never chosen go out as empty
     * strings, and the drawer closes right after posting.
     */
    private void confirmFilter() {
        PartsOrderFilterBeanRight partsOrderFilterBeanRight = new PartsOrderFilterBeanRight();
        partsOrderFilterBeanRight.setTimeStart(timeStart);
        partsOrderFilterBeanRight.setTimeOver(timeEnd);
        partsOrderFilterBeanRight.setDepartmentId(departmentId);
        partsOrderFilterBeanRight.setFactoryId(factoryId);
        partsOrderFilterBeanRight.setSelectTime(selectTime);

        EventBus.getDefault().post(partsOrderFilterBeanRight);
        drawerLayout.closeDrawer(drawerContent);
    }

    /**
     * The label depends on filterType and on which time field was chosen. With type 1 and
     * "create_time" it reads "<in_room_time>-<timeName>"; any other selectTime gives
     * "<audit_time>-<timeName>"; a type other than 1 or 2 gives "-<timeName>". selectTime must be
     * non-null for the equals call.
     */
    @Subscribe
    public void timeFilter(SelectTimeBean selectTimeBean) {
        timeStart = selectTimeBean.getStartTime();
        timeEnd = selectTimeBean.getEndTime();
        timeName = selectTimeBean.getTimeName();
        selectTime = selectTimeBean.getSelectTime();

        String prefix = "";
        if (filterType == 1) {
            prefix = getString(R.string.in_room_time);
        } else if (filterType == 2) {
            prefix = getString(R.string.out_room_time);
        }

        if (selectTime.equals("create_time")) {
            mTvOrderTime.setText(prefix + "-" + timeName);
        } else {
            mTvOrderTime.setText(getString(R.string.audit_time) + "-" + timeName);
        }
    }
}
