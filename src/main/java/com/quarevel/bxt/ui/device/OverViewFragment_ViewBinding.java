/*
 * Wires an OverViewFragment to its inflated layout and later releases it. The constructor looks up
 * each view by id in the source view, casts it to the field's declared type, and stores it on the
 * fragment. Four of those views also get click listeners that forward to the fragment's single
 * onClick(View), so that method has to tell them apart by id. unbind() reverses the work: it
 * clears every fragment field, then detaches the four listeners. It may run only once per binding
 * instance, and the ButterKnife lookups fail fast if the layout lacks an id or holds a different
 * view type.
 */
package com.quarevel.bxt.ui.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.BarChart;
import com.quarevel.bxt.widgets.BarChart2;
import com.quarevel.bxt.widgets.IndexListView;
import com.quarevel.bxt.widgets.MyGridView;

/**
 * Unbinder lets the fragment keep this object and call unbind() when its view hierarchy goes away,
 * without knowing which fields were bound.
 */
public class OverViewFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() sets it to null and uses that null as its
   * "already cleared" marker.
   */
  private OverViewFragment target;

  /**
   * The four clickable views are kept here as well as in the fragment fields. unbind() nulls the
   * fragment fields first and still needs these references to remove the listeners afterwards.
   */
  private View viewTvArrowIcon;

  private View viewTvOfflineException;

  private View viewRlIsBindNfc;

  private View viewTvChoose;

  /**
   * Every lookup below uses a required-view helper, which throws with the quoted description when
   * an id is absent, so a layout edit that drops or renames an id fails on bind rather than later
   * with a null field. Order matters only in that each clickable view is fetched, stored and given
   * its listener in one block.
   */
  public OverViewFragment_ViewBinding(final OverViewFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched once as a plain View, then cast separately, so the same instance
    // serves both as the fragment field and as the listener host.
    view = Utils.findRequiredView(source, R.id.tv_arrow_icon, "field 'mTvArrowIcon' and method 'onClick'");
    target.mTvArrowIcon = Utils.castView(view, R.id.tv_arrow_icon, "field 'mTvArrowIcon'", TextView.class);
    viewTvArrowIcon = view;
    // The anonymous listener captures the final target parameter, not this.target, so it keeps the
    // fragment reachable until unbind() removes it from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType combines lookup and cast; a view of the wrong class under this id
    // throws instead of assigning.
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'mTvDeviceNum'", TextView.class);
    target.mTvNowState = Utils.findRequiredViewAsType(source, R.id.tv_now_state, "field 'mTvNowState'", TextView.class);
    target.mTvDeviceStandard = Utils.findRequiredViewAsType(source, R.id.tv_device_standard, "field 'mTvDeviceStandard'", TextView.class);
    target.mTvDeviceProperty = Utils.findRequiredViewAsType(source, R.id.tv_device_property, "field 'mTvDeviceProperty'", TextView.class);
    target.mTvDeviceLocation = Utils.findRequiredViewAsType(source, R.id.tv_device_location, "field 'mTvDeviceLocation'", TextView.class);
    target.mTvStartUseTime = Utils.findRequiredViewAsType(source, R.id.tv_start_use_time, "field 'mTvStartUseTime'", TextView.class);
    target.mTvServiceArea = Utils.findRequiredViewAsType(source, R.id.tv_service_area, "field 'mTvServiceArea'", TextView.class);
    target.mTvPurchasePrice = Utils.findRequiredViewAsType(source, R.id.tv_purchase_price, "field 'mTvPurchasePrice'", TextView.class);
    target.mTvDeprecitionYears = Utils.findRequiredViewAsType(source, R.id.tv_deprecition_years, "field 'mTvDeprecitionYears'", TextView.class);
    target.mTvCanzhilv = Utils.findRequiredViewAsType(source, R.id.tv_canzhilv, "field 'mTvCanzhilv'", TextView.class);
    target.mTvQualityOverTime = Utils.findRequiredViewAsType(source, R.id.tv_quality_over_time, "field 'mTvQualityOverTime'", TextView.class);
    target.mTvQualityModel = Utils.findRequiredViewAsType(source, R.id.tv_quality_model, "field 'mTvQualityModel'", TextView.class);
    target.mLlBaseParameter = Utils.findRequiredViewAsType(source, R.id.ll_base_parameter, "field 'mLlBaseParameter'", LinearLayout.class);
    target.mTvBindState = Utils.findRequiredViewAsType(source, R.id.tv_bind_state, "field 'mTvBindState'", TextView.class);
    target.mIvArr = Utils.findRequiredViewAsType(source, R.id.iv_arr, "field 'mIvArr'", ImageView.class);
    // Second of four click sources; like the others it calls the same target.onClick, so the
    // fragment separates them by view id.
    view = Utils.findRequiredView(source, R.id.rl_is_bind_nfc, "field 'mRlIsBindNfc' and method 'onClick'");
    target.mRlIsBindNfc = Utils.castView(view, R.id.rl_is_bind_nfc, "field 'mRlIsBindNfc'", RelativeLayout.class);
    viewRlIsBindNfc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGrid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'mGrid'", MyGridView.class);
    target.mLlDevicePhoto = Utils.findRequiredViewAsType(source, R.id.ll_device_photo, "field 'mLlDevicePhoto'", LinearLayout.class);
    target.mLvPeople = Utils.findRequiredViewAsType(source, R.id.lv_people, "field 'mLvPeople'", IndexListView.class);
    target.mTvServiceShopName = Utils.findRequiredViewAsType(source, R.id.tv_service_shop_name, "field 'mTvServiceShopName'", TextView.class);
    target.mTvShopPhone = Utils.findRequiredViewAsType(source, R.id.tv_shop_phone, "field 'mTvShopPhone'", TextView.class);
    target.mLlServiceBusiness = Utils.findRequiredViewAsType(source, R.id.ll_service_business, "field 'mLlServiceBusiness'", LinearLayout.class);
    target.mLlAddView1 = Utils.findRequiredViewAsType(source, R.id.ll_add_view1, "field 'mLlAddView1'", LinearLayout.class);
    target.mLlBaseInfoMore = Utils.findRequiredViewAsType(source, R.id.ll_base_info_more, "field 'mLlBaseInfoMore'", LinearLayout.class);
    // mBindView and mPhotoPic are typed as plain View, so no cast is needed and the untyped lookup
    // is enough.
    target.mBindView = Utils.findRequiredView(source, R.id.bind_view, "field 'mBindView'");
    target.mPhotoPic = Utils.findRequiredView(source, R.id.photo_pic, "field 'mPhotoPic'");
    target.mTvDeviceLevel = Utils.findRequiredViewAsType(source, R.id.tv_device_level, "field 'mTvDeviceLevel'", TextView.class);
    target.mTvDeviceClass = Utils.findRequiredViewAsType(source, R.id.tv_device_class, "field 'mTvDeviceClass'", TextView.class);
    // Third clickable view, bound the same way as tv_arrow_icon above.
    view = Utils.findRequiredView(source, R.id.tv_offline_exception, "field 'mTvOfflineException' and method 'onClick'");
    target.mTvOfflineException = Utils.castView(view, R.id.tv_offline_exception, "field 'mTvOfflineException'", TextView.class);
    viewTvOfflineException = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSvAll = Utils.findRequiredViewAsType(source, R.id.sv_all, "field 'mSvAll'", ScrollView.class);
    target.mChart2 = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'mChart2'", BarChart2.class);
    target.mLlAddView = Utils.findRequiredViewAsType(source, R.id.ll_add_view, "field 'mLlAddView'", LinearLayout.class);
    target.mTvRecordPeople = Utils.findRequiredViewAsType(source, R.id.tv_record_people, "field 'mTvRecordPeople'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvDisplay = Utils.findRequiredViewAsType(source, R.id.tv_display, "field 'mTvDisplay'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    // Fourth and last clickable view; its reference goes into viewTvChoose for unbind().
    view = Utils.findRequiredView(source, R.id.tv_choose, "field 'mTvChoose' and method 'onClick'");
    target.mTvChoose = Utils.castView(view, R.id.tv_choose, "field 'mTvChoose'", TextView.class);
    viewTvChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", BarChart.class);
    target.mLlRecentlyRecord = Utils.findRequiredViewAsType(source, R.id.ll_recently_record, "field 'mLlRecentlyRecord'", LinearLayout.class);
    target.mTvChartUnit = Utils.findRequiredViewAsType(source, R.id.tv_chart_unit, "field 'mTvChartUnit'", TextView.class);
    target.mRlChartUnit = Utils.findRequiredViewAsType(source, R.id.rl_chart_unit, "field 'mRlChartUnit'", RelativeLayout.class);
    target.mLlToday = Utils.findRequiredViewAsType(source, R.id.ll_today, "field 'mLlToday'", LinearLayout.class);
  }

  /**
   * Call at most once, after the fragment's views are no longer in use; a second call throws.
   */
  @Override
  public void unbind() {
    // The field is read into a local and nulled before any other work, so a repeated or re-entrant
    // call sees null and throws instead of clearing twice.
    OverViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding the old view tree. Any fragment
    // code that touches these fields after unbind() will get null.
    target.mTvArrowIcon = null;
    target.mTvDeviceName = null;
    target.mTvDeviceNum = null;
    target.mTvNowState = null;
    target.mTvDeviceStandard = null;
    target.mTvDeviceProperty = null;
    target.mTvDeviceLocation = null;
    target.mTvStartUseTime = null;
    target.mTvServiceArea = null;
    target.mTvPurchasePrice = null;
    target.mTvDeprecitionYears = null;
    target.mTvCanzhilv = null;
    target.mTvQualityOverTime = null;
    target.mTvQualityModel = null;
    target.mLlBaseParameter = null;
    target.mTvBindState = null;
    target.mIvArr = null;
    target.mRlIsBindNfc = null;
    target.mGrid = null;
    target.mLlDevicePhoto = null;
    target.mLvPeople = null;
    target.mTvServiceShopName = null;
    target.mTvShopPhone = null;
    target.mLlServiceBusiness = null;
    target.mLlAddView1 = null;
    target.mLlBaseInfoMore = null;
    target.mBindView = null;
    target.mPhotoPic = null;
    target.mTvDeviceLevel = null;
    target.mTvDeviceClass = null;
    target.mTvOfflineException = null;
    target.mSvAll = null;
    target.mChart2 = null;
    target.mLlAddView = null;
    target.mTvRecordPeople = null;
    target.mTvTime = null;
    target.mTvDisplay = null;
    target.mTvUnit = null;
    target.mTvChoose = null;
    target.mChart = null;
    target.mLlRecentlyRecord = null;
    target.mTvChartUnit = null;
    target.mRlChartUnit = null;
    target.mLlToday = null;

    // Each listener holds the fragment, so removing it from its view breaks that link before the
    // stored reference is dropped.
    viewTvArrowIcon.setOnClickListener(null);
    viewTvArrowIcon = null;
    viewRlIsBindNfc.setOnClickListener(null);
    viewRlIsBindNfc = null;
    viewTvOfflineException.setOnClickListener(null);
    viewTvOfflineException = null;
    viewTvChoose.setOnClickListener(null);
    viewTvChoose = null;
  }
}
