/*
 * Binds the views of a RunRecordFragment's layout to its fields and sends clicks on six text views
 * to its onViewClicked method. The constructor looks up each view by id and casts it into the
 * target's field. For each clickable view it also keeps the view in a private field, so unbind can
 * later detach the listener. unbind can run only once: it clears the target's fields and every
 * listener, and a second call throws.
 */
package com.quarevel.bxt.ui.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.excel.ScrollablePanel;

public class RunRecordFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private RunRecordFragment target;

  /**
   * Kept only so unbind can remove the click listener after the target's own field has been
   * nulled.
   */
  private View lastMonthView;

  private View currentTimeView;

  private View nextMonthView;

  private View allView;

  private View onlyParamsView;

  private View onlyStateView;

  /**
   * Every lookup is required: Utils.findRequiredView throws if the id is missing from source, and
   * the description string names the field and method in that error. castView also fails with its
   * description if the view has a different type.
   */
  public RunRecordFragment_ViewBinding(final RunRecordFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_last_month, "field 'mTvLastMonth' and method 'onViewClicked'");
    target.mTvLastMonth = Utils.castView(view, R.id.tv_last_month, "field 'mTvLastMonth'", TextView.class);
    lastMonthView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before the first one has been
    // handled. All six views share onViewClicked, which tells them apart by the clicked view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_current_time, "field 'mTvCurrentTime' and method 'onViewClicked'");
    target.mTvCurrentTime = Utils.castView(view, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    currentTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_month, "field 'mTvNextMonth' and method 'onViewClicked'");
    target.mTvNextMonth = Utils.castView(view, R.id.tv_next_month, "field 'mTvNextMonth'", TextView.class);
    nextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two views get no listener, so no view field is saved for them.
    target.mScrollablePanel = Utils.findRequiredViewAsType(source, R.id.scrollable_panel, "field 'mScrollablePanel'", ScrollablePanel.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'onViewClicked'");
    target.mTvAll = Utils.castView(view, R.id.tv_all, "field 'mTvAll'", TextView.class);
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_only_params, "field 'mTvOnlyParams' and method 'onViewClicked'");
    target.mTvOnlyParams = Utils.castView(view, R.id.tv_only_params, "field 'mTvOnlyParams'", TextView.class);
    onlyParamsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_only_state, "field 'mTvOnlyState' and method 'onViewClicked'");
    target.mTvOnlyState = Utils.castView(view, R.id.tv_only_state, "field 'mTvOnlyState'", TextView.class);
    onlyStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RunRecordFragment target = this.target;
    // Guards against a second unbind. The target is cleared before the fields, so any later call
    // trips this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLastMonth = null;
    target.mTvCurrentTime = null;
    target.mTvNextMonth = null;
    target.mScrollablePanel = null;
    target.mLlMain = null;
    target.mTvAll = null;
    target.mTvOnlyParams = null;
    target.mTvOnlyState = null;

    // Listeners are removed through the saved views because the target's fields were already
    // nulled above.
    lastMonthView.setOnClickListener(null);
    lastMonthView = null;
    currentTimeView.setOnClickListener(null);
    currentTimeView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;
    allView.setOnClickListener(null);
    allView = null;
    onlyParamsView.setOnClickListener(null);
    onlyParamsView = null;
    onlyStateView.setOnClickListener(null);
    onlyStateView = null;
  }
}
