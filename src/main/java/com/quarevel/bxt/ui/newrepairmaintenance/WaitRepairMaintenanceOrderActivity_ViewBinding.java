/*
 * Binds the activity's views by id and routes their clicks to its onViewClicked; the constructor
 * fills the activity's fields and unbind clears them. Each clickable view gets a
 * DebouncingOnClickListener that forwards to onViewClicked. Each of these views is kept in its own
 * field so unbind can detach the listener. findRequiredView and findRequiredViewAsType fail at
 * bind time when the layout lacks an id or the view has another type, naming the field or method
 * in the message.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class WaitRepairMaintenanceOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, which uses it to detect a repeat call.
   */
  private WaitRepairMaintenanceOrderActivity target;

  private View thirdButtonView;

  private View secondButtonView;

  private View firstButtonView;

  private View baseInfoView;

  public WaitRepairMaintenanceOrderActivity_ViewBinding(WaitRepairMaintenanceOrderActivity target) {
    // Uses the window's decor view as the search root, so every id must be in the content view set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public WaitRepairMaintenanceOrderActivity_ViewBinding(final WaitRepairMaintenanceOrderActivity target,
      View source) {
    this.target = target;

    // Reused for each view that also gets a click listener.
    View view;
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mLvRepairMaintenance = Utils.findRequiredViewAsType(source, R.id.lv_repair_maintenance, "field 'mLvRepairMaintenance'", XListView.class);
    target.mIvBaseInfo = Utils.findRequiredViewAsType(source, R.id.iv_base_info, "field 'mIvBaseInfo'", ImageView.class);
    target.mTvMaintenanceTask = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_task, "field 'mTvMaintenanceTask'", TextView.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mTvSetTime = Utils.findRequiredViewAsType(source, R.id.tv_set_time, "field 'mTvSetTime'", TextView.class);
    target.mTvBelongSystem = Utils.findRequiredViewAsType(source, R.id.tv_belong_system, "field 'mTvBelongSystem'", TextView.class);
    target.mTvBelongDepartment = Utils.findRequiredViewAsType(source, R.id.tv_belong_department, "field 'mTvBelongDepartment'", TextView.class);
    target.mTvMaintenanceType = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_type, "field 'mTvMaintenanceType'", TextView.class);
    target.mTvTaskExplain = Utils.findRequiredViewAsType(source, R.id.tv_task_explain, "field 'mTvTaskExplain'", TextView.class);
    target.mIvOrderState = Utils.findRequiredViewAsType(source, R.id.iv_order_state, "field 'mIvOrderState'", ImageView.class);
    target.mLlExtraInfo = Utils.findRequiredViewAsType(source, R.id.ll_extra_info, "field 'mLlExtraInfo'", LinearLayout.class);
    // For the first button only ll_first_button is clickable; tv_first_button is bound just so its
    // text can change.
    target.mTvFirstButton = Utils.findRequiredViewAsType(source, R.id.tv_first_button, "field 'mTvFirstButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_second_button, "field 'mTvSecondButton' and method 'onViewClicked'");
    target.mTvSecondButton = Utils.castView(view, R.id.tv_second_button, "field 'mTvSecondButton'", TextView.class);
    secondButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until a re-enable post runs on the
    // main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_third_button, "field 'mLlThirdButton' and method 'onViewClicked'");
    target.mLlThirdButton = Utils.castView(view, R.id.ll_third_button, "field 'mLlThirdButton'", LinearLayout.class);
    thirdButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mFlOrderInfo = Utils.findRequiredViewAsType(source, R.id.fl_order_info, "field 'mFlOrderInfo'", FrameLayout.class);
    target.mIvNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'mIvNoData'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_first_button, "field 'mLlFirstButton' and method 'onViewClicked'");
    target.mLlFirstButton = Utils.castView(view, R.id.ll_first_button, "field 'mLlFirstButton'", LinearLayout.class);
    firstButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // rl_base_info has no field; it is bound only for the click that toggles the extra task
    // details.
    view = Utils.findRequiredView(source, R.id.rl_base_info, "method 'onViewClicked'");
    baseInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WaitRepairMaintenanceOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mLvRepairMaintenance = null;
    target.mIvBaseInfo = null;
    target.mTvMaintenanceTask = null;
    target.mTvOrderNumber = null;
    target.mTvSetTime = null;
    target.mTvBelongSystem = null;
    target.mTvBelongDepartment = null;
    target.mTvMaintenanceType = null;
    target.mTvTaskExplain = null;
    target.mIvOrderState = null;
    target.mLlExtraInfo = null;
    target.mTvFirstButton = null;
    target.mTvSecondButton = null;
    target.mLlThirdButton = null;
    target.mFlOrderInfo = null;
    target.mIvNoData = null;
    target.mLlFirstButton = null;

    // Listeners are detached before the view references are dropped, so no later click can reach
    // the activity.
    secondButtonView.setOnClickListener(null);
    secondButtonView = null;
    thirdButtonView.setOnClickListener(null);
    thirdButtonView = null;
    firstButtonView.setOnClickListener(null);
    firstButtonView = null;
    baseInfoView.setOnClickListener(null);
    baseInfoView = null;
  }
}
