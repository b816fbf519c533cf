/*
 * Attaches an EnergyFilterFragment's view fields to views found under a root view, and sends
 * clicks on six of those views to the fragment's single onClick method. The constructor looks up
 * each view by resource id and casts it to the field's type. It keeps the six clickable views in
 * its own fields so that unbind can detach their listeners later. unbind nulls every bound field
 * on the fragment and then removes the listeners. It can run only once per binding, because a
 * second call finds target already null and throws.
 */
package com.quarevel.bxt.ui.energy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.MyGridView;

/**
 * Binds the views and click listeners of {@link EnergyFilterFragment}.
 */
public class EnergyFilterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private EnergyFilterFragment target;

  /**
   * This field and the five View fields below keep the views that got click listeners. unbind can
   * then clear those listeners without going through the fragment's fields, which it has already
   * nulled by that point.
   */
  private View ivBackView;

  private View rlLocationView;

  private View rlLevelListView;

  private View rlDataControlView;

  private View btnResetView;

  private View btnConfirmView;

  /**
   * source is the root view searched for every id. Each lookup's description string names the
   * field, and the method for clickable views, so a missing or mistyped view in the layout fails
   * here with a message naming the field instead of failing later at use.
   */
  public EnergyFilterFragment_ViewBinding(final EnergyFilterFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, which needs both the typed fragment field and the raw View
    // for its listener.
    View view;
    // Uses the untyped lookup followed by castView rather than findRequiredViewAsType, because the
    // uncast view is also stored in ivBackView and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that comes before the previous debounced click has
    // been re-enabled on the main thread. A rapid double tap on this view, or on any other
    // debounced view, therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same method, so the fragment must tell the sources apart by
        // the id of v.
        target.onClick(v);
      }
    });
    target.mRbModeTotal = Utils.findRequiredViewAsType(source, R.id.rb_mode_total, "field 'mRbModeTotal'", RadioButton.class);
    target.mRbModeHand = Utils.findRequiredViewAsType(source, R.id.rb_mode_hand, "field 'mRbModeHand'", RadioButton.class);
    target.mRbModeAuto = Utils.findRequiredViewAsType(source, R.id.rb_mode_auto, "field 'mRbModeAuto'", RadioButton.class);
    // Each lookup searches source on its own, so finding the group after its buttons is fine;
    // these views get no listeners here, and any change handling is set up elsewhere.
    target.mRgModeGroup = Utils.findRequiredViewAsType(source, R.id.rg_mode_group, "field 'mRgModeGroup'", RadioGroup.class);
    target.mLlPointStatus = Utils.findRequiredViewAsType(source, R.id.ll_point_status, "field 'mLlPointStatus'", LinearLayout.class);
    target.mRbMoneyTotal = Utils.findRequiredViewAsType(source, R.id.rb_money_total, "field 'mRbMoneyTotal'", RadioButton.class);
    target.mRbMoneySingle = Utils.findRequiredViewAsType(source, R.id.rb_money_single, "field 'mRbMoneySingle'", RadioButton.class);
    target.mRbMoneyLow = Utils.findRequiredViewAsType(source, R.id.rb_money_low, "field 'mRbMoneyLow'", RadioButton.class);
    target.mRbStep = Utils.findRequiredViewAsType(source, R.id.rb_step, "field 'mRbStep'", RadioButton.class);
    target.mRgMoneyGroup = Utils.findRequiredViewAsType(source, R.id.rg_money_group, "field 'mRgMoneyGroup'", RadioGroup.class);
    target.mLlLineStatus = Utils.findRequiredViewAsType(source, R.id.ll_line_status, "field 'mLlLineStatus'", LinearLayout.class);
    target.mRbPayTotal = Utils.findRequiredViewAsType(source, R.id.rb_pay_total, "field 'mRbPayTotal'", RadioButton.class);
    target.mRbPayPrepare = Utils.findRequiredViewAsType(source, R.id.rb_pay_prepare, "field 'mRbPayPrepare'", RadioButton.class);
    target.mRbPayNoPrepare = Utils.findRequiredViewAsType(source, R.id.rb_pay_no_prepare, "field 'mRbPayNoPrepare'", RadioButton.class);
    target.mRgPayGroup = Utils.findRequiredViewAsType(source, R.id.rg_pay_group, "field 'mRgPayGroup'", RadioGroup.class);
    target.mTextView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'mTextView2'", TextView.class);
    target.mDepartmentArrow = Utils.findRequiredViewAsType(source, R.id.department_arrow, "field 'mDepartmentArrow'", ImageView.class);
    target.mLocationSelected = Utils.findRequiredViewAsType(source, R.id.location_selected, "field 'mLocationSelected'", TextView.class);
    // The location row follows the same pattern as the back icon: it is stored, cast to
    // RelativeLayout, and given a debounced listener.
    view = Utils.findRequiredView(source, R.id.rl_location, "field 'mRlLocation' and method 'onClick'");
    target.mRlLocation = Utils.castView(view, R.id.rl_location, "field 'mRlLocation'", RelativeLayout.class);
    rlLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvLevelListName = Utils.findRequiredViewAsType(source, R.id.tv_level_list_name, "field 'mTvLevelListName'", TextView.class);
    target.mLevelListArrow = Utils.findRequiredViewAsType(source, R.id.level_list_arrow, "field 'mLevelListArrow'", ImageView.class);
    target.mTvLevelListSelected = Utils.findRequiredViewAsType(source, R.id.tv_level_list_selected, "field 'mTvLevelListSelected'", TextView.class);
    // The level list row gets the same debounced listener as the location row.
    view = Utils.findRequiredView(source, R.id.rl_level_list, "field 'mRlLevelList' and method 'onClick'");
    target.mRlLevelList = Utils.castView(view, R.id.rl_level_list, "field 'mRlLevelList'", RelativeLayout.class);
    rlLevelListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvLableSelected = Utils.findRequiredViewAsType(source, R.id.tv_lable_selected, "field 'mTvLableSelected'", TextView.class);
    target.mClassArrow = Utils.findRequiredViewAsType(source, R.id.class_arrow, "field 'mClassArrow'", ImageView.class);
    // The layout view with this id must be a MyGridView or a subclass of it, otherwise the cast
    // check fails during binding.
    target.mGvLableItem = Utils.findRequiredViewAsType(source, R.id.gv_lable_item, "field 'mGvLableItem'", MyGridView.class);
    target.mMyScollview = Utils.findRequiredViewAsType(source, R.id.my_scollview, "field 'mMyScollview'", ScrollView.class);
    // The reset and confirm buttons below both use the shared onClick, like the rows above.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'onClick'");
    target.mBtnReset = Utils.castView(view, R.id.btn_reset, "field 'mBtnReset'", Button.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mRlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'mRlAll'", RelativeLayout.class);
    target.mTvDataControlName = Utils.findRequiredViewAsType(source, R.id.tv_data_control_name, "field 'mTvDataControlName'", TextView.class);
    target.mDataControlArrow = Utils.findRequiredViewAsType(source, R.id.data_control_arrow, "field 'mDataControlArrow'", ImageView.class);
    target.mTvDataInputSelected = Utils.findRequiredViewAsType(source, R.id.tv_data_input_selected, "field 'mTvDataInputSelected'", TextView.class);
    // This row is bound after views that come later in the unbind field list, but binding order
    // has no effect because each lookup is independent.
    view = Utils.findRequiredView(source, R.id.rl_data_control, "field 'mRlDataControl' and method 'onClick'");
    target.mRlDataControl = Utils.castView(view, R.id.rl_data_control, "field 'mRlDataControl'", RelativeLayout.class);
    rlDataControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last plain field; after this, every field nulled in unbind has been assigned.
    target.mTvHaveDataSelected = Utils.findRequiredViewAsType(source, R.id.tv_have_data_selected, "field 'mTvHaveDataSelected'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing this.target, so the fields below can still be
    // nulled.
    EnergyFilterFragment target = this.target;
    // Guards against a double unbind, which would otherwise fail later with a null dereference on
    // the view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops it from holding views it no longer displays, and
    // any later use of them shows up as a null access.
    target.mIvBack = null;
    target.mRbModeTotal = null;
    target.mRbModeHand = null;
    target.mRbModeAuto = null;
    target.mRgModeGroup = null;
    target.mLlPointStatus = null;
    target.mRbMoneyTotal = null;
    target.mRbMoneySingle = null;
    target.mRbMoneyLow = null;
    target.mRbStep = null;
    target.mRgMoneyGroup = null;
    target.mLlLineStatus = null;
    target.mRbPayTotal = null;
    target.mRbPayPrepare = null;
    target.mRbPayNoPrepare = null;
    target.mRgPayGroup = null;
    target.mTextView2 = null;
    target.mDepartmentArrow = null;
    target.mLocationSelected = null;
    target.mRlLocation = null;
    target.mTvLevelListName = null;
    target.mLevelListArrow = null;
    target.mTvLevelListSelected = null;
    target.mRlLevelList = null;
    target.mTvLableSelected = null;
    target.mClassArrow = null;
    target.mGvLableItem = null;
    target.mMyScollview = null;
    target.mBtnReset = null;
    target.mBtnConfirm = null;
    target.mLlBottom = null;
    target.mRlAll = null;
    target.mTvDataControlName = null;
    target.mDataControlArrow = null;
    target.mTvDataInputSelected = null;
    target.mRlDataControl = null;
    target.mTvHaveDataSelected = null;

    // The anonymous listeners capture target, so removing them breaks the link from these views
    // back to the fragment. Nulling the stored views afterwards drops this binding's own
    // references to them.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlLocationView.setOnClickListener(null);
    rlLocationView = null;
    rlLevelListView.setOnClickListener(null);
    rlLevelListView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    rlDataControlView.setOnClickListener(null);
    rlDataControlView = null;
  }
}
