/*
 * Connects MeterDetailActivity's view fields to the views of its layout, and releases them again.
 * The constructor looks up each view by id in a source view and assigns it to the matching field
 * of the target. unbind sets every one of those fields back to null and can succeed only once per
 * binding. ButterKnife.bind(activity) finds this class through its _ViewBinding name suffix and
 * constructs it.
 */
package com.quarevel.bxt.ui.device;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class MeterDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; a null value marks a binding that has already
   * been released.
   */
  private MeterDetailActivity target;

  /**
   * Uses the activity window's decor view as the search root, so the content view must already be
   * set or the lookups throw.
   */
  public MeterDetailActivity_ViewBinding(MeterDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws IllegalStateException when an id is absent from source or the
   * view has another type, and the message names the field using the quoted description string.
   * The lookups run in declaration order, so the first failing id stops the rest, and the fields
   * after it stay null.
   */
  public MeterDetailActivity_ViewBinding(MeterDetailActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mTvRightText1 = Utils.findRequiredViewAsType(source, R.id.tv_right_text1, "field 'mTvRightText1'", TextView.class);
    target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
    target.mFlRightText = Utils.findRequiredViewAsType(source, R.id.fl_right_text, "field 'mFlRightText'", FrameLayout.class);
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mIvPicType = Utils.findRequiredViewAsType(source, R.id.iv_pic_type, "field 'mIvPicType'", ImageView.class);
    target.mTvWatch = Utils.findRequiredViewAsType(source, R.id.tv_watch, "field 'mTvWatch'", TextView.class);
    target.mTvNumKey = Utils.findRequiredViewAsType(source, R.id.tv_num_key, "field 'mTvNumKey'", TextView.class);
    target.mTvWatchNum = Utils.findRequiredViewAsType(source, R.id.tv_watch_num, "field 'mTvWatchNum'", TextView.class);
    target.mTvBlKey = Utils.findRequiredViewAsType(source, R.id.tv_bl_key, "field 'mTvBlKey'", TextView.class);
    target.mTvBl = Utils.findRequiredViewAsType(source, R.id.tv_bl, "field 'mTvBl'", TextView.class);
    target.mTvLocationKey = Utils.findRequiredViewAsType(source, R.id.tv_location_key, "field 'mTvLocationKey'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mTvMeterTime = Utils.findRequiredViewAsType(source, R.id.tv_meter_time, "field 'mTvMeterTime'", TextView.class);
    target.mTvMeterPeople = Utils.findRequiredViewAsType(source, R.id.tv_meter_people, "field 'mTvMeterPeople'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvThisValue1 = Utils.findRequiredViewAsType(source, R.id.tv_this_value1, "field 'mTvThisValue1'", TextView.class);
    target.mTvGd = Utils.findRequiredViewAsType(source, R.id.tv_gd, "field 'mTvGd'", TextView.class);
    target.mTvThisValue2 = Utils.findRequiredViewAsType(source, R.id.tv_this_value2, "field 'mTvThisValue2'", TextView.class);
    target.mTvPd = Utils.findRequiredViewAsType(source, R.id.tv_pd, "field 'mTvPd'", TextView.class);
    target.mTvThisValue3 = Utils.findRequiredViewAsType(source, R.id.tv_this_value3, "field 'mTvThisValue3'", TextView.class);
    target.mTvFd = Utils.findRequiredViewAsType(source, R.id.tv_fd, "field 'mTvFd'", TextView.class);
    target.mTvThisValue4 = Utils.findRequiredViewAsType(source, R.id.tv_this_value4, "field 'mTvThisValue4'", TextView.class);
    target.mTvJf = Utils.findRequiredViewAsType(source, R.id.tv_jf, "field 'mTvJf'", TextView.class);
    target.mTvThisValue5 = Utils.findRequiredViewAsType(source, R.id.tv_this_value5, "field 'mTvThisValue5'", TextView.class);
    target.mIvSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'mIvSign'", ImageView.class);
    target.mLlSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'mLlSign'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local, so the binding can be marked released before the views are
    // cleared.
    MeterDetailActivity target = this.target;
    // A second call to unbind finds null here and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views. After this the activity
    // must not touch them; for example, onComplete would throw NullPointerException if it ran
    // later.
    target.mIvBack = null;
    target.mIvLeft = null;
    target.mTvRightText1 = null;
    target.mTvRightText = null;
    target.mTvPoint = null;
    target.mFlRightText = null;
    target.mTvTopviewTitle = null;
    target.mIvSelect = null;
    target.mLlTitle = null;
    target.mIvPicType = null;
    target.mTvWatch = null;
    target.mTvNumKey = null;
    target.mTvWatchNum = null;
    target.mTvBlKey = null;
    target.mTvBl = null;
    target.mTvLocationKey = null;
    target.mTvLocation = null;
    target.mRlTop = null;
    target.mTvMeterTime = null;
    target.mTvMeterPeople = null;
    target.mTvTotal = null;
    target.mTvThisValue1 = null;
    target.mTvGd = null;
    target.mTvThisValue2 = null;
    target.mTvPd = null;
    target.mTvThisValue3 = null;
    target.mTvFd = null;
    target.mTvThisValue4 = null;
    target.mTvJf = null;
    target.mTvThisValue5 = null;
    target.mIvSign = null;
    target.mLlSign = null;
  }
}
