/*
 * Connects DeviceHistoryAdapter.ViewHolder to one inflated history row. The constructor looks up
 * fifteen child views of the row by id and stores each one in the matching holder field, and
 * unbind later releases them. ButterKnife.bind, called in the holder's constructor, finds this
 * class from the holder's binary class name plus the _ViewBinding suffix, so renaming either side
 * breaks the link. The target field is the only state, and it stays non-null from construction
 * until the first unbind.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.PatrolPointMarker;

public class DeviceHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceHistoryAdapter.ViewHolder target;

  /**
   * Each lookup finds the view by id under source and casts it to the given class. If a view is
   * missing, an exception naming the quoted field is thrown, so every id listed here must exist in
   * item_device_history.
   */
  public DeviceHistoryAdapter$ViewHolder_ViewBinding(DeviceHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvTimeYear = Utils.findRequiredViewAsType(source, R.id.tv_time_year, "field 'mTvTimeYear'", TextView.class);
    target.mTvTimeMonth = Utils.findRequiredViewAsType(source, R.id.tv_time_month, "field 'mTvTimeMonth'", TextView.class);
    target.mTvTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_time_hour, "field 'mTvTimeHour'", TextView.class);
    target.mMaker = Utils.findRequiredViewAsType(source, R.id.maker, "field 'mMaker'", PatrolPointMarker.class);
    target.mIvDeviceType = Utils.findRequiredViewAsType(source, R.id.iv_device_type, "field 'mIvDeviceType'", ImageView.class);
    target.mTvDeviceTitle = Utils.findRequiredViewAsType(source, R.id.tv_device_title, "field 'mTvDeviceTitle'", TextView.class);
    target.mTvDevicePeople = Utils.findRequiredViewAsType(source, R.id.tv_device_people, "field 'mTvDevicePeople'", TextView.class);
    target.mTvDeviceExplain = Utils.findRequiredViewAsType(source, R.id.tv_device_explain, "field 'mTvDeviceExplain'", TextView.class);
    target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'mTvExplain'", TextView.class);
    target.mIvUserPatrs = Utils.findRequiredViewAsType(source, R.id.iv_user_patrs, "field 'mIvUserPatrs'", ImageView.class);
    target.mIvFindAbnormal = Utils.findRequiredViewAsType(source, R.id.iv_find_abnormal, "field 'mIvFindAbnormal'", ImageView.class);
    target.mIvChangeStatus = Utils.findRequiredViewAsType(source, R.id.iv_change_status, "field 'mIvChangeStatus'", ImageView.class);
    target.mIvUploadPicture = Utils.findRequiredViewAsType(source, R.id.iv_upload_picture, "field 'mIvUploadPicture'", ImageView.class);
    target.mIvProduceCost = Utils.findRequiredViewAsType(source, R.id.iv_produce_cost, "field 'mIvProduceCost'", ImageView.class);
    target.mDeviceSpecialState = Utils.findRequiredViewAsType(source, R.id.device_special_state, "field 'mDeviceSpecialState'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clears target before nulling the fields, so a second call hits the null check and throws
    // instead of running again; afterwards all of the holder's view fields are null.
    DeviceHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTimeYear = null;
    target.mTvTimeMonth = null;
    target.mTvTimeHour = null;
    target.mMaker = null;
    target.mIvDeviceType = null;
    target.mTvDeviceTitle = null;
    target.mTvDevicePeople = null;
    target.mTvDeviceExplain = null;
    target.mTvExplain = null;
    target.mIvUserPatrs = null;
    target.mIvFindAbnormal = null;
    target.mIvChangeStatus = null;
    target.mIvUploadPicture = null;
    target.mIvProduceCost = null;
    target.mDeviceSpecialState = null;
  }
}
