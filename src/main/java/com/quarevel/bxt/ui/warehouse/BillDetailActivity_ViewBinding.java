/*
 * Binds BillDetailActivity's scroll view and two linear layouts to their layout ids, searching the
 * window's decor view unless another root view is given; every id is required, so a missing view
 * makes binding fail.
 */
package com.quarevel.bxt.ui.warehouse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class BillDetailActivity_ViewBinding implements Unbinder {
  private BillDetailActivity target;

  public BillDetailActivity_ViewBinding(BillDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BillDetailActivity_ViewBinding(BillDetailActivity target, View source) {
    this.target = target;

    target.mSvDetail = Utils.findRequiredViewAsType(source, R.id.sv_detail, "field 'mSvDetail'", ScrollView.class);
    target.mLlDetailNull = Utils.findRequiredViewAsType(source, R.id.ll_detail_null, "field 'mLlDetailNull'", LinearLayout.class);
    target.mLlCustomParam = Utils.findRequiredViewAsType(source, R.id.ll_custom_param, "field 'mLlCustomParam'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BillDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw before any field is touched, and the three
    // view fields are then released.
    this.target = null;

    target.mSvDetail = null;
    target.mLlDetailNull = null;
    target.mLlCustomParam = null;
  }
}
