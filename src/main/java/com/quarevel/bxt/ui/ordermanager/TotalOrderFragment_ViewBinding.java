/*
 * Assigns the fragment's list, refresh layout and status row from the inflated view by id, then
 * clears those fields again when unbound.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TotalOrderFragment_ViewBinding implements Unbinder {
  private TotalOrderFragment target;

  public TotalOrderFragment_ViewBinding(TotalOrderFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to be present in the layout and the view to have the given type;
    // the string names the field in the error.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'mRlState'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TotalOrderFragment target = this.target;
    // unbind may run only once, because the first call clears target and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mRefreshLayout = null;
    target.mRlState = null;
  }
}
