/*
 * Connects ApproveHandleActivity's view fields to the views in its layout and sends clicks on the
 * input and confirm views to the activity's onViewClicked; unbind later undoes both. The
 * one-argument constructor looks views up under the window's decor view, so it must run after the
 * activity has set its content view. The target reference also serves as the bound flag: unbind
 * clears it first and refuses to run a second time.
 */
package com.quarevel.bxt.ui.approve;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.IndexListView;

public class ApproveHandleActivity_ViewBinding implements Unbinder {
  private ApproveHandleActivity target;

  /**
   * Kept only so that unbind can detach the click listener set on the input view.
   */
  private View tvInputView;

  /**
   * Kept only so that unbind can detach the listener on the confirm view, which has no field on
   * the activity.
   */
  private View tvConfirmView;

  public ApproveHandleActivity_ViewBinding(ApproveHandleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApproveHandleActivity_ViewBinding(final ApproveHandleActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the description string, so a missing or wrongly typed view
    // fails at the lookup with a message naming that field instead of leaving the field null.
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // The input view is both a field and a click target, so it is fetched untyped first and then
    // cast. This lets one lookup serve both the field assignment and the listener.
    view = Utils.findRequiredView(source, R.id.tv_input, "field 'mTvInput' and method 'onViewClicked'");
    target.mTvInput = Utils.castView(view, R.id.tv_input, "field 'mTvInput'", TextView.class);
    tvInputView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which passes
    // the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View param0) {
        target.onViewClicked(param0);
      }
    });
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mLvParameter = Utils.findRequiredViewAsType(source, R.id.lv_parameter, "field 'mLvParameter'", IndexListView.class);
    target.mLvParameterType = Utils.findRequiredViewAsType(source, R.id.lv_parameter_type, "field 'mLvParameterType'", IndexListView.class);
    target.mEtReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'mEtReason'", EditText.class);
    target.mLlBackNode = Utils.findRequiredViewAsType(source, R.id.ll_back_node, "field 'mLlBackNode'", LinearLayout.class);
    target.mLlType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'mLlType'", LinearLayout.class);
    target.mLlNextPoint = Utils.findRequiredViewAsType(source, R.id.ll_next_point, "field 'mLlNextPoint'", LinearLayout.class);
    target.mTvNextPoint = Utils.findRequiredViewAsType(source, R.id.tv_next_point, "field 'mTvNextPoint'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mTvBackType = Utils.findRequiredViewAsType(source, R.id.tv_back_type, "field 'mTvBackType'", TextView.class);
    // Only a listener is set for the confirm view, so the view is reachable solely through
    // tvConfirmView.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View param0) {
        target.onViewClicked(param0);
      }
    });
  }

  @Override
  public void unbind() {
    ApproveHandleActivity target = this.target;
    // A second call to unbind stops here with an IllegalStateException instead of touching state
    // that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mTvTitle = null;
    target.mTvInput = null;
    target.mTvType = null;
    target.mLvParameter = null;
    target.mLvParameterType = null;
    target.mEtReason = null;
    target.mLlBackNode = null;
    target.mLlType = null;
    target.mLlNextPoint = null;
    target.mTvNextPoint = null;
    target.mRlTitle = null;
    target.mLlBack = null;
    target.mTvBackType = null;

    // Listeners are removed before the references are dropped, so a late click cannot call
    // onViewClicked on an activity whose view fields are now null.
    tvInputView.setOnClickListener(null);
    tvInputView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
