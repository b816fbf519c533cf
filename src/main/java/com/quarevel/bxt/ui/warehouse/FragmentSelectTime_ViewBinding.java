/*
 * Connects the fragment's layout to its fields and click handler. The constructor looks up each
 * required view by id and assigns nine of them to the fragment's fields. It also gives eight views
 * a click listener that forwards to onViewClicked. Those eight views are kept here so that unbind
 * can remove their listeners; unbind also nulls the fragment's view fields and throws if called a
 * second time.
 */
package com.quarevel.bxt.ui.warehouse;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class FragmentSelectTime_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private FragmentSelectTime target;

  /**
   * Kept only so that unbind can detach the click listener from this view. The same holds for the
   * other view fields below.
   */
  private View viewThisYear;

  private View viewThisMonth;

  private View viewSevenDay;

  private View viewToday;

  private View viewBack;

  private View viewStartTime;

  private View viewEndTime;

  private View viewConfirm;

  public FragmentSelectTime_ViewBinding(final FragmentSelectTime target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the described field and method if the id is
    // missing, so each id here must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.tv_this_year, "field 'mTvThisYear' and method 'onViewClicked'");
    target.mTvThisYear = Utils.castView(view, R.id.tv_this_year, "field 'mTvThisYear'", TextView.class);
    viewThisYear = view;
    // DebouncingOnClickListener collapses rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_this_month, "field 'mTvThisMonth' and method 'onViewClicked'");
    target.mTvThisMonth = Utils.castView(view, R.id.tv_this_month, "field 'mTvThisMonth'", TextView.class);
    viewThisMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seven_day, "field 'mTvSevenDay' and method 'onViewClicked'");
    target.mTvSevenDay = Utils.castView(view, R.id.tv_seven_day, "field 'mTvSevenDay'", TextView.class);
    viewSevenDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'mTvToday' and method 'onViewClicked'");
    target.mTvToday = Utils.castView(view, R.id.tv_today, "field 'mTvToday'", TextView.class);
    viewToday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These five views are bound as fields only, with no click listener. The radio group's own
    // listener is set in the fragment's initViews.
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mRbOutRoomTime = Utils.findRequiredViewAsType(source, R.id.rb_out_room_time, "field 'mRbOutRoomTime'", RadioButton.class);
    target.mRbAuditTime = Utils.findRequiredViewAsType(source, R.id.rb_audit_time, "field 'mRbAuditTime'", RadioButton.class);
    target.mRgTimeGroup = Utils.findRequiredViewAsType(source, R.id.rg_time_group, "field 'mRgTimeGroup'", RadioGroup.class);
    // The back, date-row and confirm views only get click handlers; the fragment has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_start_time, "method 'onViewClicked'");
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end_time, "method 'onViewClicked'");
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentSelectTime target = this.target;
    // Clearing target first makes a second call fail at once instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvThisYear = null;
    target.mTvThisMonth = null;
    target.mTvSevenDay = null;
    target.mTvToday = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mRbOutRoomTime = null;
    target.mRbAuditTime = null;
    target.mRgTimeGroup = null;

    // Removing the listeners means clicks on these views no longer reach the fragment after
    // unbinding.
    viewThisYear.setOnClickListener(null);
    viewThisYear = null;
    viewThisMonth.setOnClickListener(null);
    viewThisMonth = null;
    viewSevenDay.setOnClickListener(null);
    viewSevenDay = null;
    viewToday.setOnClickListener(null);
    viewToday = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
