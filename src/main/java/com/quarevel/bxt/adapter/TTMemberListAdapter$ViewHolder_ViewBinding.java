/*
 * Binds the five views of a member row to TTMemberListAdapter.ViewHolder by resource id, and
 * releases them again on unbind. ButterKnife.bind, called in the holder's constructor, finds this
 * class by its name and runs the constructor once for each inflated row.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.RoundImageView;

public class TTMemberListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TTMemberListAdapter.ViewHolder target;

  public TTMemberListAdapter$ViewHolder_ViewBinding(TTMemberListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is missing from the
    // row or the view has another type, so a layout change fails as soon as the row is bound.
    target.mIvHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'mIvHeadImg'", RoundImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'mTvDepartment'", TextView.class);
    target.mTvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'mTvIdentity'", TextView.class);
    target.mIvIdentity = Utils.findRequiredViewAsType(source, R.id.iv_identify, "field 'mIvIdentity'", ImageView.class);
  }

  @Override
  public void unbind() {
    TTMemberListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeadImg = null;
    target.mTvName = null;
    target.mTvDepartment = null;
    target.mTvIdentity = null;
    target.mIvIdentity = null;
  }
}
