/*
 * Finds the search screen's views in a given root view, assigns them to the ApproveSearchActivity
 * fields, and sends taps on the search button to target.onViewClicked through a debouncing
 * listener. The one-argument constructor uses the window's decor view as that root. unbind clears
 * the fields and removes the click listener, and it may run only once per binding.
 */
package com.quarevel.bxt.ui.approve;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.ClearEditText;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class ApproveSearchActivity_ViewBinding implements Unbinder {
  private ApproveSearchActivity target;

  private View viewSearch;

  public ApproveSearchActivity_ViewBinding(ApproveSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApproveSearchActivity_ViewBinding(final ApproveSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", XListView.class);
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    // Kept in a field so unbind can remove the click listener later.
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ApproveSearchActivity target = this.target;
    // target is nulled on the first call, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mLv = null;
    target.mTvTopviewTitle = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
