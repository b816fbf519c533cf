/*
 * Connects an ActTypeListAdapter row holder to its view: the constructor finds the required
 * tv_room_name TextView in the row and stores it in the holder, and unbind clears it.
 * ButterKnife.bind in the holder reaches this class by its name, and a second unbind throws
 * IllegalStateException.
 */
package com.quarevel.bxt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class ActTypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActTypeListAdapter.ViewHolder target;

  @UiThread
  public ActTypeListAdapter$ViewHolder_ViewBinding(ActTypeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActTypeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRoomName = null;
  }
}
