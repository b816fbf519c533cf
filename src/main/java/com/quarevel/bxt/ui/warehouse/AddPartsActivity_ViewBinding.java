/*
 * Binds the parts-entry screen's views to the fields of an AddPartsActivity and routes the clicks
 * of four controls (reduce, increase, submit, cancel) to its onViewClicked method. The constructor
 * finds each view by resource id under one root view and fills the activity's fields. It then
 * installs a debouncing click listener on each of the four controls and keeps those views in its
 * own fields. unbind undoes both steps and may run only once per binding, because it clears target
 * first and refuses a second call.
 */
package com.quarevel.bxt.ui.warehouse;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class AddPartsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it stays non-null until unbind, so a null value is what marks the
     * bindings as already cleared.
     */
    private AddPartsActivity target;

    /**
     * These four views have no field on the activity, so this binding keeps them itself for the
     * sole purpose of detaching their listeners in unbind.
     */
    private View viewReduce;
    private View viewIncrease;
    private View viewSubmit;
    private View viewCancel;

    public AddPartsActivity_ViewBinding(AddPartsActivity target) {
        // Uses the window's decor view as the search root so any id in the activity's hierarchy
        // can be found; the layout must already be set, or the required lookups below find
        // nothing.
        this(target, target.getWindow().getDecorView());
    }

    public AddPartsActivity_ViewBinding(final AddPartsActivity target, View source) {
        this.target = target;

        View view;
        // The quoted string only describes the field for the error raised when a required id is
        // absent or its view is of the wrong type.
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        target.mShoppingNum = Utils.findRequiredViewAsType(source, R.id.shoppingNum, "field 'mShoppingNum'", EditText.class);
        target.mEtUnitPrice = Utils.findRequiredViewAsType(source, R.id.et_unit_price, "field 'mEtUnitPrice'", EditText.class);
        target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
        target.mEtTaxPrice = Utils.findRequiredViewAsType(source, R.id.et_tax_price, "field 'mEtTaxPrice'", EditText.class);
        target.mEtTaxSum = Utils.findRequiredViewAsType(source, R.id.et_tax_sum, "field 'mEtTaxSum'", EditText.class);
        target.mEtTaxRate = Utils.findRequiredViewAsType(source, R.id.et_tax_rate, "field 'mEtTaxRate'", EditText.class);
        target.mLlInWarehouse = Utils.findRequiredViewAsType(source, R.id.ll_in_warehouse, "field 'mLlInWarehouse'", LinearLayout.class);
        target.mRlProfitLoss = Utils.findRequiredViewAsType(source, R.id.rl_profit_loss, "field 'mRlProfitLoss'", RelativeLayout.class);
        target.mLlCheckWarehouse = Utils.findRequiredViewAsType(source, R.id.ll_check_warehouse, "field 'mLlCheckWarehouse'", LinearLayout.class);
        target.mTvPartsCount = Utils.findRequiredViewAsType(source, R.id.tv_parts_count, "field 'mTvPartsCount'", TextView.class);
        target.mEtInUnitPrice = Utils.findRequiredViewAsType(source, R.id.et_in_unit_price, "field 'mEtInUnitPrice'", EditText.class);
        target.mEtInMoney = Utils.findRequiredViewAsType(source, R.id.et_in_money, "field 'mEtInMoney'", EditText.class);
        target.mTvPartsName = Utils.findRequiredViewAsType(source, R.id.tv_parts_name, "field 'mTvPartsName'", TextView.class);
        target.mLlTaxRate = Utils.findRequiredViewAsType(source, R.id.ll_tax_rate, "field 'mLlTaxRate'", LinearLayout.class);
        // Only a click handler is bound to reduce; the activity gets no reference to the view,
        // which is why it is stored here in viewReduce.
        view = Utils.findRequiredView(source, R.id.reduce, "method 'onViewClicked'");
        viewReduce = view;
        // All four controls call the same onViewClicked with the clicked view, so the activity
        // must tell them apart by that view (for example its id); the debouncing listener guards
        // against rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.increase, "method 'onViewClicked'");
        viewIncrease = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddPartsActivity target = this.target;
        // A second unbind fails here instead of dereferencing the click views, which were already
        // set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references stops the activity from holding the views after unbind; any
        // later use of these fields in the activity sees null.
        target.mTvTopviewTitle = null;
        target.mShoppingNum = null;
        target.mEtUnitPrice = null;
        target.mEtMoney = null;
        target.mEtTaxPrice = null;
        target.mEtTaxSum = null;
        target.mEtTaxRate = null;
        target.mLlInWarehouse = null;
        target.mRlProfitLoss = null;
        target.mLlCheckWarehouse = null;
        target.mTvPartsCount = null;
        target.mEtInUnitPrice = null;
        target.mEtInMoney = null;
        target.mTvPartsName = null;
        target.mLlTaxRate = null;

        // Each anonymous listener captures target, so listeners are removed before the references
        // are dropped; otherwise the views would keep the activity reachable.
        viewReduce.setOnClickListener(null);
        viewReduce = null;
        viewIncrease.setOnClickListener(null);
        viewIncrease = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
