/*
 * Finds the title TextView and the log RecyclerView under a root view and assigns them to a
 * BillLogsActivity. unbind nulls both fields and throws IllegalStateException if it is called a
 * second time.
 */
package com.quarevel.bxt.ui.warehouse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class BillLogsActivity_ViewBinding implements Unbinder {
  private BillLogsActivity target;

  /**
   * Searches the window's decor view, so the content view must already be set.
   */
  public BillLogsActivity_ViewBinding(BillLogsActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public BillLogsActivity_ViewBinding(BillLogsActivity target, View source) {
    this.target = target;

    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mRvLog = Utils.findRequiredViewAsType(source, R.id.rv_log, "field 'mRvLog'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BillLogsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mRvLog = null;
  }
}
