/*
 * Binds six text views of one order-template row into OrderTemplateAdapter.ViewHolder and sets
 * each field back to null on unbind. The binding holds the holder until unbind, and a second
 * unbind call throws.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class OrderTemplateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderTemplateAdapter.ViewHolder target;

  public OrderTemplateAdapter$ViewHolder_ViewBinding(OrderTemplateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with this id or that view is not a TextView,
    // and the message names the field from the string.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvNeedSet = Utils.findRequiredViewAsType(source, R.id.tv_need_set, "field 'mTvNeedSet'", TextView.class);
    target.mTvTargetInfo = Utils.findRequiredViewAsType(source, R.id.tv_target_info, "field 'mTvTargetInfo'", TextView.class);
    target.mTvNeedSet2 = Utils.findRequiredViewAsType(source, R.id.tv_need_set2, "field 'mTvNeedSet2'", TextView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvDevicePosition = Utils.findRequiredViewAsType(source, R.id.tv_device_position, "field 'mTvDevicePosition'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderTemplateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first is what makes the check above reject a repeat call.
    this.target = null;

    target.mTvName = null;
    target.mTvNeedSet = null;
    target.mTvTargetInfo = null;
    target.mTvNeedSet2 = null;
    target.mTvDeviceName = null;
    target.mTvDevicePosition = null;
  }
}
