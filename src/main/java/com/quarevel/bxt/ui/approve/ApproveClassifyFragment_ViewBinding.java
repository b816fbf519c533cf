/*
 * Binds ApproveClassifyFragment's back image, level list, cancel and confirm buttons and progress
 * bar to views under the fragment's root view. Clicks on the back image and both buttons go
 * through debouncing listeners to the fragment's onClick. unbind nulls the fields, removes those
 * three listeners and throws when called twice.
 */
package com.quarevel.bxt.ui.approve;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class ApproveClassifyFragment_ViewBinding implements Unbinder {
  private ApproveClassifyFragment target;

  private View viewBack;

  private View viewCancel;

  private View viewConfirm;

  /**
   * Only the root-view constructor exists, since a fragment passes the view it has just inflated.
   */
  public ApproveClassifyFragment_ViewBinding(final ApproveClassifyFragment target, View source) {
    this.target = target;

    View view;
    // Each clickable lookup keeps the view in its own field so unbind can detach the listener
    // later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewBack = view;
    // Debounced, so a fast double tap on back or confirm reaches onClick once instead of popping
    // the back stack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLvLevelList = Utils.findRequiredViewAsType(source, R.id.lv_level_list, "field 'mLvLevelList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ApproveClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding cleared, so a repeat unbind fails at the check above.
    this.target = null;

    target.mIvBack = null;
    target.mLvLevelList = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
    target.mProgress = null;

    // Detaching the listeners stops these views from keeping the fragment alive through the
    // anonymous listener objects.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
