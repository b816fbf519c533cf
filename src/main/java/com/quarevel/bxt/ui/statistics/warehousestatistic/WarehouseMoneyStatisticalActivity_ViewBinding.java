/*
 * Connects WarehouseMoneyStatisticalActivity to its layout: the constructor looks up each view by
 * id, stores it in the matching activity field and hooks three rows to the activity's onClick. The
 * clickable views are kept in fields so unbind can detach their listeners after clearing the
 * activity's view fields. Binding must happen after the activity's layout is set, and unbind may
 * be called only once.
 */
package com.quarevel.bxt.ui.statistics.warehousestatistic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.IndexListView;

/**
 * Holds the target and the three clickable views between binding and unbinding; target becomes
 * null after unbind.
 */
public class WarehouseMoneyStatisticalActivity_ViewBinding implements Unbinder {
  private WarehouseMoneyStatisticalActivity target;

  private View viewSelectWarehouse;

  private View viewTotle;

  private View viewSelectTime;

  public WarehouseMoneyStatisticalActivity_ViewBinding(
      WarehouseMoneyStatisticalActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public WarehouseMoneyStatisticalActivity_ViewBinding(
      final WarehouseMoneyStatisticalActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field when the id is missing or the view
    // has another type.
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.money_statistical_chart, "field 'mPieChart'", PieChart.class);
    target.mTvSelectWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_select_warehouse, "field 'mTvSelectWarehouse'", TextView.class);
    target.mIvSelectWarehouse = Utils.findRequiredViewAsType(source, R.id.iv_select_warehouse, "field 'mIvSelectWarehouse'", ImageView.class);
    target.mTvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'mTvSelectTime'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'mTvOrderCount'", TextView.class);
    target.mTvTotleMateriel = Utils.findRequiredViewAsType(source, R.id.tv_totle_materiel, "field 'mTvTotleMateriel'", TextView.class);
    target.mTvTotleCount = Utils.findRequiredViewAsType(source, R.id.tv_totle_count, "field 'mTvTotleCount'", TextView.class);
    target.mLvWarehouseMoney = Utils.findRequiredViewAsType(source, R.id.lv_warehouse_money, "field 'mLvWarehouseMoney'", IndexListView.class);
    target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", LinearLayout.class);
    target.mSvMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'mSvMain'", ScrollView.class);
    // The lookup returns a plain View that serves both for the field cast and for attaching the
    // click listener.
    view = Utils.findRequiredView(source, R.id.rl_select_warehouse, "field 'mRlSelectWarehouse' and method 'onClick'");
    target.mRlSelectWarehouse = Utils.castView(view, R.id.rl_select_warehouse, "field 'mRlSelectWarehouse'", RelativeLayout.class);
    viewSelectWarehouse = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap does
    // not open two popups or two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_time, "field 'mRlSelectTime' and method 'onClick'");
    target.mRlSelectTime = Utils.castView(view, R.id.rl_select_time, "field 'mRlSelectTime'", RelativeLayout.class);
    viewSelectTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This row is bound only to onClick, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.ll_totle, "method 'onClick'");
    viewTotle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WarehouseMoneyStatisticalActivity target = this.target;
    // A second call throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mPieChart = null;
    target.mTvSelectWarehouse = null;
    target.mIvSelectWarehouse = null;
    target.mTvSelectTime = null;
    target.mTvTips = null;
    target.mTvOrderCount = null;
    target.mTvTotleMateriel = null;
    target.mTvTotleCount = null;
    target.mLvWarehouseMoney = null;
    target.mLlNoData = null;
    target.mSvMain = null;
    target.mRlSelectWarehouse = null;
    target.mRlSelectTime = null;

    // Detaching the listeners stops the anonymous classes from keeping a reference to the activity
    // after unbinding.
    viewSelectWarehouse.setOnClickListener(null);
    viewSelectWarehouse = null;
    viewSelectTime.setOnClickListener(null);
    viewSelectTime = null;
    viewTotle.setOnClickListener(null);
    viewTotle = null;
  }
}
