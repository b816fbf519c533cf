/*
 * Binds the single name TextView of an ApproveModelAdapter row into its holder and clears it on
 * unbind. Calling unbind a second time throws.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class ApproveModelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApproveModelAdapter.ViewHolder holder;

  public ApproveModelAdapter$ViewHolder_ViewBinding(ApproveModelAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Throws if tv_name is missing from source or is not a TextView.
    holder.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    ApproveModelAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mTvName = null;
  }
}
