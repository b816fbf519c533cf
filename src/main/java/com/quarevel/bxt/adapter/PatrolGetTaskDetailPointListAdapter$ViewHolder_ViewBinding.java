/*
 * Binds the nine views of a patrol-point row, including a PatrolPointMarker and the check-time
 * block, into PatrolGetTaskDetailPointListAdapter.ViewHolder. ButterKnife.bind in the holder finds
 * this class by the holder's binary name plus "_ViewBinding". Every lookup throws if the id is
 * absent or the found view is not of the requested class. unbind throws IllegalStateException on a
 * second call because it nulls the holder reference before the fields.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.PatrolPointMarker;

public class PatrolGetTaskDetailPointListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PatrolGetTaskDetailPointListAdapter.ViewHolder holder;

  public PatrolGetTaskDetailPointListAdapter$ViewHolder_ViewBinding(PatrolGetTaskDetailPointListAdapter.ViewHolder holder,
      View holderView) {
    this.holder = holder;

    holder.mLlCheckTime = Utils.findRequiredViewAsType(holderView, R.id.ll_check_time, "field 'mLlCheckTime'", LinearLayout.class);
    holder.mTvTimeYear = Utils.findRequiredViewAsType(holderView, R.id.tv_time_year, "field 'mTvTimeYear'", TextView.class);
    holder.mTvTimeMonth = Utils.findRequiredViewAsType(holderView, R.id.tv_time_month, "field 'mTvTimeMonth'", TextView.class);
    holder.mTvTimeHour = Utils.findRequiredViewAsType(holderView, R.id.tv_time_hour, "field 'mTvTimeHour'", TextView.class);
    // The marker is cast to the custom PatrolPointMarker, so the maker id must refer to that
    // widget.
    holder.mMaker = Utils.findRequiredViewAsType(holderView, R.id.maker, "field 'mMaker'", PatrolPointMarker.class);
    holder.mTvPointName = Utils.findRequiredViewAsType(holderView, R.id.tv_point_name, "field 'mTvPointName'", TextView.class);
    holder.mTvPointPlace = Utils.findRequiredViewAsType(holderView, R.id.tv_point_place, "field 'mTvPointPlace'", TextView.class);
    // mTvCheckType is read from the iv_check_type id, so that view in the layout must be a
    // TextView or the lookup throws.
    holder.mTvCheckType = Utils.findRequiredViewAsType(holderView, R.id.iv_check_type, "field 'mTvCheckType'", TextView.class);
    holder.mGoal = Utils.findRequiredViewAsType(holderView, R.id.tv_goal, "field 'mGoal'", TextView.class);
  }

  @Override
  public void unbind() {
    PatrolGetTaskDetailPointListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mLlCheckTime = null;
    holder.mTvTimeYear = null;
    holder.mTvTimeMonth = null;
    holder.mTvTimeHour = null;
    holder.mMaker = null;
    holder.mTvPointName = null;
    holder.mTvPointPlace = null;
    holder.mTvCheckType = null;
    holder.mGoal = null;
  }
}
