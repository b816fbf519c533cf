/*
 * Shows the shop's department list in a ListView and lets the user pick one as a patrol filter,
 * then publishes the choice on the EventBus as a PatrolFilterBeanTwo. onCreateView binds the
 * views, reads the starting id and name from the arguments, and schedules the department request
 * 150 ms later. The network callbacks hide the progress bar and, on success, fill the list. Item
 * clicks update the shared departmentId and departmentName, and the confirm or cancel button posts
 * them before popping the fragment off the back stack.
 */
package com.quarevel.bxt.ui.patrol;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.quarevel.bxt.BXTApplication;
import com.quarevel.bxt.R;
import com.quarevel.bxt.adapter.SelectedDepartmentAdapter;
import com.quarevel.bxt.bean.BaseTreeBean;
import com.quarevel.bxt.bean.PatrolFilterBeanTwo;
import com.quarevel.bxt.entity.DepartmentListEntity;
import com.quarevel.bxt.entity.NetResultEntity;
import com.quarevel.bxt.middleware.network.ResponseCallback;
import com.quarevel.bxt.middleware.network.ShopApi;
import com.quarevel.bxt.ui.BaseFragment;
import com.quarevel.bxt.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description :选择部门
 */
public class PatrolDepartmentSelectFragment extends BaseFragment implements ResponseCallback {

    /**
     * Both are set by the view binding during onCreateView and stay null before it runs.
     */
    ListView mLvDepartment;
    ProgressBar mProgress;
    /**
     * Current selection: it starts from the arguments, changes on each item click, and is cleared
     * by cancel.
     */
    private String departmentName = "";
    private String departmentId = "";
    private List<BaseTreeBean> beanList;
    private List<BaseTreeBean> departmentList;
    private SelectedDepartmentAdapter adapter;
    /**
     * Created with the fragment, so its delayed work runs on the looper of the thread that creates
     * the fragment.
     */
    private Handler handler = new Handler();

    public PatrolDepartmentSelectFragment() {
        departmentList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patrol_department_select, null);

        ButterKnife.bind(this, view);

        beanList = new ArrayList<>();
        // Arguments are required here; a missing key makes getString return null, which replaces
        // the empty default.
        departmentId = getArguments().getString("departmentId");
        departmentName = getArguments().getString("departmentName");
        // The request starts 150 ms after the view is built, and onDestroyView removes the pending
        // post so it cannot run without views.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDepartments();
            }
        }, 150);

        return view;
    }

    private void loadDepartments() {
        String shopId = SpUtils.getValue(BXTApplication.getAppContext(), "global_shop_info", "global_shop_id", "");
        // The shop id falls back to an empty string when none is stored; the response comes back
        // through this fragment's ResponseCallback methods.
        ShopApi.getInstatnce().getDepartmentList(getActivity(), 0, shopId, PatrolDepartmentSelectFragment.this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroyView() {
        // Passing null clears every pending callback, including a load that has not started yet.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                break;
            // Cancel resets the selection and still posts it, so listeners receive an empty id and
            // name.
            case R.id.btn_cancel:
                departmentId = "";
                departmentName = "";
                EventBus.getDefault().post(new PatrolFilterBeanTwo(departmentId, departmentName));
                break;
            case R.id.btn_confirm:
                // Posts whatever is selected; with no item click, this is the pair passed in the
                // arguments.
                EventBus.getDefault().post(new PatrolFilterBeanTwo(departmentId, departmentName));
                break;
            // Unknown ids return early, so only the three handled buttons close the fragment; back
            // closes it without posting anything.
            default:
                return;
        }
        getActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onFailure(String msg) {
        // The failure paths call finishDialog and hide mProgress.
        finishDialog();
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onError(NetResultEntity errorBean) {
        finishDialog();
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onException() {
        finishDialog();
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onComplete(String result) {
        // The progress bar is hidden before the empty check, so an empty response leaves an empty
        // list with no spinner.
        mProgress.setVisibility(View.GONE);
        if (TextUtils.isEmpty(result)){
            return;
        }
        DepartmentListEntity entity = new Gson().fromJson(result, DepartmentListEntity.class);
        // Calling equals on the constant means a null return code fails the check instead of
        // throwing.
        if("0".equals(entity.getReturncode()) && entity.getData() != null){
            departmentList = entity.getData();
            for (BaseTreeBean bean : departmentList) {
                // Every department is marked visible before the adapter is built.
                bean.setVisible(true);
            }
            adapter = new SelectedDepartmentAdapter(getActivity(), departmentList);
            mLvDepartment.setAdapter(adapter);
            mLvDepartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter handles the click and returns the bean; the name shown to
                    // listeners comes from the adapter rather than from the bean.
                    BaseTreeBean bean = adapter.clicked(position);
                    departmentId = bean.getId();
                    departmentName = adapter.getStr();
                }
            });
        }
    }
}
