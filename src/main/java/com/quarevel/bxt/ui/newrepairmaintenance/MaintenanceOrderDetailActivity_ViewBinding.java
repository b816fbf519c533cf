/*
 * Binds the maintenance order detail screen's views to fields of a MaintenanceOrderDetailActivity
 * using Butter Knife, and sends clicks on eight views to the activity's one onViewClicked handler.
 * The two-argument constructor resolves every view by resource id under a root view in one fixed
 * sequence and writes most of them into the activity's fields. Clickable views also get a
 * debouncing listener and a copy in this object's fields. unbind reverses this: it clears the
 * activity's fields, then uses the copies kept here to detach and drop each listener. Each
 * instance binds once and can be unbound once.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.IndexListView;
import com.quarevel.bxt.widgets.RoundImageView;

public class MaintenanceOrderDetailActivity_ViewBinding implements Unbinder {
  private MaintenanceOrderDetailActivity target;

  /**
   * These eight references exist so unbind can detach listeners; two of the views,
   * ri_basic_information and tv_connect_him, have no field on the target.
   */
  private View tvConnectHimView;

  private View ivHeaderView;

  private View rlStandardView;

  private View tvPersonMoreView;

  private View ibIsCostView;

  private View rlLookRecordView;

  private View rlPartsView;

  private View riBasicInformationView;

  /**
   * Searches from the window's decor view, so the content view must already be set; otherwise the
   * first required lookup fails.
   */
  public MaintenanceOrderDetailActivity_ViewBinding(MaintenanceOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run top to bottom. If any required view is missing or of the wrong class, an
   * IllegalStateException stops the constructor, and the fields assigned before that point stay
   * set on the target.
   */
  public MaintenanceOrderDetailActivity_ViewBinding(final MaintenanceOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted text says which field or method needs this id and appears only in the exception
    // thrown when the lookup fails.
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mLlAddItem = Utils.findRequiredViewAsType(source, R.id.ll_add_item, "field 'mLlAddItem'", LinearLayout.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mLlInfoMore = Utils.findRequiredViewAsType(source, R.id.ll_info_more, "field 'mLlInfoMore'", LinearLayout.class);
    // Found without a type argument because the target field takes a plain View, so no class check
    // is made.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTvBillNum = Utils.findRequiredViewAsType(source, R.id.tv_bill_num, "field 'mTvBillNum'", TextView.class);
    target.mTvBillName = Utils.findRequiredViewAsType(source, R.id.tv_bill_name, "field 'mTvBillName'", TextView.class);
    target.mTvRuleTime = Utils.findRequiredViewAsType(source, R.id.tv_rule_time, "field 'mTvRuleTime'", TextView.class);
    target.mTvSystem = Utils.findRequiredViewAsType(source, R.id.tv_system, "field 'mTvSystem'", TextView.class);
    target.mTvWhatDepartment = Utils.findRequiredViewAsType(source, R.id.tv_what_department, "field 'mTvWhatDepartment'", TextView.class);
    target.mTvMaintenanceType = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_type, "field 'mTvMaintenanceType'", TextView.class);
    target.mTvMaintenanceGoal = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_goal, "field 'mTvMaintenanceGoal'", TextView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvInstallLocation = Utils.findRequiredViewAsType(source, R.id.tv_install_location, "field 'mTvInstallLocation'", TextView.class);
    target.mTvServiceLocation = Utils.findRequiredViewAsType(source, R.id.tv_service_location, "field 'mTvServiceLocation'", TextView.class);
    target.mTvBillExplain = Utils.findRequiredViewAsType(source, R.id.tv_bill_explain, "field 'mTvBillExplain'", TextView.class);
    // Split into a find and a cast because this view serves both a field and a listener: the find
    // message names both, and the cast message names only the field.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'mIvHeader' and method 'onViewClicked'");
    target.mIvHeader = Utils.castView(view, R.id.iv_header, "field 'mIvHeader'", RoundImageView.class);
    ivHeaderView = view;
    // Every listener forwards to the same onViewClicked and passes the clicked view; the binding
    // gives the handler nothing else to tell the eight sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'mTvDepartment'", TextView.class);
    // IndexListView is the project's own widget class; here only its class is checked and no
    // listener is attached, so unbind just nulls the field.
    target.mLvWorkMan = Utils.findRequiredViewAsType(source, R.id.lv_work_man, "field 'mLvWorkMan'", IndexListView.class);
    // The RecyclerView is only located; this binding sets no adapter or layout manager on it.
    target.mRvProgress = Utils.findRequiredViewAsType(source, R.id.rv_progress, "field 'mRvProgress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_standard, "field 'mRlStandard' and method 'onViewClicked'");
    target.mRlStandard = Utils.castView(view, R.id.rl_standard, "field 'mRlStandard'", RelativeLayout.class);
    rlStandardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Two more plain View fields, found without a class check.
    target.mStandardLine = Utils.findRequiredView(source, R.id.standard_line, "field 'mStandardLine'");
    target.mLinePerson = Utils.findRequiredView(source, R.id.line_person, "field 'mLinePerson'");
    view = Utils.findRequiredView(source, R.id.tv_person_more, "field 'mTvPersonMore' and method 'onViewClicked'");
    target.mTvPersonMore = Utils.castView(view, R.id.tv_person_more, "field 'mTvPersonMore'", TextView.class);
    tvPersonMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPartsNum = Utils.findRequiredViewAsType(source, R.id.tv_parts_num, "field 'mTvPartsNum'", TextView.class);
    target.mLlIsCost = Utils.findRequiredViewAsType(source, R.id.ll_is_cost, "field 'mLlIsCost'", LinearLayout.class);
    // The cast is to ImageButton, so the view with this id must be that class or a subclass, or
    // castView throws.
    view = Utils.findRequiredView(source, R.id.ib_is_cost, "field 'mIbIsCost' and method 'onViewClicked'");
    target.mIbIsCost = Utils.castView(view, R.id.ib_is_cost, "field 'mIbIsCost'", ImageButton.class);
    ibIsCostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These EditText fields get no text listener from this binding; only the references are
    // stored.
    target.mEtHourCost = Utils.findRequiredViewAsType(source, R.id.et_hour_cost, "field 'mEtHourCost'", EditText.class);
    target.mEtCostDes = Utils.findRequiredViewAsType(source, R.id.et_cost_des, "field 'mEtCostDes'", EditText.class);
    target.mTvMaterialCost = Utils.findRequiredViewAsType(source, R.id.tv_material_cost, "field 'mTvMaterialCost'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    target.mTvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'mTvCost'", TextView.class);
    target.mLlIsCostShow = Utils.findRequiredViewAsType(source, R.id.ll_is_cost_show, "field 'mLlIsCostShow'", LinearLayout.class);
    target.mTvHourCost = Utils.findRequiredViewAsType(source, R.id.tv_hour_cost, "field 'mTvHourCost'", TextView.class);
    target.mTvMaterialCostShow = Utils.findRequiredViewAsType(source, R.id.tv_material_cost_show, "field 'mTvMaterialCostShow'", TextView.class);
    target.mTvCostDes = Utils.findRequiredViewAsType(source, R.id.tv_cost_des, "field 'mTvCostDes'", TextView.class);
    target.mTvTotalMoneyShow = Utils.findRequiredViewAsType(source, R.id.tv_total_money_show, "field 'mTvTotalMoneyShow'", TextView.class);
    target.mLlPersonInfo = Utils.findRequiredViewAsType(source, R.id.ll_person_info, "field 'mLlPersonInfo'", LinearLayout.class);
    target.mLlTaskMain = Utils.findRequiredViewAsType(source, R.id.ll_task_main, "field 'mLlTaskMain'", LinearLayout.class);
    target.mTvCheckType = Utils.findRequiredViewAsType(source, R.id.tv_check_type, "field 'mTvCheckType'", TextView.class);
    target.mRlDeviceName = Utils.findRequiredViewAsType(source, R.id.rl_device_name, "field 'mRlDeviceName'", RelativeLayout.class);
    target.mRlServiceLocation = Utils.findRequiredViewAsType(source, R.id.rl_service_location, "field 'mRlServiceLocation'", RelativeLayout.class);
    target.mLlSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'mLlSubmit'", LinearLayout.class);
    target.mTvDeviceNumber = Utils.findRequiredViewAsType(source, R.id.tv_device_number, "field 'mTvDeviceNumber'", TextView.class);
    target.mRlDeviceNumber = Utils.findRequiredViewAsType(source, R.id.rl_device_number, "field 'mRlDeviceNumber'", RelativeLayout.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    // Follows the same find, cast and listen sequence as iv_header; the cast to RelativeLayout
    // fails if the layout uses another class for this id.
    view = Utils.findRequiredView(source, R.id.rl_look_record, "field 'mRlLookRecord' and method 'onViewClicked'");
    target.mRlLookRecord = Utils.castView(view, R.id.rl_look_record, "field 'mRlLookRecord'", RelativeLayout.class);
    rlLookRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_parts, "field 'mRlParts' and method 'onViewClicked'");
    target.mRlParts = Utils.castView(view, R.id.rl_parts, "field 'mRlParts'", RelativeLayout.class);
    rlPartsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVParts = Utils.findRequiredView(source, R.id.v_parts, "field 'mVParts'");
    target.mVCost = Utils.findRequiredView(source, R.id.v_cost, "field 'mVCost'");
    target.mRlIsCost = Utils.findRequiredViewAsType(source, R.id.rl_is_cost, "field 'mRlIsCost'", RelativeLayout.class);
    // The click-only views come last: no target field is assigned, so the error text mentions just
    // the method.
    view = Utils.findRequiredView(source, R.id.ri_basic_information, "method 'onViewClicked'");
    riBasicInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound last although its field is declared first; the order of field declarations has no
    // effect on the lookup sequence.
    view = Utils.findRequiredView(source, R.id.tv_connect_him, "method 'onViewClicked'");
    tvConnectHimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MaintenanceOrderDetailActivity target = this.target;
    // Nulling target before anything else means a repeated unbind throws rather than touching
    // already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field ends the activity's references into the view hierarchy; this list has to
    // cover every field the constructor sets, though the order does not matter.
    target.mTvTopviewTitle = null;
    target.mLlAddItem = null;
    target.mIvArrow = null;
    target.mLlInfoMore = null;
    target.mViewLine = null;
    target.mTvBillNum = null;
    target.mTvBillName = null;
    target.mTvRuleTime = null;
    target.mTvSystem = null;
    target.mTvWhatDepartment = null;
    target.mTvMaintenanceType = null;
    target.mTvMaintenanceGoal = null;
    target.mTvDeviceName = null;
    target.mTvInstallLocation = null;
    target.mTvServiceLocation = null;
    target.mTvBillExplain = null;
    target.mIvHeader = null;
    target.mTvName = null;
    target.mTvDepartment = null;
    target.mLvWorkMan = null;
    target.mRvProgress = null;
    target.mRlStandard = null;
    target.mStandardLine = null;
    target.mLinePerson = null;
    target.mTvPersonMore = null;
    target.mTvPartsNum = null;
    target.mLlIsCost = null;
    target.mIbIsCost = null;
    target.mEtHourCost = null;
    target.mEtCostDes = null;
    target.mTvMaterialCost = null;
    target.mTvTotalMoney = null;
    target.mTvCost = null;
    target.mLlIsCostShow = null;
    target.mTvHourCost = null;
    target.mTvMaterialCostShow = null;
    target.mTvCostDes = null;
    target.mTvTotalMoneyShow = null;
    target.mLlPersonInfo = null;
    target.mLlTaskMain = null;
    target.mTvCheckType = null;
    target.mRlDeviceName = null;
    target.mRlServiceLocation = null;
    target.mLlSubmit = null;
    target.mTvDeviceNumber = null;
    target.mRlDeviceNumber = null;
    target.mLlMain = null;
    target.mRlLookRecord = null;
    target.mRlParts = null;
    target.mVParts = null;
    target.mVCost = null;
    target.mRlIsCost = null;

    // Each listener reaches the target through the captured constructor parameter, so it is
    // removed before the reference here is dropped; after that, taps on these views no longer
    // reach onViewClicked.
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    rlStandardView.setOnClickListener(null);
    rlStandardView = null;
    tvPersonMoreView.setOnClickListener(null);
    tvPersonMoreView = null;
    ibIsCostView.setOnClickListener(null);
    ibIsCostView = null;
    rlLookRecordView.setOnClickListener(null);
    rlLookRecordView = null;
    rlPartsView.setOnClickListener(null);
    rlPartsView = null;
    // The two click-only views can be reached only through these fields, because the target never
    // held them.
    riBasicInformationView.setOnClickListener(null);
    riBasicInformationView = null;
    tvConnectHimView.setOnClickListener(null);
    // After this line the object holds no view or target reference and has no way to bind again; a
    // new binding has to be constructed.
    tvConnectHimView = null;
  }
}
