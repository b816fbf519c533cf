/*
 * Binds PatrolUpdateLineActivity to its layout. The constructor looks up each view by id under a
 * root view, casts it and stores it in the activity's fields. It also attaches click listeners on
 * tv_no and tv_confirm that forward to the activity's onClick. unbind clears those fields and
 * listeners, and it must be called at most once.
 */
package com.quarevel.bxt.ui.patrol;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class PatrolUpdateLineActivity_ViewBinding implements Unbinder {
  private PatrolUpdateLineActivity target;

  private View noView;

  private View confirmView;

  public PatrolUpdateLineActivity_ViewBinding(PatrolUpdateLineActivity target) {
    // With no root given, the window's decor view is searched, which holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PatrolUpdateLineActivity_ViewBinding(final PatrolUpdateLineActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type raises an exception naming the quoted field,
    // instead of leaving the field null.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mTvRightText1 = Utils.findRequiredViewAsType(source, R.id.tv_right_text1, "field 'mTvRightText1'", TextView.class);
    target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
    target.mFlRightText = Utils.findRequiredViewAsType(source, R.id.fl_right_text, "field 'mFlRightText'", FrameLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
    target.mEtLineName = Utils.findRequiredViewAsType(source, R.id.et_line_name, "field 'mEtLineName'", EditText.class);
    target.mEtLineDes = Utils.findRequiredViewAsType(source, R.id.et_line_des, "field 'mEtLineDes'", EditText.class);
    target.mRbOrderCheck = Utils.findRequiredViewAsType(source, R.id.rb_order_check, "field 'mRbOrderCheck'", RadioButton.class);
    target.mRbNoOrderCheck = Utils.findRequiredViewAsType(source, R.id.rb_no_order_check, "field 'mRbNoOrderCheck'", RadioButton.class);
    target.mRbUse = Utils.findRequiredViewAsType(source, R.id.rb_use, "field 'mRbUse'", RadioButton.class);
    target.mRbNoUse = Utils.findRequiredViewAsType(source, R.id.rb_no_use, "field 'mRbNoUse'", RadioButton.class);
    View view;
    // Each click view is both stored in the activity field and kept here, so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_no, "field 'mTvNo' and method 'onClick'");
    target.mTvNo = Utils.castView(view, R.id.tv_no, "field 'mTvNo'", TextView.class);
    noView = view;
    // DebouncingOnClickListener drops a click that arrives while a reset from an earlier click is
    // still pending on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Nothing reads the radio groups until initData runs after binding returns, so binding them
    // last has no effect.
    target.mRgOrderOrNoorder = Utils.findRequiredViewAsType(source, R.id.rg_order_or_noorder, "field 'mRgOrderOrNoorder'", RadioGroup.class);
    target.mRgUseOrNouse = Utils.findRequiredViewAsType(source, R.id.rg_use_or_nouse, "field 'mRgUseOrNouse'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    PatrolUpdateLineActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that runs later must not use them.
    target.mIvBack = null;
    target.mIvLeft = null;
    target.mTvTopviewTitle = null;
    target.mIvSelect = null;
    target.mLlTitle = null;
    target.mTvRightText1 = null;
    target.mTvRightText = null;
    target.mTvPoint = null;
    target.mFlRightText = null;
    target.mRootView = null;
    target.mEtLineName = null;
    target.mEtLineDes = null;
    target.mRbOrderCheck = null;
    target.mRbNoOrderCheck = null;
    target.mRbUse = null;
    target.mRbNoUse = null;
    target.mTvNo = null;
    target.mTvConfirm = null;
    target.mRgOrderOrNoorder = null;
    target.mRgUseOrNouse = null;

    // Clearing the listeners stops the two views from holding the debouncing listeners, which
    // reference target.
    noView.setOnClickListener(null);
    noView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
