/*
 * Connects an RMPlanListActivity to its layout. The constructor looks up ten required views by id
 * and stores each in a field of the activity. It also wires the rl_base_info row so that a click
 * calls the activity's no-argument onViewClicked. unbind reverses all of this, clearing those
 * fields and the listener, and may run only once per binding.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class RMPlanListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private RMPlanListActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the base-info row.
   */
  private View rlBaseInfoView;

  /**
   * Uses the window's decor view as the search root, so every bound id must exist somewhere in the
   * activity's content.
   */
  public RMPlanListActivity_ViewBinding(RMPlanListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RMPlanListActivity_ViewBinding(final RMPlanListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view is not of the given class, naming the
    // quoted field in the message, so a layout change fails at bind time rather than as a later
    // null.
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mLvRepairMaintenance = Utils.findRequiredViewAsType(source, R.id.lv_repair_maintenance, "field 'mLvRepairMaintenance'", XListView.class);
    target.mTvMaintenanceTask = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_task, "field 'mTvMaintenanceTask'", TextView.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mTvBelongSystem = Utils.findRequiredViewAsType(source, R.id.tv_belong_system, "field 'mTvBelongSystem'", TextView.class);
    target.mTvBelongDepartment = Utils.findRequiredViewAsType(source, R.id.tv_belong_department, "field 'mTvBelongDepartment'", TextView.class);
    target.mTvMaintenanceType = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_type, "field 'mTvMaintenanceType'", TextView.class);
    target.mTvTaskExplain = Utils.findRequiredViewAsType(source, R.id.tv_task_explain, "field 'mTvTaskExplain'", TextView.class);
    target.mIvBaseInfo = Utils.findRequiredViewAsType(source, R.id.iv_base_info, "field 'mIvBaseInfo'", ImageView.class);
    target.mLlExtraInfo = Utils.findRequiredViewAsType(source, R.id.ll_extra_info, "field 'mLlExtraInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_base_info, "method 'onViewClicked'");
    rlBaseInfoView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RMPlanListActivity target = this.target;
    // A second unbind fails here instead of working on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mLvRepairMaintenance = null;
    target.mTvMaintenanceTask = null;
    target.mTvOrderNumber = null;
    target.mTvBelongSystem = null;
    target.mTvBelongDepartment = null;
    target.mTvMaintenanceType = null;
    target.mTvTaskExplain = null;
    target.mIvBaseInfo = null;
    target.mLlExtraInfo = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds the
    // activity.
    rlBaseInfoView.setOnClickListener(null);
    rlBaseInfoView = null;
  }
}
