/*
 * Connects ApproveMainActivity's view fields to its layout and sends clicks on seven views to the
 * activity's onViewClicked: the scan button, the approve, send and copy-to-me rows, and the
 * statistics, entrust and draft rows. The one-argument constructor searches under the window's
 * decor view, so the content view must be set first, as the activity does before calling
 * ButterKnife.bind. unbind reverses everything: it nulls the fields, detaches the seven listeners
 * and clears target, so a second call throws.
 */
package com.quarevel.bxt.ui.approve;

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
import com.quarevel.bxt.widgets.MyGridView;

public class ApproveMainActivity_ViewBinding implements Unbinder {
  private ApproveMainActivity target;

  /**
   * There is one reference per clickable view, held only so that unbind can remove each listener;
   * each is assigned in the constructor together with its listener.
   */
  private View tvRightTextView;

  private View llIApproveView;

  private View llISendView;

  private View llCopyToMeView;

  private View rlApproveStatisticsView;

  private View rlApproveEntrustView;

  private View rlApproveDraftView;

  public ApproveMainActivity_ViewBinding(ApproveMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are looked up in a fixed order. A missing id or a wrong type fails at the lookup that
   * names it, so a layout change that drops one of these ids fails when the screen is created
   * rather than later.
   */
  public ApproveMainActivity_ViewBinding(final ApproveMainActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mTvRightText1 = Utils.findRequiredViewAsType(source, R.id.tv_right_text1, "field 'mTvRightText1'", TextView.class);
    // A single local view is reused for each view that is both a field and a click target. It is
    // found untyped, cast into the field, saved for unbind, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onViewClicked'");
    target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    tvRightTextView = view;
    // Each listener is a separate DebouncingOnClickListener that forwards the clicked view, so
    // onViewClicked tells the sources apart by id alone.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View param0) {
        target.onViewClicked(param0);
      }
    });
    target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
    target.mFlRightText = Utils.findRequiredViewAsType(source, R.id.fl_right_text, "field 'mFlRightText'", FrameLayout.class);
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_i_approve, "field 'mLlIApprove' and method 'onViewClicked'");
    target.mLlIApprove = Utils.castView(view, R.id.ll_i_approve, "field 'mLlIApprove'", LinearLayout.class);
    llIApproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View param0) {
        target.onViewClicked(param0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_i_send, "field 'mLlISend' and method 'onViewClicked'");
    target.mLlISend = Utils.castView(view, R.id.ll_i_send, "field 'mLlISend'", LinearLayout.class);
    llISendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View param0) {
        target.onViewClicked(param0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_copy_to_me, "field 'mLlCopyToMe' and method 'onViewClicked'");
    target.mLlCopyToMe = Utils.castView(view, R.id.ll_copy_to_me, "field 'mLlCopyToMe'", LinearLayout.class);
    llCopyToMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View param0) {
        target.onViewClicked(param0);
      }
    });
    // The grid is bound as a field only; the activity sets its item clicks in onCreate.
    target.mGvApproveClass = Utils.findRequiredViewAsType(source, R.id.gv_approve_class, "field 'mGvApproveClass'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.rl_approve_statistics, "field 'mRlApproveStatistics' and method 'onViewClicked'");
    target.mRlApproveStatistics = Utils.castView(view, R.id.rl_approve_statistics, "field 'mRlApproveStatistics'", RelativeLayout.class);
    rlApproveStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View param0) {
        target.onViewClicked(param0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_approve_entrust, "field 'mRlApproveEntrust' and method 'onViewClicked'");
    target.mRlApproveEntrust = Utils.castView(view, R.id.rl_approve_entrust, "field 'mRlApproveEntrust'", RelativeLayout.class);
    rlApproveEntrustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View param0) {
        target.onViewClicked(param0);
      }
    });
    // The draft row has no field on the activity, so only its click is wired and its view is kept
    // solely in rlApproveDraftView.
    view = Utils.findRequiredView(source, R.id.rl_approve_draft, "method 'onViewClicked'");
    rlApproveDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View param0) {
        target.onViewClicked(param0);
      }
    });
  }

  @Override
  public void unbind() {
    ApproveMainActivity target = this.target;
    // A second call to unbind stops here with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, any access to them on the activity returns null.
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
    target.mTvNum = null;
    target.mLlIApprove = null;
    target.mLlISend = null;
    target.mLlCopyToMe = null;
    target.mGvApproveClass = null;
    target.mRlApproveStatistics = null;
    target.mRlApproveEntrust = null;

    // Each listener is detached before its reference is nulled, so further clicks cannot reach an
    // activity whose view fields are already null.
    tvRightTextView.setOnClickListener(null);
    tvRightTextView = null;
    llIApproveView.setOnClickListener(null);
    llIApproveView = null;
    llISendView.setOnClickListener(null);
    llISendView = null;
    llCopyToMeView.setOnClickListener(null);
    llCopyToMeView = null;
    rlApproveStatisticsView.setOnClickListener(null);
    rlApproveStatisticsView = null;
    rlApproveEntrustView.setOnClickListener(null);
    rlApproveEntrustView = null;
    rlApproveDraftView.setOnClickListener(null);
    rlApproveDraftView = null;
  }
}
