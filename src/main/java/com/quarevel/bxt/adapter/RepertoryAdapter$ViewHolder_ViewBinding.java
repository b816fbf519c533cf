/*
 * Binds the four TextViews of RepertoryAdapter.ViewHolder to one stock row and clears them on
 * unbind. ButterKnife.bind in the holder's constructor finds this class by the holder's binary
 * name plus _ViewBinding.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class RepertoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RepertoryAdapter.ViewHolder target;

  public RepertoryAdapter$ViewHolder_ViewBinding(RepertoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView makes the lookup throw, with the quoted field
    // named in the message.
    target.mPartsRepertoryName = Utils.findRequiredViewAsType(source, R.id.parts_repertory_name, "field 'mPartsRepertoryName'", TextView.class);
    target.mTvPartsRepertoryNum = Utils.findRequiredViewAsType(source, R.id.tv_parts_repertory_num, "field 'mTvPartsRepertoryNum'", TextView.class);
    target.mTvPartsRepertoryMoney = Utils.findRequiredViewAsType(source, R.id.tv_parts_repertory_money, "field 'mTvPartsRepertoryMoney'", TextView.class);
    target.mTvPartsRepertoryPrice = Utils.findRequiredViewAsType(source, R.id.tv_parts_repertory_price, "field 'mTvPartsRepertoryPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    RepertoryAdapter.ViewHolder target = this.target;
    // unbind may run once. A second call sees target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPartsRepertoryName = null;
    target.mTvPartsRepertoryNum = null;
    target.mTvPartsRepertoryMoney = null;
    target.mTvPartsRepertoryPrice = null;
  }
}
