/*
 * Looks up each LogActivity view by id and stores it in the activity's fields. It sends clicks on
 * the filter label and the time-order label to LogActivity.onClick. unbind reverses all of this
 * once, nulling the fields and detaching both listeners.
 */
package com.quarevel.bxt.ui.device;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class LogActivity_ViewBinding implements Unbinder {
  private LogActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View tvTimeStateView;

  private View tvFilterView;

  public LogActivity_ViewBinding(LogActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, as LogActivity does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public LogActivity_ViewBinding(final LogActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing or the view has a different
    // type. The quoted text names the field in that error.
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mTvLineName = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'mTvLineName'", TextView.class);
    target.mTvPointName = Utils.findRequiredViewAsType(source, R.id.tv_point_name, "field 'mTvPointName'", TextView.class);
    target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'mTvExplain'", TextView.class);
    target.mLvLabelList = Utils.findRequiredViewAsType(source, R.id.lv_label_list, "field 'mLvLabelList'", XListView.class);
    target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", FrameLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    // The view is found first so that it can be both cast into the field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'mTvFilter' and method 'onClick'");
    target.mTvFilter = Utils.castView(view, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
    tvFilterView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap cannot toggle or reload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_state, "field 'mTvTimeState' and method 'onClick'");
    target.mTvTimeState = Utils.castView(view, R.id.tv_time_state, "field 'mTvTimeState'", TextView.class);
    tvTimeStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LogActivity target = this.target;
    // Binding can be cleared only once; a second unbind throws instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mTvLineName = null;
    target.mTvPointName = null;
    target.mTvExplain = null;
    target.mLvLabelList = null;
    target.mDrawerContent = null;
    target.mDrawerLayout = null;
    target.mIvTitle = null;
    target.mTvFilter = null;
    target.mTvTimeState = null;

    // Detaching the listeners stops these views from holding on to the activity after unbind.
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    tvTimeStateView.setOnClickListener(null);
    tvTimeStateView = null;
  }
}
