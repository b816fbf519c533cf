/*
 * Binds the views of the add-repair order screen to fields on AddRepairNewOrderActivity and routes
 * taps on thirteen of them to its single onViewClicked(View) handler. The constructor looks up
 * each required view by id, casts it to the field's type where one is declared, and attaches a
 * DebouncingOnClickListener that forwards the tapped view. The handler can tell which view was
 * tapped by its id. Each clickable view is also kept in a private field of this class so that
 * unbind() can detach its listener later. The binding is used once: construct it after the layout
 * is in place, then call unbind() at most one time.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.MyGridView;

public class AddRepairNewOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind() sets it to null, and that null is what marks
   * the binding as cleared.
   */
  private AddRepairNewOrderActivity target;

  /**
   * Each field from here down holds a view that got a click listener. Some of these views, such as
   * the submit and search-location rows, are never stored on the activity, so this class is the
   * only place that can reach them to remove the listener.
   */
  private View rlSeclectDevicesView;

  private View llFriendlyTipsView;

  private View rlUrgencyView;

  private View rlAppointmentTimeView;

  private View ibAppointmentView;

  private View tvIRepairView;

  private View ibDaiView;

  private View rlDeleteView;

  private View ibRelationView;

  private View rlRelationCustomerView;

  private View tvSubmitView;

  private View rlSearchLocationView;

  private View tvDaiAddView;

  /**
   * Searches the whole window through its decor view. The activity's content view must already be
   * set, or every required lookup fails.
   */
  public AddRepairNewOrderActivity_ViewBinding(AddRepairNewOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order, and the first missing id throws. The quoted description strings
   * become part of that exception's message, so the field and method that could not be bound are
   * named in it.
   */
  public AddRepairNewOrderActivity_ViewBinding(final AddRepairNewOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    // The description names both the field and the handler method because one lookup serves both.
    // The view is then cast separately so the same untyped reference can be kept for listener
    // removal.
    view = Utils.findRequiredView(source, R.id.ll_friendly_tips, "field 'mLlFriendlyTips' and method 'onViewClicked'");
    target.mLlFriendlyTips = Utils.castView(view, R.id.ll_friendly_tips, "field 'mLlFriendlyTips'", LinearLayout.class);
    llFriendlyTipsView = view;
    // The anonymous listener captures the final target, so the view keeps the activity reachable
    // until unbind() removes the listener. Debouncing drops a second tap that arrives before the
    // first one's re-enable has run on the main thread, which keeps a double tap from firing the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvUrgency = Utils.findRequiredViewAsType(source, R.id.tv_urgency, "field 'mTvUrgency'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_urgency, "field 'mRlUrgency' and method 'onViewClicked'");
    target.mRlUrgency = Utils.castView(view, R.id.rl_urgency, "field 'mRlUrgency'", RelativeLayout.class);
    rlUrgencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mGvFault = Utils.findRequiredViewAsType(source, R.id.gv_fault, "field 'mGvFault'", MyGridView.class);
    target.mTvSearchLocation = Utils.findRequiredViewAsType(source, R.id.tv_search_location, "field 'mTvSearchLocation'", TextView.class);
    target.mTvSelectDevice = Utils.findRequiredViewAsType(source, R.id.tv_select_device, "field 'mTvSelectDevice'", TextView.class);
    // This field is the device container with id ll_seclect_devices. The clickable row bound
    // further down uses a different id, rl_seclect_devices.
    target.mllSeclectDevices = Utils.findRequiredViewAsType(source, R.id.ll_seclect_devices, "field 'mllSeclectDevices'", LinearLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mGridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridview'", GridView.class);
    target.mTvAppointmentTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time, "field 'mTvAppointmentTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_appointment_time, "field 'mRlAppointmentTime' and method 'onViewClicked'");
    target.mRlAppointmentTime = Utils.castView(view, R.id.rl_appointment_time, "field 'mRlAppointmentTime'", RelativeLayout.class);
    rlAppointmentTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlAppointmentTime = Utils.findRequiredViewAsType(source, R.id.ll_appointment_time, "field 'mLlAppointmentTime'", LinearLayout.class);
    target.mLlAddOrder = Utils.findRequiredViewAsType(source, R.id.ll_add_order, "field 'mLlAddOrder'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_appointment, "field 'mIbAppointment' and method 'onViewClicked'");
    target.mIbAppointment = Utils.castView(view, R.id.ib_appointment, "field 'mIbAppointment'", ImageButton.class);
    ibAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_i_repair, "field 'mTvIRepair' and method 'onViewClicked'");
    target.mTvIRepair = Utils.castView(view, R.id.tv_i_repair, "field 'mTvIRepair'", TextView.class);
    tvIRepairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlDaiAdd = Utils.findRequiredViewAsType(source, R.id.ll_dai_add, "field 'mLlDaiAdd'", LinearLayout.class);
    target.mTvRequired = Utils.findRequiredViewAsType(source, R.id.tv_required, "field 'mTvRequired'", TextView.class);
    // These are bound as plain View with no cast, so any widget type in the layout satisfies them.
    target.mVDevice = Utils.findRequiredView(source, R.id.v_device, "field 'mVDevice'");
    target.mLlDaiExtra = Utils.findRequiredViewAsType(source, R.id.ll_dai_extra, "field 'mLlDaiExtra'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_dai, "field 'mIbDai' and method 'onViewClicked'");
    target.mIbDai = Utils.castView(view, R.id.ib_dai, "field 'mIbDai'", ImageButton.class);
    ibDaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'mVBottom'");
    target.mRlDaiOrder = Utils.findRequiredViewAsType(source, R.id.rl_dai_order, "field 'mRlDaiOrder'", RelativeLayout.class);
    target.mVDai = Utils.findRequiredView(source, R.id.v_dai, "field 'mVDai'");
    view = Utils.findRequiredView(source, R.id.rl_delete, "field 'mRlDelete' and method 'onViewClicked'");
    target.mRlDelete = Utils.castView(view, R.id.rl_delete, "field 'mRlDelete'", RelativeLayout.class);
    rlDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVRelation = Utils.findRequiredView(source, R.id.v_relation, "field 'mVRelation'");
    view = Utils.findRequiredView(source, R.id.ib_relation, "field 'mIbRelation' and method 'onViewClicked'");
    target.mIbRelation = Utils.castView(view, R.id.ib_relation, "field 'mIbRelation'", ImageButton.class);
    ibRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvRelationCustomer = Utils.findRequiredViewAsType(source, R.id.tv_relation_customer, "field 'mTvRelationCustomer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_relation_customer, "field 'mRlRelationCustomer' and method 'onViewClicked'");
    target.mRlRelationCustomer = Utils.castView(view, R.id.rl_relation_customer, "field 'mRlRelationCustomer'", RelativeLayout.class);
    rlRelationCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlRelation = Utils.findRequiredViewAsType(source, R.id.ll_relation, "field 'mLlRelation'", LinearLayout.class);
    target.mRlDeleteRelation = Utils.findRequiredViewAsType(source, R.id.rl_delete_relation, "field 'mRlDeleteRelation'", RelativeLayout.class);
    // The next four ids are bound for the click only. No activity field receives them, and their
    // descriptions mention just the method.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search_location, "method 'onViewClicked'");
    rlSearchLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_seclect_devices, "method 'onViewClicked'");
    rlSeclectDevicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dai_add, "method 'onViewClicked'");
    tvDaiAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared. The rest of this method can
    // still reach the activity's fields, while a second call sees null and throws.
    AddRepairNewOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields means it holds no views after unbinding. Any of its code
    // that runs later will find these fields null.
    target.mTvTopviewTitle = null;
    target.mLlFriendlyTips = null;
    target.mTvUrgency = null;
    target.mRlUrgency = null;
    target.mGvFault = null;
    target.mTvSearchLocation = null;
    target.mTvSelectDevice = null;
    target.mllSeclectDevices = null;
    target.mEtContent = null;
    target.mGridview = null;
    target.mTvAppointmentTime = null;
    target.mRlAppointmentTime = null;
    target.mLlAppointmentTime = null;
    target.mLlAddOrder = null;
    target.mIbAppointment = null;
    target.mTvIRepair = null;
    target.mLlDaiAdd = null;
    target.mTvRequired = null;
    target.mVDevice = null;
    target.mLlDaiExtra = null;
    target.mIbDai = null;
    target.mVBottom = null;
    target.mRlDaiOrder = null;
    target.mVDai = null;
    target.mRlDelete = null;
    target.mVRelation = null;
    target.mIbRelation = null;
    target.mTvRelationCustomer = null;
    target.mRlRelationCustomer = null;
    target.mLlRelation = null;
    target.mRlDeleteRelation = null;

    // Each listener is removed before its reference is dropped. Without this, the views would keep
    // the listeners, and with them the captured activity. This block assumes the constructor
    // finished; if it threw partway, some of these fields would still be null here.
    llFriendlyTipsView.setOnClickListener(null);
    llFriendlyTipsView = null;
    rlUrgencyView.setOnClickListener(null);
    rlUrgencyView = null;
    rlAppointmentTimeView.setOnClickListener(null);
    rlAppointmentTimeView = null;
    ibAppointmentView.setOnClickListener(null);
    ibAppointmentView = null;
    tvIRepairView.setOnClickListener(null);
    tvIRepairView = null;
    ibDaiView.setOnClickListener(null);
    ibDaiView = null;
    rlDeleteView.setOnClickListener(null);
    rlDeleteView = null;
    ibRelationView.setOnClickListener(null);
    ibRelationView = null;
    rlRelationCustomerView.setOnClickListener(null);
    rlRelationCustomerView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    rlSearchLocationView.setOnClickListener(null);
    rlSearchLocationView = null;
    rlSeclectDevicesView.setOnClickListener(null);
    rlSeclectDevicesView = null;
    tvDaiAddView.setOnClickListener(null);
    tvDaiAddView = null;
  }
}
