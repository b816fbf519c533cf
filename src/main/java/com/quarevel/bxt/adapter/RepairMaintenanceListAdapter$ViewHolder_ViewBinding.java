/*
 * Connects the eleven view fields of RepairMaintenanceListAdapter.ViewHolder to the views of one
 * inflated row, and later releases them. ButterKnife.bind in the holder's constructor locates this
 * class by the holder's binary name plus _ViewBinding and runs its constructor, which looks up
 * each view by id in the row. unbind is the reverse step and may run only once per binding.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class RepairMaintenanceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private RepairMaintenanceListAdapter.ViewHolder target;

  public RepairMaintenanceListAdapter$ViewHolder_ViewBinding(RepairMaintenanceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // The quoted field name only feeds that error message, so the row layout must contain all
    // eleven ids with these view types.
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mTvCheckType = Utils.findRequiredViewAsType(source, R.id.tv_check_type, "field 'mTvCheckType'", TextView.class);
    target.mTvSetTime = Utils.findRequiredViewAsType(source, R.id.tv_set_time, "field 'mTvSetTime'", TextView.class);
    target.mTvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'mTvOrderName'", TextView.class);
    target.mTvMaintenanceTarget = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_target, "field 'mTvMaintenanceTarget'", TextView.class);
    target.mTvInstallPosition = Utils.findRequiredViewAsType(source, R.id.tv_install_position, "field 'mTvInstallPosition'", TextView.class);
    target.mIvOrderState = Utils.findRequiredViewAsType(source, R.id.iv_order_state, "field 'mIvOrderState'", ImageView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mLlDeviceName = Utils.findRequiredViewAsType(source, R.id.ll_device_name, "field 'mLlDeviceName'", LinearLayout.class);
    target.mTvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tv_device_number, "field 'mTvDeviceNumber'", TextView.class);
    target.mLlDeviceNumber = Utils.findRequiredViewAsType(source, R.id.ll_device_number, "field 'mLlDeviceNumber'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RepairMaintenanceListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and fails loudly rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the holder from keeping references to the row's views.
    target.mTvOrderNumber = null;
    target.mTvCheckType = null;
    target.mTvSetTime = null;
    target.mTvOrderName = null;
    target.mTvMaintenanceTarget = null;
    target.mTvInstallPosition = null;
    target.mIvOrderState = null;
    target.mTvDeviceName = null;
    target.mLlDeviceName = null;
    target.mTvDeviceNumber = null;
    target.mLlDeviceNumber = null;
  }
}
