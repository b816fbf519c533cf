/*
 * Binds the six text fields of RepairMaintenancePlanManageAdapter.ViewHolder to the views of one
 * plan-management row, and releases them again. ButterKnife.bind in the holder's constructor
 * reaches this class by the holder's binary name plus _ViewBinding. unbind nulls the same fields
 * and may be called only once.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class RepairMaintenancePlanManageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RepairMaintenancePlanManageAdapter.ViewHolder target;

  public RepairMaintenancePlanManageAdapter$ViewHolder_ViewBinding(
      RepairMaintenancePlanManageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if its id is missing or the view is not a
    // TextView. The layout therefore must supply all six ids.
    target.mTvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'mTvTaskName'", TextView.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mTvBelongSystem = Utils.findRequiredViewAsType(source, R.id.tv_belong_system, "field 'mTvBelongSystem'", TextView.class);
    target.mTvBelongDepartment = Utils.findRequiredViewAsType(source, R.id.tv_belong_department, "field 'mTvBelongDepartment'", TextView.class);
    target.mTvMaintenanceType = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_type, "field 'mTvMaintenanceType'", TextView.class);
    target.mTvTaskExplain = Utils.findRequiredViewAsType(source, R.id.tv_task_explain, "field 'mTvTaskExplain'", TextView.class);
  }

  @Override
  public void unbind() {
    RepairMaintenancePlanManageAdapter.ViewHolder target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTaskName = null;
    target.mTvOrderNumber = null;
    target.mTvBelongSystem = null;
    target.mTvBelongDepartment = null;
    target.mTvMaintenanceType = null;
    target.mTvTaskExplain = null;
  }
}
