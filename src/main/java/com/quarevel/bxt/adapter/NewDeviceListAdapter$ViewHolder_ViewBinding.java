/*
 * Binds the five text views and the single image view of one device row into
 * NewDeviceListAdapter.ViewHolder, and clears every field on unbind. unbind may run once per
 * binding; a second call throws.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class NewDeviceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewDeviceListAdapter.ViewHolder target;

  public NewDeviceListAdapter$ViewHolder_ViewBinding(NewDeviceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Any of these lookups throws if the row layout lacks the id or the view there has another
    // type, naming the field from the string.
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'mTvDeviceType'", TextView.class);
    target.mTvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'mTvDeviceNum'", TextView.class);
    target.mTvDeviceLocation = Utils.findRequiredViewAsType(source, R.id.tv_device_location, "field 'mTvDeviceLocation'", TextView.class);
    target.mTvDeviceLevel = Utils.findRequiredViewAsType(source, R.id.tv_device_level, "field 'mTvDeviceLevel'", TextView.class);
    target.mIvWulian = Utils.findRequiredViewAsType(source, R.id.iv_wulian, "field 'mIvWulian'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewDeviceListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the null check above catches repeat calls.
    this.target = null;

    target.mTvDeviceName = null;
    target.mTvDeviceType = null;
    target.mTvDeviceNum = null;
    target.mTvDeviceLocation = null;
    target.mTvDeviceLevel = null;
    target.mIvWulian = null;
  }
}
