/*
 * Finds the statistics activity's views by resource id inside a root view, stores them in the
 * activity's fields, and routes clicks on three selector rows to the activity's single onClick
 * method. All binding happens in the constructor, and unbind undoes it by nulling those fields and
 * removing the click listeners. Only one unbind is allowed per instance. The one-argument
 * constructor searches the window's decor view, so the activity's layout must already be set when
 * it runs.
 */
package com.quarevel.bxt.ui.statistics.warehousestatistic;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.quarevel.bxt.R;

public class WHPickingStatisticalActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared, which makes a second unbind
   * throw.
   */
  private WHPickingStatisticalActivity target;

  /**
   * These three views are kept only so that unbind can detach their click listeners.
   */
  private View subgroupView;

  private View timeView;

  private View typeView;

  public WHPickingStatisticalActivity_ViewBinding(WHPickingStatisticalActivity target) {
    // If the content view is not set yet, the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public WHPickingStatisticalActivity_ViewBinding(final WHPickingStatisticalActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the root view or the view is not a TextView; the quoted text
    // names the field in that exception's message.
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'mBarChart'", BarChart.class);
    target.mTvSelectSubgroup = Utils.findRequiredViewAsType(source, R.id.tv_select_subgroup, "field 'mTvSelectSubgroup'", TextView.class);
    target.mTvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'mTvSelectTime'", TextView.class);
    target.mTvWhOrder1 = Utils.findRequiredViewAsType(source, R.id.tv_wh_order1, "field 'mTvWhOrder1'", TextView.class);
    target.mTvUseCount1 = Utils.findRequiredViewAsType(source, R.id.tv_use_count1, "field 'mTvUseCount1'", TextView.class);
    target.mTvUseMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_use_money1, "field 'mTvUseMoney1'", TextView.class);
    target.mTvWhOrder2 = Utils.findRequiredViewAsType(source, R.id.tv_wh_order2, "field 'mTvWhOrder2'", TextView.class);
    target.mTvUseCount2 = Utils.findRequiredViewAsType(source, R.id.tv_use_count2, "field 'mTvUseCount2'", TextView.class);
    target.mTvUseMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_use_money2, "field 'mTvUseMoney2'", TextView.class);
    target.mTvWhOrder3 = Utils.findRequiredViewAsType(source, R.id.tv_wh_order3, "field 'mTvWhOrder3'", TextView.class);
    target.mTvUseCount3 = Utils.findRequiredViewAsType(source, R.id.tv_use_count3, "field 'mTvUseCount3'", TextView.class);
    target.mTvUseMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_use_money3, "field 'mTvUseMoney3'", TextView.class);
    target.mTvTimeIncome = Utils.findRequiredViewAsType(source, R.id.tv_time_income, "field 'mTvTimeIncome'", TextView.class);
    target.mTvMaterielIncome = Utils.findRequiredViewAsType(source, R.id.tv_materiel_income, "field 'mTvMaterielIncome'", TextView.class);
    target.mTvMaterielCost = Utils.findRequiredViewAsType(source, R.id.tv_materiel_cost, "field 'mTvMaterielCost'", TextView.class);
    target.mTvMaterielProfit = Utils.findRequiredViewAsType(source, R.id.tv_materiel_profit, "field 'mTvMaterielProfit'", TextView.class);
    target.mIvSelectSubgroup = Utils.findRequiredViewAsType(source, R.id.iv_select_subgroup, "field 'mIvSelectSubgroup'", ImageView.class);
    target.mIvSelectType = Utils.findRequiredViewAsType(source, R.id.iv_select_type, "field 'mIvSelectType'", ImageView.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast to RelativeLayout for the field.
    view = Utils.findRequiredView(source, R.id.rl_select_subgroup, "field 'mRlSelectSubgroup' and method 'onClick'");
    target.mRlSelectSubgroup = Utils.castView(view, R.id.rl_select_subgroup, "field 'mRlSelectSubgroup'", RelativeLayout.class);
    subgroupView = view;
    // All three rows share the activity's onClick, so it must tell them apart from the clicked
    // view it receives; the debouncing listener holds back repeated clicks that come too close
    // together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvSelectType = Utils.findRequiredViewAsType(source, R.id.tv_select_type, "field 'mTvSelectType'", TextView.class);
    // Unlike the subgroup row, the time and type rows are not stored on the activity; they are
    // reachable only through the fields of this object.
    view = Utils.findRequiredView(source, R.id.rl_select_time, "method 'onClick'");
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_type, "method 'onClick'");
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WHPickingStatisticalActivity target = this.target;
    // Reading and clearing the field before anything else makes a second call fail at once rather
    // than touch views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity stops referring to the views once bindings are
    // cleared.
    target.mTvTopviewTitle = null;
    target.mBarChart = null;
    target.mTvSelectSubgroup = null;
    target.mTvSelectTime = null;
    target.mTvWhOrder1 = null;
    target.mTvUseCount1 = null;
    target.mTvUseMoney1 = null;
    target.mTvWhOrder2 = null;
    target.mTvUseCount2 = null;
    target.mTvUseMoney2 = null;
    target.mTvWhOrder3 = null;
    target.mTvUseCount3 = null;
    target.mTvUseMoney3 = null;
    target.mTvTimeIncome = null;
    target.mTvMaterielIncome = null;
    target.mTvMaterielCost = null;
    target.mTvMaterielProfit = null;
    target.mIvSelectSubgroup = null;
    target.mIvSelectType = null;
    target.mRlSelectSubgroup = null;
    target.mTvSelectType = null;

    // Each anonymous listener captures the activity, so removing the listeners stops the views
    // from keeping a reference to it.
    subgroupView.setOnClickListener(null);
    subgroupView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    typeView.setOnClickListener(null);
    typeView = null;
  }
}
