/*
 * Connects each view field of a PatrolPointListAdapter.ViewHolder to a child of a list row, and
 * later releases them. The constructor finds eleven views in the row by resource id through
 * ButterKnife's Utils.findRequiredViewAsType and stores them on the holder. unbind sets the same
 * eleven fields back to null. The constructor must run before the holder's fields are read, and
 * unbind may run only once per instance.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.PatrolPointMarker;

public class PatrolPointListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that is how a second unbind is detected.
   */
  private PatrolPointListAdapter.ViewHolder target;

  public PatrolPointListAdapter$ViewHolder_ViewBinding(PatrolPointListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist in the row and the view to be of the given class.
    // Otherwise ButterKnife throws an exception whose message uses the quoted field text.
    target.mLlCheckTime = Utils.findRequiredViewAsType(source, R.id.ll_check_time, "field 'mLlCheckTime'", LinearLayout.class);
    target.mTvTimeYear = Utils.findRequiredViewAsType(source, R.id.tv_time_year, "field 'mTvTimeYear'", TextView.class);
    target.mTvTimeMonth = Utils.findRequiredViewAsType(source, R.id.tv_time_month, "field 'mTvTimeMonth'", TextView.class);
    target.mTvTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_time_hour, "field 'mTvTimeHour'", TextView.class);
    target.mMaker = Utils.findRequiredViewAsType(source, R.id.maker, "field 'mMaker'", PatrolPointMarker.class);
    target.mTvPointName = Utils.findRequiredViewAsType(source, R.id.tv_point_name, "field 'mTvPointName'", TextView.class);
    target.mTvPointPlace = Utils.findRequiredViewAsType(source, R.id.tv_point_place, "field 'mTvPointPlace'", TextView.class);
    // The view with id iv_check_type is typed here as TextView, so the layout must supply a
    // TextView, or a subclass of it, under that id.
    target.mTvCheckType = Utils.findRequiredViewAsType(source, R.id.iv_check_type, "field 'mTvCheckType'", TextView.class);
    target.mGoal = Utils.findRequiredViewAsType(source, R.id.tv_goal, "field 'mGoal'", TextView.class);
    target.mLlPointBg = Utils.findRequiredViewAsType(source, R.id.ll_point_bg, "field 'mLlPointBg'", LinearLayout.class);
    target.mIvSynchro = Utils.findRequiredViewAsType(source, R.id.iv_synchro, "field 'mIvSynchro'", ImageView.class);
  }

  @Override
  public void unbind() {
    PatrolPointListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlCheckTime = null;
    target.mTvTimeYear = null;
    target.mTvTimeMonth = null;
    target.mTvTimeHour = null;
    target.mMaker = null;
    target.mTvPointName = null;
    target.mTvPointPlace = null;
    target.mTvCheckType = null;
    target.mGoal = null;
    target.mLlPointBg = null;
    target.mIvSynchro = null;
  }
}
