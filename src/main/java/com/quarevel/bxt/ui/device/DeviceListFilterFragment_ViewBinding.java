/*
 * Wires the device-list filter fragment's layout views into the fragment's fields and routes eight
 * clickable views to its single onViewClicked handler. The constructor looks up each id under the
 * given root view, checks its type and stores it on the target. For the clickable views it also
 * installs a debouncing listener and keeps the view in a field of its own. unbind reverses all of
 * this: it nulls every target field, then detaches and drops the eight stored listener views, so
 * it must run after the constructor and only once.
 */
package com.quarevel.bxt.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.MyGridView;

public class DeviceListFilterFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; a null value marks a binding that has
   * already been cleared.
   */
  private DeviceListFilterFragment target;

  /**
   * The clickable views are kept here as well as on the fragment so unbind can remove their
   * listeners after the fragment's own fields are nulled. The location row has no fragment field,
   * so its field in this set is the only reference kept to it.
   */
  private View viewIvBack;

  private View viewRlDeviceInstitutionPropertyClassify;

  private View viewLlDeviceRunStatus;

  private View viewRlMeterRunStatus;

  private View viewRlInstitutionRunStatus;

  private View viewBtnReset;

  private View viewBtnConfirm;

  private View viewRlDeviceLocation;

  /**
   * source is the root that every id is resolved under. Each lookup is required, so a layout that
   * lacks one of these ids, or holds a view of another type, makes construction throw
   * IllegalStateException. The message carries the quoted field description, and fields assigned
   * before the failing one stay set.
   */
  public DeviceListFilterFragment_ViewBinding(final DeviceListFilterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used instead of findRequiredViewAsType when the same view also needs a
    // listener. The untyped view gets the listener and is remembered, while castView supplies the
    // typed reference for the fragment field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // After one click, the debouncing listener drops further clicks until the main thread has run
    // the task it posts, so a quick double tap reaches onViewClicked once. Every listener here
    // forwards the clicked view, so onViewClicked must tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views such as the selected-value labels, grids and arrows are bound without
    // listeners. MyGridView entries are checked against that widget class, so the layout must
    // declare that type or a subclass of it.
    target.mTvDevicePropertySelected = Utils.findRequiredViewAsType(source, R.id.tv_device_property_selected, "field 'mTvDevicePropertySelected'", TextView.class);
    target.mGvDeviceProperty = Utils.findRequiredViewAsType(source, R.id.gv_device_property, "field 'mGvDeviceProperty'", MyGridView.class);
    target.mTvDeviceLevelSelected = Utils.findRequiredViewAsType(source, R.id.tv_device_level_selected, "field 'mTvDeviceLevelSelected'", TextView.class);
    target.mGvDeviceLevel = Utils.findRequiredViewAsType(source, R.id.gv_device_level, "field 'mGvDeviceLevel'", MyGridView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTv1'", TextView.class);
    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'mIv1'", ImageView.class);
    target.mTvClassicSelected = Utils.findRequiredViewAsType(source, R.id.tv_classic_selected, "field 'mTvClassicSelected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_device_institution_property_classify, "field 'mRlDeviceInstitutionPropertyClassify' and method 'onViewClicked'");
    target.mRlDeviceInstitutionPropertyClassify = Utils.castView(view, R.id.rl_device_institution_property_classify, "field 'mRlDeviceInstitutionPropertyClassify'", RelativeLayout.class);
    viewRlDeviceInstitutionPropertyClassify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvLevelListName = Utils.findRequiredViewAsType(source, R.id.tv_level_list_name, "field 'mTvLevelListName'", TextView.class);
    target.mIvDeviceArrow = Utils.findRequiredViewAsType(source, R.id.iv_device_arrow, "field 'mIvDeviceArrow'", ImageView.class);
    target.mTvDeviceRunStatusSelected = Utils.findRequiredViewAsType(source, R.id.tv_device_run_status_selected, "field 'mTvDeviceRunStatusSelected'", TextView.class);
    target.mRlDeviceRunStatus = Utils.findRequiredViewAsType(source, R.id.rl_device_run_status, "field 'mRlDeviceRunStatus'", RelativeLayout.class);
    target.mGvDeviceRunStatus = Utils.findRequiredViewAsType(source, R.id.gv_device_run_status, "field 'mGvDeviceRunStatus'", MyGridView.class);
    // For device run status the LinearLayout carries the listener and the RelativeLayout is
    // display-only. The meter and institution sections below do the reverse, registering their
    // RelativeLayout, so the clickable id differs by section.
    view = Utils.findRequiredView(source, R.id.ll_device_run_status, "field 'mLlDeviceRunStatus' and method 'onViewClicked'");
    target.mLlDeviceRunStatus = Utils.castView(view, R.id.ll_device_run_status, "field 'mLlDeviceRunStatus'", LinearLayout.class);
    viewLlDeviceRunStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMeterName = Utils.findRequiredViewAsType(source, R.id.tv_meter_name, "field 'mTvMeterName'", TextView.class);
    target.mIvMeterArrow = Utils.findRequiredViewAsType(source, R.id.iv_meter_arrow, "field 'mIvMeterArrow'", ImageView.class);
    target.mTvMeterRunStatusSelected = Utils.findRequiredViewAsType(source, R.id.tv_meter_run_status_selected, "field 'mTvMeterRunStatusSelected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_meter_run_status, "field 'mRlMeterRunStatus' and method 'onViewClicked'");
    target.mRlMeterRunStatus = Utils.castView(view, R.id.rl_meter_run_status, "field 'mRlMeterRunStatus'", RelativeLayout.class);
    viewRlMeterRunStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mGvMeterRunStatus = Utils.findRequiredViewAsType(source, R.id.gv_meter_run_status, "field 'mGvMeterRunStatus'", MyGridView.class);
    target.mLlMeterRunStatus = Utils.findRequiredViewAsType(source, R.id.ll_meter_run_status, "field 'mLlMeterRunStatus'", LinearLayout.class);
    target.mTvInstitutionName = Utils.findRequiredViewAsType(source, R.id.tv_institution_name, "field 'mTvInstitutionName'", TextView.class);
    target.mIvInstitutionArrow = Utils.findRequiredViewAsType(source, R.id.iv_institution_arrow, "field 'mIvInstitutionArrow'", ImageView.class);
    target.mTvInstitutionRunStatusSelected = Utils.findRequiredViewAsType(source, R.id.tv_institution_run_status_selected, "field 'mTvInstitutionRunStatusSelected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_institution_run_status, "field 'mRlInstitutionRunStatus' and method 'onViewClicked'");
    target.mRlInstitutionRunStatus = Utils.castView(view, R.id.rl_institution_run_status, "field 'mRlInstitutionRunStatus'", RelativeLayout.class);
    viewRlInstitutionRunStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mGvInstitutionRunStatus = Utils.findRequiredViewAsType(source, R.id.gv_institution_run_status, "field 'mGvInstitutionRunStatus'", MyGridView.class);
    target.mLlInstitutionRunStatus = Utils.findRequiredViewAsType(source, R.id.ll_institution_run_status, "field 'mLlInstitutionRunStatus'", LinearLayout.class);
    target.mMyScollview = Utils.findRequiredViewAsType(source, R.id.my_scollview, "field 'mMyScollview'", ScrollView.class);
    // Reset and confirm go to the same handler as the section headers, and onViewClicked separates
    // them by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'onViewClicked'");
    target.mBtnReset = Utils.castView(view, R.id.btn_reset, "field 'mBtnReset'", Button.class);
    viewBtnReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mRlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'mRlAll'", RelativeLayout.class);
    target.mLlDeviceShow = Utils.findRequiredViewAsType(source, R.id.ll_device_show, "field 'mLlDeviceShow'", LinearLayout.class);
    target.mLlMeterShow = Utils.findRequiredViewAsType(source, R.id.ll_meter_show, "field 'mLlMeterShow'", LinearLayout.class);
    target.mLlInstitutionShow = Utils.findRequiredViewAsType(source, R.id.ll_institution_show, "field 'mLlInstitutionShow'", LinearLayout.class);
    target.mGvInstrumentedStatus = Utils.findRequiredViewAsType(source, R.id.gv_instrumented_status, "field 'mGvInstrumentedStatus'", MyGridView.class);
    target.mLlInstrumentedStatus = Utils.findRequiredViewAsType(source, R.id.ll_instrumented_status, "field 'mLlInstrumentedStatus'", LinearLayout.class);
    target.mTvInstrumentedSelected = Utils.findRequiredViewAsType(source, R.id.tv_instrumented_selected, "field 'mTvInstrumentedSelected'", TextView.class);
    target.mTvDeviceLocation = Utils.findRequiredViewAsType(source, R.id.tv_device_location, "field 'mTvDeviceLocation'", TextView.class);
    // The location row is looked up only to attach its click listener and is assigned to no
    // fragment field, so viewRlDeviceLocation is the only reference the binding keeps to it.
    view = Utils.findRequiredView(source, R.id.rl_device_location, "method 'onViewClicked'");
    viewRlDeviceLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceListFilterFragment target = this.target;
    // The target is read and this.target is nulled before any other work, so a second call fails
    // fast here instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the view hierarchy be released while the fragment
    // object lives on; any later access to these fields sees null.
    target.mIvBack = null;
    target.mTvDevicePropertySelected = null;
    target.mGvDeviceProperty = null;
    target.mTvDeviceLevelSelected = null;
    target.mGvDeviceLevel = null;
    target.mTv1 = null;
    target.mIv1 = null;
    target.mTvClassicSelected = null;
    target.mRlDeviceInstitutionPropertyClassify = null;
    target.mTvLevelListName = null;
    target.mIvDeviceArrow = null;
    target.mTvDeviceRunStatusSelected = null;
    target.mRlDeviceRunStatus = null;
    target.mGvDeviceRunStatus = null;
    target.mLlDeviceRunStatus = null;
    target.mTvMeterName = null;
    target.mIvMeterArrow = null;
    target.mTvMeterRunStatusSelected = null;
    target.mRlMeterRunStatus = null;
    target.mGvMeterRunStatus = null;
    target.mLlMeterRunStatus = null;
    target.mTvInstitutionName = null;
    target.mIvInstitutionArrow = null;
    target.mTvInstitutionRunStatusSelected = null;
    target.mRlInstitutionRunStatus = null;
    target.mGvInstitutionRunStatus = null;
    target.mLlInstitutionRunStatus = null;
    target.mMyScollview = null;
    target.mBtnReset = null;
    target.mBtnConfirm = null;
    target.mLlBottom = null;
    target.mRlAll = null;
    target.mLlDeviceShow = null;
    target.mLlMeterShow = null;
    target.mLlInstitutionShow = null;
    target.mGvInstrumentedStatus = null;
    target.mLlInstrumentedStatus = null;
    target.mTvInstrumentedSelected = null;
    target.mTvDeviceLocation = null;

    // Listeners are removed through the stored views rather than the fragment fields, which were
    // just set to null. Removing them drops the anonymous listeners' hold on the target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlDeviceInstitutionPropertyClassify.setOnClickListener(null);
    viewRlDeviceInstitutionPropertyClassify = null;
    viewLlDeviceRunStatus.setOnClickListener(null);
    viewLlDeviceRunStatus = null;
    viewRlMeterRunStatus.setOnClickListener(null);
    viewRlMeterRunStatus = null;
    viewRlInstitutionRunStatus.setOnClickListener(null);
    viewRlInstitutionRunStatus = null;
    viewBtnReset.setOnClickListener(null);
    viewBtnReset = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewRlDeviceLocation.setOnClickListener(null);
    viewRlDeviceLocation = null;
  }
}
