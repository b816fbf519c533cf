/*
 * Binds views from an ApproveFilterFragment layout to the fragment's fields and sends clicks from
 * seven of them to the fragment's single onViewClicked handler. The constructor looks up each view
 * by id under the given source view and casts it to the field's type. It also keeps its own
 * reference to every clickable view so the listener can be detached later. unbind may run once per
 * binding: it clears the stored fragment, nulls every bound field, then removes and drops each
 * saved listener.
 */
package com.quarevel.bxt.ui.approve;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.MyGridView;

public class ApproveFilterFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled in; unbind sets it to null, and from then on a null
     * value means the bindings are already cleared.
     */
    private ApproveFilterFragment target;

    /**
     * These hold the clickable views found in the constructor. They exist only so unbind can still
     * reach them to remove listeners after the fragment's own fields have been nulled.
     */
    private View backView;
    private View allClassView;
    private View startTimeView;
    private View endTimeView;
    private View resetView;
    private View confirmView;
    private View departmentView;

    /**
     * The source view must contain every id used below; a missing one makes the Utils lookup
     * throw, with the description string naming the field involved, so the fragment is never left
     * with a half-filled set of fields without an error.
     */
    public ApproveFilterFragment_ViewBinding(final ApproveFilterFragment target, View source) {
        this.target = target;

        View view;
        // The description names both field and method because this view is stored in a field and
        // also gets a click listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        // The debouncing listener drops a tap that arrives while another debounced click is still
        // being handled, so quick double taps do not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every clickable view calls this same handler, so the fragment must tell them
                // apart by the view passed in, such as by its id.
                target.onViewClicked(view);
            }
        });
        
        // Views that need no listener use findRequiredViewAsType, which does the lookup and cast
        // in one step and keeps no extra reference.
        target.mTextView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'mTextView2'", TextView.class);
        target.mDepartmentArrow = Utils.findRequiredViewAsType(source, R.id.department_arrow, "field 'mDepartmentArrow'", ImageView.class);
        
        target.mTvClassSelected = Utils.findRequiredViewAsType(source, R.id.tv_class_selected, "field 'mTvClassSelected'", TextView.class);
        
        view = Utils.findRequiredView(source, R.id.rl_all_class, "field 'mRlAllClass' and method 'onViewClicked'");
        target.mRlAllClass = Utils.castView(view, R.id.rl_all_class, "field 'mRlAllClass'", RelativeLayout.class);
        allClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        
        target.mGvBusType = Utils.findRequiredViewAsType(source, R.id.gv_bus_type, "field 'mGvBusType'", MyGridView.class);
        target.mLlStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'mLlStatus'", LinearLayout.class);
        
        // The start and end time views are clickable text views, bound the same way as the other
        // clickable views.
        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onViewClicked'");
        target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        startTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
        target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        
        target.mLlSendTimeRange = Utils.findRequiredViewAsType(source, R.id.ll_send_time_range, "field 'mLlSendTimeRange'", LinearLayout.class);
        target.mTvLevelListName = Utils.findRequiredViewAsType(source, R.id.tv_level_list_name, "field 'mTvLevelListName'", TextView.class);
        target.mIvDeviceArrow = Utils.findRequiredViewAsType(source, R.id.iv_device_arrow, "field 'mIvDeviceArrow'", ImageView.class);
        target.mTvApproveNameSelected = Utils.findRequiredViewAsType(source, R.id.tv_approve_name_selected, "field 'mTvApproveNameSelected'", TextView.class);
        target.mRlDeviceRunStatus = Utils.findRequiredViewAsType(source, R.id.rl_device_run_status, "field 'mRlDeviceRunStatus'", RelativeLayout.class);
        target.mGvApproveName = Utils.findRequiredViewAsType(source, R.id.gv_approve_name, "field 'mGvApproveName'", MyGridView.class);
        target.mLlDeviceShow = Utils.findRequiredViewAsType(source, R.id.ll_device_show, "field 'mLlDeviceShow'", LinearLayout.class);
        target.mLlApproveName = Utils.findRequiredViewAsType(source, R.id.ll_approve_name, "field 'mLlApproveName'", LinearLayout.class);
        target.mMyScollview = Utils.findRequiredViewAsType(source, R.id.my_scollview, "field 'mMyScollview'", ScrollView.class);
        
        view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'onViewClicked'");
        target.mBtnReset = Utils.castView(view, R.id.btn_reset, "field 'mBtnReset'", Button.class);
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        
        // Reset and confirm are the two buttons, each routed to the shared handler like the rest.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        target.mRlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'mRlAll'", RelativeLayout.class);
        target.mTvStatusSelected = Utils.findRequiredViewAsType(source, R.id.tv_status_selected, "field 'mTvStatusSelected'", TextView.class);
        target.mTvDepartmentSelected = Utils.findRequiredViewAsType(source, R.id.tv_department_selected, "field 'mTvDepartmentSelected'", TextView.class);
        
        
        // Each lookup is independent of the others, so the order of bindings in this constructor
        // does not change the result.
        view = Utils.findRequiredView(source, R.id.rl_department, "field 'mRlDepartment' and method 'onViewClicked'");
        target.mRlDepartment = Utils.castView(view, R.id.rl_department, "field 'mRlDepartment'", RelativeLayout.class);
        departmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

    }

    @Override
    public void unbind() {
        // The local copy lets the fields be nulled through it after this.target is cleared.
        ApproveFilterFragment target = this.target;
        // A second call throws instead of doing nothing, because this.target is already null by
        // then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field means the fragment no longer refers to these views once they
        // are unbound.
        target.mIvBack = null;
        target.mTextView2 = null;
        target.mDepartmentArrow = null;
        target.mTvClassSelected = null;
        target.mRlAllClass = null;
        target.mGvBusType = null;
        target.mLlStatus = null;
        target.mTvStartTime = null;
        target.mTvEndTime = null;
        target.mLlSendTimeRange = null;
        target.mTvLevelListName = null;
        target.mIvDeviceArrow = null;
        target.mTvApproveNameSelected = null;
        target.mRlDeviceRunStatus = null;
        target.mGvApproveName = null;
        target.mLlDeviceShow = null;
        target.mLlApproveName = null;
        target.mMyScollview = null;
        target.mBtnReset = null;
        target.mBtnConfirm = null;
        target.mLlBottom = null;
        target.mRlAll = null;
        target.mTvStatusSelected = null;
        target.mTvDepartmentSelected = null;
        target.mRlDepartment = null;

        // Listeners are removed through the saved references because the fragment's fields were
        // just nulled. Removing them also stops each view holding a listener that still refers to
        // the fragment.
        backView.setOnClickListener(null);
        backView = null;
        allClassView.setOnClickListener(null);
        allClassView = null;
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        departmentView.setOnClickListener(null);
        departmentView = null;
    }
}
