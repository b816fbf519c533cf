/*
 * Connects each widget field of the patrol task row holder to its view inside an inflated row, and
 * later detaches them. The constructor looks up every id under the given root with
 * Utils.findRequiredViewAsType, which throws when an id is absent or the view has another type, so
 * a layout mismatch shows up as soon as a row is bound. unbind clears the stored holder first and
 * then nulls every field; a second call finds no holder and throws.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class PatrolWaitTaskListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder between construction and unbind; null afterwards marks the binding as
   * cleared.
   */
  private PatrolWaitTaskListAdapter.ViewHolder target;

  public PatrolWaitTaskListAdapter$ViewHolder_ViewBinding(PatrolWaitTaskListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only appears in the exception message if the lookup fails; the order
    // of these lookups does not matter.
    target.mPlanTime = Utils.findRequiredViewAsType(source, R.id.plan_time, "field 'mPlanTime'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'mTvOrderCode'", TextView.class);
    target.mTvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'mTvTaskName'", TextView.class);
    target.mTvLineOrder = Utils.findRequiredViewAsType(source, R.id.tv_line_order, "field 'mTvLineOrder'", TextView.class);
    target.mTvPartolType = Utils.findRequiredViewAsType(source, R.id.tv_partol_type, "field 'mTvPartolType'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvLineDepartment = Utils.findRequiredViewAsType(source, R.id.tv_line_department, "field 'mTvLineDepartment'", TextView.class);
    target.mTvTaskDes = Utils.findRequiredViewAsType(source, R.id.tv_task_des, "field 'mTvTaskDes'", TextView.class);
    // The only RelativeLayout lookup; the adapter uses this view as the tap area that toggles a
    // row's selection.
    target.mRlSelect = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'mRlSelect'", RelativeLayout.class);
    target.mTaskName = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'mTaskName'", TextView.class);
    target.mPatrolType = Utils.findRequiredViewAsType(source, R.id.patrol_type, "field 'mPatrolType'", TextView.class);
    target.mLineDepartment = Utils.findRequiredViewAsType(source, R.id.line_department, "field 'mLineDepartment'", TextView.class);
    target.mTaskDes = Utils.findRequiredViewAsType(source, R.id.task_des, "field 'mTaskDes'", TextView.class);
    target.mTvTimeout = Utils.findRequiredViewAsType(source, R.id.tv_timeout, "field 'mTvTimeout'", TextView.class);
    target.mTvCheckPerson = Utils.findRequiredViewAsType(source, R.id.tv_check_person, "field 'mTvCheckPerson'", TextView.class);
    target.mCheckPerson = Utils.findRequiredViewAsType(source, R.id.check_person, "field 'mCheckPerson'", TextView.class);
    // The only ImageView lookup; the adapter shows it as the download button in approver mode.
    target.mIvDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'mIvDownload'", ImageView.class);
  }

  @Override
  public void unbind() {
    PatrolWaitTaskListAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice, which would otherwise null fields of a holder that no longer
    // belongs to this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails at the guard above.
    this.target = null;

    target.mPlanTime = null;
    target.mTvTime = null;
    target.mTvOrderCode = null;
    target.mTvTaskName = null;
    target.mTvLineOrder = null;
    target.mTvPartolType = null;
    target.mTvState = null;
    target.mTvLineDepartment = null;
    target.mTvTaskDes = null;
    target.mRlSelect = null;
    target.mTaskName = null;
    target.mPatrolType = null;
    target.mLineDepartment = null;
    target.mTaskDes = null;
    target.mTvTimeout = null;
    target.mTvCheckPerson = null;
    target.mCheckPerson = null;
    target.mIvDownload = null;
  }
}
