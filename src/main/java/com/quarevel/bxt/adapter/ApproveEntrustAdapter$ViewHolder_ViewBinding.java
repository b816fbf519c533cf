/*
 * Binds the nine child views of an ApproveEntrustAdapter row to the holder's fields by resource
 * id: six text views, a button and two layouts. unbind nulls all nine fields. The holder reference
 * lasts only until unbind, and calling unbind again throws IllegalStateException.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class ApproveEntrustAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApproveEntrustAdapter.ViewHolder holder;

  public ApproveEntrustAdapter$ViewHolder_ViewBinding(ApproveEntrustAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws if its id is missing from source or the view has a different type; the
    // quoted field name identifies which one failed.
    holder.mTvEntrustTitle = Utils.findRequiredViewAsType(source, R.id.tv_entrust_title, "field 'mTvEntrustTitle'", TextView.class);
    holder.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    holder.mTvToEntruster = Utils.findRequiredViewAsType(source, R.id.tv_to_entruster, "field 'mTvToEntruster'", TextView.class);
    holder.mTvEntrustTime = Utils.findRequiredViewAsType(source, R.id.tv_entrust_time, "field 'mTvEntrustTime'", TextView.class);
    // Looked up as a Button, so any other widget under btn_entrust makes construction throw.
    holder.mBtnEntrust = Utils.findRequiredViewAsType(source, R.id.btn_entrust, "field 'mBtnEntrust'", Button.class);
    holder.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    holder.mTvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'mTvDepartment'", TextView.class);
    holder.mTvCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'mTvCancelTime'", TextView.class);
    holder.mLlCancelTime = Utils.findRequiredViewAsType(source, R.id.ll_cancel_time, "field 'mLlCancelTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ApproveEntrustAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored holder is nulled before the fields, so any later unbind fails the check above.
    this.holder = null;

    holder.mTvEntrustTitle = null;
    holder.mTvStatus = null;
    holder.mTvToEntruster = null;
    holder.mTvEntrustTime = null;
    holder.mBtnEntrust = null;
    holder.mLlBottom = null;
    holder.mTvDepartment = null;
    holder.mTvCancelTime = null;
    holder.mLlCancelTime = null;
  }
}
