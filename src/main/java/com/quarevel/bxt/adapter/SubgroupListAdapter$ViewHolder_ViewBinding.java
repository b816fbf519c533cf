/*
 * Binds the single tv_room_name TextView of SubgroupListAdapter.ViewHolder when ButterKnife.bind
 * runs, throwing if it is missing. It clears the field on unbind, which throws if called again.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class SubgroupListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubgroupListAdapter.ViewHolder target;

  public SubgroupListAdapter$ViewHolder_ViewBinding(SubgroupListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
  }

  @Override
  public void unbind() {
    SubgroupListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRoomName = null;
  }
}
