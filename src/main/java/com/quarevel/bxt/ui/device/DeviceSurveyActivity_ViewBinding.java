/*
 * Binds DeviceSurveyActivity's view fields to views in its layout by id, and sends clicks on the
 * repair and more buttons to the activity's onClick. The constructor must run after the activity's
 * content view is set. unbind clears every bound field and both listeners, and may be called once.
 */
package com.quarevel.bxt.ui.device;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class DeviceSurveyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private DeviceSurveyActivity target;

  /**
   * Kept so unbind can remove the click listener from the repair button.
   */
  private View viewTvRepair;

  /**
   * Kept for the same reason for the more button.
   */
  private View viewTvMore;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public DeviceSurveyActivity_ViewBinding(DeviceSurveyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field when the id is missing from the layout. The
   * typed lookups also throw when the view has a different class.
   */
  public DeviceSurveyActivity_ViewBinding(final DeviceSurveyActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.mTvOverview = Utils.findRequiredViewAsType(source, R.id.tv_overview, "field 'mTvOverview'", TextView.class);
    target.mTvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'mTvHistory'", TextView.class);
    target.mTvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'mTvRecord'", TextView.class);
    // The underline is bound as a plain View, matching its declared type, so no cast is made.
    target.mBlueLine = Utils.findRequiredView(source, R.id.blue_line, "field 'mBlueLine'");
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mTvRightText1 = Utils.findRequiredViewAsType(source, R.id.tv_right_text1, "field 'mTvRightText1'", TextView.class);
    target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
    target.mFlRightText = Utils.findRequiredViewAsType(source, R.id.fl_right_text, "field 'mFlRightText'", FrameLayout.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    // The repair button is looked up once and used both for the mTvRepair field, after castView
    // checks its type, and for its click listener.
    view = Utils.findRequiredView(source, R.id.tv_repair, "field 'mTvRepair' and method 'onClick'");
    target.mTvRepair = Utils.castView(view, R.id.tv_repair, "field 'mTvRepair'", TextView.class);
    viewTvRepair = view;
    // Passes the clicked view itself, so onClick can tell the two buttons apart by id. Rapid
    // repeat clicks are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern for the more button: one lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onClick'");
    target.mTvMore = Utils.castView(view, R.id.tv_more, "field 'mTvMore'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views are bound after the two buttons; each lookup is independent of the
    // others, so their order does not matter.
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
    target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", FrameLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    DeviceSurveyActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twenty fields the constructor set, so the activity holds no views after
    // unbinding.
    target.viewPager = null;
    target.mTvOverview = null;
    target.mTvHistory = null;
    target.mTvRecord = null;
    target.mBlueLine = null;
    target.mTvTopviewTitle = null;
    target.mIvBack = null;
    target.mIvLeft = null;
    target.mTvRightText1 = null;
    target.mTvRightText = null;
    target.mTvPoint = null;
    target.mFlRightText = null;
    target.mIvSelect = null;
    target.mLlTitle = null;
    target.mTvRepair = null;
    target.mTvMore = null;
    target.mLlBottom = null;
    target.mRlMain = null;
    target.mDrawerContent = null;
    target.mDrawerLayout = null;

    // Removes the listeners from the stored button views, since each listener holds a reference to
    // the activity.
    viewTvRepair.setOnClickListener(null);
    viewTvRepair = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
  }
}
