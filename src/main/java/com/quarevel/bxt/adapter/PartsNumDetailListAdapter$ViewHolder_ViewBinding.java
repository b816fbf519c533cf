/*
 * Binds the single room-name text view of a PartsNumDetailListAdapter row into its ViewHolder and
 * clears it on unbind. Because unbind nulls the holder reference first, a second call throws
 * IllegalStateException.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class PartsNumDetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PartsNumDetailListAdapter.ViewHolder holder;

  public PartsNumDetailListAdapter$ViewHolder_ViewBinding(PartsNumDetailListAdapter.ViewHolder holder,
      View holderView) {
    this.holder = holder;

    holder.mTvRoomName = Utils.findRequiredViewAsType(holderView, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
  }

  @Override
  public void unbind() {
    PartsNumDetailListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mTvRoomName = null;
  }
}
