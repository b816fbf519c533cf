/*
 * Binds six views of PartsTimeSelectActivity's layout to its fields by resource id and nulls them
 * again on unbind, following the ButterKnife Unbinder contract. Binding fails at once if any id is
 * missing or its view has the wrong type.
 */
package com.quarevel.bxt.ui.warehouse;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class PartsTimeSelectActivity_ViewBinding implements Unbinder {
  private PartsTimeSelectActivity target;

  /**
   * Searches from the window's decor view, so the activity must already have set its content view
   * when this runs.
   */
  public PartsTimeSelectActivity_ViewBinding(PartsTimeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PartsTimeSelectActivity_ViewBinding(PartsTimeSelectActivity target, View source) {
    this.target = target;

    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mRlStartTime = Utils.findRequiredViewAsType(source, R.id.rl_start_time, "field 'mRlStartTime'", RelativeLayout.class);
    target.mRlEndTime = Utils.findRequiredViewAsType(source, R.id.rl_end_time, "field 'mRlEndTime'", RelativeLayout.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    PartsTimeSelectActivity target = this.target;
    // The first unbind sets target to null before clearing the fields, so a second call is
    // rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mRlStartTime = null;
    target.mRlEndTime = null;
    target.mTvConfirm = null;
  }
}
