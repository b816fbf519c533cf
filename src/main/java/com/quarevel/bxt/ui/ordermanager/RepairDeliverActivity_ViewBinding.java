/*
 * Fills RepairDeliverActivity's title, input and reason fields from its layout, and sends taps on
 * the input and confirm views to the activity's onViewClicked. All lookups happen once, in the
 * constructor. unbind clears those fields and listeners and may run only once.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class RepairDeliverActivity_ViewBinding implements Unbinder {
    private RepairDeliverActivity target;

    private View tvInputView;
    private View tvConfirmView;

    public RepairDeliverActivity_ViewBinding(RepairDeliverActivity repairDeleiverActivity) {
        // Uses the window's decor view as the search root, so the activity must have called
        // setContentView before binding.
        this(repairDeleiverActivity, repairDeleiverActivity.getWindow().getDecorView());
    }

    public RepairDeliverActivity_ViewBinding(final RepairDeliverActivity repairDeleiverActivity, View source) {
        this.target = repairDeleiverActivity;

        // If the id is missing from the layout, the lookup fails with an error that names the
        // field.
        repairDeleiverActivity.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);

        View view;

        view = Utils.findRequiredView(source, R.id.tv_input, "field 'mTvInput' and method 'onViewClicked'");
        repairDeleiverActivity.mTvInput = Utils.castView(view, R.id.tv_input, "field 'mTvInput'", TextView.class);
        tvInputView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables them, so
        // a quick double tap on confirm does not dispatch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                repairDeleiverActivity.onViewClicked(source);
            }
        });
        repairDeleiverActivity.mEtReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'mEtReason'", EditText.class);
        // Confirm has no field on the activity. tvConfirmView is kept only so unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                repairDeleiverActivity.onViewClicked(source);
            }
        });
    }

    @Override
    public void unbind() {
        RepairDeliverActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind throw instead of touching fields that were
        // already cleared.
        this.target = null;

        target.mTvTopviewTitle = null;
        target.mTvInput = null;
        target.mEtReason = null;

        // Removing the listeners drops the anonymous classes that hold a reference to the
        // activity.
        tvInputView.setOnClickListener(null);
        tvInputView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
