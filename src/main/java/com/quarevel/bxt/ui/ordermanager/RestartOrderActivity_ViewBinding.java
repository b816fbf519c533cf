/*
 * Binds the restart screen's views to the activity's fields and sends clicks on both check boxes,
 * the input label and the confirm button to onViewClicked. The constructor looks up each required
 * view by id and casts it to the field's type. The clickable views are also kept in this object so
 * unbind can detach their listeners and null every reference.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class RestartOrderActivity_ViewBinding implements Unbinder {
  private RestartOrderActivity target;

  /**
   * These references exist only so unbind can remove the click listeners it set.
   */
  private View cbItemOneView;
  private View cbItemTwoView;
  private View tvInputView;
  private View tvConfirmView;

  /**
   * Binding against the window's decor view searches the whole activity layout for the ids.
   */
  public RestartOrderActivity_ViewBinding(RestartOrderActivity target) {
    this(target,target.getWindow().getDecorView());
  }

  public RestartOrderActivity_ViewBinding(final RestartOrderActivity target, View view) {
    this.target=target;

    target.mTvTopviewTitle=Utils.findRequiredViewAsType(view, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    View view_cb_item_one = Utils.findRequiredView(view, R.id.cb_item_one, "field 'mCbItemOne' and method 'onViewClicked'");
    target.mCbItemOne=Utils.castView(view_cb_item_one, R.id.cb_item_one, "field 'mCbItemOne'", CheckBox.class);
    cbItemOneView=view_cb_item_one;
    // The debouncing listener drops rapid repeated clicks, so a double tap on confirm should not
    // fire two requests.
    view_cb_item_one.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view_cb_item_two = Utils.findRequiredView(view, R.id.cb_item_two, "field 'mCbItemTwo' and method 'onViewClicked'");
    target.mCbItemTwo=Utils.castView(view_cb_item_two, R.id.cb_item_two, "field 'mCbItemTwo'", CheckBox.class);
    cbItemTwoView=view_cb_item_two;
    view_cb_item_two.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View view_tv_input = Utils.findRequiredView(view, R.id.tv_input, "field 'mTvInput' and method 'onViewClicked'");
    target.mTvInput=Utils.castView(view_tv_input, R.id.tv_input, "field 'mTvInput'", TextView.class);
    tvInputView=view_tv_input;
    view_tv_input.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtReason=Utils.findRequiredViewAsType(view, R.id.et_reason, "field 'mEtReason'", EditText.class);
    target.mRlReason=Utils.findRequiredViewAsType(view, R.id.rl_reason, "field 'mRlReason'", RelativeLayout.class);
    // Confirm has no field on the activity; only its click handler is bound.
    View view_tv_confirm = Utils.findRequiredView(view, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView=view_tv_confirm;
    view_tv_confirm.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RestartOrderActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if(target==null) throw new IllegalStateException("Bindings already cleared.");
    this.target=null;

    target.mTvTopviewTitle=null;
    target.mCbItemOne=null;
    target.mCbItemTwo=null;
    target.mTvInput=null;
    target.mEtReason=null;
    target.mRlReason=null;

    cbItemOneView.setOnClickListener(null);
    cbItemOneView=null;
    cbItemTwoView.setOnClickListener(null);
    cbItemTwoView=null;
    tvInputView.setOnClickListener(null);
    tvInputView=null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView=null;
  }
}
