/*
 * Binds the single name text view of a DeviceListFilterAdapter row by id and clears it on unbind,
 * throwing if unbind runs a second time.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class DeviceListFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceListFilterAdapter.ViewHolder target;

  public DeviceListFilterAdapter$ViewHolder_ViewBinding(DeviceListFilterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // tv_name must exist in item_device_list_filter, or the lookup throws an exception naming the
    // field.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceListFilterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
  }
}
