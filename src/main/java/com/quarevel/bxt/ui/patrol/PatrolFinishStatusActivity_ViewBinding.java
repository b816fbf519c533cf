/*
 * Connects PatrolFinishStatusActivity's view fields to views looked up by id under a root view,
 * and routes clicks on tv_right_text and ll_time to the activity's onClick through debouncing
 * listeners. unbind reverses this: it nulls the fields, detaches both listeners and may be called
 * only once.
 */
package com.quarevel.bxt.ui.patrol;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class PatrolFinishStatusActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses it to detect a second call.
   */
  private PatrolFinishStatusActivity target;

  /**
   * Kept so unbind can remove the click listeners.
   */
  private View timeView;

  private View rightTextView;

  public PatrolFinishStatusActivity_ViewBinding(PatrolFinishStatusActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PatrolFinishStatusActivity_ViewBinding(final PatrolFinishStatusActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is absent or the view
    // has the wrong type.
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onClick'");
    target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    rightTextView = view;
    // Debouncing drops rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLvLineStatus = Utils.findRequiredViewAsType(source, R.id.lv_line_status, "field 'mLvLineStatus'", XListView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'mLlTime' and method 'onClick'");
    target.mLlTime = Utils.castView(view, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", FrameLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    PatrolFinishStatusActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mTvRightText = null;
    target.mLvLineStatus = null;
    target.mTvTime = null;
    target.mLlTime = null;
    target.mLlMain = null;
    target.mDrawerContent = null;
    target.mDrawerLayout = null;

    // The listeners are removed so these views no longer reference the activity.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    timeView.setOnClickListener(null);
    timeView = null;
  }
}
