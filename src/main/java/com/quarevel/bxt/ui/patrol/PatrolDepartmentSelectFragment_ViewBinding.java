/*
 * Binds the department fragment's list and progress bar to views found in a given root, and sends
 * clicks on the back, cancel and confirm buttons to its onClick. unbind nulls both fields,
 * detaches all three listeners, and throws if it is called again.
 */
package com.quarevel.bxt.ui.patrol;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class PatrolDepartmentSelectFragment_ViewBinding implements Unbinder {
  private PatrolDepartmentSelectFragment target;

  /**
   * Kept only so unbind can detach the listener; the fragment has no field for these buttons.
   */
  private View viewBack;

  private View viewCancel;

  private View viewConfirm;

  public PatrolDepartmentSelectFragment_ViewBinding(final PatrolDepartmentSelectFragment target,
      View source) {
    this.target = target;

    View view;
    target.mLvDepartment = Utils.findRequiredViewAsType(source, R.id.lv_department, "field 'mLvDepartment'", ListView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    // All three buttons share one onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PatrolDepartmentSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvDepartment = null;
    target.mProgress = null;

    // Each listener captures the fragment, so removing them drops that hold once the binding is
    // cleared.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
