/*
 * Binds the repair and maintenance activity's title and its two tab buttons, and routes clicks on
 * both buttons through debounced listeners to the activity's onClick. Lookups start from the
 * window's decor view unless another root is passed. unbind may run once: it nulls the activity's
 * fields, then detaches and drops the two kept button views.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class MyRepairMaintenanceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the binding as cleared.
   */
  private MyRepairMaintenanceActivity target;

  /**
   * Both button views are kept here so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View isWorkingView;

  private View alreadyEndView;

  public MyRepairMaintenanceActivity_ViewBinding(MyRepairMaintenanceActivity target) {
    // The decor view contains the content only after setContentView, so this constructor must run
    // after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public MyRepairMaintenanceActivity_ViewBinding(final MyRepairMaintenanceActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    // The raw view is looked up first because both the cast field and the listener need it.
    view = Utils.findRequiredView(source, R.id.btn_is_working, "field 'mBtnIsWorking' and method 'onClick'");
    target.mBtnIsWorking = Utils.castView(view, R.id.btn_is_working, "field 'mBtnIsWorking'", Button.class);
    isWorkingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons call the same onClick, which picks the list type from v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_already_end, "field 'mBtnAlreadyEnd' and method 'onClick'");
    target.mBtnAlreadyEnd = Utils.castView(view, R.id.btn_already_end, "field 'mBtnAlreadyEnd'", Button.class);
    alreadyEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyRepairMaintenanceActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mBtnIsWorking = null;
    target.mBtnAlreadyEnd = null;

    // The listeners capture the activity, so removing them stops the buttons from calling back
    // into it after unbind.
    isWorkingView.setOnClickListener(null);
    isWorkingView = null;
    alreadyEndView.setOnClickListener(null);
    alreadyEndView = null;
  }
}
