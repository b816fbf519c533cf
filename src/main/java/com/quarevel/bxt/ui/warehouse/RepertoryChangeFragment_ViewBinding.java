/*
 * Copies the five views the fragment uses from an inflated layout into its fields, and clears
 * those fields again on unbind.
 */
package com.quarevel.bxt.ui.warehouse;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.LoadMoreRecyclerView;

public class RepertoryChangeFragment_ViewBinding implements Unbinder {
  private RepertoryChangeFragment target;

  public RepertoryChangeFragment_ViewBinding(RepertoryChangeFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw rather than leave the field null.
    target.mRvRecordList = Utils.findRequiredViewAsType(source, R.id.rv_record_list, "field 'mRvRecordList'", LoadMoreRecyclerView.class);
    target.mRlType = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'mRlType'", RelativeLayout.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'mTvTypeTitle'", TextView.class);
    target.mIvTypeArrow = Utils.findRequiredViewAsType(source, R.id.iv_type_arrow, "field 'mIvTypeArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    RepertoryChangeFragment target = this.target;
    // A second unbind throws; the target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRecordList = null;
    target.mRlType = null;
    target.mTvType = null;
    target.mTvTypeTitle = null;
    target.mIvTypeArrow = null;
  }
}
