/*
 * Connects the order filter fragment's layout to its fields and click handling. The constructor
 * looks up each required view under source by id, casts it to the field's type and stores it on
 * the target. For the clickable rows and the reset and confirm buttons, it also keeps the view in
 * a private field and attaches a debounced listener that forwards to target.onViewClicked. unbind
 * reverses this: it nulls each field the constructor set, then detaches and drops each stored
 * clickable view. A second call to unbind throws.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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

public class AllOrderFilterFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. The constructor sets it and unbind clears it, and a null value
     * marks the bindings as already released.
     */
    private AllOrderFilterFragment target;

    /**
     * A lookup fails with an exception that names the field if source has no view with that id or
     * the view has the wrong type. So a layout missing any of these ids cannot be bound, and the
     * constructor stops at the first missing one.
     */
    public AllOrderFilterFragment_ViewBinding(AllOrderFilterFragment target, View source) {
        this.target = target;

        // Holder reused for each clickable view, so one lookup can both be cast into the target
        // field and be kept privately for unbind.
        View view;
        // The description string names the field and its handler, and it only shows up in the
        // exception message when the lookup fails.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        // Kept apart from target.mIvBack so that unbind can still remove the listener after the
        // fragment's fields have been nulled.
        mIvBackView = view;
        // The listener captures the constructor's target parameter, not this.target, so it keeps
        // the fragment reachable until unbind removes it. All clickable views here call the same
        // onViewClicked and pass v, so the fragment can only tell them apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A text view with no handler is fetched and cast in one call, and no private copy is kept
        // because there is no listener to detach later.
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_start_time, "field 'mRlStartTime' and method 'onViewClicked'");
        target.mRlStartTime = Utils.castView(view, R.id.rl_start_time, "field 'mRlStartTime'", RelativeLayout.class);
        rlStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvMajorGroup = Utils.findRequiredViewAsType(source, R.id.tv_major_group, "field 'mTvMajorGroup'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_major_group, "field 'mRlMajorGroup' and method 'onViewClicked'");
        target.mRlMajorGroup = Utils.castView(view, R.id.rl_major_group, "field 'mRlMajorGroup'", RelativeLayout.class);
        rlMajorGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvOrderLocation = Utils.findRequiredViewAsType(source, R.id.tv_order_location, "field 'mTvOrderLocation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_order_location, "field 'mRlOrderLocation' and method 'onViewClicked'");
        target.mRlOrderLocation = Utils.castView(view, R.id.rl_order_location, "field 'mRlOrderLocation'", RelativeLayout.class);
        rlOrderLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvOrderDepartment = Utils.findRequiredViewAsType(source, R.id.tv_order_department, "field 'mTvOrderDepartment'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_order_department, "field 'mRlOrderDepartment' and method 'onViewClicked'");
        target.mRlOrderDepartment = Utils.castView(view, R.id.rl_order_department, "field 'mRlOrderDepartment'", RelativeLayout.class);
        rlOrderDepartmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvOrderResult = Utils.findRequiredViewAsType(source, R.id.tv_order_result, "field 'mTvOrderResult'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_order_result, "field 'mRlOrderResult' and method 'onViewClicked'");
        target.mRlOrderResult = Utils.castView(view, R.id.rl_order_result, "field 'mRlOrderResult'", RelativeLayout.class);
        rlOrderResultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The radio group is bound only as a field, and no listener is attached to it here.
        target.mRgOrderResult = Utils.findRequiredViewAsType(source, R.id.rg_order_result, "field 'mRgOrderResult'", RadioGroup.class);
        target.mTvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'mTvCost'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_cost, "field 'mRlCost' and method 'onViewClicked'");
        target.mRlCost = Utils.castView(view, R.id.rl_cost, "field 'mRlCost'", RelativeLayout.class);
        rlCostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRgCost = Utils.findRequiredViewAsType(source, R.id.rg_cost, "field 'mRgCost'", RadioGroup.class);
        target.mTvMaterial = Utils.findRequiredViewAsType(source, R.id.tv_material, "field 'mTvMaterial'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_material, "field 'mRlMaterial' and method 'onViewClicked'");
        target.mRlMaterial = Utils.castView(view, R.id.rl_material, "field 'mRlMaterial'", RelativeLayout.class);
        rlMaterialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRgMaterial = Utils.findRequiredViewAsType(source, R.id.rg_material, "field 'mRgMaterial'", RadioGroup.class);
        target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
        // The reset and confirm buttons route to the same onViewClicked as the filter rows, so
        // they need the same debouncing and the same cleanup in unbind.
        view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'onViewClicked'");
        target.mBtnReset = Utils.castView(view, R.id.btn_reset, "field 'mBtnReset'", Button.class);
        btnResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        target.mRlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'mRlAll'", RelativeLayout.class);
        // These arrow images are bound without click handling, so taps on them reach onViewClicked
        // only if a parent row is the one that receives them.
        target.mIvUpCost = Utils.findRequiredViewAsType(source, R.id.iv_up_cost, "field 'mIvUpCost'", ImageView.class);
        target.mIvUpMaterial = Utils.findRequiredViewAsType(source, R.id.iv_up_material, "field 'mIvUpMaterial'", ImageView.class);
        target.mIvUpOrderResult = Utils.findRequiredViewAsType(source, R.id.iv_up_order_result, "field 'mIvUpOrderResult'", ImageView.class);
        target.mRvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'mRvGroup'", RecyclerView.class);
        target.mArrowMajorGroup = Utils.findRequiredViewAsType(source, R.id.arrow_major_group, "field 'mArrowMajorGroup'", ImageView.class);
        // The "all" radio buttons are bound one by one, in addition to their radio groups, so the
        // fragment can address them directly.
        target.mRbOrderResultAll = Utils.findRequiredViewAsType(source, R.id.rb_order_result_all, "field 'mRbOrderResultAll'", RadioButton.class);
        target.mRbCostAll = Utils.findRequiredViewAsType(source, R.id.rb_cost_all, "field 'mRbCostAll'", RadioButton.class);
        target.mRbMaterialAll = Utils.findRequiredViewAsType(source, R.id.rb_material_all, "field 'mRbMaterialAll'", RadioButton.class);
        target.mRvReason = Utils.findRequiredViewAsType(source, R.id.rv_reason, "field 'mRvReason'", RecyclerView.class);
        target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before this.target is cleared. A repeat call then sees
        // null and throws, instead of nulling the fields a second time.
        AllOrderFilterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field on the fragment, in the same order the constructor set them, so
        // the fragment holds no views after release.
        target.mIvBack = null;
        target.mTvStartTime = null;
        target.mRlStartTime = null;
        target.mTvMajorGroup = null;
        target.mRlMajorGroup = null;
        target.mTvOrderLocation = null;
        target.mRlOrderLocation = null;
        target.mTvOrderDepartment = null;
        target.mRlOrderDepartment = null;
        target.mTvOrderResult = null;
        target.mRlOrderResult = null;
        target.mRgOrderResult = null;
        target.mTvCost = null;
        target.mRlCost = null;
        target.mRgCost = null;
        target.mTvMaterial = null;
        target.mRlMaterial = null;
        target.mRgMaterial = null;
        target.mLlMain = null;
        target.mBtnReset = null;
        target.mBtnConfirm = null;
        target.mLlBottom = null;
        target.mRlAll = null;
        target.mIvUpCost = null;
        target.mIvUpMaterial = null;
        target.mIvUpOrderResult = null;
        target.mRvGroup = null;
        target.mArrowMajorGroup = null;
        target.mRbOrderResultAll = null;
        target.mRbCostAll = null;
        target.mRbMaterialAll = null;
        target.mRvReason = null;
        target.mTvReason = null;

        // Each listener is detached before its view is dropped. The listeners hold the fragment,
        // so leaving one attached would keep the fragment reachable through that view.
        this.mIvBackView.setOnClickListener(null);
        this.mIvBackView = null;
        this.rlStartTimeView.setOnClickListener(null);
        this.rlStartTimeView = null;
        this.rlMajorGroupView.setOnClickListener(null);
        this.rlMajorGroupView = null;
        this.rlOrderLocationView.setOnClickListener(null);
        this.rlOrderLocationView = null;
        this.rlOrderDepartmentView.setOnClickListener(null);
        this.rlOrderDepartmentView = null;
        this.rlOrderResultView.setOnClickListener(null);
        this.rlOrderResultView = null;
        this.rlCostView.setOnClickListener(null);
        this.rlCostView = null;
        this.rlMaterialView.setOnClickListener(null);
        this.rlMaterialView = null;
        this.btnResetView.setOnClickListener(null);
        this.btnResetView = null;
        this.btnConfirmView.setOnClickListener(null);
        this.btnConfirmView = null;
    }

    /**
     * Private copies of the clickable views. The constructor sets them, and only unbind reads
     * them, to detach their listeners.
     */
    private View mIvBackView;
    private View rlStartTimeView;
    private View rlMajorGroupView;
    private View rlOrderLocationView;
    private View rlOrderDepartmentView;
    private View rlOrderResultView;
    private View rlCostView;
    private View rlMaterialView;
    private View btnResetView;
    private View btnConfirmView;
}
