/*
 * Binds the eleven views of a patrol line status row, ten text views plus a ScaleView, to the
 * holder's fields and clears them on unbind. ButterKnife.bind in the holder constructor finds this
 * class by its name and passes the inflated row as source.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.ScaleView;

public class LineStatusAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LineStatusAdapter.ViewHolder target;

  public LineStatusAdapter$ViewHolder_ViewBinding(LineStatusAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when its id is missing from the row layout.
    target.mTvLineName = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'mTvLineName'", TextView.class);
    target.mTvLineDepartment = Utils.findRequiredViewAsType(source, R.id.tv_line_department, "field 'mTvLineDepartment'", TextView.class);
    target.mTvLineItem = Utils.findRequiredViewAsType(source, R.id.tv_line_item, "field 'mTvLineItem'", TextView.class);
    target.mTvAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_abnormal, "field 'mTvAbnormal'", TextView.class);
    target.mTvPatrolTotal = Utils.findRequiredViewAsType(source, R.id.tv_patrol_total, "field 'mTvPatrolTotal'", TextView.class);
    target.mTvAlreadyFinish = Utils.findRequiredViewAsType(source, R.id.tv_already_finish, "field 'mTvAlreadyFinish'", TextView.class);
    target.mTvWorking = Utils.findRequiredViewAsType(source, R.id.tv_working, "field 'mTvWorking'", TextView.class);
    target.mTvLeak = Utils.findRequiredViewAsType(source, R.id.tv_leak, "field 'mTvLeak'", TextView.class);
    target.mTvNoStart = Utils.findRequiredViewAsType(source, R.id.tv_no_start, "field 'mTvNoStart'", TextView.class);
    // The ScaleView is requested by its own class, so the row layout must place that custom view
    // under scale_view, not a plain view.
    target.mScaleView = Utils.findRequiredViewAsType(source, R.id.scale_view, "field 'mScaleView'", ScaleView.class);
    target.mTvLineOrder = Utils.findRequiredViewAsType(source, R.id.tv_line_order, "field 'mTvLineOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    LineStatusAdapter.ViewHolder target = this.target;
    // Target is nulled before the fields, so calling unbind twice throws rather than repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLineName = null;
    target.mTvLineDepartment = null;
    target.mTvLineItem = null;
    target.mTvAbnormal = null;
    target.mTvPatrolTotal = null;
    target.mTvAlreadyFinish = null;
    target.mTvWorking = null;
    target.mTvLeak = null;
    target.mTvNoStart = null;
    target.mScaleView = null;
    target.mTvLineOrder = null;
  }
}
