/*
 * Fills an AllOrderRepairMaintenanceListAdapter row holder with its eleven views. The constructor
 * looks each one up by id in the row and casts it to the field's type, and unbind sets all eleven
 * back to null. findRequiredViewAsType throws when an id is absent or the view has another type,
 * so the layout and these fields must change together.
 */
package com.quarevel.bxt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class AllOrderRepairMaintenanceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllOrderRepairMaintenanceListAdapter.ViewHolder target;

  @UiThread
  public AllOrderRepairMaintenanceListAdapter$ViewHolder_ViewBinding(
      AllOrderRepairMaintenanceListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The "field '...'" text passed with each lookup is used only to name the field in the
    // exception when the view is missing or of the wrong type.
    target.mIvAbnormal = Utils.findRequiredViewAsType(source, R.id.iv_abnormal, "field 'mIvAbnormal'", ImageView.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mTvAcceptUser = Utils.findRequiredViewAsType(source, R.id.tv_accept_user, "field 'mTvAcceptUser'", TextView.class);
    target.mTvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'mTvTaskName'", TextView.class);
    target.mTvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'mTvOrderName'", TextView.class);
    target.mTvCheckType = Utils.findRequiredViewAsType(source, R.id.tv_check_type, "field 'mTvCheckType'", TextView.class);
    target.mTvPlanDate = Utils.findRequiredViewAsType(source, R.id.tv_plan_date, "field 'mTvPlanDate'", TextView.class);
    target.mTvTargetInfo = Utils.findRequiredViewAsType(source, R.id.tv_target_info, "field 'mTvTargetInfo'", TextView.class);
    target.mIvOrderState = Utils.findRequiredViewAsType(source, R.id.iv_order_state, "field 'mIvOrderState'", ImageView.class);
    target.mTvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'mTvOrderState'", TextView.class);
    target.mLlAcceptUser = Utils.findRequiredViewAsType(source, R.id.ll_accept_user, "field 'mLlAcceptUser'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllOrderRepairMaintenanceListAdapter.ViewHolder target = this.target;
    // The stored holder is cleared before the fields, so a second unbind hits this null check and
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAbnormal = null;
    target.mTvOrderNumber = null;
    target.mTvAcceptUser = null;
    target.mTvTaskName = null;
    target.mTvOrderName = null;
    target.mTvCheckType = null;
    target.mTvPlanDate = null;
    target.mTvTargetInfo = null;
    target.mIvOrderState = null;
    target.mTvOrderState = null;
    target.mLlAcceptUser = null;
  }
}
