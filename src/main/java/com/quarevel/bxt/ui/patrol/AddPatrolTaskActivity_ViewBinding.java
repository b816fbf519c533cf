/*
 * Binds the views of an AddPatrolTaskActivity layout to the activity's fields with ButterKnife,
 * and routes clicks on six of those views to the activity's single onClick method. The constructor
 * looks up each view by resource id under a root view, assigns it to the target's field, and
 * attaches click listeners. The binding keeps the target and the six clickable views so that
 * unbind can later null the 28 fields and detach all six listeners. unbind may run only once per
 * binding.
 */
package com.quarevel.bxt.ui.patrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.IndexListView;

public class AddPatrolTaskActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private AddPatrolTaskActivity target;

  /**
   * These six views hold click listeners. They are kept here rather than read back from the target
   * because two of them have no target field, and unbind needs all six to detach the listeners.
   */
  private View deviceDetailView;
  private View partrolSubmitView;
  private View lastPointView;
  private View standardView;
  private View nextPointView;
  private View checkDeviceView;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's whole view hierarchy.
   */
  public AddPatrolTaskActivity_ViewBinding(AddPatrolTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPatrolTaskActivity_ViewBinding(final AddPatrolTaskActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the quoted field if the id is absent or
    // the view has the wrong type, so a layout edit that drops one of these ids breaks
    // construction.
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mLlAddPatrol = Utils.findRequiredViewAsType(source, R.id.ll_add_patrol, "field 'mLlAddPatrol'", LinearLayout.class);
    target.mTvPointName = Utils.findRequiredViewAsType(source, R.id.tv_point_name, "field 'mTvPointName'", TextView.class);
    target.mTvCheckTarget = Utils.findRequiredViewAsType(source, R.id.tv_check_target, "field 'mTvCheckTarget'", TextView.class);
    target.mTvPointPlace = Utils.findRequiredViewAsType(source, R.id.tv_point_place, "field 'mTvPointPlace'", TextView.class);
    target.mTvCheckType = Utils.findRequiredViewAsType(source, R.id.tv_check_type, "field 'mTvCheckType'", TextView.class);
    // The view is looked up once and used twice: it is cast into the field and stored for listener
    // removal. The description names both uses so a lookup failure points at the field and the
    // handler.
    View deviceDetail = Utils.findRequiredView(source, R.id.iv_device_detail, "field 'mIvDeviceDetail' and method 'onClick'");
    target.mIvDeviceDetail = Utils.castView(deviceDetail, R.id.iv_device_detail, "field 'mIvDeviceDetail'", ImageView.class);
    deviceDetailView = deviceDetail;
    // All six listeners call the same target.onClick, so the activity must tell the sources apart
    // by the clicked view's id. The debouncing base class drops repeated clicks that arrive in
    // quick succession.
    deviceDetail.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'mTvDeviceNum'", TextView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvDeviceArea = Utils.findRequiredViewAsType(source, R.id.tv_device_area, "field 'mTvDeviceArea'", TextView.class);
    target.mLlDeviceInfo = Utils.findRequiredViewAsType(source, R.id.ll_device_info, "field 'mLlDeviceInfo'", LinearLayout.class);
    target.mLlPointDetail = Utils.findRequiredViewAsType(source, R.id.ll_point_detail, "field 'mLlPointDetail'", LinearLayout.class);
    target.mTvMissDes = Utils.findRequiredViewAsType(source, R.id.tv_miss_des, "field 'mTvMissDes'", TextView.class);
    target.mLlMissDes = Utils.findRequiredViewAsType(source, R.id.ll_miss_des, "field 'mLlMissDes'", LinearLayout.class);
    target.mLlCheckProject = Utils.findRequiredViewAsType(source, R.id.ll_check_project, "field 'mLlCheckProject'", LinearLayout.class);
    target.mLlMiss = Utils.findRequiredViewAsType(source, R.id.ll_miss, "field 'mLlMiss'", LinearLayout.class);
    View partrolSubmit = Utils.findRequiredView(source, R.id.ll_partrol_submit, "field 'mLlPartrolSubmit' and method 'onClick'");
    target.mLlPartrolSubmit = Utils.castView(partrolSubmit, R.id.ll_partrol_submit, "field 'mLlPartrolSubmit'", LinearLayout.class);
    partrolSubmitView = partrolSubmit;
    partrolSubmit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'mLlPoint'", LinearLayout.class);
    target.mLlNextPoint = Utils.findRequiredViewAsType(source, R.id.ll_next_point, "field 'mLlNextPoint'", LinearLayout.class);
    View lastPoint = Utils.findRequiredView(source, R.id.tv_last_point, "field 'mTvLastPoint' and method 'onClick'");
    target.mTvLastPoint = Utils.castView(lastPoint, R.id.tv_last_point, "field 'mTvLastPoint'", TextView.class);
    lastPointView = lastPoint;
    lastPoint.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPatrolEvent = Utils.findRequiredViewAsType(source, R.id.patrol_event, "field 'mPatrolEvent'", IndexListView.class);
    target.mLlEvent = Utils.findRequiredViewAsType(source, R.id.ll_event, "field 'mLlEvent'", LinearLayout.class);
    target.mIvLeakImg = Utils.findRequiredViewAsType(source, R.id.iv_leak_img, "field 'mIvLeakImg'", ImageView.class);
    target.mTvPointOrder = Utils.findRequiredViewAsType(source, R.id.tv_point_order, "field 'mTvPointOrder'", TextView.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    View standard = Utils.findRequiredView(source, R.id.rl_standard, "field 'mRlStandard' and method 'onClick'");
    target.mRlStandard = Utils.castView(standard, R.id.rl_standard, "field 'mRlStandard'", RelativeLayout.class);
    standardView = standard;
    standard.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View with no cast, so any widget type at this id is accepted.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.mTvRightText1 = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mTvRightText1'", TextView.class);
    // This view has a handler but no target field, so the activity can reach it only through the
    // View passed to onClick. The same applies to the check-device view below.
    View nextPoint = Utils.findRequiredView(source, R.id.tv_next_point, "method 'onClick'");
    nextPointView = nextPoint;
    nextPoint.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View checkDevice = Utils.findRequiredView(source, R.id.ll_check_device, "method 'onClick'");
    checkDeviceView = checkDevice;
    checkDevice.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The binding can be released only once. A second call throws IllegalStateException instead of
   * silently doing nothing.
   */
  @Override
  public void unbind() {
    AddPatrolTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call fails at the check above even
    // though the fields are already nulled.
    this.target = null;

    // Nulls every bound field so the activity holds no views after unbinding. Any code in the
    // activity that runs afterwards must expect these fields to be null.
    target.mTvTopviewTitle = null;
    target.mLlAddPatrol = null;
    target.mTvPointName = null;
    target.mTvCheckTarget = null;
    target.mTvPointPlace = null;
    target.mTvCheckType = null;
    target.mIvDeviceDetail = null;
    target.mTvDeviceNum = null;
    target.mTvDeviceName = null;
    target.mTvDeviceArea = null;
    target.mLlDeviceInfo = null;
    target.mLlPointDetail = null;
    target.mTvMissDes = null;
    target.mLlMissDes = null;
    target.mLlCheckProject = null;
    target.mLlMiss = null;
    target.mLlPartrolSubmit = null;
    target.mLlPoint = null;
    target.mLlNextPoint = null;
    target.mTvLastPoint = null;
    target.mPatrolEvent = null;
    target.mLlEvent = null;
    target.mIvLeakImg = null;
    target.mTvPointOrder = null;
    target.mLlMain = null;
    target.mRlStandard = null;
    target.mView = null;
    target.mTvRightText1 = null;

    // Each listener captures the target. Removing the listeners drops the views' references back
    // to the activity, and nulling the stored views releases the binding's own references.
    deviceDetailView.setOnClickListener(null);
    deviceDetailView = null;
    partrolSubmitView.setOnClickListener(null);
    partrolSubmitView = null;
    lastPointView.setOnClickListener(null);
    lastPointView = null;
    standardView.setOnClickListener(null);
    standardView = null;
    nextPointView.setOnClickListener(null);
    nextPointView = null;
    checkDeviceView.setOnClickListener(null);
    checkDeviceView = null;
  }
}
