/*
 * Looks up each view field of a WaitRepairMaintenanceOrderAdapter.ViewHolder in an inflated row
 * and assigns it, then clears those fields again on unbind. The constructor does all lookups at
 * once, so the holder is usable as soon as it returns. unbind may run only once: afterwards the
 * holder's fields are null, and a second call throws.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class WaitRepairMaintenanceOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, and that null also marks that the bindings
   * were already cleared.
   */
  private WaitRepairMaintenanceOrderAdapter.ViewHolder target;

  /**
   * Each lookup searches source for the given id and casts the view to the expected class. The
   * quoted field name appears only in the error Butter Knife raises when a view is missing or has
   * the wrong type, so the row layout must contain every one of these ids.
   */
  public WaitRepairMaintenanceOrderAdapter$ViewHolder_ViewBinding(WaitRepairMaintenanceOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvOrderNumberName = Utils.findRequiredViewAsType(source, R.id.tv_order_number_name, "field 'mTvOrderNumberName'", TextView.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mTvAccept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'mTvAccept'", TextView.class);
    target.mTvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'mTvOrderName'", TextView.class);
    target.mTvMaintenanceTarget = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_target, "field 'mTvMaintenanceTarget'", TextView.class);
    target.mTvCheckType = Utils.findRequiredViewAsType(source, R.id.tv_check_type, "field 'mTvCheckType'", TextView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvInstallPosition = Utils.findRequiredViewAsType(source, R.id.tv_install_position, "field 'mTvInstallPosition'", TextView.class);
    target.mTvTaskExplain = Utils.findRequiredViewAsType(source, R.id.tv_task_explain, "field 'mTvTaskExplain'", TextView.class);
    target.mLlDeviceName = Utils.findRequiredViewAsType(source, R.id.ll_device_name, "field 'mLlDeviceName'", LinearLayout.class);
    target.mTvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tv_device_number, "field 'mTvDeviceNumber'", TextView.class);
    target.mLlDeviceNumber = Utils.findRequiredViewAsType(source, R.id.ll_device_number, "field 'mLlDeviceNumber'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WaitRepairMaintenanceOrderAdapter.ViewHolder target = this.target;
    // this.target is cleared before the fields are nulled, so a repeated call fails here instead
    // of working on an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderNumberName = null;
    target.mTvOrderNumber = null;
    target.mTvAccept = null;
    target.mTvOrderName = null;
    target.mTvMaintenanceTarget = null;
    target.mTvCheckType = null;
    target.mTvDeviceName = null;
    target.mTvInstallPosition = null;
    target.mTvTaskExplain = null;
    target.mLlDeviceName = null;
    target.mTvDeviceNumber = null;
    target.mLlDeviceNumber = null;
  }
}
