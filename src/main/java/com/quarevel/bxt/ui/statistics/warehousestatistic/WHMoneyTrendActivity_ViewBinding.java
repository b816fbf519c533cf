/*
 * Binds views from the activity's window into the activity's widget fields and routes clicks on
 * three layout areas to the activity's onClick. The constructor does all lookups and listener
 * wiring in one pass. unbind() undoes it and may run only once per binding. Butter Knife utilities
 * do the lookups.
 */
package com.quarevel.bxt.ui.statistics.warehousestatistic;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.quarevel.bxt.R;

public class WHMoneyTrendActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() uses null here to detect that the bindings
   * were already cleared.
   */
  private WHMoneyTrendActivity target;

  /**
   * Kept only so unbind() can detach the click listener. The same holds for the two fields below.
   */
  private View selectWarehouseView;

  private View selectTypeView;

  private View yearView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set. Otherwise the required lookups below fail.
   */
  public WHMoneyTrendActivity_ViewBinding(WHMoneyTrendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WHMoneyTrendActivity_ViewBinding(final WHMoneyTrendActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error.
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mCombineChart = Utils.findRequiredViewAsType(source, R.id.combineChart, "field 'mCombineChart'", CombinedChart.class);
    target.mTvSelectWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_select_warehouse, "field 'mTvSelectWarehouse'", TextView.class);
    target.mIvSelectWarehouse = Utils.findRequiredViewAsType(source, R.id.iv_select_warehouse, "field 'mIvSelectWarehouse'", ImageView.class);
    target.mTvSelectType = Utils.findRequiredViewAsType(source, R.id.tv_select_type, "field 'mTvSelectType'", TextView.class);
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
    target.mTvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'mTvSelectTime'", TextView.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mTvWhAnMoney = Utils.findRequiredViewAsType(source, R.id.tv_wh_an_money, "field 'mTvWhAnMoney'", TextView.class);
    target.mTvWhMomMoney = Utils.findRequiredViewAsType(source, R.id.tv_wh_mom_money, "field 'mTvWhMomMoney'", TextView.class);
    target.mTvAnMoneyPer = Utils.findRequiredViewAsType(source, R.id.tv_an_money_per, "field 'mTvAnMoneyPer'", TextView.class);
    target.mTvMomMoneyPer = Utils.findRequiredViewAsType(source, R.id.tv_mom_money_per, "field 'mTvMomMoneyPer'", TextView.class);
    target.mTvWhTrendMoney = Utils.findRequiredViewAsType(source, R.id.tv_wh_trend_money, "field 'mTvWhTrendMoney'", TextView.class);
    target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", FrameLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    // All three click areas call the same target.onClick, so the activity must tell them apart by
    // the clicked view's id.
    view = Utils.findRequiredView(source, R.id.rl_select_warehouse, "method 'onClick'");
    selectWarehouseView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open the
    // warehouse choice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_type, "method 'onClick'");
    selectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_year, "method 'onClick'");
    yearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WHMoneyTrendActivity target = this.target;
    // A second unbind() fails fast here. The guard works because target is cleared on the line
    // below before any field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views. Code in the activity
    // that touches these fields after unbind() will meet null.
    target.mTvTopviewTitle = null;
    target.mCombineChart = null;
    target.mTvSelectWarehouse = null;
    target.mIvSelectWarehouse = null;
    target.mTvSelectType = null;
    target.mTvYear = null;
    target.mTvSelectTime = null;
    target.mLlMain = null;
    target.mTvWhAnMoney = null;
    target.mTvWhMomMoney = null;
    target.mTvAnMoneyPer = null;
    target.mTvMomMoneyPer = null;
    target.mTvWhTrendMoney = null;
    target.mDrawerContent = null;
    target.mDrawerLayout = null;

    // The anonymous listeners capture target, so removing them also drops each view's reference
    // back to the activity.
    selectWarehouseView.setOnClickListener(null);
    selectWarehouseView = null;
    selectTypeView.setOnClickListener(null);
    selectTypeView = null;
    yearView.setOnClickListener(null);
    yearView = null;
  }
}
