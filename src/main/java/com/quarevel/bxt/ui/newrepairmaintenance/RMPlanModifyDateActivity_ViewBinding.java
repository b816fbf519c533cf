/*
 * Looks up RMPlanModifyDateActivity's views by id and assigns them to its package-private fields.
 * It wires the two update buttons to the activity's onViewClicked through debouncing click
 * listeners. unbind reverses this: it clears the fields and listeners and drops the target, so a
 * second call throws.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class RMPlanModifyDateActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then uses it to detect a repeated call.
     */
    private RMPlanModifyDateActivity target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View viewTvUpdateStartTime;
    private View viewTvUpdateEndTime;

    public RMPlanModifyDateActivity_ViewBinding(RMPlanModifyDateActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    public RMPlanModifyDateActivity_ViewBinding(final RMPlanModifyDateActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted field description if the id is missing from the
        // layout or the view has the wrong type.
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        target.mTvLastEndTime = Utils.findRequiredViewAsType(source, R.id.tv_last_end_time, "field 'mTvLastEndTime'", TextView.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
        target.mTvNextStartTime = Utils.findRequiredViewAsType(source, R.id.tv_next_start_time, "field 'mTvNextStartTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_update_start_time, "field 'mTvUpdateStartTime' and method 'onViewClicked'");
        target.mTvUpdateStartTime = Utils.castView(view, R.id.tv_update_start_time, "field 'mTvUpdateStartTime'", TextView.class);
        viewTvUpdateStartTime = view;
        // The debouncing listener filters rapid repeat clicks before onViewClicked runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update_end_time, "field 'mTvUpdateEndTime' and method 'onViewClicked'");
        target.mTvUpdateEndTime = Utils.castView(view, R.id.tv_update_end_time, "field 'mTvUpdateEndTime'", TextView.class);
        viewTvUpdateEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RMPlanModifyDateActivity target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTopviewTitle = null;
        target.mTvLastEndTime = null;
        target.mTvStartTime = null;
        target.mTvEndTime = null;
        target.mTvNextStartTime = null;
        target.mTvUpdateStartTime = null;
        target.mTvUpdateEndTime = null;

        // The listeners hold the target, so they are removed along with the field references.
        viewTvUpdateStartTime.setOnClickListener(null);
        viewTvUpdateStartTime = null;
        viewTvUpdateEndTime.setOnClickListener(null);
        viewTvUpdateEndTime = null;
    }
}
