/*
 * Binds RepertoryChangeActivity's eight views, including the PartsIndicator and the ViewPager, to
 * its fields by resource id, and nulls each of them on unbind so the activity holds no view
 * references afterwards. A view that is missing or of another type fails at bind time, and the
 * error names the field.
 */
package com.quarevel.bxt.ui.warehouse;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.PartsIndicator;

public class RepertoryChangeActivity_ViewBinding implements Unbinder {
  private RepertoryChangeActivity target;

  public RepertoryChangeActivity_ViewBinding(RepertoryChangeActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RepertoryChangeActivity_ViewBinding(RepertoryChangeActivity target, View source) {
    this.target = target;

    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    // The layout must declare this id as a PartsIndicator, or the typed lookup fails.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", PartsIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTvPartsMaterialName = Utils.findRequiredViewAsType(source, R.id.tv_parts_material_name, "field 'mTvPartsMaterialName'", TextView.class);
    target.mTvWarehouseMaterialNumbers = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_material_numbers, "field 'mTvWarehouseMaterialNumbers'", TextView.class);
    target.mTvPartsTimeRange = Utils.findRequiredViewAsType(source, R.id.tv_parts_time_range, "field 'mTvPartsTimeRange'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mTvPartsCurrentRepertory = Utils.findRequiredViewAsType(source, R.id.tv_parts_current_repertory, "field 'mTvPartsCurrentRepertory'", TextView.class);
  }

  @Override
  public void unbind() {
    RepertoryChangeActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.mTvPartsMaterialName = null;
    target.mTvWarehouseMaterialNumbers = null;
    target.mTvPartsTimeRange = null;
    target.mIvArrow = null;
    target.mTvPartsCurrentRepertory = null;
  }
}
