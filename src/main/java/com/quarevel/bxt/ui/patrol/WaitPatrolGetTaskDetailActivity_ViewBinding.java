/*
 * Connects WaitPatrolGetTaskDetailActivity to its layout: each view is looked up by id and stored
 * in the activity's matching field. The header row and the appoint and get task buttons each get a
 * DebouncingOnClickListener that forwards to the activity's onClick. The three clickable views are
 * kept in fields so that unbind can clear both the activity's view fields and those listeners.
 * ButterKnife.bind in the activity builds this object.
 */
package com.quarevel.bxt.ui.patrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class WaitPatrolGetTaskDetailActivity_ViewBinding implements Unbinder {
    private WaitPatrolGetTaskDetailActivity activity;
    private View rlLineDetailView;
    private View appointTaskView;
    private View getTaskView;


    /**
     * With no root given, the lookup starts from the activity's decor view, which covers the whole
     * window.
     */
    public WaitPatrolGetTaskDetailActivity_ViewBinding(WaitPatrolGetTaskDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WaitPatrolGetTaskDetailActivity_ViewBinding(final WaitPatrolGetTaskDetailActivity
                                                               target, View source) {
        this.activity = target;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing from the layout or has the wrong type, so a layout change fails at bind time
        // rather than later.
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id
                .tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);

        target.mPlanDate = Utils.findRequiredViewAsType(source, R.id
                .plan_date, "field 'mPlanDate'", TextView.class);

        target.mIvLineDetail = Utils.findRequiredViewAsType(source, R.id
                .iv_line_detail, "field 'mIvLineDetail'", ImageView.class);

        // The clickable views are first fetched untyped because they serve both as a field and as
        // a click source. castView then checks the type for the field.
        View view = Utils.findRequiredView(source, R.id.rl_line_detail,
                "field 'mRlLineDetail' and method 'onClick'");
        target.mRlLineDetail = Utils.castView(view, R.id
                .rl_line_detail, "field 'mRlLineDetail'", RelativeLayout.class);
        rlLineDetailView = view;
        // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mTvDepartment = Utils.findRequiredViewAsType(source, R.id
                .tv_department, "field 'mTvDepartment'", TextView.class);

        target.mTvPatrolType = Utils.findRequiredViewAsType(source, R.id
                .tv_patrol_type, "field 'mTvPatrolType'", TextView.class);

        target.mTvTaskDes = Utils.findRequiredViewAsType(source, R.id
                .tv_task_des, "field 'mTvTaskDes'", TextView.class);

        target.mLlLineDetail = Utils.findRequiredViewAsType(source, R.id
                .ll_line_detail, "field 'mLlLineDetail'", LinearLayout.class);

        target.mPlanTime = Utils.findRequiredViewAsType(source, R.id
                .plan_time, "field 'mPlanTime'", TextView.class);

        target.mTvPlanTime = Utils.findRequiredViewAsType(source, R.id
                .tv_plan_time, "field 'mTvPlanTime'", TextView.class);

        target.mTvLineOrder = Utils.findRequiredViewAsType(source, R.id
                .tv_line_order, "field 'mTvLineOrder'", TextView.class);

        target.mTvTaskName = Utils.findRequiredViewAsType(source, R.id
                .tv_task_name, "field 'mTvTaskName'", TextView.class);

        target.mLlTaskDetail = Utils.findRequiredViewAsType(source, R.id
                .ll_task_detail, "field 'mLlTaskDetail'", LinearLayout.class);

        target.mLvPointList = Utils.findRequiredViewAsType(source, R.id
                .lv_point_list, "field 'mLvPointList'", ListView.class);

        View appoint_task_view = Utils.findRequiredView(source, R.id.tv_appoint_task,
                "field 'mTvAppointTask' and method 'onClick'");
        target.mTvAppointTask = Utils.castView(appoint_task_view,
                R.id.tv_appoint_task, "field 'mTvAppointTask'", TextView.class);
        appointTaskView = appoint_task_view;
        // The appoint button forwards to the same onClick as the header; onClick tells them apart
        // by view id.
        appoint_task_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View get_task_view = Utils.findRequiredView(source, R.id.tv_get_task,
                "field 'mTvGetTask' and method 'onClick'");
        target.mTvGetTask = Utils.castView(get_task_view, R.id
                .tv_get_task, "field 'mTvGetTask'", TextView.class);
        getTaskView = get_task_view;
        // The get task button also forwards to that onClick, where the view id selects the accept
        // request.
        get_task_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mLlAppointTask = Utils.findRequiredViewAsType(source, R.id
                .ll_appoint_task, "field 'mLlAppointTask'", LinearLayout.class);

        target.mLlButton = Utils.findRequiredViewAsType(source, R.id
                .ll_button, "field 'mLlButton'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        WaitPatrolGetTaskDetailActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;
        target.mTvTopviewTitle = null;
        target.mPlanDate = null;
        target.mIvLineDetail = null;
        target.mRlLineDetail = null;
        target.mTvDepartment = null;
        target.mTvPatrolType = null;
        target.mTvTaskDes = null;
        target.mLlLineDetail = null;
        target.mPlanTime = null;
        target.mTvPlanTime = null;
        target.mTvLineOrder = null;
        target.mTvTaskName = null;
        target.mLlTaskDetail = null;
        target.mLvPointList = null;
        target.mTvAppointTask = null;
        target.mTvGetTask = null;
        target.mLlAppointTask = null;
        target.mLlButton = null;

        // The saved views are kept until this point so their listeners can be removed after the
        // activity's fields are nulled.
        rlLineDetailView.setOnClickListener(null);
        rlLineDetailView = null;
        appointTaskView.setOnClickListener(null);
        appointTaskView = null;
        getTaskView.setOnClickListener(null);
        getTaskView = null;
    }
}
