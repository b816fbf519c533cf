/*
 * Connects ApproveClassifySearchActivity to its layout: it finds the search box and list by id,
 * assigns them to the activity's fields and routes tv_search clicks to onViewClicked. unbind
 * reverses all of this and may run only once.
 */
package com.quarevel.bxt.ui.approve;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.ClearEditText;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class ApproveClassifySearchActivity_ViewBinding implements Unbinder {
  private ApproveClassifySearchActivity target;

  private View viewTvSearch;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  public ApproveClassifySearchActivity_ViewBinding(ApproveClassifySearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApproveClassifySearchActivity_ViewBinding(final ApproveClassifySearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", XListView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewTvSearch = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous click is
    // handled, so a double tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ApproveClassifySearchActivity target = this.target;
    // A second unbind throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mLv = null;

    // Detaching the listener drops the handler's captured reference to the activity.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
