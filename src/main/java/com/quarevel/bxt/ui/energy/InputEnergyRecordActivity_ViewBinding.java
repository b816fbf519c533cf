/*
 * Connects InputEnergyRecordActivity to its layout. The constructor looks up each view by id,
 * stores it in the activity's field, and routes clicks on the cancel and submit views to
 * onViewClicked; unbind reverses all of it. ButterKnife.bind in the activity creates this class
 * with the activity's decor view as the source.
 */
package com.quarevel.bxt.ui.energy;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class InputEnergyRecordActivity_ViewBinding implements Unbinder {
  private InputEnergyRecordActivity target;

  /**
   * Kept so unbind can detach the click listeners it set.
   */
  private View viewEnergyCancel;

  private View viewEnergySubmit;

  public InputEnergyRecordActivity_ViewBinding(InputEnergyRecordActivity target) {
    // Activities bind against the decor view, which contains the whole inflated content.
    this(target, target.getWindow().getDecorView());
  }

  public InputEnergyRecordActivity_ViewBinding(final InputEnergyRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type fails at bind time, with the
    // quoted string naming the field in the error.
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mLlEnergyMain = Utils.findRequiredViewAsType(source, R.id.ll_energy_main, "field 'mLlEnergyMain'", LinearLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.top, "field 'mRootView'", RelativeLayout.class);
    target.mTvNumValue = Utils.findRequiredViewAsType(source, R.id.tv_num_value, "field 'mTvNumValue'", TextView.class);
    target.mTvBlValue = Utils.findRequiredViewAsType(source, R.id.tv_bl_value, "field 'mTvBlValue'", TextView.class);
    target.mTvLastValue = Utils.findRequiredViewAsType(source, R.id.tv_last_value, "field 'mTvLastValue'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mEtDisplayValue = Utils.findRequiredViewAsType(source, R.id.et_display_value, "field 'mEtDisplayValue'", EditText.class);
    target.mTvAddMeterName = Utils.findRequiredViewAsType(source, R.id.tv_add_meter_name, "field 'mTvAddMeterName'", TextView.class);
    target.mTvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'mTvFlag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_energy_cancel, "method 'onViewClicked'");
    viewEnergyCancel = view;
    // The debouncing listener ignores a rapid second click, so each tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_energy_submit, "method 'onViewClicked'");
    viewEnergySubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InputEnergyRecordActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mLlEnergyMain = null;
    target.mRootView = null;
    target.mTvNumValue = null;
    target.mTvBlValue = null;
    target.mTvLastValue = null;
    target.mTvName = null;
    target.mEtDisplayValue = null;
    target.mTvAddMeterName = null;
    target.mTvFlag = null;

    // Listeners are removed so the views stop calling into the activity.
    viewEnergyCancel.setOnClickListener(null);
    viewEnergyCancel = null;
    viewEnergySubmit.setOnClickListener(null);
    viewEnergySubmit = null;
  }
}
