/*
 * Binds the avatar, connect label, name and phone views of a DeviceManagePeopleAdapter row by id,
 * so the adapter can attach text, images and click handlers to them. unbind nulls target first and
 * then the four fields, so a repeated call throws instead of clearing again.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.RoundImageView;

public class DeviceManagePeopleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceManagePeopleAdapter.ViewHolder target;

  public DeviceManagePeopleAdapter$ViewHolder_ViewBinding(DeviceManagePeopleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // All four ids must exist in item_device_manage_people, or the lookup throws an exception
    // naming the field.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", RoundImageView.class);
    target.mTvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceManagePeopleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvConnect = null;
    target.mTvName = null;
    target.mTvPhone = null;
  }
}
