/*
 * Assigns the seven views of a WarehouseEntryMoneyListAdapter.ViewHolder from an inflated row and
 * clears them on unbind. All lookups happen in the constructor. unbind may run only once; a second
 * call throws.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class WarehouseEntryMoneyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WarehouseEntryMoneyListAdapter.ViewHolder target;

  public WarehouseEntryMoneyListAdapter$ViewHolder_ViewBinding(WarehouseEntryMoneyListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every id must exist in the row layout with the matching view type, or Butter Knife throws an
    // error naming the quoted field.
    target.mTvFormatsColor = Utils.findRequiredViewAsType(source, R.id.tv_formats_color, "field 'mTvFormatsColor'", TextView.class);
    target.mTvWhMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_wh_money_title, "field 'mTvWhMoneyTitle'", TextView.class);
    target.mTvWhMoney = Utils.findRequiredViewAsType(source, R.id.tv_wh_money, "field 'mTvWhMoney'", TextView.class);
    target.mTvWhPercent = Utils.findRequiredViewAsType(source, R.id.tv_wh_percent, "field 'mTvWhPercent'", TextView.class);
    target.mTvWhMateriel = Utils.findRequiredViewAsType(source, R.id.tv_wh_materiel, "field 'mTvWhMateriel'", TextView.class);
    target.mTvWhCount = Utils.findRequiredViewAsType(source, R.id.tv_wh_count, "field 'mTvWhCount'", TextView.class);
    target.mTvWhOrder = Utils.findRequiredViewAsType(source, R.id.tv_wh_order, "field 'mTvWhOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    WarehouseEntryMoneyListAdapter.ViewHolder target = this.target;
    // The nulled target marks a finished unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFormatsColor = null;
    target.mTvWhMoneyTitle = null;
    target.mTvWhMoney = null;
    target.mTvWhPercent = null;
    target.mTvWhMateriel = null;
    target.mTvWhCount = null;
    target.mTvWhOrder = null;
  }
}
