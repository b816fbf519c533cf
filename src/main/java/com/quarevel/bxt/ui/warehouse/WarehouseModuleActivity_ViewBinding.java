/*
 * Connects WarehouseModuleActivity's view fields and click handling to its layout. The constructor
 * finds the title text and three area containers by id and stores them in the activity's fields.
 * It also registers a DebouncingOnClickListener on eleven clickable views, and each listener
 * forwards the click to the activity's onClick. Every clickable view is kept in a private field so
 * that unbind can detach its listener. unbind clears the activity fields and the listeners, and
 * may run only once.
 */
package com.quarevel.bxt.ui.warehouse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class WarehouseModuleActivity_ViewBinding implements Unbinder {
  private WarehouseModuleActivity target;

  private View viewMaterielManage;

  private View viewInWarehouse;

  private View viewOutWarehouse;

  private View viewCheckWarehouse;

  private View viewAllocationWarehouse;

  private View viewMoneyStatistic;

  private View viewClassifyStatistic;

  private View viewInMoneyStatistic;

  private View viewOutMoneyStatistic;

  private View viewMoneyTrend;

  private View viewPickingStatistic;

  /**
   * This form searches from the window's decor view, so it has to be called after the activity's
   * setContentView.
   */
  public WarehouseModuleActivity_ViewBinding(WarehouseModuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType fail when an id is absent from source, and the
   * description argument names the field or method in that error.
   */
  public WarehouseModuleActivity_ViewBinding(final WarehouseModuleActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    // rl_materiel_manage is both a bound field and a click source, so one lookup serves both
    // purposes: the view is cast for the field and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.rl_materiel_manage, "field 'mRlMaterielManage' and method 'onClick'");
    target.mRlMaterielManage = Utils.castView(view, R.id.rl_materiel_manage, "field 'mRlMaterielManage'", RelativeLayout.class);
    viewMaterielManage = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a double tap does not
    // start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two containers are bound only as fields, with no listener, because setView only
    // colours them.
    target.mLlBillRecord = Utils.findRequiredViewAsType(source, R.id.ll_bill_record, "field 'mLlBillRecord'", LinearLayout.class);
    target.mLlStatisticsForms = Utils.findRequiredViewAsType(source, R.id.ll_statistics_forms, "field 'mLlStatisticsForms'", LinearLayout.class);
    // This view and the nine after it have no activity field, only a listener, so the reference
    // held here is the only one unbind can use.
    view = Utils.findRequiredView(source, R.id.ll_in_warehouse, "method 'onClick'");
    viewInWarehouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_out_warehouse, "method 'onClick'");
    viewOutWarehouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_warehouse, "method 'onClick'");
    viewCheckWarehouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_allocation_warehouse, "method 'onClick'");
    viewAllocationWarehouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_money_statistic, "method 'onClick'");
    viewMoneyStatistic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_classify_statistic, "method 'onClick'");
    viewClassifyStatistic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_in_money_statistic, "method 'onClick'");
    viewInMoneyStatistic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_out_money_statistic, "method 'onClick'");
    viewOutMoneyStatistic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_money_trend, "method 'onClick'");
    viewMoneyTrend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_picking_statistic, "method 'onClick'");
    viewPickingStatistic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target is nulled first, so a second call throws IllegalStateException instead of touching
   * cleared fields. Each listener is removed before its reference is dropped. The anonymous
   * listeners capture the activity, so after this the views no longer hold it.
   */
  @Override
  public void unbind() {
    WarehouseModuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mRlMaterielManage = null;
    target.mLlBillRecord = null;
    target.mLlStatisticsForms = null;

    viewMaterielManage.setOnClickListener(null);
    viewMaterielManage = null;
    viewInWarehouse.setOnClickListener(null);
    viewInWarehouse = null;
    viewOutWarehouse.setOnClickListener(null);
    viewOutWarehouse = null;
    viewCheckWarehouse.setOnClickListener(null);
    viewCheckWarehouse = null;
    viewAllocationWarehouse.setOnClickListener(null);
    viewAllocationWarehouse = null;
    viewMoneyStatistic.setOnClickListener(null);
    viewMoneyStatistic = null;
    viewClassifyStatistic.setOnClickListener(null);
    viewClassifyStatistic = null;
    viewInMoneyStatistic.setOnClickListener(null);
    viewInMoneyStatistic = null;
    viewOutMoneyStatistic.setOnClickListener(null);
    viewOutMoneyStatistic = null;
    viewMoneyTrend.setOnClickListener(null);
    viewMoneyTrend = null;
    viewPickingStatistic.setOnClickListener(null);
    viewPickingStatistic = null;
  }
}
