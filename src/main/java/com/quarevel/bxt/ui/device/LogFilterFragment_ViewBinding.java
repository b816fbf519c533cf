/*
 * Looks up the filter fragment's grids, labels and log-type container inside its inflated view and
 * stores them in its fields. It also sends clicks on the back icon, reset and confirm buttons to
 * LogFilterFragment.onClick. unbind nulls the fields and detaches the three listeners, and it may
 * run only once.
 */
package com.quarevel.bxt.ui.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.MyGridView;

public class LogFilterFragment_ViewBinding implements Unbinder {
  private LogFilterFragment target;

  /**
   * The three clickable views are kept only so that unbind can remove their listeners.
   */
  private View ivBackView;

  private View btnResetView;

  private View btnConfirmView;

  /**
   * The source is the fragment's own inflated view, so all ids are searched inside that layout
   * rather than the host activity.
   */
  public LogFilterFragment_ViewBinding(final LogFilterFragment target, View source) {
    this.target = target;

    View view;
    target.mGvTimeRange = Utils.findRequiredViewAsType(source, R.id.gv_time_range, "field 'mGvTimeRange'", MyGridView.class);
    target.mGvWorkState = Utils.findRequiredViewAsType(source, R.id.gv_work_state, "field 'mGvWorkState'", MyGridView.class);
    target.mTvSelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'mTvSelected'", TextView.class);
    // The log-type views are required even when from = 1 hides the section, so the layout must
    // always contain them.
    target.mGvLogType = Utils.findRequiredViewAsType(source, R.id.gv_log_type, "field 'mGvLogType'", MyGridView.class);
    target.mLlLogType = Utils.findRequiredViewAsType(source, R.id.ll_log_type, "field 'mLlLogType'", LinearLayout.class);
    target.mTvTypeSelected = Utils.findRequiredViewAsType(source, R.id.tv_type_selected, "field 'mTvTypeSelected'", TextView.class);
    // The back icon has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    btnConfirmView = view;
    // Confirm goes through the debouncing listener, so a rapid double tap cannot post the filter
    // event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LogFilterFragment target = this.target;
    // A second unbind throws instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGvTimeRange = null;
    target.mGvWorkState = null;
    target.mTvSelected = null;
    target.mGvLogType = null;
    target.mLlLogType = null;
    target.mTvTypeSelected = null;

    // Removing the listeners stops these views from keeping the fragment reachable after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
