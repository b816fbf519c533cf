/*
 * Connects OrderReturnMaterial's views with ButterKnife. Five view fields are filled from the
 * source view, and the submit text is the only clickable view; it calls the no-argument
 * onViewClicked(). unbind() clears the fields and that listener, and it may be called only once.
 */
package com.quarevel.bxt.ui.warehouse;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class OrderReturnMaterial_ViewBinding implements Unbinder {
  private OrderReturnMaterial target;

  private View viewSubmit;

  /**
   * Uses the window's decor view, so ids are looked up across the whole window.
   */
  public OrderReturnMaterial_ViewBinding(OrderReturnMaterial target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderReturnMaterial_ViewBinding(final OrderReturnMaterial target, View source) {
    this.target = target;

    View view;
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mLvParts = Utils.findRequiredViewAsType(source, R.id.lv_parts, "field 'mLvParts'", XListView.class);
    // The view is both a field and a click target: it is looked up once, cast for the field, and
    // kept in viewSubmit for unbind.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    viewSubmit = view;
    // Debounced, so a fast double tap does not call onViewClicked twice and submit the parts
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OrderReturnMaterial target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mIvSelect = null;
    target.mLlTitle = null;
    target.mLvParts = null;
    target.mTvSubmit = null;

    // Clearing the listener drops its reference to the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
