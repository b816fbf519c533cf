/*
 * Wires the six views of one parts-list row into a PartsListAdapter.ViewHolder and later releases
 * them. ButterKnife.bind in the holder's constructor finds this class by the holder's binary class
 * name plus "_ViewBinding". The constructor therefore runs once per inflated row, and unbind may
 * be called at most once.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class PartsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PartsListAdapter.ViewHolder holder;

  public PartsListAdapter$ViewHolder_ViewBinding(PartsListAdapter.ViewHolder holder,
      View holderView) {
    this.holder = holder;

    // Each lookup throws if the id is absent from the row view or the found view is not of the
    // requested class, and the quoted text names the field in that error.
    holder.mTvName = Utils.findRequiredViewAsType(holderView, R.id.tv_part_name, "field 'mTvName'", TextView.class);
    holder.mTvMaterialNumbers = Utils.findRequiredViewAsType(holderView, R.id.tv_material_numbers, "field 'mTvMaterialNumbers'", TextView.class);
    holder.mTvWarehouseSpecifications = Utils.findRequiredViewAsType(holderView, R.id.tv_warehouse_specifications, "field 'mTvWarehouseSpecifications'", TextView.class);
    holder.mTvWarehouseRepertory = Utils.findRequiredViewAsType(holderView, R.id.tv_warehouse_repertory, "field 'mTvWarehouseRepertory'", TextView.class);
    holder.mTvWarehouseAveragePrice = Utils.findRequiredViewAsType(holderView, R.id.tv_warehouse_average_price, "field 'mTvWarehouseAveragePrice'", TextView.class);
    holder.mIvPartPic = Utils.findRequiredViewAsType(holderView, R.id.iv_part_pic, "field 'mIvPartPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    PartsListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before nulling the fields makes a second unbind hit the check above
    // and throw.
    this.holder = null;

    holder.mTvName = null;
    holder.mTvMaterialNumbers = null;
    holder.mTvWarehouseSpecifications = null;
    holder.mTvWarehouseRepertory = null;
    holder.mTvWarehouseAveragePrice = null;
    holder.mIvPartPic = null;
  }
}
