/*
 * Connects an AddWarehouseAllocationActivity to its layout. The constructor looks up each required
 * view by id and stores it in the activity's fields. It also routes clicks from the
 * outgoing-warehouse row, the incoming-warehouse row and the submit view to the activity's
 * onViewClicked. unbind undoes this once, clearing the fields and click listeners so the activity
 * no longer holds views. The one-argument constructor binds against the window's decor view, so
 * the content view must already be set.
 */
package com.quarevel.bxt.ui.warehouse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class AddWarehouseAllocationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, so a null value marks the binding as already released.
   */
  private AddWarehouseAllocationActivity target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners. The submit
   * view has no matching field on the activity; it is bound for its click alone.
   */
  private View rlWarehouseOutView;
  private View rlWarehouseInView;
  private View submitView;

  public AddWarehouseAllocationActivity_ViewBinding(AddWarehouseAllocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddWarehouseAllocationActivity_ViewBinding(final AddWarehouseAllocationActivity target, View source) {
    this.target = target;

    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mLlAddWarehouse = Utils.findRequiredViewAsType(source, R.id.ll_add_warehouse, "field 'mLlAddWarehouse'", LinearLayout.class);
    target.mTvWarehouseOut = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_out, "field 'mTvWarehouseOut'", TextView.class);
    target.mTvWarehouseIn = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_in, "field 'mTvWarehouseIn'", TextView.class);
    target.mRvOutCheckMan = Utils.findRequiredViewAsType(source, R.id.rv_out_check_man, "field 'mRvOutCheckMan'", RecyclerView.class);
    target.mRvInCheckMan = Utils.findRequiredViewAsType(source, R.id.rv_in_check_man, "field 'mRvInCheckMan'", RecyclerView.class);
    target.mLlCheckOutMan = Utils.findRequiredViewAsType(source, R.id.ll_check_out_man, "field 'mLlCheckOutMan'", LinearLayout.class);
    target.mLlCheckInMan = Utils.findRequiredViewAsType(source, R.id.ll_check_in_man, "field 'mLlCheckInMan'", LinearLayout.class);
    target.mEtLog = Utils.findRequiredViewAsType(source, R.id.et_log, "field 'mEtLog'", EditText.class);
    // The view is looked up once as a plain View. The same instance then fills the field after a
    // type-checked cast and also receives the click listener.
    View view = Utils.findRequiredView(source, R.id.rl_warehouse_out, "field 'mRlWarehouseOut' and method 'onViewClicked'");
    target.mRlWarehouseOut = Utils.castView(view, R.id.rl_warehouse_out, "field 'mRlWarehouseOut'", RelativeLayout.class);
    rlWarehouseOutView = view;
    // A debouncing listener drops a repeat tap that arrives before the first one has been handled,
    // so onViewClicked does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_warehouse_in, "field 'mRlWarehouseIn' and method 'onViewClicked'");
    target.mRlWarehouseIn = Utils.castView(view, R.id.rl_warehouse_in, "field 'mRlWarehouseIn'", RelativeLayout.class);
    rlWarehouseInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddWarehouseAllocationActivity target = this.target;
    // A second unbind call fails here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mLlAddWarehouse = null;
    target.mTvWarehouseOut = null;
    target.mTvWarehouseIn = null;
    target.mRvOutCheckMan = null;
    target.mRvInCheckMan = null;
    target.mLlCheckOutMan = null;
    target.mLlCheckInMan = null;
    target.mEtLog = null;
    target.mRlWarehouseOut = null;
    target.mRlWarehouseIn = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the activity and would keep it reachable through the view.
    rlWarehouseOutView.setOnClickListener(null);
    rlWarehouseOutView = null;
    rlWarehouseInView.setOnClickListener(null);
    rlWarehouseInView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
