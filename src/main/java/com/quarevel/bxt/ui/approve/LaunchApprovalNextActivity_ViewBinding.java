/*
 * Connects a LaunchApprovalNextActivity to its layout. It looks up the title, node name, approver
 * and mode text views by id. It routes clicks on the approver field and the confirm button to
 * target.onViewClicked through debouncing listeners. unbind, allowed once, nulls those fields and
 * detaches both listeners.
 */
package com.quarevel.bxt.ui.approve;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class LaunchApprovalNextActivity_ViewBinding implements Unbinder {
    private LaunchApprovalNextActivity target;

    /**
     * Stored only so unbind can remove their listeners. tv_confirm has no target field, so
     * confirmView is its only reference.
     */
    private View inputView;
    private View confirmView;

    public LaunchApprovalNextActivity_ViewBinding(LaunchApprovalNextActivity target) {
        // Searches the whole window through the decor view. The content view must be set first or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public LaunchApprovalNextActivity_ViewBinding(final LaunchApprovalNextActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The approver field is both a bound field and a click source, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.tv_input, "field 'mTvInput' and method 'onViewClicked'");
        target.mTvInput = Utils.castView(view, R.id.tv_input, "field 'mTvInput'", TextView.class);
        inputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LaunchApprovalNextActivity target = this.target;
        if (target == null) {
            // A second unbind fails here because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTopviewTitle = null;
        target.mTvTitle = null;
        target.mTvInput = null;
        target.mTvType = null;

        inputView.setOnClickListener(null);
        inputView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
