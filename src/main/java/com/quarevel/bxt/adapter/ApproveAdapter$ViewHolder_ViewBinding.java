/*
 * Connects an ApproveAdapter.ViewHolder to the child views of one inflated row and later
 * disconnects it. The constructor finds each of the holder's eleven view fields by resource id
 * inside the given row view and casts it to the expected widget type. unbind nulls those same
 * fields. The binding keeps the holder only until unbind, so unbind can succeed once per binding.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.CircleImageView;

public class ApproveAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private ApproveAdapter.ViewHolder holder;

  public ApproveAdapter$ViewHolder_ViewBinding(ApproveAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted field name labels that error.
    holder.mCivHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'mCivHead'", CircleImageView.class);
    holder.mTvDai = Utils.findRequiredViewAsType(source, R.id.tv_dai, "field 'mTvDai'", TextView.class);
    holder.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
    holder.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    holder.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    holder.mTvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTvOrder'", TextView.class);
    holder.mTvSendPeopleName = Utils.findRequiredViewAsType(source, R.id.tv_send_people_name, "field 'mTvSendPeopleName'", TextView.class);
    holder.mTvCurrentDot = Utils.findRequiredViewAsType(source, R.id.tv_current_dot, "field 'mTvCurrentDot'", TextView.class);
    holder.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    holder.mLlCurrentDot = Utils.findRequiredViewAsType(source, R.id.ll_current_dot, "field 'mLlCurrentDot'", LinearLayout.class);
    holder.mLlSendPeople = Utils.findRequiredViewAsType(source, R.id.ll_send_people, "field 'mLlSendPeople'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ApproveAdapter.ViewHolder holder = this.holder;
    // A second unbind finds the field already null and throws instead of clearing again.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so the binding gives up its own reference to the holder.
    this.holder = null;

    holder.mCivHead = null;
    holder.mTvDai = null;
    holder.mTvClassName = null;
    holder.mTvDate = null;
    holder.mTvState = null;
    holder.mTvOrder = null;
    holder.mTvSendPeopleName = null;
    holder.mTvCurrentDot = null;
    holder.mTvTime = null;
    holder.mLlCurrentDot = null;
    holder.mLlSendPeople = null;
  }
}
