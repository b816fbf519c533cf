/*
 * Butter Knife binding for ApprovalDraftActivity. The constructor finds the list, the refresh
 * layout and the title view by id under a root view and stores them in the activity's fields, and
 * unbind() clears them once.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ApprovalDraftActivity_ViewBinding implements Unbinder {
  private ApprovalDraftActivity target;

  @UiThread
  public ApprovalDraftActivity_ViewBinding(ApprovalDraftActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalDraftActivity_ViewBinding(ApprovalDraftActivity target, View source) {
    this.target = target;

    target.mRlDraft = Utils.findRequiredViewAsType(source, R.id.rl_draft, "field 'mRlDraft'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalDraftActivity target = this.target;
    // A second unbind() throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlDraft = null;
    target.mRefreshLayout = null;
    target.mTvTopviewTitle = null;
  }
}
