/*
 * Fills the single date TextView of RepairMaintenancePlanAdapter.ViewHolder when ButterKnife.bind
 * runs, failing if tv_plan_date is absent or is not a TextView. It clears the field on unbind,
 * which throws if called a second time.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class RepairMaintenancePlanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RepairMaintenancePlanAdapter.ViewHolder target;

  public RepairMaintenancePlanAdapter$ViewHolder_ViewBinding(RepairMaintenancePlanAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvPlanDate = Utils.findRequiredViewAsType(source, R.id.tv_plan_date, "field 'mTvPlanDate'", TextView.class);
  }

  @Override
  public void unbind() {
    RepairMaintenancePlanAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPlanDate = null;
  }
}
