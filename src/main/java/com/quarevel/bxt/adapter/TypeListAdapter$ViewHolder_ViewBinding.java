/*
 * Binds the single room-name text view of TypeListAdapter.ViewHolder by id and clears it on
 * unbind; a missing or mistyped tv_room_name view makes the lookup throw an IllegalStateException.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class TypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TypeListAdapter.ViewHolder target;

  public TypeListAdapter$ViewHolder_ViewBinding(TypeListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
  }

  @Override
  public void unbind() {
    TypeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRoomName = null;
  }
}
