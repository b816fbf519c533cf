/*
 * Binds the warehouse-statistics screen's views and click handlers onto a
 * WarehouseStatisticalActivity, and later releases them. The constructor looks up each view by
 * resource id under a root view and stores it in the activity's fields. Five of those views also
 * get a DebouncingOnClickListener that forwards to the activity's single onClick. Those five views
 * are kept in private fields so unbind can detach their listeners. unbind clears the target and
 * every field the constructor set, and it can succeed only once per binding.
 */
package com.quarevel.bxt.ui.statistics.warehousestatistic;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.quarevel.bxt.R;

/**
 * 仓库统计
 *
 */
public class WarehouseStatisticalActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is non-null from construction until unbind, and unbind uses a
     * null value here to detect a second call.
     */
    private WarehouseStatisticalActivity target;

    public WarehouseStatisticalActivity_ViewBinding(WarehouseStatisticalActivity target) {
        // Uses the window's decor view as the search root so the whole content hierarchy is
        // searched. The activity must already have set its content view, or the required lookups
        // below throw.
        this(target, target.getWindow().getDecorView());
    }

    public WarehouseStatisticalActivity_ViewBinding(final WarehouseStatisticalActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
        // The quoted string only names the field in that error message.
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        target.mPieChart = Utils.findRequiredViewAsType(source, R.id.money_statistical_chart, "field 'mPieChart'", PieChart.class);
        target.mTvSelectWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_select_warehouse, "field 'mTvSelectWarehouse'", TextView.class);
        target.mIvSelectWarehouse = Utils.findRequiredViewAsType(source, R.id.iv_select_warehouse, "field 'mIvSelectWarehouse'", ImageView.class);
        target.mLvWarehouseMoney = Utils.findRequiredViewAsType(source, R.id.lv_warehouse_money, "field 'mLvWarehouseMoney'", ListView.class);
        target.mTvTotleMateriel = Utils.findRequiredViewAsType(source, R.id.tv_totle_materiel, "field 'mTvTotleMateriel'", TextView.class);
        target.mTvTotleCount = Utils.findRequiredViewAsType(source, R.id.tv_totle_count, "field 'mTvTotleCount'", TextView.class);
        View view;
        // For clickable views, the view is fetched once untyped, cast into the activity field, and
        // kept in a private field so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_totle_more, "field 'mTvTotleMore' and method 'onClick'");
        target.mTvTotleMore = Utils.castView(view, R.id.tv_totle_more, "field 'mTvTotleMore'", TextView.class);
        tvTotleMoreView = view;
        // The debouncing listener suppresses rapid repeated clicks. All five handlers call the
        // same target.onClick(v), so the activity must tell them apart by the id of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_totle_less, "field 'mTvTotleLess' and method 'onClick'");
        target.mTvTotleLess = Utils.castView(view, R.id.tv_totle_less, "field 'mTvTotleLess'", TextView.class);
        tvTotleLessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_select_warehouse, "field 'mRlSelectWarehouse' and method 'onClick'");
        target.mRlSelectWarehouse = Utils.castView(view, R.id.rl_select_warehouse, "field 'mRlSelectWarehouse'", RelativeLayout.class);
        rlSelectWarehouseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mLlNoData'", LinearLayout.class);
        target.mSvMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'mSvMain'", ScrollView.class);
        target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", FrameLayout.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mTvPartsClass = Utils.findRequiredViewAsType(source, R.id.tv_parts_class, "field 'mTvPartsClass'", TextView.class);
        // ll_totle and rl_parts_class have no activity field, only a click handler. The view is
        // therefore kept solely in the private field so unbind can reach it.
        view = Utils.findRequiredView(source, R.id.ll_totle, "method 'onClick'");
        llTotleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_parts_class, "method 'onClick'");
        rlPartsClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        WarehouseStatisticalActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's target is cleared before the activity fields, so a later call fails the
        // check above.
        this.target = null;

        target.mTvTopviewTitle = null;
        target.mPieChart = null;
        target.mTvSelectWarehouse = null;
        target.mIvSelectWarehouse = null;
        target.mLvWarehouseMoney = null;
        target.mTvTotleMateriel = null;
        target.mTvTotleCount = null;
        target.mTvTotleMore = null;
        target.mTvTotleLess = null;
        target.mRlSelectWarehouse = null;
        target.mLlNoData = null;
        target.mSvMain = null;
        target.mDrawerContent = null;
        target.mDrawerLayout = null;
        target.mTvPartsClass = null;

        // Removing each listener stops these views from holding the activity through the anonymous
        // listener classes, which capture target.
        tvTotleMoreView.setOnClickListener(null);
        tvTotleMoreView = null;
        tvTotleLessView.setOnClickListener(null);
        tvTotleLessView = null;
        rlSelectWarehouseView.setOnClickListener(null);
        rlSelectWarehouseView = null;
        llTotleView.setOnClickListener(null);
        llTotleView = null;
        rlPartsClassView.setOnClickListener(null);
        rlPartsClassView = null;
    }

    /**
     * Views that carry click handlers. They are set only in the two-argument constructor and are
     * read only by unbind, which nulls each one after detaching its listener.
     */
    private View tvTotleMoreView, tvTotleLessView, rlSelectWarehouseView, llTotleView,rlPartsClassView;
}
