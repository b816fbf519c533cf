/*
 * Binds a LineDetailActivity's view fields to views found by id in a source view, and sends clicks
 * on the unfold row and the cancel icon to the activity's onClick. The constructor must finish
 * before the activity touches any bound field. unbind reverses the work by nulling every field the
 * constructor set and detaching both click listeners, and it may run only once per binding.
 */
package com.quarevel.bxt.ui.patrol;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.IndexListView;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class LineDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second unbind call can be detected.
   */
  private LineDetailActivity target;

  /**
   * Kept only so unbind can remove the listener from the cancel icon, which has no field on the
   * activity.
   */
  private View viewCancel;

  private View viewLineUnfold;

  /**
   * For an activity the window's decor view is the search root, so any id in the activity's layout
   * can be found.
   */
  public LineDetailActivity_ViewBinding(LineDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LineDetailActivity_ViewBinding(final LineDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mFloatView = Utils.findRequiredViewAsType(source, R.id.float_view, "field 'mFloatView'", LinearLayout.class);
    target.mLvLineTask = Utils.findRequiredViewAsType(source, R.id.lv_line_task, "field 'mLvLineTask'", XListView.class);
    target.mLlPatrolContent = Utils.findRequiredViewAsType(source, R.id.ll_patrol_content, "field 'mLlPatrolContent'", ScrollView.class);
    // This view is both a field and a click source, so it is found once, cast separately, and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ll_line_unfold, "field 'mLlLineUnfold' and method 'onClick'");
    target.mLlLineUnfold = Utils.castView(view, R.id.ll_line_unfold, "field 'mLlLineUnfold'", LinearLayout.class);
    viewLineUnfold = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
    target.mOrderNumDes = Utils.findRequiredViewAsType(source, R.id.order_num_des, "field 'mOrderNumDes'", TextView.class);
    target.mPointNameDes = Utils.findRequiredViewAsType(source, R.id.point_name_des, "field 'mPointNameDes'", TextView.class);
    target.mLocationDes = Utils.findRequiredViewAsType(source, R.id.location_des, "field 'mLocationDes'", TextView.class);
    target.mCheckPointTimeDes = Utils.findRequiredViewAsType(source, R.id.check_point_time_des, "field 'mCheckPointTimeDes'", TextView.class);
    target.mPatrolAction = Utils.findRequiredViewAsType(source, R.id.patrol_action, "field 'mPatrolAction'", IndexListView.class);
    target.mLlMessageMain = Utils.findRequiredViewAsType(source, R.id.ll_message_main, "field 'mLlMessageMain'", LinearLayout.class);
    target.mTvPatrolMissDes = Utils.findRequiredViewAsType(source, R.id.tv_patrol_miss_des, "field 'mTvPatrolMissDes'", TextView.class);
    target.mRlPatrolMissDes = Utils.findRequiredViewAsType(source, R.id.rl_patrol_miss_des, "field 'mRlPatrolMissDes'", RelativeLayout.class);
    // The layout id ends in 1 and the field name does not; the id must stay in step with the
    // layout, not with the field.
    target.mTvLineName = Utils.findRequiredViewAsType(source, R.id.tv_line_name1, "field 'mTvLineName'", TextView.class);
    target.mLlLineStatus = Utils.findRequiredViewAsType(source, R.id.ll_line_status, "field 'mLlLineStatus'", LinearLayout.class);
    target.mPatrolType = Utils.findRequiredViewAsType(source, R.id.patrol_type, "field 'mPatrolType'", TextView.class);
    // Bound as a plain View, so no class check is made on this one.
    target.mActionLine = Utils.findRequiredView(source, R.id.action_line, "field 'mActionLine'");
    target.mActionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'mActionTitle'", TextView.class);
    // Only the click is bound here; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LineDetailActivity target = this.target;
    // A second call throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mRecycleView = null;
    target.mFloatView = null;
    target.mLvLineTask = null;
    target.mLlPatrolContent = null;
    target.mLlLineUnfold = null;
    target.mLlMessage = null;
    target.mOrderNumDes = null;
    target.mPointNameDes = null;
    target.mLocationDes = null;
    target.mCheckPointTimeDes = null;
    target.mPatrolAction = null;
    target.mLlMessageMain = null;
    target.mTvPatrolMissDes = null;
    target.mRlPatrolMissDes = null;
    target.mTvLineName = null;
    target.mLlLineStatus = null;
    target.mPatrolType = null;
    target.mActionLine = null;
    target.mActionTitle = null;

    // Each listener captures the activity, so removing them stops these views from keeping the
    // activity reachable after unbind.
    viewLineUnfold.setOnClickListener(null);
    viewLineUnfold = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
