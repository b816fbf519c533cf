/*
 * Binds the run-detail screen's title, description, operation time and operator labels, parameter
 * container and two mode sections to the activity's fields, and nulls them on unbind. Passing only
 * the activity resolves ids under its window's decor view, so the content view must already be
 * set. Every lookup is required: a missing id or a view of another type throws
 * IllegalStateException naming the quoted field. unbind nulls the stored target first, so a second
 * call throws rather than clearing twice.
 */
package com.quarevel.bxt.ui.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class DeviceRunDetailActivity_ViewBinding implements Unbinder {
  private DeviceRunDetailActivity target;

  public DeviceRunDetailActivity_ViewBinding(DeviceRunDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceRunDetailActivity_ViewBinding(DeviceRunDetailActivity target, View source) {
    this.target = target;

    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mLlDevice = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'mLlDevice'", LinearLayout.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mTvOperationTime = Utils.findRequiredViewAsType(source, R.id.tv_operation_time, "field 'mTvOperationTime'", TextView.class);
    target.mTvOperationMan = Utils.findRequiredViewAsType(source, R.id.tv_operation_man, "field 'mTvOperationMan'", TextView.class);
    target.mLlDeviceParameters = Utils.findRequiredViewAsType(source, R.id.ll_device_parameters, "field 'mLlDeviceParameters'", LinearLayout.class);
    target.mLlDeviceState = Utils.findRequiredViewAsType(source, R.id.ll_device_state, "field 'mLlDeviceState'", LinearLayout.class);
    target.mTvDeviceState = Utils.findRequiredViewAsType(source, R.id.tv_device_state, "field 'mTvDeviceState'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceRunDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mLlDevice = null;
    target.mTvDes = null;
    target.mTvOperationTime = null;
    target.mTvOperationMan = null;
    target.mLlDeviceParameters = null;
    target.mLlDeviceState = null;
    target.mTvDeviceState = null;
  }
}
