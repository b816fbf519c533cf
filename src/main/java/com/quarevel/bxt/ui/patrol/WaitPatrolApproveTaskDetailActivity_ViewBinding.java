/*
 * Copies views from the activity window's layout into fields of a
 * WaitPatrolApproveTaskDetailActivity, attaches click listeners, and later reverses that work. The
 * constructor looks up each view by resource id, checks its class and stores it on the target. The
 * unfold row and the tv_ok_pass and tv_no_pass views also get debounced listeners, and this object
 * keeps references to those three views. After construction, unbind may run once: it clears every
 * field on the target and detaches the three listeners, and a second call throws.
 */
package com.quarevel.bxt.ui.patrol;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.IndexListView;
import com.quarevel.bxt.widgets.ScaleView;

public class WaitPatrolApproveTaskDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private WaitPatrolApproveTaskDetailActivity target;

    /**
     * Kept so unbind can remove this view's click listener, because the target's mLlLineUnfold
     * field is nulled before listeners are detached.
     */
    private View llLineUnfoldView;

    private View tvOkPassView;

    private View tvNoPassView;

    /**
     * Uses the window's decor view as the search root, so ids are looked up across the whole
     * activity window; the activity's content must already be set for the lookups to succeed.
     */
    public WaitPatrolApproveTaskDetailActivity_ViewBinding(WaitPatrolApproveTaskDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is missing from source or the view has another class;
     * the quoted string only names the field or method in that error message.
     */
    public WaitPatrolApproveTaskDetailActivity_ViewBinding(final WaitPatrolApproveTaskDetailActivity target,
            View source) {
        this.target = target;

        // Reused holder for views that need a click listener as well as, or instead of, a field on
        // the target.
        View view;
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        // Looked up untyped first so that one View reference can be cast into the field and also
        // kept for listener registration.
        view = Utils.findRequiredView(source, R.id.ll_line_unfold, "field 'mLlLineUnfold' and method 'onClick'");
        target.mLlLineUnfold = Utils.castView(view, R.id.ll_line_unfold, "field 'mLlLineUnfold'", LinearLayout.class);
        llLineUnfoldView = view;
        // The debounced listener ignores repeat clicks that arrive in quick succession, so a
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the no-argument onClick overload, so the row does not pass itself to the
                // activity.
                target.onClick();
            }
        });
        target.mTvLineName = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'mTvLineName'", TextView.class);
        target.mTvLineOrder = Utils.findRequiredViewAsType(source, R.id.tv_line_order, "field 'mTvLineOrder'", TextView.class);
        target.mTvLineDepartment = Utils.findRequiredViewAsType(source, R.id.tv_line_department, "field 'mTvLineDepartment'", TextView.class);
        target.mTvLineItem = Utils.findRequiredViewAsType(source, R.id.tv_line_item, "field 'mTvLineItem'", TextView.class);
        target.mTvTaskDes = Utils.findRequiredViewAsType(source, R.id.tv_task_des, "field 'mTvTaskDes'", TextView.class);
        target.mTvPatrolTotal = Utils.findRequiredViewAsType(source, R.id.tv_patrol_total, "field 'mTvPatrolTotal'", TextView.class);
        target.mScaleView = Utils.findRequiredViewAsType(source, R.id.scale_view, "field 'mScaleView'", ScaleView.class);
        target.mTvAlreadyFinish = Utils.findRequiredViewAsType(source, R.id.tv_already_finish, "field 'mTvAlreadyFinish'", TextView.class);
        target.mTvAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_abnormal, "field 'mTvAbnormal'", TextView.class);
        target.mTvLeak = Utils.findRequiredViewAsType(source, R.id.tv_leak, "field 'mTvLeak'", TextView.class);
        target.mLlLineDetail = Utils.findRequiredViewAsType(source, R.id.ll_line_detail, "field 'mLlLineDetail'", LinearLayout.class);
        target.mTvExecutionTimeDes = Utils.findRequiredViewAsType(source, R.id.tv_execution_time_des, "field 'mTvExecutionTimeDes'", TextView.class);
        target.mTvExecutionPersonDes = Utils.findRequiredViewAsType(source, R.id.tv_execution_person_des, "field 'mTvExecutionPersonDes'", TextView.class);
        target.mOrderNumDes = Utils.findRequiredViewAsType(source, R.id.order_num_des, "field 'mOrderNumDes'", TextView.class);
        target.mPointNameDes = Utils.findRequiredViewAsType(source, R.id.point_name_des, "field 'mPointNameDes'", TextView.class);
        target.mLocationDes = Utils.findRequiredViewAsType(source, R.id.location_des, "field 'mLocationDes'", TextView.class);
        target.mCheckPointTimeDes = Utils.findRequiredViewAsType(source, R.id.check_point_time_des, "field 'mCheckPointTimeDes'", TextView.class);
        target.mLlMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
        target.mPatrolAction = Utils.findRequiredViewAsType(source, R.id.patrol_action, "field 'mPatrolAction'", IndexListView.class);
        target.mTvLineUnfoldName = Utils.findRequiredViewAsType(source, R.id.tv_line_unfold_name, "field 'mTvLineUnfoldName'", TextView.class);
        target.mLlMessageMain = Utils.findRequiredViewAsType(source, R.id.ll_message_main, "field 'mLlMessageMain'", LinearLayout.class);
        target.mTvPatrolMissDes = Utils.findRequiredViewAsType(source, R.id.tv_patrol_miss_des, "field 'mTvPatrolMissDes'", TextView.class);
        target.mRlPatrolMissDes = Utils.findRequiredViewAsType(source, R.id.rl_patrol_miss_des, "field 'mRlPatrolMissDes'", RelativeLayout.class);
        target.mPatrolType = Utils.findRequiredViewAsType(source, R.id.patrol_type, "field 'mPatrolType'", TextView.class);
        target.mTvAlreadyApprove = Utils.findRequiredViewAsType(source, R.id.tv_already_approve, "field 'mTvAlreadyApprove'", TextView.class);
        target.mLlApprove = Utils.findRequiredViewAsType(source, R.id.ll_approve, "field 'mLlApprove'", LinearLayout.class);
        target.mActionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'mActionTitle'", TextView.class);
        // Stored as a plain View because no class check is requested for it.
        target.mActionLine = Utils.findRequiredView(source, R.id.action_line, "field 'mActionLine'");
        target.mNested = Utils.findRequiredViewAsType(source, R.id.nested, "field 'mNested'", ScrollView.class);
        // Only a listener is attached here and no target field is set, so the reference kept in
        // this object is the only one unbind can use.
        view = Utils.findRequiredView(source, R.id.tv_ok_pass, "method 'onClick'");
        tvOkPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This listener and the tv_no_pass listener both pass the clicked view to the
                // one-argument onClick, which can tell the two apart by that view.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_no_pass, "method 'onClick'");
        tvNoPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        WaitPatrolApproveTaskDetailActivity target = this.target;
        // A repeated unbind fails here with a clear message instead of failing later on the nulled
        // listener fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so the binding counts as released even if a later step
        // throws.
        this.target = null;

        // Drops the activity's references to the views; any later access through these fields by
        // the activity sees null.
        target.mTvTopviewTitle = null;
        target.mRecycleView = null;
        target.mLlLineUnfold = null;
        target.mTvLineName = null;
        target.mTvLineOrder = null;
        target.mTvLineDepartment = null;
        target.mTvLineItem = null;
        target.mTvTaskDes = null;
        target.mTvPatrolTotal = null;
        target.mScaleView = null;
        target.mTvAlreadyFinish = null;
        target.mTvAbnormal = null;
        target.mTvLeak = null;
        target.mLlLineDetail = null;
        target.mTvExecutionTimeDes = null;
        target.mTvExecutionPersonDes = null;
        target.mOrderNumDes = null;
        target.mPointNameDes = null;
        target.mLocationDes = null;
        target.mCheckPointTimeDes = null;
        target.mLlMessage = null;
        target.mPatrolAction = null;
        target.mTvLineUnfoldName = null;
        target.mLlMessageMain = null;
        target.mTvPatrolMissDes = null;
        target.mRlPatrolMissDes = null;
        target.mPatrolType = null;
        target.mTvAlreadyApprove = null;
        target.mLlApprove = null;
        target.mActionTitle = null;
        target.mActionLine = null;
        target.mNested = null;

        // Each anonymous listener holds the target, so removing the listeners breaks the link from
        // the views back to the activity.
        llLineUnfoldView.setOnClickListener(null);
        llLineUnfoldView = null;
        tvOkPassView.setOnClickListener(null);
        tvOkPassView = null;
        tvNoPassView.setOnClickListener(null);
        tvNoPassView = null;
    }
}
