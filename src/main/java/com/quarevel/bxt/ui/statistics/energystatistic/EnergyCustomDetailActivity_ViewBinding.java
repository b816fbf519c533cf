/*
 * Binds the activity's view fields and click handlers to the layout. The one-argument constructor
 * searches under the window's decor view. The two-argument one assigns every field and fails
 * through Utils if a required view is missing or has the wrong type. rl_select and
 * iv_detail_collect get debounced listeners that forward to target.onClick. Those two views are
 * kept so unbind can clear their listeners, and unbind nulls every field; a second call throws.
 */
package com.quarevel.bxt.ui.statistics.energystatistic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.CombineChart;

public class EnergyCustomDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks that the bindings are gone.
     */
    private EnergyCustomDetailActivity target;
    /**
     * Kept only so unbind can remove its click listener.
     */
    private View viewRlSelect;
    private View viewIvDetailCollect;

    /**
     * The decor view must already hold the content layout, so this has to run after
     * setContentView.
     */
    public EnergyCustomDetailActivity_ViewBinding(EnergyCustomDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each description string names the field or method, and appears in the error raised when a
     * lookup or cast fails.
     */
    public EnergyCustomDetailActivity_ViewBinding(EnergyCustomDetailActivity target, View source) {
        this.target = target;

        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        // Found once, then both cast into the field and given the click listener, because this
        // view is a field and a click source at the same time.
        View view = Utils.findRequiredView(source, R.id.rl_select, "field 'mRlSelect' and method 'onClick'");
        target.mRlSelect = Utils.castView(view, R.id.rl_select, "field 'mRlSelect'", RelativeLayout.class);
        viewRlSelect = view;
        // The debouncing listener drops a click that follows another in quick succession, so
        // repeated taps do not fire onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvEnergyStatisticType = Utils.findRequiredViewAsType(source, R.id.tv_energy_statistic_type, "field 'mTvEnergyStatisticType'", TextView.class);
        target.mTvEnergyStatisticPeriod = Utils.findRequiredViewAsType(source, R.id.tv_energy_statistic_period, "field 'mTvEnergyStatisticPeriod'", TextView.class);
        target.mTvEnergyStatisticEnergyType = Utils.findRequiredViewAsType(source, R.id.tv_energy_statistic_energy_type, "field 'mTvEnergyStatisticEnergyType'", TextView.class);
        target.mTvEnergyStatisticExplain = Utils.findRequiredViewAsType(source, R.id.tv_energy_statistic_explain, "field 'mTvEnergyStatisticExplain'", TextView.class);
        // The iv_collect view is cast to ImageView for a field whose name suggests text; onCreate
        // only hides it.
        target.mTvCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mTvCollect'", ImageView.class);
        target.mFlDetail = Utils.findRequiredViewAsType(source, R.id.fl_detail, "field 'mFlDetail'", FrameLayout.class);
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        target.mCombineChart = Utils.findRequiredViewAsType(source, R.id.combineChart, "field 'mCombineChart'", CombineChart.class);
        // The local view variable is reused for the second clickable view.
        view = Utils.findRequiredView(source, R.id.iv_detail_collect, "field 'mIvDetailCollect' and method 'onClick'");
        target.mIvDetailCollect = Utils.castView(view, R.id.iv_detail_collect, "field 'mIvDetailCollect'", ImageView.class);
        viewIvDetailCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'mTvTemperature'", TextView.class);
        target.mTvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'mTvHumidity'", TextView.class);
        target.mTvTotalEnergy = Utils.findRequiredViewAsType(source, R.id.tv_total_energy, "field 'mTvTotalEnergy'", TextView.class);
        target.mTvChainRelativeRatioM = Utils.findRequiredViewAsType(source, R.id.tv_chain_relative_ratio_m, "field 'mTvChainRelativeRatioM'", TextView.class);
        target.mTvYearToYearM = Utils.findRequiredViewAsType(source, R.id.tv_year_to_year_m, "field 'mTvYearToYearM'", TextView.class);
        // The popup in the activity is anchored on this layout.
        target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EnergyCustomDetailActivity target = this.target;
        // Guards against a second unbind, because the fields would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so later calls see the bindings as gone.
        this.target = null;

        target.mTvTopviewTitle = null;
        target.mRlSelect = null;
        target.mTvEnergyStatisticType = null;
        target.mTvEnergyStatisticPeriod = null;
        target.mTvEnergyStatisticEnergyType = null;
        target.mTvEnergyStatisticExplain = null;
        target.mTvCollect = null;
        target.mFlDetail = null;
        target.mIvArrow = null;
        target.mCombineChart = null;
        target.mIvDetailCollect = null;
        target.mTvTitle = null;
        target.mTvTime = null;
        target.mTvTemperature = null;
        target.mTvHumidity = null;
        target.mTvTotalEnergy = null;
        target.mTvChainRelativeRatioM = null;
        target.mTvYearToYearM = null;
        target.mLlMain = null;

        // Listeners are removed so these views no longer call into the activity after unbinding.
        viewRlSelect.setOnClickListener(null);
        viewRlSelect = null;
        viewIvDetailCollect.setOnClickListener(null);
        viewIvDetailCollect = null;
    }
}
