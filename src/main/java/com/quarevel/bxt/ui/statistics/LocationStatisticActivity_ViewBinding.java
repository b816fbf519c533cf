/*
 * Connects LocationStatisticActivity's view fields to the views with matching ids, and clears them
 * again. Binding looks up each required id in a source view and casts the result to the field's
 * type. Unbind nulls every field and can run only once.
 */
package com.quarevel.bxt.ui.statistics;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LocationStatisticActivity_ViewBinding implements Unbinder {
  private LocationStatisticActivity target;

  public LocationStatisticActivity_ViewBinding(LocationStatisticActivity target) {
    // With no explicit source, lookups search the activity's window decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public LocationStatisticActivity_ViewBinding(LocationStatisticActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent from source or the view has another type,
    // and the message names the field.
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mTvChooseTime = Utils.findRequiredViewAsType(source, R.id.tv_choose_time, "field 'mTvChooseTime'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mTvPro = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'mTvPro'", TextView.class);
    // mView is declared as a plain View, so no cast is needed.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mTvToastNoData = Utils.findRequiredViewAsType(source, R.id.tv_toast_no_data, "field 'mTvToastNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationStatisticActivity target = this.target;
    // target is set to null just below, so a second unbind fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mTvChooseTime = null;
    target.mRecycleView = null;
    target.mRefreshLayout = null;
    target.mTvFilter = null;
    target.mLlMain = null;
    target.mTvPro = null;
    target.mView = null;
    target.mTvToastNoData = null;
  }
}
