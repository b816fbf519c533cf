/*
 * Connects the sixteen view fields of a PatrolPointSettingAdapter.ViewHolder to children of a
 * line-list row, and releases them again. The constructor finds each view by resource id with
 * ButterKnife's Utils.findRequiredViewAsType and assigns it to the holder. unbind sets the same
 * sixteen fields to null. Every id must be present in the row layout under the stated view class,
 * or construction fails, and unbind works once per instance.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class PatrolPointSettingAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder that receives the views. It is null after unbind, which is what the guard in unbind
   * checks.
   */
  private PatrolPointSettingAdapter.ViewHolder target;

  public PatrolPointSettingAdapter$ViewHolder_ViewBinding(PatrolPointSettingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field names are used only in the exception message raised when an id is missing
    // or its view has another type.
    target.mTvPatrol = Utils.findRequiredViewAsType(source, R.id.tv_patrol, "field 'mTvPatrol'", TextView.class);
    target.mTvIsPoint = Utils.findRequiredViewAsType(source, R.id.tv_is_point, "field 'mTvIsPoint'", TextView.class);
    target.mTvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'mTvLable'", TextView.class);
    target.mTvPatrolLineName = Utils.findRequiredViewAsType(source, R.id.tv_patrol_line_name, "field 'mTvPatrolLineName'", TextView.class);
    target.mIvIconStatus = Utils.findRequiredViewAsType(source, R.id.iv_icon_status, "field 'mIvIconStatus'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvPatrolType = Utils.findRequiredViewAsType(source, R.id.tv_patrol_type, "field 'mTvPatrolType'", TextView.class);
    target.mTvPatrolLineDepartment = Utils.findRequiredViewAsType(source, R.id.tv_patrol_line_department, "field 'mTvPatrolLineDepartment'", TextView.class);
    target.mTextView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'mTextView4'", TextView.class);
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
    target.mIvHand = Utils.findRequiredViewAsType(source, R.id.iv_hand, "field 'mIvHand'", ImageView.class);
    target.mTvHand = Utils.findRequiredViewAsType(source, R.id.tv_hand, "field 'mTvHand'", TextView.class);
    target.mIvNfc = Utils.findRequiredViewAsType(source, R.id.iv_nfc, "field 'mIvNfc'", ImageView.class);
    target.mTvNfc = Utils.findRequiredViewAsType(source, R.id.tv_nfc, "field 'mTvNfc'", TextView.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    target.mTvQrCode = Utils.findRequiredViewAsType(source, R.id.tv_qr_code, "field 'mTvQrCode'", TextView.class);
  }

  @Override
  public void unbind() {
    PatrolPointSettingAdapter.ViewHolder target = this.target;
    // A second unbind finds no target and throws IllegalStateException rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.mTvPatrol = null;
    target.mTvIsPoint = null;
    target.mTvLable = null;
    target.mTvPatrolLineName = null;
    target.mIvIconStatus = null;
    target.mTvStatus = null;
    target.mTvPatrolType = null;
    target.mTvPatrolLineDepartment = null;
    target.mTextView4 = null;
    target.mTvTotalNum = null;
    target.mIvHand = null;
    target.mTvHand = null;
    target.mIvNfc = null;
    target.mTvNfc = null;
    target.mIvQrCode = null;
    target.mTvQrCode = null;
  }
}
