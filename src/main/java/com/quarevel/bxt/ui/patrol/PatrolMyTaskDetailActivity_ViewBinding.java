/*
 * Connects a PatrolMyTaskDetailActivity to the views of its layout. The constructor looks up every
 * required view by id, stores it in the activity's matching field, and gives seven clickable views
 * debounced listeners that all forward to the activity's single onClick(View). Those seven views
 * are also kept in this object's own fields so unbind can detach their listeners later. Bind by
 * constructing once, then call unbind once when the views are no longer needed; a second unbind
 * throws.
 */
package com.quarevel.bxt.ui.patrol;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class PatrolMyTaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, where setting it to null doubles as the marker that
   * the bindings are already cleared.
   */
  private PatrolMyTaskDetailActivity target;

  private View rightText1View;

  private View ivToTopView;

  private View rightTextView;

  /**
   * The activity has no fields for this view or the three below it (row line detail, start patrol,
   * miss cancel, miss submit), so these fields hold the only references unbind can use to remove
   * their listeners.
   */
  private View lineDetailView;

  private View startPatrolView;

  private View missCancelView;

  private View missSubmitView;

  /**
   * Searches the whole window by starting from the decor view, so the content view must already be
   * set; otherwise the required lookups below fail.
   */
  public PatrolMyTaskDetailActivity_ViewBinding(PatrolMyTaskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below throws if its id is absent under source or the view is not of the requested
   * class; the quoted description is used in that error message.
   */
  public PatrolMyTaskDetailActivity_ViewBinding(final PatrolMyTaskDetailActivity target,
      View source) {
    this.target = target;

    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mRlTaskDetail = Utils.findRequiredViewAsType(source, R.id.rl_task_detail, "field 'mRlTaskDetail'", RelativeLayout.class);
    target.mLlTaskDetail = Utils.findRequiredViewAsType(source, R.id.ll_task_detail, "field 'mLlTaskDetail'", LinearLayout.class);
    target.mLvPointList = Utils.findRequiredViewAsType(source, R.id.lv_point_list, "field 'mLvPointList'", ListView.class);
    View view;
    // Looked up untyped and then cast, because the same view is needed both for the activity field
    // and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.tv_right_text1, "field 'mTvRightText1' and method 'onClick'");
    target.mTvRightText1 = Utils.castView(view, R.id.tv_right_text1, "field 'mTvRightText1'", TextView.class);
    rightText1View = view;
    // The debouncing listener drops a second click that arrives before the previous one has been
    // re-enabled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same method with the clicked view, so the activity has to
        // tell them apart by the view's id.
        target.onClick(v);
      }
    });
    target.mIvLineDetail = Utils.findRequiredViewAsType(source, R.id.iv_line_detail, "field 'mIvLineDetail'", ImageView.class);
    target.mTvPlanTime = Utils.findRequiredViewAsType(source, R.id.tv_plan_time, "field 'mTvPlanTime'", TextView.class);
    target.mTvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'mTvTaskName'", TextView.class);
    target.mTvPointCount = Utils.findRequiredViewAsType(source, R.id.tv_point_count, "field 'mTvPointCount'", TextView.class);
    target.mTvAlreadyFinish = Utils.findRequiredViewAsType(source, R.id.tv_already_finish, "field 'mTvAlreadyFinish'", TextView.class);
    target.mTvAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_abnormal, "field 'mTvAbnormal'", TextView.class);
    target.mTvLineOrder = Utils.findRequiredViewAsType(source, R.id.tv_line_order, "field 'mTvLineOrder'", TextView.class);
    target.mLlCheckPerson = Utils.findRequiredViewAsType(source, R.id.ll_check_person, "field 'mLlCheckPerson'", LinearLayout.class);
    target.mTvCheckPerson = Utils.findRequiredViewAsType(source, R.id.tv_check_person, "field 'mTvCheckPerson'", TextView.class);
    target.mTvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'mTvDepartment'", TextView.class);
    target.mTvExecutePerson = Utils.findRequiredViewAsType(source, R.id.tv_execute_person, "field 'mTvExecutePerson'", TextView.class);
    target.mTvPatrolType = Utils.findRequiredViewAsType(source, R.id.tv_patrol_type, "field 'mTvPatrolType'", TextView.class);
    target.mTvTaskDes = Utils.findRequiredViewAsType(source, R.id.tv_task_des, "field 'mTvTaskDes'", TextView.class);
    target.mTvNotStart = Utils.findRequiredViewAsType(source, R.id.tv_not_start, "field 'mTvNotStart'", TextView.class);
    target.mTvWorking = Utils.findRequiredViewAsType(source, R.id.tv_working, "field 'mTvWorking'", TextView.class);
    target.mTvLeak = Utils.findRequiredViewAsType(source, R.id.tv_leak, "field 'mTvLeak'", TextView.class);
    target.mTvLeak1 = Utils.findRequiredViewAsType(source, R.id.tv_leak1, "field 'mTvLeak1'", TextView.class);
    target.mRlPointLeak = Utils.findRequiredViewAsType(source, R.id.rl_point_leak, "field 'mRlPointLeak'", RelativeLayout.class);
    target.mLlPointCount = Utils.findRequiredViewAsType(source, R.id.ll_point_count, "field 'mLlPointCount'", LinearLayout.class);
    target.mEtMissDes = Utils.findRequiredViewAsType(source, R.id.et_miss_des, "field 'mEtMissDes'", EditText.class);
    target.mLlMissDes = Utils.findRequiredViewAsType(source, R.id.ll_miss_des, "field 'mLlMissDes'", LinearLayout.class);
    target.mLlMissButton = Utils.findRequiredViewAsType(source, R.id.ll_miss_button, "field 'mLlMissButton'", LinearLayout.class);
    target.mLlExtra = Utils.findRequiredViewAsType(source, R.id.ll_extra, "field 'mLlExtra'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_to_top, "field 'mIvToTop' and method 'onClick'");
    target.mIvToTop = Utils.castView(view, R.id.iv_to_top, "field 'mIvToTop'", ImageView.class);
    ivToTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onClick'");
    target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlWarning = Utils.findRequiredViewAsType(source, R.id.rl_warning, "field 'mRlWarning'", RelativeLayout.class);
    target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
    target.mTvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'mTvOrderCode'", TextView.class);
    // Only a click handler is bound here, with no activity field, so lineDetailView is the sole
    // reference kept.
    view = Utils.findRequiredView(source, R.id.rl_line_detail, "method 'onClick'");
    lineDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_start_patrol, "method 'onClick'");
    startPatrolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_miss_cancel, "method 'onClick'");
    missCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_miss_submit, "method 'onClick'");
    missSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PatrolMyTaskDetailActivity target = this.target;
    // Guards against a second call; after the first unbind target is null, so repeating it fails
    // here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the object counts as unbound even if a later step
    // throws.
    this.target = null;

    // Dropping these references lets the view hierarchy be released independently of the activity
    // instance; every field assigned in the constructor is reset here.
    target.mTvTopviewTitle = null;
    target.mRlTaskDetail = null;
    target.mLlTaskDetail = null;
    target.mLvPointList = null;
    target.mTvRightText1 = null;
    target.mIvLineDetail = null;
    target.mTvPlanTime = null;
    target.mTvTaskName = null;
    target.mTvPointCount = null;
    target.mTvAlreadyFinish = null;
    target.mTvAbnormal = null;
    target.mTvLineOrder = null;
    target.mLlCheckPerson = null;
    target.mTvCheckPerson = null;
    target.mTvDepartment = null;
    target.mTvExecutePerson = null;
    target.mTvPatrolType = null;
    target.mTvTaskDes = null;
    target.mTvNotStart = null;
    target.mTvWorking = null;
    target.mTvLeak = null;
    target.mTvLeak1 = null;
    target.mRlPointLeak = null;
    target.mLlPointCount = null;
    target.mEtMissDes = null;
    target.mLlMissDes = null;
    target.mLlMissButton = null;
    target.mLlExtra = null;
    target.mIvToTop = null;
    target.mTvRightText = null;
    target.mRlWarning = null;
    target.mTvPoint = null;
    target.mTvOrderCode = null;

    // Each anonymous listener captures target, so removing it breaks the path from a view back to
    // the activity; the field is then nulled so this binding holds no view either.
    rightText1View.setOnClickListener(null);
    rightText1View = null;
    ivToTopView.setOnClickListener(null);
    ivToTopView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    lineDetailView.setOnClickListener(null);
    lineDetailView = null;
    startPatrolView.setOnClickListener(null);
    startPatrolView = null;
    missCancelView.setOnClickListener(null);
    missCancelView = null;
    missSubmitView.setOnClickListener(null);
    missSubmitView = null;
  }
}
