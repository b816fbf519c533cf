/*
 * Links an ApprovalRelationAdapter row holder to its content and state TextViews and its check
 * ImageView, looking each one up by id in the row. unbind nulls the three fields, and a second
 * unbind throws IllegalStateException. The holder's constructor reads mTvState right after
 * ButterKnife.bind, so these lookups must already have filled it by then.
 */
package com.quarevel.bxt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class ApprovalRelationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApprovalRelationAdapter.ViewHolder target;

  @UiThread
  public ApprovalRelationAdapter$ViewHolder_ViewBinding(ApprovalRelationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalRelationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mTvState = null;
    target.mIvCheck = null;
  }
}
