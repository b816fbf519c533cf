/*
 * Connects PatrolModuleActivity's annotated fields and click handler to its layout. The
 * constructor looks up each required view in the given root and assigns it to the activity field.
 * For six of the views it also installs a debouncing listener that forwards to onClick and keeps
 * the view in a field. unbind reverses this once: it clears the target, nulls every field and
 * removes the six listeners, and a second call throws.
 */
package com.quarevel.bxt.ui.patrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.RoundProgressBarWidthNumber;

//巡店模块
public class PatrolModuleActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value means the bindings are gone, which
   * unbind uses to reject a second call.
   */
  private PatrolModuleActivity target;

  /**
   * Each view field below holds one of the six clickable views so that unbind can detach its
   * listener.
   */
  private View viewRightText;

  private View viewPatrolStatus;

  private View viewPatrolEvent;

  private View viewPatrolTaskWait;

  private View viewPatrolTaskMine;

  private View viewPatrolTaskExamine;

  /**
   * Uses the window's decor view as the search root, so the activity must already have called
   * setContentView.
   */
  @UiThread
  public PatrolModuleActivity_ViewBinding(PatrolModuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatrolModuleActivity_ViewBinding(final PatrolModuleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has another type; the quoted
    // text names the field in that error message.
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    // tv_right_text is both a field and a click target, so it is looked up once and then cast
    // instead of being searched for twice.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onClick'");
    target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    viewRightText = view;
    // DebouncingOnClickListener ignores further clicks until the re-enable it posts to the main
    // thread has run, which damps rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mProgressBar1 = Utils.findRequiredViewAsType(source, R.id.progress_bar_1, "field 'mProgressBar1'", RoundProgressBarWidthNumber.class);
    target.mProgressBar2 = Utils.findRequiredViewAsType(source, R.id.progress_bar_2, "field 'mProgressBar2'", RoundProgressBarWidthNumber.class);
    target.mProgressBar3 = Utils.findRequiredViewAsType(source, R.id.progress_bar_3, "field 'mProgressBar3'", RoundProgressBarWidthNumber.class);
    target.mProgressBar4 = Utils.findRequiredViewAsType(source, R.id.progress_bar_4, "field 'mProgressBar4'", RoundProgressBarWidthNumber.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvTodayAction = Utils.findRequiredViewAsType(source, R.id.tv_today_action, "field 'mTvTodayAction'", TextView.class);
    target.mTvPatrolAlreadyCheck = Utils.findRequiredViewAsType(source, R.id.tv_patrol_already_check, "field 'mTvPatrolAlreadyCheck'", TextView.class);
    target.mTvPatrolWorking = Utils.findRequiredViewAsType(source, R.id.tv_patrol_working, "field 'mTvPatrolWorking'", TextView.class);
    target.mTvPatrolLeakCheck = Utils.findRequiredViewAsType(source, R.id.tv_patrol_leak_check, "field 'mTvPatrolLeakCheck'", TextView.class);
    target.mTvPatrolNoStart = Utils.findRequiredViewAsType(source, R.id.tv_patrol_no_start, "field 'mTvPatrolNoStart'", TextView.class);
    target.mTvPatrolAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_patrol_abnormal, "field 'mTvPatrolAbnormal'", TextView.class);
    target.mTvMineTask = Utils.findRequiredViewAsType(source, R.id.tv_mine_task, "field 'mTvMineTask'", TextView.class);
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mTv0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'mTv0'", TextView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'mTv2'", TextView.class);
    target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'mTv3'", TextView.class);
    target.mTvSyn = Utils.findRequiredViewAsType(source, R.id.tv_syn, "field 'mTvSyn'", TextView.class);
    // Views bound only for clicks have no activity field; the local reference is kept so that
    // unbind can reach it.
    view = Utils.findRequiredView(source, R.id.lv_patrol_status, "method 'onClick'");
    viewPatrolStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_patrol_event, "method 'onClick'");
    viewPatrolEvent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_patrol_task_wait, "method 'onClick'");
    viewPatrolTaskWait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_patrol_task_mine, "method 'onClick'");
    viewPatrolTaskMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_patrol_task_examine, "method 'onClick'");
    viewPatrolTaskExamine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatrolModuleActivity target = this.target;
    // Guards against a second unbind. target is cleared first, so a failure later in this method
    // still leaves the binding marked as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mTvRightText = null;
    target.mProgressBar1 = null;
    target.mProgressBar2 = null;
    target.mProgressBar3 = null;
    target.mProgressBar4 = null;
    target.mTvTotal = null;
    target.mTvTodayAction = null;
    target.mTvPatrolAlreadyCheck = null;
    target.mTvPatrolWorking = null;
    target.mTvPatrolLeakCheck = null;
    target.mTvPatrolNoStart = null;
    target.mTvPatrolAbnormal = null;
    target.mTvMineTask = null;
    target.mTvCurrentTime = null;
    target.mTv0 = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mTv3 = null;
    target.mTvSyn = null;

    // Removing each listener drops the anonymous class's reference to the activity, which it holds
    // through the final target parameter.
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewPatrolStatus.setOnClickListener(null);
    viewPatrolStatus = null;
    viewPatrolEvent.setOnClickListener(null);
    viewPatrolEvent = null;
    viewPatrolTaskWait.setOnClickListener(null);
    viewPatrolTaskWait = null;
    viewPatrolTaskMine.setOnClickListener(null);
    viewPatrolTaskMine = null;
    viewPatrolTaskExamine.setOnClickListener(null);
    viewPatrolTaskExamine = null;
  }
}
