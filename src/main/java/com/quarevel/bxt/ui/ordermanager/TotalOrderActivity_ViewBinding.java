/*
 * Connects TotalOrderActivity to its layout by looking up six views by id and assigning them to
 * the activity's fields. No click listeners are set here, so unbind only sets those fields back to
 * null. A second call to unbind throws.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class TotalOrderActivity_ViewBinding implements Unbinder {
  private TotalOrderActivity target;

  public TotalOrderActivity_ViewBinding(TotalOrderActivity target) {
    // The whole window, through its decor view, is the root that the ids are searched in.
    this(target, target.getWindow().getDecorView());
  }

  public TotalOrderActivity_ViewBinding(TotalOrderActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", FrameLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    TotalOrderActivity target = this.target;
    // target is cleared after the first unbind, so a repeat call fails here instead of touching
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mTvRightText = null;
    target.mTab = null;
    target.mViewpager = null;
    target.mDrawerContent = null;
    target.mDrawerLayout = null;
  }
}
