/*
 * Wires the maintenance-start screen's views into fields of RepairMaintenanceStartActivity and
 * sends clicks on three views to its single onViewClicked(View) handler, then undoes all of it in
 * unbind. The constructor looks up every view by id under one root view, so it must run after the
 * activity's content view is set. A missing id makes the lookup throw, with a message naming the
 * field. The three click targets are kept in fields of their own so unbind can detach their
 * listeners after clearing the activity's fields, and a second unbind is rejected.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class RepairMaintenanceStartActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as released.
   */
  private RepairMaintenanceStartActivity target;

  /**
   * Clickable views are stored here because rl_base_info has no activity field to reach it through
   * later.
   */
  private View viewTagFault;

  private View viewStartMaintenance;

  private View viewBaseInfo;

  /**
   * Uses the window's decor view as the lookup root, so the whole content tree is searched;
   * calling this before setContentView leaves the ids unresolvable.
   */
  public RepairMaintenanceStartActivity_ViewBinding(RepairMaintenanceStartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RepairMaintenanceStartActivity_ViewBinding(final RepairMaintenanceStartActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mLlExtraInfo = Utils.findRequiredViewAsType(source, R.id.ll_extra_info, "field 'mLlExtraInfo'", LinearLayout.class);
    // The lookup message names both the field and the handler, so a failure points at whichever
    // binding needed this id.
    view = Utils.findRequiredView(source, R.id.ll_tag_fault, "field 'mLlTagFault' and method 'onViewClicked'");
    target.mLlTagFault = Utils.castView(view, R.id.ll_tag_fault, "field 'mLlTagFault'", LinearLayout.class);
    viewTagFault = view;
    // All three listeners forward the clicked view to the same handler, which has to tell them
    // apart by the view's id; the debouncing wrapper drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvBaseInfo = Utils.findRequiredViewAsType(source, R.id.iv_base_info, "field 'mIvBaseInfo'", ImageView.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    target.mTvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'mTvOrderName'", TextView.class);
    target.mTvSetTime = Utils.findRequiredViewAsType(source, R.id.tv_set_time, "field 'mTvSetTime'", TextView.class);
    target.mTvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'mTvOrderType'", TextView.class);
    target.mTvBelongSystem = Utils.findRequiredViewAsType(source, R.id.tv_belong_system, "field 'mTvBelongSystem'", TextView.class);
    target.mTvBelongDepartment = Utils.findRequiredViewAsType(source, R.id.tv_belong_department, "field 'mTvBelongDepartment'", TextView.class);
    target.mTvMaintenanceType = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_type, "field 'mTvMaintenanceType'", TextView.class);
    target.mTvMaintenanceTarget = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_target, "field 'mTvMaintenanceTarget'", TextView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvInstallPosition = Utils.findRequiredViewAsType(source, R.id.tv_install_position, "field 'mTvInstallPosition'", TextView.class);
    target.mTvServicePosition = Utils.findRequiredViewAsType(source, R.id.tv_service_position, "field 'mTvServicePosition'", TextView.class);
    target.mTvOrderExplain = Utils.findRequiredViewAsType(source, R.id.tv_order_explain, "field 'mTvOrderExplain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_start_maintenance, "field 'mRlStartMaintenance' and method 'onViewClicked'");
    target.mRlStartMaintenance = Utils.castView(view, R.id.rl_start_maintenance, "field 'mRlStartMaintenance'", RelativeLayout.class);
    viewStartMaintenance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mLlServicePosition = Utils.findRequiredViewAsType(source, R.id.ll_service_position, "field 'mLlServicePosition'", LinearLayout.class);
    target.mTvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'mTvDevice'", TextView.class);
    target.mTvCodeNumber = Utils.findRequiredViewAsType(source, R.id.tv_code_number, "field 'mTvCodeNumber'", TextView.class);
    target.mTvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tv_device_number, "field 'mTvDeviceNumber'", TextView.class);
    // rl_base_info gets only a click handler and no activity field, so this stored reference is
    // the only way to detach it later.
    view = Utils.findRequiredView(source, R.id.rl_base_info, "method 'onViewClicked'");
    viewBaseInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RepairMaintenanceStartActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected with the window even if the activity object
    // lingers.
    target.mTvTopviewTitle = null;
    target.mLlExtraInfo = null;
    target.mLlTagFault = null;
    target.mIvBaseInfo = null;
    target.mTvOrderNumber = null;
    target.mTvOrderName = null;
    target.mTvSetTime = null;
    target.mTvOrderType = null;
    target.mTvBelongSystem = null;
    target.mTvBelongDepartment = null;
    target.mTvMaintenanceType = null;
    target.mTvMaintenanceTarget = null;
    target.mTvDeviceName = null;
    target.mTvInstallPosition = null;
    target.mTvServicePosition = null;
    target.mTvOrderExplain = null;
    target.mRlStartMaintenance = null;
    target.mLlMain = null;
    target.mLlServicePosition = null;
    target.mTvDevice = null;
    target.mTvCodeNumber = null;
    target.mTvDeviceNumber = null;

    // Listeners are removed too, since each anonymous listener reaches the activity through
    // target.
    viewTagFault.setOnClickListener(null);
    viewTagFault = null;
    viewStartMaintenance.setOnClickListener(null);
    viewStartMaintenance = null;
    viewBaseInfo.setOnClickListener(null);
    viewBaseInfo = null;
  }
}
