/*
 * Binds the RelationActivity views without reflection. It looks up the search field and the list
 * into the activity's fields and routes clicks on the cancel, confirm and search views to
 * onViewClicked. unbind clears the fields and detaches the listeners, and can run only once.
 */
package com.quarevel.bxt.ui.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.ClearEditText;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class RelationActivity_ViewBinding implements Unbinder {
    private RelationActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View btnCancelView;
    private View btnConfirmView;
    private View tvSearchView;

    @UiThread
    public RelationActivity_ViewBinding(RelationActivity target) {
        // Searches from the window's decor view, so the content view has to be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RelationActivity_ViewBinding(final RelationActivity target, View source) {
        this.target = target;

        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search,
            "field 'mEtSearch'", ClearEditText.class);
        target.mLvSearchApproval = Utils.findRequiredViewAsType(source, R.id.lv_search_approval,
            "field 'mLvSearchApproval'", XListView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_cancel,
            "method 'onViewClicked'");
        btnCancelView = view;
        // The debouncing listener drops a quick repeat click, so one tap on confirm sets the
        // result and finishes only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm,
            "method 'onViewClicked'");
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search,
            "method 'onViewClicked'");
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RelationActivity target = this.target;
        // Clearing target first makes a repeated unbind throw rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSearch = null;
        target.mLvSearchApproval = null;

        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}
