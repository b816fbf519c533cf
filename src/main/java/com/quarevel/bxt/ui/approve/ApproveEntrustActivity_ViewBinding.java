/*
 * Binds ApproveEntrustActivity's layout: each of the fourteen fields is found by id in the source
 * root and cast to its declared type, and an exception is thrown if a view is missing or of
 * another type. Only tv_right_text and ib_is_stock get click listeners, both calling
 * onViewClicked(View), which tells them apart by id. unbind nulls every field, detaches those two
 * listeners and throws if called again.
 */
package com.quarevel.bxt.ui.approve;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class ApproveEntrustActivity_ViewBinding implements Unbinder {
  private ApproveEntrustActivity target;

  /**
   * Kept so unbind can detach the stock toggle's listener after the field is nulled.
   */
  private View viewIbIsStock;

  private View viewTvRightText;

  /**
   * Searches the window's decor view, so the content view must be set before this runs.
   */
  public ApproveEntrustActivity_ViewBinding(ApproveEntrustActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApproveEntrustActivity_ViewBinding(final ApproveEntrustActivity target, View source) {
    this.target = target;

    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mTvRightText1 = Utils.findRequiredViewAsType(source, R.id.tv_right_text1, "field 'mTvRightText1'", TextView.class);
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onViewClicked'");
    target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    viewTvRightText = view;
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
    // A tap here makes onViewClicked call setStockFilter, which flips the stock filter and
    // reloads.
    view = Utils.findRequiredView(source, R.id.ib_is_stock, "field 'mIbIsStock' and method 'onViewClicked'");
    target.mIbIsStock = Utils.castView(view, R.id.ib_is_stock, "field 'mIbIsStock'", ImageButton.class);
    viewIbIsStock = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous click is
    // handled, so one double tap does not toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlIsStock = Utils.findRequiredViewAsType(source, R.id.rl_is_stock, "field 'mRlIsStock'", RelativeLayout.class);
    // The cast fails unless lv is an XListView.
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", XListView.class);
  }

  @Override
  public void unbind() {
    ApproveEntrustActivity target = this.target;
    // A second call throws because target is already null.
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
    target.mIbIsStock = null;
    target.mRlIsStock = null;
    target.mLv = null;

    // Removing the listeners drops the handlers' captured reference to the activity.
    viewTvRightText.setOnClickListener(null);
    viewTvRightText = null;
    viewIbIsStock.setOnClickListener(null);
    viewIbIsStock = null;
  }
}
