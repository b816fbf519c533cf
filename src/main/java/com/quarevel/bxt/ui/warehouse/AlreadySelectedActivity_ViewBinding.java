/*
 * Connects AlreadySelectedActivity's view fields to views in its layout and wires the right-hand
 * title text to the activity's onClick. The one-argument constructor uses the activity window's
 * decor view as the root for the lookups. Every lookup is required, so a layout lacking any of
 * these ids fails binding with an exception that names the field. unbind reverses this work once,
 * and a second call throws.
 */
package com.quarevel.bxt.ui.warehouse;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AlreadySelectedActivity_ViewBinding implements Unbinder {
  private AlreadySelectedActivity target;

  /**
   * The view is kept so unbind can detach the click listener from the same view.
   */
  private View rightTextClickView;

  public AlreadySelectedActivity_ViewBinding(AlreadySelectedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlreadySelectedActivity_ViewBinding(final AlreadySelectedActivity target, View source) {
    this.target = target;

    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mSwipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_material, "field 'mSwipeMenuRecyclerView'", SwipeMenuRecyclerView.class);
    target.mIvAddMaterail = Utils.findRequiredViewAsType(source, R.id.tv_add_material, "field 'mIvAddMaterail'", TextView.class);
    target.mTvUpdateMaterial = Utils.findRequiredViewAsType(source, R.id.tv_update_material, "field 'mTvUpdateMaterial'", TextView.class);
    target.mLlCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'mLlCenter'", LinearLayout.class);
    target.mRlAddMaterial = Utils.findRequiredViewAsType(source, R.id.rl_add_material, "field 'mRlAddMaterial'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onClick'");
    target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    rightTextClickView = view;
    // The debouncing listener ignores a click that comes right after another, so a fast double tap
    // opens the clear popup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AlreadySelectedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above instead of touching the
    // activity again.
    this.target = null;

    target.mIvBack = null;
    target.mTvTopviewTitle = null;
    target.mSwipeMenuRecyclerView = null;
    target.mIvAddMaterail = null;
    target.mTvUpdateMaterial = null;
    target.mLlCenter = null;
    target.mRlAddMaterial = null;
    target.mTvRightText = null;
    target.mRlMain = null;

    // Removing the listener drops its reference to the activity, so the view no longer leads back
    // to it.
    rightTextClickView.setOnClickListener(null);
    rightTextClickView = null;
  }
}
