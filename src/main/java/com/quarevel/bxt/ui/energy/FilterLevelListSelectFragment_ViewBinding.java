/*
 * Connects FilterLevelListSelectFragment's back, cancel and confirm views to its fields and sends
 * their clicks to target.onClick through a debouncing listener. It also looks up the list and the
 * progress bar without listeners. unbind nulls all five fields and detaches the three listeners.
 * It may run only once.
 */
package com.quarevel.bxt.ui.energy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class FilterLevelListSelectFragment_ViewBinding implements Unbinder {
  private FilterLevelListSelectFragment target;

  /**
   * Kept so unbind can detach the three click listeners.
   */
  private View viewIvBack;

  private View viewBtnCancel;

  private View viewBtnConfirm;

  public FilterLevelListSelectFragment_ViewBinding(final FilterLevelListSelectFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and the progress bar get no click listener, so each is read straight into its field
    // with a type check.
    target.mLvLevelList = Utils.findRequiredViewAsType(source, R.id.lv_level_list, "field 'mLvLevelList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
  }

  /**
   * A second call throws IllegalStateException, because the first call set target to null.
   */
  @Override
  public void unbind() {
    FilterLevelListSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mLvLevelList = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
    target.mProgress = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
