/*
 * Looks up the five child views of one maintenance-detail row by id, stores each in the matching
 * MaintenanceDetailAdapter.ViewHolder field, and clears them on unbind, which may run only once.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.RoundImageView;

public class MaintenanceDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MaintenanceDetailAdapter.ViewHolder target;

  public MaintenanceDetailAdapter$ViewHolder_ViewBinding(MaintenanceDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row layout or holds a view of
    // another type, naming the field from this string in its message.
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", RoundImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'mTvDepartment'", TextView.class);
    target.mTvConnectHim = Utils.findRequiredViewAsType(source, R.id.tv_connect_him, "field 'mTvConnectHim'", TextView.class);
  }

  @Override
  public void unbind() {
    MaintenanceDetailAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeader = null;
    target.mName = null;
    target.mTvName = null;
    target.mTvDepartment = null;
    target.mTvConnectHim = null;
  }
}
