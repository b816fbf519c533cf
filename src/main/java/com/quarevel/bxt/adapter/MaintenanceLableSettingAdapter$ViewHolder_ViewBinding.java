/*
 * Finds the six text views of one maintenance setting row by id and stores them in the fields of
 * MaintenanceLableSettingAdapter.ViewHolder; unbind sets them back to null. The constructor must
 * run before the holder is used, and unbind may be called only once.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class MaintenanceLableSettingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MaintenanceLableSettingAdapter.ViewHolder target;

  public MaintenanceLableSettingAdapter$ViewHolder_ViewBinding(
      MaintenanceLableSettingAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or holds a view that is not a
    // TextView, with the field name from the string in the message.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvNeedSet = Utils.findRequiredViewAsType(source, R.id.tv_need_set, "field 'mTvNeedSet'", TextView.class);
    target.mTvBelongSystem = Utils.findRequiredViewAsType(source, R.id.tv_belong_system, "field 'mTvBelongSystem'", TextView.class);
    target.mTvBelongDepartment = Utils.findRequiredViewAsType(source, R.id.tv_belong_department, "field 'mTvBelongDepartment'", TextView.class);
    target.mTvMaintenanceType = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_type, "field 'mTvMaintenanceType'", TextView.class);
    target.mTvTaskExplain = Utils.findRequiredViewAsType(source, R.id.tv_task_explain, "field 'mTvTaskExplain'", TextView.class);
  }

  @Override
  public void unbind() {
    MaintenanceLableSettingAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvNeedSet = null;
    target.mTvBelongSystem = null;
    target.mTvBelongDepartment = null;
    target.mTvMaintenanceType = null;
    target.mTvTaskExplain = null;
  }
}
