/*
 * Binds ApproveTempSearchActivity's search field and list by id and sends clicks on the search
 * button to its no-argument onViewClicked; unbind nulls those fields, removes the listener, and
 * works only once.
 */
package com.quarevel.bxt.ui.approve;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.ClearEditText;

public class ApproveTempSearchActivity_ViewBinding implements Unbinder {
  private ApproveTempSearchActivity target;

  private View viewSearch;

  public ApproveTempSearchActivity_ViewBinding(ApproveTempSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApproveTempSearchActivity_ViewBinding(final ApproveTempSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
    // The button is not stored on the activity. It is kept only here so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Throws if called twice, since target is cleared on the first call.
   */
  @Override
  public void unbind() {
    ApproveTempSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mLv = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
