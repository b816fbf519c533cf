/*
 * Fills RepairProcessActivity's view fields from its layout and routes clicks on fourteen views to
 * the activity's single onViewClicked method. Every lookup runs once, in the constructor, and
 * fails with the field's description if its id is absent from the layout. Each clickable view is
 * also kept in a private field here so that unbind can detach its listener. unbind nulls every
 * activity field assigned here, removes all fourteen listeners, and throws if it is called a
 * second time.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class RepairProcessActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled. Null after unbind, and that null is how a repeated unbind is
     * detected.
     */
    private RepairProcessActivity target;

    /**
     * The clickable views, kept only for unbind. Five of them (repair location, fault, device
     * name, sign, hour calculate) have no field on the activity, so these are the only references
     * to them.
     */
    private View ibIsCostView;
    private View rlRepairStatusView;
    private View rlUseMaterialView;
    private View rlRepairReasonView;
    private View rlDeviceStatusView;
    private View ivDeviceRightView;
    private View ibRelationView;
    private View rlRelationCustomerView;
    private View tvSubmitView;
    private View rlRepairLocationView;
    private View rlFaultView;
    private View rlDeviceNameView;
    private View rlSignView;
    private View rlHourCalculateView;

    public RepairProcessActivity_ViewBinding(RepairProcessActivity repairProcessActivity) {
        // Searches from the window's decor view, so setContentView must already have run when this
        // constructor is called.
        this(repairProcessActivity, repairProcessActivity.getWindow().getDecorView());
    }

    public RepairProcessActivity_ViewBinding(final RepairProcessActivity repairProcessActivity, View source) {
        this.target = repairProcessActivity;

        // Views without click handling are fetched with a type check. A view whose class does not
        // match the requested type fails here and does not surface later as a cast error.
        repairProcessActivity.mRvIdentity = Utils.findRequiredViewAsType(source, R.id.rv_identity, "field 'mRvIdentity'", RecyclerView.class);
        repairProcessActivity.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        repairProcessActivity.mTvRepairPlace = Utils.findRequiredViewAsType(source, R.id.tv_repair_place, "field 'mTvRepairPlace'", TextView.class);
        repairProcessActivity.mTvFault = Utils.findRequiredViewAsType(source, R.id.tv_fault, "field 'mTvFault'", TextView.class);
        repairProcessActivity.mTvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'mTvDevice'", TextView.class);
        repairProcessActivity.mTvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'mTvDeviceStatus'", TextView.class);
        repairProcessActivity.mTvRepairStatus = Utils.findRequiredViewAsType(source, R.id.tv_repair_status, "field 'mTvRepairStatus'", TextView.class);
        repairProcessActivity.mTvRepairReason = Utils.findRequiredViewAsType(source, R.id.tv_repair_reason, "field 'mTvRepairReason'", TextView.class);
        repairProcessActivity.mEtRepairLog = Utils.findRequiredViewAsType(source, R.id.et_repair_log, "field 'mEtRepairLog'", EditText.class);

        View view;
        // A clickable view is fetched untyped first. castView then checks its type for the
        // activity field, and the untyped reference is stored for unbind.
        view = Utils.findRequiredView(source, R.id.ib_is_cost, "field 'mIbIsCost' and method 'onViewClicked'");
        repairProcessActivity.mIbIsCost = Utils.castView(view, R.id.ib_is_cost, "field 'mIbIsCost'", ImageButton.class);
        ibIsCostView = view;
        // Every handler here forwards the clicked view to the same onViewClicked, and the
        // debouncing base class ignores repeat clicks until the main thread re-enables them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                repairProcessActivity.onViewClicked(source);
            }
        });
        // The cost block views below get no listener from this binding, only field assignments.
        repairProcessActivity.mLlIsCost = Utils.findRequiredViewAsType(source, R.id.ll_is_cost, "field 'mLlIsCost'", LinearLayout.class);
        repairProcessActivity.mEtHourCost = Utils.findRequiredViewAsType(source, R.id.et_hour_cost, "field 'mEtHourCost'", EditText.class);
        repairProcessActivity.mTvMaterialCost = Utils.findRequiredViewAsType(source, R.id.tv_material_cost, "field 'mTvMaterialCost'", TextView.class);
        repairProcessActivity.mEtCostDes = Utils.findRequiredViewAsType(source, R.id.et_cost_des, "field 'mEtCostDes'", EditText.class);
        repairProcessActivity.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);

        // The repair status row is both an activity field and a click target, so it appears in
        // both halves of unbind.
        view = Utils.findRequiredView(source, R.id.rl_repair_status, "field 'mRlRepairStatus' and method 'onViewClicked'");
        repairProcessActivity.mRlRepairStatus = Utils.castView(view, R.id.rl_repair_status, "field 'mRlRepairStatus'", RelativeLayout.class);
        rlRepairStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                repairProcessActivity.onViewClicked(source);
            }
        });

        // The use-material row follows the same pattern: typed field, stored reference and
        // forwarded click.
        view = Utils.findRequiredView(source, R.id.rl_use_material, "field 'mRlUseMaterial' and method 'onViewClicked'");
        repairProcessActivity.mRlUseMaterial = Utils.castView(view, R.id.rl_use_material, "field 'mRlUseMaterial'", RelativeLayout.class);
        rlUseMaterialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                repairProcessActivity.onViewClicked(source);
            }
        });

        // The material count and device container are display-only here. They are checked as
        // TextView and LinearLayout.
        repairProcessActivity.mTvMaterialNum = Utils.findRequiredViewAsType(source, R.id.tv_material_num, "field 'mTvMaterialNum'", TextView.class);
        repairProcessActivity.mLlDevice = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'mLlDevice'", LinearLayout.class);

        // The repair reason row is also bound as a RelativeLayout field and a click source.
        view = Utils.findRequiredView(source, R.id.rl_repair_reason, "field 'mRlRepairReason' and method 'onViewClicked'");
        repairProcessActivity.mRlRepairReason = Utils.castView(view, R.id.rl_repair_reason, "field 'mRlRepairReason'", RelativeLayout.class);
        rlRepairReasonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                repairProcessActivity.onViewClicked(source);
            }
        });

        // The layout must hold a LinearLayout under the id rl_repair_identity, despite its prefix.
        // Any other type fails the type check.
        repairProcessActivity.mRlRepairIdentity = Utils.findRequiredViewAsType(source, R.id.rl_repair_identity, "field 'mRlRepairIdentity'", LinearLayout.class);
        repairProcessActivity.mTvConfirmPerson = Utils.findRequiredViewAsType(source, R.id.tv_confirm_person, "field 'mTvConfirmPerson'", TextView.class);

        // Clicks on the device status row go to the same shared handler as every other row.
        view = Utils.findRequiredView(source, R.id.rl_device_status, "field 'mRlDeviceStatus' and method 'onViewClicked'");
        repairProcessActivity.mRlDeviceStatus = Utils.castView(view, R.id.rl_device_status, "field 'mRlDeviceStatus'", RelativeLayout.class);
        rlDeviceStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                repairProcessActivity.onViewClicked(source);
            }
        });

        // These divider-like fields are bound with findRequiredView and no type check, so any View
        // subclass under these ids is accepted.
        repairProcessActivity.mVView = Utils.findRequiredView(source, R.id.v_view, "field 'mVView'");
        repairProcessActivity.mVView1 = Utils.findRequiredView(source, R.id.v_view1, "field 'mVView1'");
        repairProcessActivity.mRlIsCost = Utils.findRequiredViewAsType(source, R.id.rl_is_cost, "field 'mRlIsCost'", RelativeLayout.class);
        repairProcessActivity.mVCost = Utils.findRequiredView(source, R.id.v_cost, "field 'mVCost'");

        // Here an ImageView is the click target. It is cast through castView so the field keeps
        // its ImageView type.
        view = Utils.findRequiredView(source, R.id.iv_device_right, "field 'mIvDeviceRight' and method 'onViewClicked'");
        repairProcessActivity.mIvDeviceRight = Utils.castView(view, R.id.iv_device_right, "field 'mIvDeviceRight'", ImageView.class);
        ivDeviceRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                repairProcessActivity.onViewClicked(source);
            }
        });

        // The main container and the relation divider are plain lookups with no handler.
        repairProcessActivity.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
        repairProcessActivity.mVRelation = Utils.findRequiredView(source, R.id.v_relation, "field 'mVRelation'");

        // The relation image button is bound like the cost button: typed field, stored reference
        // and forwarded click.
        view = Utils.findRequiredView(source, R.id.ib_relation, "field 'mIbRelation' and method 'onViewClicked'");
        repairProcessActivity.mIbRelation = Utils.castView(view, R.id.ib_relation, "field 'mIbRelation'", ImageButton.class);
        ibRelationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                repairProcessActivity.onViewClicked(source);
            }
        });

        // The relation row, its arrow and its label are display fields. Only the button above and
        // the customer row below react to clicks.
        repairProcessActivity.mRlRelation = Utils.findRequiredViewAsType(source, R.id.rl_relation, "field 'mRlRelation'", RelativeLayout.class);
        repairProcessActivity.mIvRelationRight = Utils.findRequiredViewAsType(source, R.id.iv_relation_right, "field 'mIvRelationRight'", ImageView.class);
        repairProcessActivity.mTvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'mTvRelation'", TextView.class);

        // The relation customer row is a click target, and its divider right after is a plain
        // untyped view.
        view = Utils.findRequiredView(source, R.id.rl_relation_customer, "field 'mRlRelationCustomer' and method 'onViewClicked'");
        repairProcessActivity.mRlRelationCustomer = Utils.castView(view, R.id.rl_relation_customer, "field 'mRlRelationCustomer'", RelativeLayout.class);
        rlRelationCustomerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                repairProcessActivity.onViewClicked(source);
            }
        });
        repairProcessActivity.mVRelationCustomer = Utils.findRequiredView(source, R.id.v_relation_customer, "field 'mVRelationCustomer'");

        // The submit button is debounced like the rest, so a fast double tap reaches onViewClicked
        // only once before the re-enable.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        repairProcessActivity.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                repairProcessActivity.onViewClicked(source);
            }
        });

        // The sign image and label, plus the work-hour fields, are display or input fields without
        // listeners from this binding.
        repairProcessActivity.mIvSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'mIvSign'", ImageView.class);
        repairProcessActivity.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
        repairProcessActivity.mTvHourCalculate = Utils.findRequiredViewAsType(source, R.id.tv_hour_calculate, "field 'mTvHourCalculate'", TextView.class);
        repairProcessActivity.mEtWorkOurs = Utils.findRequiredViewAsType(source, R.id.et_work_ours, "field 'mEtWorkOurs'", EditText.class);
        repairProcessActivity.mLlWorkHour = Utils.findRequiredViewAsType(source, R.id.ll_work_hour, "field 'mLlWorkHour'", LinearLayout.class);
        repairProcessActivity.mTvWorkHourUnit = Utils.findRequiredViewAsType(source, R.id.tv_work_hour_unit, "field 'mTvWorkHourUnit'", TextView.class);

        // From here on the views are click-only. No activity field is set, and the private field
        // is the sole reference that unbind can use.
        view = Utils.findRequiredView(source, R.id.rl_repair_location, "method 'onViewClicked'");
        rlRepairLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                repairProcessActivity.onViewClicked(source);
            }
        });

        // The fault row is registered the same way, with no activity field.
        view = Utils.findRequiredView(source, R.id.rl_fault, "method 'onViewClicked'");
        rlFaultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                repairProcessActivity.onViewClicked(source);
            }
        });

        // The device name row is click-only too, separate from mTvDevice, which shows its text.
        view = Utils.findRequiredView(source, R.id.rl_device_name, "method 'onViewClicked'");
        rlDeviceNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                repairProcessActivity.onViewClicked(source);
            }
        });

        // The sign row is clickable, while mIvSign and mTvSign above only show its state.
        view = Utils.findRequiredView(source, R.id.rl_sign, "method 'onViewClicked'");
        rlSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                repairProcessActivity.onViewClicked(source);
            }
        });

        // The hour calculate row is the last click target. Adding a new one requires a matching
        // private field and a line in unbind.
        view = Utils.findRequiredView(source, R.id.rl_hour_calculate, "method 'onViewClicked'");
        rlHourCalculateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                repairProcessActivity.onViewClicked(source);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local so the field can be cleared before the activity's views are
        // released.
        RepairProcessActivity target = this.target;
        // A second call finds target already null and throws, so the listener cleanup below never
        // runs on nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This list mirrors every assignment in the constructor. A field left out keeps its view
        // reachable from the activity after unbind.
        target.mRvIdentity = null;
        target.mTvTopviewTitle = null;
        target.mTvRepairPlace = null;
        target.mTvFault = null;
        target.mTvDevice = null;
        target.mTvDeviceStatus = null;
        target.mTvRepairStatus = null;
        target.mTvRepairReason = null;
        target.mEtRepairLog = null;
        target.mIbIsCost = null;
        target.mLlIsCost = null;
        target.mEtHourCost = null;
        target.mTvMaterialCost = null;
        target.mEtCostDes = null;
        target.mTvTotalMoney = null;
        target.mRlRepairStatus = null;
        target.mRlUseMaterial = null;
        target.mTvMaterialNum = null;
        target.mLlDevice = null;
        target.mRlRepairReason = null;
        target.mRlRepairIdentity = null;
        target.mTvConfirmPerson = null;
        target.mRlDeviceStatus = null;
        target.mVView = null;
        target.mVView1 = null;
        target.mRlIsCost = null;
        target.mVCost = null;
        target.mIvDeviceRight = null;
        target.mLlMain = null;
        target.mVRelation = null;
        target.mIbRelation = null;
        target.mRlRelation = null;
        target.mIvRelationRight = null;
        target.mTvRelation = null;
        target.mRlRelationCustomer = null;
        target.mVRelationCustomer = null;
        target.mTvSubmit = null;
        target.mIvSign = null;
        target.mTvSign = null;
        target.mTvHourCalculate = null;
        target.mEtWorkOurs = null;
        target.mLlWorkHour = null;
        target.mTvWorkHourUnit = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners hold the activity.
        ibIsCostView.setOnClickListener(null);
        ibIsCostView = null;
        rlRepairStatusView.setOnClickListener(null);
        rlRepairStatusView = null;
        rlUseMaterialView.setOnClickListener(null);
        rlUseMaterialView = null;
        rlRepairReasonView.setOnClickListener(null);
        rlRepairReasonView = null;
        rlDeviceStatusView.setOnClickListener(null);
        rlDeviceStatusView = null;
        ivDeviceRightView.setOnClickListener(null);
        ivDeviceRightView = null;
        ibRelationView.setOnClickListener(null);
        ibRelationView = null;
        rlRelationCustomerView.setOnClickListener(null);
        rlRelationCustomerView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
        rlRepairLocationView.setOnClickListener(null);
        rlRepairLocationView = null;
        rlFaultView.setOnClickListener(null);
        rlFaultView = null;
        rlDeviceNameView.setOnClickListener(null);
        rlDeviceNameView = null;
        rlSignView.setOnClickListener(null);
        rlSignView = null;
        // The last of the fourteen stored views. Every stored view is detached and nulled in the
        // same two steps.
        rlHourCalculateView.setOnClickListener(null);
        rlHourCalculateView = null;
    }
}
