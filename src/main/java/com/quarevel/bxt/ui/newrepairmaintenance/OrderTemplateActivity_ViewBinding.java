/*
 * Connects OrderTemplateActivity's view fields to the views in its window and wires three click
 * handlers. The constructor looks up each view by id under the source view, checks it against the
 * field's type and assigns it. The right text forwards clicks to the no-argument onViewClicked,
 * while the arrow text and the stock button pass the clicked view to onViewClicked(View), which
 * switches on its id. unbind reverses this by nulling every bound field and removing the three
 * listeners, and it may run only once.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class OrderTemplateActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound is set to null by unbind, which is how a second unbind is detected.
   */
  private OrderTemplateActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View rightTextView;

  private View arrowIconView;

  private View isStockView;

  public OrderTemplateActivity_ViewBinding(OrderTemplateActivity target) {
    // The window's decor view is used as the root, so ids are searched across the whole window;
    // the content view must already be set, which is why bind follows setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public OrderTemplateActivity_ViewBinding(final OrderTemplateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and the method when the id is not
    // found, so a layout without tv_right_text cannot be bound.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onViewClicked'");
    target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    rightTextView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has finished
    // dispatching, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The right text calls the overload that takes no view, and that overload does nothing.
        target.onViewClicked();
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call and fails if the view
    // is missing or of another class.
    target.mFlRightText = Utils.findRequiredViewAsType(source, R.id.fl_right_text, "field 'mFlRightText'", FrameLayout.class);
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_arrow_icon, "field 'mTvArrowIcon' and method 'onViewClicked'");
    target.mTvArrowIcon = Utils.castView(view, R.id.tv_arrow_icon, "field 'mTvArrowIcon'", TextView.class);
    arrowIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view is passed on so that onViewClicked(View) can tell the arrow apart from the
        // stock button by id.
        target.onViewClicked(v);
      }
    });
    target.mTvMaintenanceTask = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_task, "field 'mTvMaintenanceTask'", TextView.class);
    target.mTvNeedSet = Utils.findRequiredViewAsType(source, R.id.tv_need_set, "field 'mTvNeedSet'", TextView.class);
    target.mTvBelongSystem = Utils.findRequiredViewAsType(source, R.id.tv_belong_system, "field 'mTvBelongSystem'", TextView.class);
    target.mTvBelongDepartment = Utils.findRequiredViewAsType(source, R.id.tv_belong_department, "field 'mTvBelongDepartment'", TextView.class);
    target.mTvMaintenanceType = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_type, "field 'mTvMaintenanceType'", TextView.class);
    target.mTvTaskExplain = Utils.findRequiredViewAsType(source, R.id.tv_task_explain, "field 'mTvTaskExplain'", TextView.class);
    target.mLlMoreInfo = Utils.findRequiredViewAsType(source, R.id.ll_more_info, "field 'mLlMoreInfo'", LinearLayout.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", XListView.class);
    target.mRbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'mRbAll'", RadioButton.class);
    target.mRbNfc = Utils.findRequiredViewAsType(source, R.id.rb_nfc, "field 'mRbNfc'", RadioButton.class);
    target.mRbQrCode = Utils.findRequiredViewAsType(source, R.id.rb_qr_code, "field 'mRbQrCode'", RadioButton.class);
    target.mRbHand = Utils.findRequiredViewAsType(source, R.id.rb_hand, "field 'mRbHand'", RadioButton.class);
    target.mRgGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'mRgGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.ib_is_stock, "field 'mIbIsStock' and method 'onViewClicked'");
    target.mIbIsStock = Utils.castView(view, R.id.ib_is_stock, "field 'mIbIsStock'", ImageButton.class);
    isStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderTemplateActivity target = this.target;
    // A second unbind throws here instead of working on an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views.
    target.mTvRightText = null;
    target.mFlRightText = null;
    target.mTvTopviewTitle = null;
    target.mIvSelect = null;
    target.mLlTitle = null;
    target.mRootView = null;
    target.mTvArrowIcon = null;
    target.mTvMaintenanceTask = null;
    target.mTvNeedSet = null;
    target.mTvBelongSystem = null;
    target.mTvBelongDepartment = null;
    target.mTvMaintenanceType = null;
    target.mTvTaskExplain = null;
    target.mLlMoreInfo = null;
    target.mLv = null;
    target.mRbAll = null;
    target.mRbNfc = null;
    target.mRbQrCode = null;
    target.mRbHand = null;
    target.mRgGroup = null;
    target.mIbIsStock = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    arrowIconView.setOnClickListener(null);
    arrowIconView = null;
    isStockView.setOnClickListener(null);
    isStockView = null;
  }
}
