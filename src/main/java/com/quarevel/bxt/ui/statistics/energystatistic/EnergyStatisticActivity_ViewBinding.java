/*
 * Connects EnergyStatisticActivity's view fields to the views in its layout and routes taps on the
 * four statistic tiles to the activity's onClick. The constructor looks up each view by id and
 * casts it to the field's type. unbind clears those fields and detaches the click listeners, and
 * may run only once.
 */
package com.quarevel.bxt.ui.statistics.energystatistic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.IndexListView;

public class EnergyStatisticActivity_ViewBinding implements Unbinder {
  private EnergyStatisticActivity target;

  /**
   * The four tile views are kept here, apart from the activity fields, so unbind can still remove
   * their listeners after those fields are set to null.
   */
  private View viewCustomStatistic;

  private View viewCostStatistic;

  private View viewTierStatistic;

  private View viewTrendStatistic;

  public EnergyStatisticActivity_ViewBinding(EnergyStatisticActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public EnergyStatisticActivity_ViewBinding(final EnergyStatisticActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method if the id is absent, so
    // every id here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.rl_custom_statistic, "field 'mRlCustomStatistic' and method 'onClick'");
    target.mRlCustomStatistic = Utils.castView(view, R.id.rl_custom_statistic, "field 'mRlCustomStatistic'", LinearLayout.class);
    viewCustomStatistic = view;
    // DebouncingOnClickListener drops extra clicks that arrive before its posted re-enable runs,
    // then forwards to the shared onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling are found and cast in one step; a view of the wrong type in the
    // layout throws here rather than at first use.
    target.mLvCollectCustom = Utils.findRequiredViewAsType(source, R.id.lv_collect_custom, "field 'mLvCollectCustom'", IndexListView.class);
    target.mLlTextLine = Utils.findRequiredViewAsType(source, R.id.ll_text_line, "field 'mLlTextLine'", LinearLayout.class);
    target.mIvCostStatistic = Utils.findRequiredViewAsType(source, R.id.iv_cost_statistic, "field 'mIvCostStatistic'", ImageView.class);
    target.mTvCostStatistic = Utils.findRequiredViewAsType(source, R.id.tv_cost_statistic, "field 'mTvCostStatistic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_cost_statistic, "field 'mRlCostStatistic' and method 'onClick'");
    target.mRlCostStatistic = Utils.castView(view, R.id.rl_cost_statistic, "field 'mRlCostStatistic'", LinearLayout.class);
    viewCostStatistic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvTierStatistic = Utils.findRequiredViewAsType(source, R.id.iv_tier_statistic, "field 'mIvTierStatistic'", ImageView.class);
    target.mTvTierStatistic = Utils.findRequiredViewAsType(source, R.id.tv_tier_statistic, "field 'mTvTierStatistic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tier_statistic, "field 'mRlTierStatistic' and method 'onClick'");
    target.mRlTierStatistic = Utils.castView(view, R.id.rl_tier_statistic, "field 'mRlTierStatistic'", LinearLayout.class);
    viewTierStatistic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvTrendStatistic = Utils.findRequiredViewAsType(source, R.id.iv_trend_statistic, "field 'mIvTrendStatistic'", ImageView.class);
    target.mTvTrendStatistic = Utils.findRequiredViewAsType(source, R.id.tv_trend_statistic, "field 'mTvTrendStatistic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_trend_statistic, "field 'mRlTrendStatistic' and method 'onClick'");
    target.mRlTrendStatistic = Utils.castView(view, R.id.rl_trend_statistic, "field 'mRlTrendStatistic'", LinearLayout.class);
    viewTrendStatistic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLvCollectSurvey = Utils.findRequiredViewAsType(source, R.id.lv_collect_survey, "field 'mLvCollectSurvey'", IndexListView.class);
    // The divider needs no cast because its field is a plain View.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mLlTextLineBottom = Utils.findRequiredViewAsType(source, R.id.ll_text_line_bottom, "field 'mLlTextLineBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EnergyStatisticActivity target = this.target;
    // A second call finds target already null and throws, so the binding must be released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlCustomStatistic = null;
    target.mLvCollectCustom = null;
    target.mLlTextLine = null;
    target.mIvCostStatistic = null;
    target.mTvCostStatistic = null;
    target.mRlCostStatistic = null;
    target.mIvTierStatistic = null;
    target.mTvTierStatistic = null;
    target.mRlTierStatistic = null;
    target.mIvTrendStatistic = null;
    target.mTvTrendStatistic = null;
    target.mRlTrendStatistic = null;
    target.mLvCollectSurvey = null;
    target.mViewLine = null;
    target.mLlTextLineBottom = null;

    // Listeners are removed through the saved tile references, since the activity fields were
    // cleared above.
    viewCustomStatistic.setOnClickListener(null);
    viewCustomStatistic = null;
    viewCostStatistic.setOnClickListener(null);
    viewCostStatistic = null;
    viewTierStatistic.setOnClickListener(null);
    viewTierStatistic = null;
    viewTrendStatistic.setOnClickListener(null);
    viewTrendStatistic = null;
  }
}
