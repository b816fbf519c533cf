/*
 * Connects the time and executor texts, five state icons and the state row container of a label
 * log row to the holder's fields, and nulls them all on unbind. ButterKnife.bind in the holder
 * constructor locates this class by name.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class LabelLogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LabelLogAdapter.ViewHolder target;

  public LabelLogAdapter$ViewHolder_ViewBinding(LabelLogAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups run in field order. A missing or wrongly typed id stops binding with an error that
    // names the field from the description string.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvExecuteMan = Utils.findRequiredViewAsType(source, R.id.tv_execute_man, "field 'mTvExecuteMan'", TextView.class);
    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'mIv1'", ImageView.class);
    target.mIv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'mIv2'", ImageView.class);
    target.mIv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'mIv3'", ImageView.class);
    target.mIv4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'mIv4'", ImageView.class);
    target.mIv5 = Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'mIv5'", ImageView.class);
    target.mLlState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'mLlState'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LabelLogAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mTvExecuteMan = null;
    target.mIv1 = null;
    target.mIv2 = null;
    target.mIv3 = null;
    target.mIv4 = null;
    target.mIv5 = null;
    target.mLlState = null;
  }
}
