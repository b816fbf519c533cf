/*
 * Connects PartsOrderFilterFragment's six view fields to its inflated layout and routes clicks on
 * six views to the fragment's onClick(View). The constructor looks up every id up front; the Utils
 * helpers throw if a view is missing or has the wrong type. The clickable views are kept in fields
 * here so unbind can detach their listeners, and unbind may run only once.
 */
package com.quarevel.bxt.ui.warehouse;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class PartsOrderFilterFragment_ViewBinding implements Unbinder {
  /**
   * Set at construction and nulled by unbind; a null value means the binding has already been
   * cleared.
   */
  private PartsOrderFilterFragment target;

  private View viewRlSupplier;
  private View viewIvBack;
  private View viewBtnReset;
  private View viewBtnConfirm;
  private View viewRlDepartment;
  private View viewRlOrderTime;

  public PartsOrderFilterFragment_ViewBinding(final PartsOrderFilterFragment target, View source) {
    this.target = target;

    View view;
    target.mTvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'mTvDepartment'", TextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvDepartmentDes = Utils.findRequiredViewAsType(source, R.id.tv_department_des, "field 'mTvDepartmentDes'", TextView.class);
    // Bound as a plain View with no cast, since the fragment uses it only to change its
    // visibility.
    target.mViewSupplier = Utils.findRequiredView(source, R.id.view_supplier, "field 'mViewSupplier'");
    // The supplier row is both a field and a click target. The fragment shows it for inbound
    // orders, and clicking it opens the supplier picker.
    view = Utils.findRequiredView(source, R.id.rl_supplier, "field 'mRlSupplier' and method 'onClick'");
    target.mRlSupplier = Utils.castView(view, R.id.rl_supplier, "field 'mRlSupplier'", RelativeLayout.class);
    viewRlSupplier = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvSupplier = Utils.findRequiredViewAsType(source, R.id.tv_supplier, "field 'mTvSupplier'", TextView.class);
    // Back, reset, confirm and the department and time rows are bound for clicks only; the
    // fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
    viewBtnReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_department, "method 'onClick'");
    viewRlDepartment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order_time, "method 'onClick'");
    viewRlOrderTime = view;
    // All six listeners call the same onClick, which branches on the view id, so every id here
    // needs a matching case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PartsOrderFilterFragment target = this.target;
    // A second call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDepartment = null;
    target.mTvOrderTime = null;
    target.mTvDepartmentDes = null;
    target.mViewSupplier = null;
    target.mRlSupplier = null;
    target.mTvSupplier = null;

    // The stored views are used here because five of the six clickable views have no fragment
    // field to reach them through.
    viewRlSupplier.setOnClickListener(null);
    viewRlSupplier = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnReset.setOnClickListener(null);
    viewBtnReset = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewRlDepartment.setOnClickListener(null);
    viewRlDepartment = null;
    viewRlOrderTime.setOnClickListener(null);
    viewRlOrderTime = null;
  }
}
