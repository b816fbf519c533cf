/*
 * Connects an RMPlanManageActivity to its layout. It fills the title, list, right-hand text,
 * drawer and drawer-content fields from required views. Clicks on tv_right_text and rl_search both
 * go to the activity's onViewClicked(View), which tells them apart by id. unbind clears those
 * fields and detaches both listeners, and works only once.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class RMPlanManageActivity_ViewBinding implements Unbinder {
  private RMPlanManageActivity target;

  private View tvRightTextView;

  private View rlSearchView;

  public RMPlanManageActivity_ViewBinding(RMPlanManageActivity target) {
    // Searches the window's decor view, so all bound ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public RMPlanManageActivity_ViewBinding(final RMPlanManageActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mLvMaintenancePlan = Utils.findRequiredViewAsType(source, R.id.lv_maintenance_plan, "field 'mLvMaintenancePlan'", XListView.class);
    // tv_right_text serves both as the mTvRightText field and as a click source, so it is looked
    // up once and then cast; the cast fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onViewClicked'");
    target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    tvRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the clicked view on lets the single activity handler switch on its id.
        target.onViewClicked(v);
      }
    });
    target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", FrameLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RMPlanManageActivity target = this.target;
    // Calling unbind twice throws here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mLvMaintenancePlan = null;
    target.mTvRightText = null;
    target.mDrawerContent = null;
    target.mDrawerLayout = null;

    // Detaching both listeners drops the views' references to the activity.
    tvRightTextView.setOnClickListener(null);
    tvRightTextView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}
