/*
 * Binds PatrolStandardActivity's title, content and back views. It makes the tv_already_read view
 * call the activity's no-argument onClick(), which finishes the page. That click is the only exit
 * the activity leaves open. unbind() clears the three fields and the listener, and may run only
 * once.
 */
package com.quarevel.bxt.ui.patrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class PatrolStandardActivity_ViewBinding implements Unbinder {
    private PatrolStandardActivity target;

    /**
     * The read-confirmation view is not stored on the activity. This reference exists only so
     * unbind() can detach its listener.
     */
    private View viewTvAlreadyRead;

    public PatrolStandardActivity_ViewBinding(PatrolStandardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PatrolStandardActivity_ViewBinding(final PatrolStandardActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        // Untyped lookup, since no field receives the view. It still throws if the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_already_read, "method 'onClick'");
        viewTvAlreadyRead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is dropped because onClick() takes no arguments.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        PatrolStandardActivity target = this.target;
        // A second call reaches here with a null target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTopviewTitle = null;
        target.mTvContent = null;
        target.mIvBack = null;

        viewTvAlreadyRead.setOnClickListener(null);
        viewTvAlreadyRead = null;
    }
}
