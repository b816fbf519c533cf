/*
 * Binds the avatar, name, position text and add icon of a person-selection row to
 * TTPersonalAdapter.ViewHolder, and clears them again on unbind. ButterKnife.bind in the holder's
 * constructor reaches this class by its name.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.RoundImageView;

public class TTPersonalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TTPersonalAdapter.ViewHolder target;

  public TTPersonalAdapter$ViewHolder_ViewBinding(TTPersonalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'mIvHeadImg'", RoundImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    TTPersonalAdapter.ViewHolder target = this.target;
    // A second call to unbind throws instead of clearing again; after the first call, the holder
    // no longer refers to the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeadImg = null;
    target.mTvName = null;
    target.mTvPosition = null;
    target.mIvAdd = null;
  }
}
