/*
 * Binds the single message-name text view of one message-type row into
 * MessageFilterListAdapter.ViewHolder and sets it back to null on unbind, which may be called only
 * once.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class MessageFilterListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageFilterListAdapter.ViewHolder target;

  public MessageFilterListAdapter$ViewHolder_ViewBinding(
      MessageFilterListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view there is not a TextView.
    target.mTvMessageName = Utils.findRequiredViewAsType(source, R.id.tv_message_name, "field 'mTvMessageName'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageFilterListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMessageName = null;
  }
}
