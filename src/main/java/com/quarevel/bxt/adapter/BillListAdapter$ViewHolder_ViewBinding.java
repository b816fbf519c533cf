/*
 * Looks up fifteen views of a bill list row by resource id and stores them in the matching fields
 * of a `BillListAdapter.ViewHolder`, then nulls them again on `unbind`. The constructor does every
 * lookup at once. `unbind` works only once, because it checks and clears the stored target before
 * touching the fields.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class BillListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until `unbind`; null afterwards marks the bindings as already cleared.
   */
  private BillListAdapter.ViewHolder target;

  /**
   * Each lookup requires a view with that id inside `source` and of the given class, otherwise it
   * fails with an exception whose message uses the quoted field text. So the row layout must
   * contain all fifteen ids.
   */
  public BillListAdapter$ViewHolder_ViewBinding(BillListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvOddNum = Utils.findRequiredViewAsType(source, R.id.tv_odd_num, "field 'mTvOddNum'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvPartsWarehouse = Utils.findRequiredViewAsType(source, R.id.tv_parts_warehouse, "field 'mTvPartsWarehouse'", TextView.class);
    target.mTvPartsType = Utils.findRequiredViewAsType(source, R.id.tv_parts_type, "field 'mTvPartsType'", TextView.class);
    target.mTvPartsTypes = Utils.findRequiredViewAsType(source, R.id.tv_parts_types, "field 'mTvPartsTypes'", TextView.class);
    target.mPartsStorageNum = Utils.findRequiredViewAsType(source, R.id.parts_storage_num, "field 'mPartsStorageNum'", TextView.class);
    target.mTvPartsStorageNum = Utils.findRequiredViewAsType(source, R.id.tv_parts_storage_num, "field 'mTvPartsStorageNum'", TextView.class);
    target.mPartsStorageMoney = Utils.findRequiredViewAsType(source, R.id.parts_storage_money, "field 'mPartsStorageMoney'", TextView.class);
    target.mTvPartsStorageMoney = Utils.findRequiredViewAsType(source, R.id.tv_parts_storage_money, "field 'mTvPartsStorageMoney'", TextView.class);
    target.mRlType = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'mRlType'", RelativeLayout.class);
    target.mPartsWarehouse = Utils.findRequiredViewAsType(source, R.id.parts_warehouse, "field 'mPartsWarehouse'", TextView.class);
    target.mPartsType = Utils.findRequiredViewAsType(source, R.id.parts_type, "field 'mPartsType'", TextView.class);
    target.mPartsTypes = Utils.findRequiredViewAsType(source, R.id.parts_types, "field 'mPartsTypes'", TextView.class);
    target.mTvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'mTvOrderState'", TextView.class);
    target.mRlWarehouse = Utils.findRequiredViewAsType(source, R.id.rl_warehouse, "field 'mRlWarehouse'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first makes a second `unbind` call find null and
    // throw instead of clearing the fields twice.
    BillListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be released even if the holder object
    // itself stays reachable.
    target.mTvOddNum = null;
    target.mTvTime = null;
    target.mTvPartsWarehouse = null;
    target.mTvPartsType = null;
    target.mTvPartsTypes = null;
    target.mPartsStorageNum = null;
    target.mTvPartsStorageNum = null;
    target.mPartsStorageMoney = null;
    target.mTvPartsStorageMoney = null;
    target.mRlType = null;
    target.mPartsWarehouse = null;
    target.mPartsType = null;
    target.mPartsTypes = null;
    target.mTvOrderState = null;
    target.mRlWarehouse = null;
  }
}
