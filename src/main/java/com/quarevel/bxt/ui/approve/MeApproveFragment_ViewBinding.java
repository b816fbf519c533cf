/*
 * Connects MeApproveFragment's four view fields to views found under the fragment's inflated root
 * and sends clicks on the search row and the sort text to its onViewClicked; unbind nulls the
 * fields and removes both listeners.
 */
package com.quarevel.bxt.ui.approve;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class MeApproveFragment_ViewBinding implements Unbinder {
  private MeApproveFragment target;

  private View searchView;
  private View orderView;

  /**
   * If any of the four ids is missing from the passed view, the lookup throws, so frg_me_approve
   * must contain them all.
   */
  public MeApproveFragment_ViewBinding(final MeApproveFragment target, View source) {
    this.target = target;

    target.mTvNoData = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
    target.mLv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", XListView.class);
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_search, "field 'mLlSearch' and method 'onViewClicked'");
    target.mLlSearch = butterknife.internal.Utils.castView(view, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    searchView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_order, "field 'mTvOrder' and method 'onViewClicked'");
    target.mTvOrder = butterknife.internal.Utils.castView(view, R.id.tv_order, "field 'mTvOrder'", TextView.class);
    orderView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeApproveFragment target = this.target;
    // A second unbind throws; MeApproveFragment calls it once, from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNoData = null;
    // Nulling mLv is what lets the fragment's finishRefresh skip its work for responses that
    // arrive after the view is destroyed.
    target.mLv = null;
    target.mLlSearch = null;
    target.mTvOrder = null;

    // The listeners capture target, so they are detached to drop the views' hold on the fragment.
    searchView.setOnClickListener(null);
    searchView = null;
    orderView.setOnClickListener(null);
    orderView = null;
  }
}
