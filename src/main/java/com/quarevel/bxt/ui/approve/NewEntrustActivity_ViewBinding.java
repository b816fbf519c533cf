/*
 * Binds the NewEntrustActivity views without reflection. The constructor looks up four TextViews
 * into the activity's fields and routes clicks on four views to its onViewClicked, and unbind
 * undoes both. Each lookup is required, so a layout without one of the ids throws when the binding
 * is created.
 */
package com.quarevel.bxt.ui.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class NewEntrustActivity_ViewBinding implements Unbinder {
    private NewEntrustActivity target;

    /**
     * These references are kept only so that unbind can remove the click listeners again.
     */
    private View rlChooseEntrusterView;
    private View rlStartTimeView;
    private View rlEndTimeView;
    private View tvConfirmView;

    @UiThread
    public NewEntrustActivity_ViewBinding(NewEntrustActivity target) {
        // Uses the decor view as the search root, so setContentView has to run before the binding
        // is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewEntrustActivity_ViewBinding(final NewEntrustActivity target, View source) {
        this.target = target;

        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title,
            "field 'mTvTopviewTitle'", TextView.class);
        target.mTvChooseEntruster = Utils.findRequiredViewAsType(source, R.id.tv_choose_entruster,
            "field 'mTvChooseEntruster'", TextView.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time,
            "field 'mTvStartTime'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time,
            "field 'mTvEndTime'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.rl_choose_entruster,
            "method 'onViewClicked'");
        rlChooseEntrusterView = view;
        // DebouncingOnClickListener ignores further clicks for a short moment after one is
        // handled, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_start_time,
            "method 'onViewClicked'");
        rlStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_end_time,
            "method 'onViewClicked'");
        rlEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm,
            "method 'onViewClicked'");
        tvConfirmView = view;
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
        NewEntrustActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of working on fields that
        // were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTopviewTitle = null;
        target.mTvChooseEntruster = null;
        target.mTvStartTime = null;
        target.mTvEndTime = null;

        // Listeners are removed so that the views, if they outlive the activity, no longer call
        // back into it.
        rlChooseEntrusterView.setOnClickListener(null);
        rlChooseEntrusterView = null;
        rlStartTimeView.setOnClickListener(null);
        rlStartTimeView = null;
        rlEndTimeView.setOnClickListener(null);
        rlEndTimeView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
