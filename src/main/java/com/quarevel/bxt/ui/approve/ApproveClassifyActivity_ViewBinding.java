/*
 * Binds ApproveClassifyActivity's view fields to views under a root and routes clicks on the right
 * title text, the search bar and the filter text to onViewClicked. The three clickable views are
 * also kept in their own fields so unbind can remove their listeners. unbind nulls every field the
 * constructor set and then detaches those listeners; it throws if called a second time.
 */
package com.quarevel.bxt.ui.approve;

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
import com.quarevel.bxt.widgets.DragListView;

public class ApproveClassifyActivity_ViewBinding implements Unbinder {
  private ApproveClassifyActivity target;

  /**
   * The clickable views are held here, apart from the activity's fields, so unbind can still reach
   * them after it has nulled target's fields.
   */
  private View viewRightText;

  private View viewSearch;

  private View viewFilter;

  public ApproveClassifyActivity_ViewBinding(ApproveClassifyActivity target) {
    // Using the decor view as root lets the binding run once setContentView has been called.
    this(target, target.getWindow().getDecorView());
  }

  public ApproveClassifyActivity_ViewBinding(final ApproveClassifyActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mTvRightText1 = Utils.findRequiredViewAsType(source, R.id.tv_right_text1, "field 'mTvRightText1'", TextView.class);
    // The description names both the field and the click method, so a missing view reports both in
    // its error.
    View view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onViewClicked'");
    target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    viewRightText = view;
    // A DebouncingOnClickListener drops quick repeated clicks, so a double tap cannot enter and
    // leave sort mode at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
    target.mFlRightText = Utils.findRequiredViewAsType(source, R.id.fl_right_text, "field 'mFlRightText'", FrameLayout.class);
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
    // The local view variable is reused for each clickable view after its listener has been set.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'mLlSearch' and method 'onViewClicked'");
    target.mLlSearch = Utils.castView(view, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'mTvFilter' and method 'onViewClicked'");
    target.mTvFilter = Utils.castView(view, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlSearchBg = Utils.findRequiredViewAsType(source, R.id.ll_search_bg, "field 'mLlSearchBg'", LinearLayout.class);
    // The id lv must refer to a DragListView in this layout, or the typed lookup fails.
    target.mDragListView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mDragListView'", DragListView.class);
    target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", FrameLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    ApproveClassifyActivity target = this.target;
    // target is cleared before the fields are, so an exception partway through still leaves the
    // binding marked as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mRlBack = null;
    target.mIvLeft = null;
    target.mTvRightText1 = null;
    target.mTvRightText = null;
    target.mTvPoint = null;
    target.mFlRightText = null;
    target.mTvTopviewTitle = null;
    target.mIvSelect = null;
    target.mLlTitle = null;
    target.mRootView = null;
    target.mLlSearch = null;
    target.mTvFilter = null;
    target.mLlSearchBg = null;
    target.mDragListView = null;
    target.mDrawerContent = null;
    target.mDrawerLayout = null;

    // Removing the listeners drops their references to the activity held by these views.
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewFilter.setOnClickListener(null);
    viewFilter = null;
  }
}
