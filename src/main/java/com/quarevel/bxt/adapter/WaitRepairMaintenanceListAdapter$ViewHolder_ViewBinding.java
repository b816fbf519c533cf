/*
 * Binds the eight views of a pending repair-maintenance task row to
 * WaitRepairMaintenanceListAdapter.ViewHolder: seven text views and the order-state image.
 * ButterKnife.bind in the holder's constructor reaches this class by its name, and unbind nulls
 * the same fields and clears the target.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class WaitRepairMaintenanceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WaitRepairMaintenanceListAdapter.ViewHolder target;

  public WaitRepairMaintenanceListAdapter$ViewHolder_ViewBinding(
      WaitRepairMaintenanceListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException carrying the quoted field description if the id
    // is missing from the row or the view is not of the given type.
    target.mTvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'mTvTaskName'", TextView.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mTvSetTime = Utils.findRequiredViewAsType(source, R.id.tv_set_time, "field 'mTvSetTime'", TextView.class);
    target.mTvBelongSystem = Utils.findRequiredViewAsType(source, R.id.tv_belong_system, "field 'mTvBelongSystem'", TextView.class);
    target.mTvBelongDepartment = Utils.findRequiredViewAsType(source, R.id.tv_belong_department, "field 'mTvBelongDepartment'", TextView.class);
    target.mTvMaintenanceType = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_type, "field 'mTvMaintenanceType'", TextView.class);
    target.mTvTaskExplain = Utils.findRequiredViewAsType(source, R.id.tv_task_explain, "field 'mTvTaskExplain'", TextView.class);
    // iv_order_state is looked up as a plain ImageView; the adapter only toggles its visibility.
    target.mIvOrderState = Utils.findRequiredViewAsType(source, R.id.iv_order_state, "field 'mIvOrderState'", ImageView.class);
  }

  @Override
  public void unbind() {
    WaitRepairMaintenanceListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail on the null check above.
    this.target = null;

    target.mTvTaskName = null;
    target.mTvOrderNumber = null;
    target.mTvSetTime = null;
    target.mTvBelongSystem = null;
    target.mTvBelongDepartment = null;
    target.mTvMaintenanceType = null;
    target.mTvTaskExplain = null;
    target.mIvOrderState = null;
  }
}
