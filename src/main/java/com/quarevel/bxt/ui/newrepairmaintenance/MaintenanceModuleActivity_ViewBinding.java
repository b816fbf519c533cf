/*
 * Binds the maintenance module screen's views to fields of a MaintenanceModuleActivity using
 * Butter Knife, and sends clicks on six views to the activity's single onViewClicked handler. The
 * constructor looks up each view by resource id under a root view. Where the activity has a field
 * for a view, it stores the view there. Each clickable view gets a debouncing listener and a copy
 * in this object's fields, so unbind can still detach the listeners after clearing the activity's
 * fields. Each instance binds once and can be unbound once.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class MaintenanceModuleActivity_ViewBinding implements Unbinder {
  private MaintenanceModuleActivity target;

  /**
   * Kept here as well as on the target so unbind can still reach the view to remove its listener;
   * three of these six views have no field on the target at all.
   */
  private View tvRightTextView;

  private View tvExceptionOrderView;

  private View rlYearPlanView;

  private View rlMineMaintenanceTaskView;

  private View rlWaitMaintenanceTaskView;

  private View tvLookMoreView;

  /**
   * Searches from the window's decor view, so it must run after the activity's content view is
   * set, or the first required lookup throws.
   */
  public MaintenanceModuleActivity_ViewBinding(MaintenanceModuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaintenanceModuleActivity_ViewBinding(final MaintenanceModuleActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted text is only used in the exception thrown when no view with this id exists under
    // source.
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onViewClicked'");
    target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    tvRightTextView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before an earlier click's
    // handling has finished on the main thread, so rapid repeat taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCustomBarChart = Utils.findRequiredViewAsType(source, R.id.customBarChart, "field 'mCustomBarChart'", LinearLayout.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exception_order, "field 'mTvExceptionOrder' and method 'onViewClicked'");
    target.mTvExceptionOrder = Utils.castView(view, R.id.tv_exception_order, "field 'mTvExceptionOrder'", TextView.class);
    tvExceptionOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_year_plan, "field 'mRlYearPlan' and method 'onViewClicked'");
    target.mRlYearPlan = Utils.castView(view, R.id.rl_year_plan, "field 'mRlYearPlan'", RelativeLayout.class);
    rlYearPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for its click only: the target has no field for this view, so the error text names
    // just the method, and this object's field is the only reference to it.
    view = Utils.findRequiredView(source, R.id.rl_mine_maintenance_task, "method 'onViewClicked'");
    rlMineMaintenanceTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wait_maintenance_task, "method 'onViewClicked'");
    rlWaitMaintenanceTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_more, "method 'onViewClicked'");
    tvLookMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MaintenanceModuleActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching already cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mTvRightText = null;
    target.mCustomBarChart = null;
    target.mTvTotal = null;
    target.mTvExceptionOrder = null;
    target.mRlYearPlan = null;

    // The listeners capture the final target parameter, so removing them stops clicks from
    // reaching the activity after unbinding.
    tvRightTextView.setOnClickListener(null);
    tvRightTextView = null;
    tvExceptionOrderView.setOnClickListener(null);
    tvExceptionOrderView = null;
    rlYearPlanView.setOnClickListener(null);
    rlYearPlanView = null;
    rlMineMaintenanceTaskView.setOnClickListener(null);
    rlMineMaintenanceTaskView = null;
    rlWaitMaintenanceTaskView.setOnClickListener(null);
    rlWaitMaintenanceTaskView = null;
    tvLookMoreView.setOnClickListener(null);
    tvLookMoreView = null;
  }
}
