/*
 * Butter Knife binding for ApprovalPersonActivity. The constructor looks up the count text, the
 * person grid, the confirm button and the title by id under a root view and assigns them to the
 * activity's fields, and unbind() sets them back to null.
 */
package com.quarevel.bxt.ui.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class ApprovalPersonActivity_ViewBinding implements Unbinder {
  private ApprovalPersonActivity target;

  @UiThread
  public ApprovalPersonActivity_ViewBinding(ApprovalPersonActivity target) {
    // Binds against the window's decor view, which holds the activity's layout only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalPersonActivity_ViewBinding(ApprovalPersonActivity target, View source) {
    this.target = target;

    target.mTvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'mTvPersonNum'", TextView.class);
    target.mRlPersonShow = Utils.findRequiredViewAsType(source, R.id.rl_person_show, "field 'mRlPersonShow'", RecyclerView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalPersonActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPersonNum = null;
    target.mRlPersonShow = null;
    target.mTvConfirm = null;
    target.mTvTopviewTitle = null;
  }
}
