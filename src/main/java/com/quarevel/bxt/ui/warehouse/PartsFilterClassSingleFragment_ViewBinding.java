/*
 * Binds the list, progress bar and title fields of PartsFilterClassSingleFragment from the
 * inflated view, and sends clicks on back, cancel and confirm to its onClick. It keeps the three
 * clicked views so that unbind can remove their listeners. unbind nulls the fragment's view fields
 * and throws IllegalStateException if called again.
 */
package com.quarevel.bxt.ui.warehouse;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class PartsFilterClassSingleFragment_ViewBinding implements Unbinder {
  private PartsFilterClassSingleFragment target;

  private View viewBack;

  private View viewCancel;

  private View viewConfirm;

  public PartsFilterClassSingleFragment_ViewBinding(final PartsFilterClassSingleFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the layout lacks the id or holds a view of another type, with the
    // quoted field name in the message.
    target.mLvDepartment = Utils.findRequiredViewAsType(source, R.id.lv_department, "field 'mLvDepartment'", ListView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    // The debouncing listener ignores a click that arrives too soon after the previous one, so a
    // rapid double tap posts a single event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PartsFilterClassSingleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared here, so the null check above is what stops a second unbind.
    this.target = null;

    target.mLvDepartment = null;
    target.mProgress = null;
    target.mTvTitle = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
