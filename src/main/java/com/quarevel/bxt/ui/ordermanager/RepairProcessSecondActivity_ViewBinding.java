/*
 * Looks up each view the activity needs by id and stores it in the activity's fields, and routes
 * clicks on the submit view to onViewClicked. unbind clears those fields and the click listener,
 * and it may be called only once.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class RepairProcessSecondActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null in unbind, and that null value is how a second unbind is detected.
   */
  private RepairProcessSecondActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View submitView;

  public RepairProcessSecondActivity_ViewBinding(RepairProcessSecondActivity target) {
    // With no root view given, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RepairProcessSecondActivity_ViewBinding(final RepairProcessSecondActivity target,
      View source) {
    this.target = target;

    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mRvIdentity = Utils.findRequiredViewAsType(source, R.id.rv_identity, "field 'mRvIdentity'", RecyclerView.class);
    target.mRlRepairIdentity = Utils.findRequiredViewAsType(source, R.id.rl_repair_identity, "field 'mRlRepairIdentity'", LinearLayout.class);
    // Throws if the view is missing from the layout, so a layout without tv_submit fails at bind
    // time, not at click time.
    submitView = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(submitView, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    // The debouncing listener suppresses rapid repeat clicks, so one burst of taps calls
    // onViewClicked only once.
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvConfirmPerson = Utils.findRequiredViewAsType(source, R.id.tv_confirm_person, "field 'mTvConfirmPerson'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    RepairProcessSecondActivity target = this.target;
    // A second unbind throws here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mRvIdentity = null;
    target.mRlRepairIdentity = null;
    target.mTvSubmit = null;
    target.mTvConfirmPerson = null;
    target.mTvTips = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
