/*
 * Looks up StoreLocationActivity's four view fields and its confirm button by id, routes confirm
 * clicks to onViewClicked, and undoes all of this in unbind. The one-argument constructor searches
 * the activity's decor view.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StoreLocationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private StoreLocationActivity target;

  private View confirmView;

  public StoreLocationActivity_ViewBinding(StoreLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoreLocationActivity_ViewBinding(final StoreLocationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view has the wrong type; the quoted text names
    // the field in that error.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEtSearchLocation = Utils.findRequiredViewAsType(source, R.id.et_search_location, "field 'mEtSearchLocation'", EditText.class);
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    confirmView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StoreLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.mRecycleView = null;
    target.mRefreshLayout = null;
    target.mEtSearchLocation = null;
    target.mTvTopviewTitle = null;

    // Removing the listener stops the button from keeping the activity reachable.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
