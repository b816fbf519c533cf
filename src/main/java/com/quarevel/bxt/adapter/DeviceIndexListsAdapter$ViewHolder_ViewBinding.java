/*
 * Fills DeviceIndexListsAdapter.ViewHolder's name text and background layout from a grid cell by
 * id, and unbind releases both fields once; a second unbind throws because target is already null.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class DeviceIndexListsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceIndexListsAdapter.ViewHolder target;

  public DeviceIndexListsAdapter$ViewHolder_ViewBinding(DeviceIndexListsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both ids must exist in item_device_system_list, or the lookup throws an exception naming the
    // field.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mRlBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'mRlBackground'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DeviceIndexListsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mRlBackground = null;
  }
}
