/*
 * Binds the maintenance class selection fragment's views and click handling to fields on the
 * target, and clears them again on unbind. The constructor looks up each required view by id,
 * casts it to its widget type and stores it on the target. The back, cancel and confirm views get
 * debouncing click listeners that all forward to the target's single onClick(View). unbind must be
 * called at most once after construction: it nulls the target's fields and detaches those three
 * listeners.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class MaintenanceClassFragment_ViewBinding implements Unbinder {
    private MaintenanceClassFragment target;

    /**
     * Click-bearing views are kept here, not only on the target, so unbind can still detach their
     * listeners after the target's fields have been nulled.
     */
    private View ivBackView;
    private View btnCancelView;
    private View btnConfirmView;

    public MaintenanceClassFragment_ViewBinding(final MaintenanceClassFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from the source layout; the description
        // string names the field and method in that failure message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener drops a click that arrives too soon after the previous one, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLvClass = Utils.findRequiredViewAsType(source, R.id.lv_class, "field 'mLvClass'", ListView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
        btnCancelView = view;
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
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        MaintenanceClassFragment target = this.target;
        // A second unbind finds target already null and throws instead of touching the released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.mLvClass = null;
        target.mBtnCancel = null;
        target.mBtnConfirm = null;
        target.mProgress = null;

        // Removing the listeners drops their references to the old target, so the views no longer
        // call back into it.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
