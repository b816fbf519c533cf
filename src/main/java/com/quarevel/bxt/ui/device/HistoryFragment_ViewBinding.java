/*
 * Connects the history fragment's time and filter labels and its list to the fragment's fields,
 * routes taps on both labels to HistoryFragment.onClick, and undoes all of this in unbind.
 */
package com.quarevel.bxt.ui.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  /**
   * Keeps the two clickable views so unbind can remove their listeners.
   */
  private View timeStateView;

  private View filterView;

  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the inflated layout. The debouncing
    // listener drops further taps until a re-enable posted to the view has run.
    view = Utils.findRequiredView(source, R.id.tv_time_state, "field 'mTvTimeState' and method 'onClick'");
    target.mTvTimeState = Utils.castView(view, R.id.tv_time_state, "field 'mTvTimeState'", TextView.class);
    timeStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'mTvFilter' and method 'onClick'");
    target.mTvFilter = Utils.castView(view, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLvHistoryList = Utils.findRequiredViewAsType(source, R.id.lv_history_list, "field 'mLvHistoryList'", XListView.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTimeState = null;
    target.mTvFilter = null;
    target.mLvHistoryList = null;

    timeStateView.setOnClickListener(null);
    timeStateView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
