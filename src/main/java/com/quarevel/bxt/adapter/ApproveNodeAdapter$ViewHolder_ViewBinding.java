/*
 * Binds the four views of an ApproveNodeAdapter row to the holder by resource id: a node name
 * text, a sign text, an arrow image and an orsign person text. unbind nulls all four fields. The
 * first unbind also drops the stored holder, so a second call throws IllegalStateException.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class ApproveNodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApproveNodeAdapter.ViewHolder holder;

  public ApproveNodeAdapter$ViewHolder_ViewBinding(ApproveNodeAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.mTvNodeName = Utils.findRequiredViewAsType(source, R.id.tv_node_name, "field 'mTvNodeName'", TextView.class);
    holder.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    // Required to be an ImageView; any other widget type under iv_arrow makes construction throw.
    holder.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    holder.mTvOrsignPerson = Utils.findRequiredViewAsType(source, R.id.tv_orsign_person, "field 'mTvOrsignPerson'", TextView.class);
  }

  @Override
  public void unbind() {
    ApproveNodeAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind fails the check above instead of clearing fields twice.
    this.holder = null;

    holder.mTvNodeName = null;
    holder.mTvSign = null;
    holder.mIvArrow = null;
    holder.mTvOrsignPerson = null;
  }
}
