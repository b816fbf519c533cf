/*
 * Connects a LaunchChildApprovalActivity to its layout. It finds the title, launcher field, reason
 * input and template name views by id. It routes clicks on the launcher field and the confirm
 * button to target.onViewClicked via debouncing listeners. unbind, permitted once, nulls the
 * fields and detaches both listeners.
 */
package com.quarevel.bxt.ui.approve;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class LaunchChildApprovalActivity_ViewBinding implements Unbinder {
    private LaunchChildApprovalActivity target;

    /**
     * Held only for listener removal in unbind. Confirm has no target field, so confirmView is its
     * one reference.
     */
    private View inputView;
    private View confirmView;

    public LaunchChildApprovalActivity_ViewBinding(LaunchChildApprovalActivity target) {
        // Uses the decor view as the root so lookups cover the whole window; setContentView must
        // come first.
        this(target, target.getWindow().getDecorView());
    }

    public LaunchChildApprovalActivity_ViewBinding(final LaunchChildApprovalActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_input, "field 'mTvInput' and method 'onViewClicked'");
        target.mTvInput = Utils.castView(view, R.id.tv_input, "field 'mTvInput'", TextView.class);
        inputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Looked up as EditText, so a different widget type at et_reason makes the cast fail.
        target.mEtReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'mEtReason'", EditText.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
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
        LaunchChildApprovalActivity target = this.target;
        if (target == null) {
            // Throws on a second unbind, since the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTopviewTitle = null;
        target.mTvInput = null;
        target.mEtReason = null;
        target.mTvName = null;

        inputView.setOnClickListener(null);
        inputView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
