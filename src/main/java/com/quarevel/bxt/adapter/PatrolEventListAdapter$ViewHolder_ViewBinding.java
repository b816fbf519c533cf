/*
 * Binds the six text views of a patrol-event row into PatrolEventListAdapter.ViewHolder.
 * ButterKnife.bind in the holder's constructor locates this class by the holder's binary name plus
 * "_ViewBinding". Each lookup throws if its id is missing from the row or the view is not a
 * TextView. unbind nulls the holder reference before the fields, so calling it twice throws
 * IllegalStateException instead of silently passing.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class PatrolEventListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PatrolEventListAdapter.ViewHolder holder;

  public PatrolEventListAdapter$ViewHolder_ViewBinding(PatrolEventListAdapter.ViewHolder holder,
      View holderView) {
    this.holder = holder;

    holder.mTvPlanDate = Utils.findRequiredViewAsType(holderView, R.id.tv_plan_date, "field 'mTvPlanDate'", TextView.class);
    holder.mTvExecutePeopleLable = Utils.findRequiredViewAsType(holderView, R.id.tv_execute_people_lable, "field 'mTvExecutePeopleLable'", TextView.class);
    holder.mTvExecutePeople = Utils.findRequiredViewAsType(holderView, R.id.tv_execute_people, "field 'mTvExecutePeople'", TextView.class);
    holder.mTvEventName = Utils.findRequiredViewAsType(holderView, R.id.tv_event_name, "field 'mTvEventName'", TextView.class);
    holder.mTvPatrolTaskName1 = Utils.findRequiredViewAsType(holderView, R.id.tv_patrol_task_name1, "field 'mTvPatrolTaskName1'", TextView.class);
    holder.mTvHappenPoint = Utils.findRequiredViewAsType(holderView, R.id.tv_happen_point, "field 'mTvHappenPoint'", TextView.class);
  }

  @Override
  public void unbind() {
    PatrolEventListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mTvPlanDate = null;
    holder.mTvExecutePeopleLable = null;
    holder.mTvExecutePeople = null;
    holder.mTvEventName = null;
    holder.mTvPatrolTaskName1 = null;
    holder.mTvHappenPoint = null;
  }
}
