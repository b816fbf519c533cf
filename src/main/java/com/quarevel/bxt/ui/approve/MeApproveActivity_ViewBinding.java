/*
 * Connects MeApproveActivity's view fields to views found by id and routes clicks on three of them
 * to its onViewClicked. The constructor looks up each id under a root view, casts it to the
 * field's type and stores it in the target. unbind reverses this, nulling the fields and detaching
 * the listeners. Lookup of any id absent from the layout throws, so the layout and these ids must
 * stay in step.
 */
package com.quarevel.bxt.ui.approve;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quarevel.bxt.R;

public class MeApproveActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private MeApproveActivity target;

  /**
   * The three views given click listeners, kept only so unbind can remove those listeners.
   */
  private View rightTextView;
  private View stayApproveView;
  private View approvedView;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's content, drawer included.
   */
  public MeApproveActivity_ViewBinding(MeApproveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeApproveActivity_ViewBinding(final MeApproveActivity target, View source) {
    this.target = target;
    View view;
    target.mIvBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mRlBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    target.mIvLeft = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mTvRightText1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_right_text1, "field 'mTvRightText1'", TextView.class);
    // Fields that also carry a click handler are fetched untyped first, so the same view can be
    // cast into the field and kept for its listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onViewClicked'");
    target.mTvRightText = butterknife.internal.Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    rightTextView = view;
    // The debouncing listener drops a repeated tap that arrives before the previous one has been
    // handled, so a double tap does not commit two fragment transactions.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPoint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
    target.mFlRightText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_right_text, "field 'mFlRightText'", FrameLayout.class);
    target.mTvTopviewTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mIvSelect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
    target.mLlTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mRootView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
    // Both tab buttons and the right title text share one handler; onViewClicked tells them apart
    // by view id.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_stay_approve, "field 'mBtnStayApprove' and method 'onViewClicked'");
    target.mBtnStayApprove = butterknife.internal.Utils.castView(view, R.id.btn_stay_approve, "field 'mBtnStayApprove'", Button.class);
    stayApproveView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_approved, "field 'mBtnApproved' and method 'onViewClicked'");
    target.mBtnApproved = butterknife.internal.Utils.castView(view, R.id.btn_approved, "field 'mBtnApproved'", Button.class);
    approvedView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mDrawerContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", FrameLayout.class);
    target.mDrawerLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  /**
   * Calling unbind twice throws, because target is nulled on the first call.
   */
  @Override
  public void unbind() {
    MeApproveActivity target = this.target;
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
    target.mBtnStayApprove = null;
    target.mBtnApproved = null;
    target.mFlContent = null;
    target.mDrawerContent = null;
    target.mDrawerLayout = null;

    // Listeners are removed because each anonymous listener captures the final target parameter,
    // so leaving them on the views would keep the activity reachable from those views.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    stayApproveView.setOnClickListener(null);
    stayApproveView = null;
    approvedView.setOnClickListener(null);
    approvedView = null;
  }
}
