/*
 * Binds five views of the pending-task list screen into WaitRepairMaintenanceListActivity's fields
 * and sends clicks on rl_time_order to the activity's no-argument onViewClicked, which flips the
 * sort order and reloads the list. unbind clears those fields and the listener, and rejects a
 * second call.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class WaitRepairMaintenanceListActivity_ViewBinding implements Unbinder {
  private WaitRepairMaintenanceListActivity target;

  /**
   * Kept only so unbind can remove the listener, since rl_time_order has no field on the activity.
   */
  private View viewTimeOrder;

  public WaitRepairMaintenanceListActivity_ViewBinding(
      WaitRepairMaintenanceListActivity target) {
    // Searches the whole decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WaitRepairMaintenanceListActivity_ViewBinding(
      final WaitRepairMaintenanceListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mLvRepairMaintenance = Utils.findRequiredViewAsType(source, R.id.lv_repair_maintenance, "field 'mLvRepairMaintenance'", XListView.class);
    target.mTvTimeState = Utils.findRequiredViewAsType(source, R.id.tv_time_state, "field 'mTvTimeState'", TextView.class);
    target.mNoTask = Utils.findRequiredViewAsType(source, R.id.no_task, "field 'mNoTask'", LinearLayout.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_time_order, "method 'onViewClicked'");
    viewTimeOrder = view;
    // The clicked view is not passed on, because the handler only toggles sorting; rapid repeat
    // taps are debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WaitRepairMaintenanceListActivity target = this.target;
    // target doubles as the bound flag, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mLvRepairMaintenance = null;
    target.mTvTimeState = null;
    target.mNoTask = null;
    target.mLlMain = null;

    viewTimeOrder.setOnClickListener(null);
    viewTimeOrder = null;
  }
}
