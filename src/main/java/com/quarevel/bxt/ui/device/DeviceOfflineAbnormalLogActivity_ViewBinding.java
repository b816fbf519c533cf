/*
 * Binds the offline-abnormal log screen's list, title and refresh layout to the activity's fields,
 * and clears them again on unbind. The one-argument constructor resolves ids under the window's
 * decor view, so it works only after setContentView. Each lookup throws IllegalStateException if
 * an id is missing or has another type, and a second unbind throws as well.
 */
package com.quarevel.bxt.ui.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeviceOfflineAbnormalLogActivity_ViewBinding implements Unbinder {
  private DeviceOfflineAbnormalLogActivity target;

  public DeviceOfflineAbnormalLogActivity_ViewBinding(DeviceOfflineAbnormalLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceOfflineAbnormalLogActivity_ViewBinding(DeviceOfflineAbnormalLogActivity target,
      View source) {
    this.target = target;

    target.mRlLog = Utils.findRequiredViewAsType(source, R.id.rl_log, "field 'mRlLog'", RecyclerView.class);
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DeviceOfflineAbnormalLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLog = null;
    target.mTvTopviewTitle = null;
    target.mRefreshLayout = null;
  }
}
