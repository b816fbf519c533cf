/*
 * Connects the three text fields of the room row holder to their views in an inflated row,
 * throwing if an id is missing or of another type, and unbind nulls them; a second unbind throws
 * because the stored holder is already cleared.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class PickRoomAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PickRoomAdapter.ViewHolder target;

  public PickRoomAdapter$ViewHolder_ViewBinding(PickRoomAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
    target.mTvClick = Utils.findRequiredViewAsType(source, R.id.tv_click, "field 'mTvClick'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
  }

  @Override
  public void unbind() {
    PickRoomAdapter.ViewHolder target = this.target;
    // Guards against a second unbind after the holder reference was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRoomName = null;
    target.mTvClick = null;
    target.mTvDes = null;
  }
}
