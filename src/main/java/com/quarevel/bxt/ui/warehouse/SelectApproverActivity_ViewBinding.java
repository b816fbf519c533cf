/*
 * Looks up eleven views of SelectApproverActivity, stores them in the activity's fields, and sends
 * clicks on the warehouse-select row and the submit button to the activity's onViewClicked. unbind
 * clears those fields, detaches both listeners and drops the target, and it may run only once.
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

public class SelectApproverActivity_ViewBinding implements Unbinder {
  private SelectApproverActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View warehouseSelectView;

  private View submitView;

  public SelectApproverActivity_ViewBinding(SelectApproverActivity target) {
    // Searches the whole window, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectApproverActivity_ViewBinding(final SelectApproverActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is of another type.
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mTvWarehouseSelect = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_select, "field 'mTvWarehouseSelect'", TextView.class);
    target.mTvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'mTvTypeName'", TextView.class);
    target.mTvWarehouseType = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_type, "field 'mTvWarehouseType'", TextView.class);
    target.mRvCheckMan = Utils.findRequiredViewAsType(source, R.id.rv_check_man, "field 'mRvCheckMan'", RecyclerView.class);
    target.mEtLog = Utils.findRequiredViewAsType(source, R.id.et_log, "field 'mEtLog'", EditText.class);
    target.mRlWarehouseType = Utils.findRequiredViewAsType(source, R.id.rl_warehouse_type, "field 'mRlWarehouseType'", RelativeLayout.class);
    target.mLlCheckMan = Utils.findRequiredViewAsType(source, R.id.ll_check_man, "field 'mLlCheckMan'", LinearLayout.class);
    target.mLlAddWarehouse = Utils.findRequiredViewAsType(source, R.id.ll_add_warehouse, "field 'mLlAddWarehouse'", LinearLayout.class);
    // mVView is bound as a plain View, with no type check.
    target.mVView = Utils.findRequiredView(source, R.id.v_view, "field 'mVView'");
    target.mLlCustomParam = Utils.findRequiredViewAsType(source, R.id.ll_custom_param, "field 'mLlCustomParam'", LinearLayout.class);
    warehouseSelectView = Utils.findRequiredView(source, R.id.rl_warehouse_select, "method 'onViewClicked'");
    // Both views call the same onViewClicked, so that method has to tell them apart by view id.
    // DebouncingOnClickListener ignores a second click arriving in quick succession.
    warehouseSelectView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    submitView = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectApproverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mTvWarehouseSelect = null;
    target.mTvTypeName = null;
    target.mTvWarehouseType = null;
    target.mRvCheckMan = null;
    target.mEtLog = null;
    target.mRlWarehouseType = null;
    target.mLlCheckMan = null;
    target.mLlAddWarehouse = null;
    target.mVView = null;
    target.mLlCustomParam = null;

    // Removing the listeners releases their references to the activity.
    warehouseSelectView.setOnClickListener(null);
    warehouseSelectView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
