/*
 * Binds ApproveChildTemListActivity's title TextView, ListView and main LinearLayout fields to
 * views looked up under a root view, and unbind nulls them again. The one-argument constructor
 * uses the window's decor view as that root, so the content view must already be set; each lookup
 * fails fast when its id is absent or has another view type.
 */
package com.quarevel.bxt.ui.approve;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class ApproveChildTemListActivity_ViewBinding implements Unbinder {
  private ApproveChildTemListActivity target;

  public ApproveChildTemListActivity_ViewBinding(ApproveChildTemListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApproveChildTemListActivity_ViewBinding(ApproveChildTemListActivity target, View source) {
    this.target = target;

    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ApproveChildTemListActivity target = this.target;
    // Clearing target first makes a second unbind throw here rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mLv = null;
    target.mLlMain = null;
  }
}
