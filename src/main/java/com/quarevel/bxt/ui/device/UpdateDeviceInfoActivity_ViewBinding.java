/*
 * Connects fields of UpdateDeviceInfoActivity to views found under a root view, sends clicks on
 * the submit view to the activity's onClick, and undoes both in unbind. Each lookup is required,
 * so the constructor fails on a layout that lacks any of these ids. The activity's layout must
 * therefore be set before binding, and unbind may run only once.
 */
package com.quarevel.bxt.ui.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.MyGridView;

public class UpdateDeviceInfoActivity_ViewBinding implements Unbinder {
  private UpdateDeviceInfoActivity target;

  /**
   * Kept so that unbind can remove the click listener it set here.
   */
  private View viewUpdateSubmit;

  public UpdateDeviceInfoActivity_ViewBinding(UpdateDeviceInfoActivity target) {
    // With only the activity given, lookups search its whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateDeviceInfoActivity_ViewBinding(final UpdateDeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mEtExplain = Utils.findRequiredViewAsType(source, R.id.et_explain, "field 'mEtExplain'", EditText.class);
    target.mGvDeviceState = Utils.findRequiredViewAsType(source, R.id.gv_device_state, "field 'mGvDeviceState'", MyGridView.class);
    target.mLlDeviceParameters = Utils.findRequiredViewAsType(source, R.id.ll_device_parameters, "field 'mLlDeviceParameters'", LinearLayout.class);
    target.mLlDeviceState = Utils.findRequiredViewAsType(source, R.id.ll_device_state, "field 'mLlDeviceState'", LinearLayout.class);
    target.mLlDevice = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'mLlDevice'", LinearLayout.class);
    target.mLlExplain = Utils.findRequiredViewAsType(source, R.id.ll_explain, "field 'mLlExplain'", LinearLayout.class);
    target.mLlDeviceStateParameters = Utils.findRequiredViewAsType(source, R.id.ll_device_state_parameters, "field 'mLlDeviceStateParameters'", LinearLayout.class);
    target.mRvDeviceState = Utils.findRequiredViewAsType(source, R.id.rv_device_state, "field 'mRvDeviceState'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_update_submit, "method 'onClick'");
    viewUpdateSubmit = view;
    // Butter Knife's DebouncingOnClickListener drops rapid repeat taps and passes each accepted
    // click, with the clicked view, to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateDeviceInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind fails the check above and throws
    // rather than running again.
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mEtExplain = null;
    target.mGvDeviceState = null;
    target.mLlDeviceParameters = null;
    target.mLlDeviceState = null;
    target.mLlDevice = null;
    target.mLlExplain = null;
    target.mLlDeviceStateParameters = null;
    target.mRvDeviceState = null;

    viewUpdateSubmit.setOnClickListener(null);
    viewUpdateSubmit = null;
  }
}
