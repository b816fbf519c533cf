/*
 * Connects MyPickingActivity's views with ButterKnife. The constructor finds each id in the source
 * view, fills the activity's four view fields, and sends clicks from four views to
 * onViewClicked(View), which tells them apart by id. A missing or mistyped view fails here with
 * IllegalStateException. unbind() clears the fields and the listeners, and it may be called only
 * once.
 */
package com.quarevel.bxt.ui.warehouse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

/**
 * 我的备料列表
 */
public class MyPickingActivity_ViewBinding implements Unbinder {
  private MyPickingActivity target;

  /**
   * Kept only so unbind can remove the listener; the bill record, return and picking buttons have
   * no field on the activity.
   */
  private View viewRightText;

  private View viewBillRecord;

  private View viewAlso;

  private View viewPicking;

  public MyPickingActivity_ViewBinding(MyPickingActivity target) {
    // Uses the window's decor view, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public MyPickingActivity_ViewBinding(final MyPickingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onViewClicked'");
    target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    viewRightText = view;
    // Debounced, so a quick second tap does not call onViewClicked again and start the screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLvParts = Utils.findRequiredViewAsType(source, R.id.lv_parts, "field 'mLvParts'", XListView.class);
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mLlGetNull = Utils.findRequiredViewAsType(source, R.id.ll_get_null, "field 'mLlGetNull'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_bill_record, "method 'onViewClicked'");
    viewBillRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_also, "method 'onViewClicked'");
    viewAlso = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_picking, "method 'onViewClicked'");
    viewPicking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled; a null target means
    // unbind already ran, so the call throws.
    MyPickingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRightText = null;
    target.mLvParts = null;
    target.mTvTopviewTitle = null;
    target.mLlGetNull = null;

    // Clearing each listener releases the anonymous listener's reference to the activity.
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewBillRecord.setOnClickListener(null);
    viewBillRecord = null;
    viewAlso.setOnClickListener(null);
    viewAlso = null;
    viewPicking.setOnClickListener(null);
    viewPicking = null;
  }
}
