/*
 * Binds the two text views of an ApproveChildTemAdapter row to its holder by resource id and
 * clears them again on unbind. A second unbind throws, because the first one nulls the holder
 * reference.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class ApproveChildTemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApproveChildTemAdapter.ViewHolder holder;

  public ApproveChildTemAdapter$ViewHolder_ViewBinding(ApproveChildTemAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Throws if tv_name is absent from source or is not a TextView.
    holder.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    holder.mTvLaunch = Utils.findRequiredViewAsType(source, R.id.tv_launch, "field 'mTvLaunch'", TextView.class);
  }

  @Override
  public void unbind() {
    ApproveChildTemAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mTvName = null;
    holder.mTvLaunch = null;
  }
}
