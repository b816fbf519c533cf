/*
 * Connects a LaunchApprovalActivity to its layout. The constructor finds each required view by id
 * in the source tree, casts it to the field's widget type and stores it on the target. It also
 * attaches debouncing click listeners that forward to target.onViewClicked. unbind reverses this
 * by nulling the target's fields and detaching the four listeners. The constructor needs the
 * activity's content view already set, and unbind may run only once per binding.
 */
package com.quarevel.bxt.ui.approve;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class LaunchApprovalActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private LaunchApprovalActivity target;

    /**
     * These four views are kept only so unbind can remove their listeners. The confirm view has no
     * field on the target, so confirmView is its only handle.
     */
    private View checkStandardsView;
    private View stayApproveView;
    private View approvedView;
    private View confirmView;

    public LaunchApprovalActivity_ViewBinding(LaunchApprovalActivity target) {
        // Uses the window's decor view as the search root, so any id in the whole window can be
        // found. The content view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public LaunchApprovalActivity_ViewBinding(final LaunchApprovalActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        // findRequiredView throws if the id is absent. The description string only feeds that
        // error message.
        view = Utils.findRequiredView(source, R.id.tv_check_standards, "field 'mTvCheckStandards' and method 'onViewClicked'");
        target.mTvCheckStandards = Utils.castView(view, R.id.tv_check_standards, "field 'mTvCheckStandards'", TextView.class);
        checkStandardsView = view;
        // All four listeners call the same onViewClicked with the clicked view, so the target
        // tells them apart by view id. The debouncing base drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
        target.mTvApprovalName = Utils.findRequiredViewAsType(source, R.id.tv_approval_name, "field 'mTvApprovalName'", TextView.class);
        target.mFlLaunch = Utils.findRequiredViewAsType(source, R.id.fl_launch, "field 'mFlLaunch'", FrameLayout.class);
        target.mRyProcess = Utils.findRequiredViewAsType(source, R.id.ry_process, "field 'mRyProcess'", RecyclerView.class);
        target.mLlApproveProcess = Utils.findRequiredViewAsType(source, R.id.ll_approve_process, "field 'mLlApproveProcess'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_stay_approve, "field 'mBtnStayApprove' and method 'onViewClicked'");
        target.mBtnStayApprove = Utils.castView(view, R.id.btn_stay_approve, "field 'mBtnStayApprove'", Button.class);
        stayApproveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_approved, "field 'mBtnApproved' and method 'onViewClicked'");
        target.mBtnApproved = Utils.castView(view, R.id.btn_approved, "field 'mBtnApproved'", Button.class);
        approvedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_confirm is only made clickable here and is never stored on the target.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LaunchApprovalActivity target = this.target;
        // Copying target into a local first lets the nulling below continue after this.target is
        // cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTopviewTitle = null;
        target.mLlContent = null;
        target.mTvCheckStandards = null;
        target.mView = null;
        target.mTvApprovalName = null;
        target.mFlLaunch = null;
        target.mRyProcess = null;
        target.mLlApproveProcess = null;
        target.mBtnStayApprove = null;
        target.mBtnApproved = null;

        // Listeners are detached so the views no longer hold the anonymous classes, which capture
        // target.
        checkStandardsView.setOnClickListener(null);
        checkStandardsView = null;
        stayApproveView.setOnClickListener(null);
        stayApproveView = null;
        approvedView.setOnClickListener(null);
        approvedView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
