/*
 * Wires an AllOrderRepairMaintenanceListActivity to its views. The constructor looks up each
 * required view by id, stores it in the activity's fields, and attaches debounced click listeners
 * that all forward to the activity's onViewClicked. Each clickable view is also kept in a field of
 * this object, so unbind can later detach its listener. unbind clears the activity fields and
 * listeners and can run only once; a second call throws IllegalStateException.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class AllOrderRepairMaintenanceListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to mark that the bindings are
     * already cleared.
     */
    private AllOrderRepairMaintenanceListActivity target;

    /**
     * Kept apart from the activity fields so unbind can still reach each clickable view after the
     * activity's references are nulled; rl_time_order has no activity field, so viewRlTimeOrder is
     * the only reference to it.
     */
    private View viewTvAll;
    private View viewTvOnlyParams;
    private View viewTvOnlyState;
    private View viewRlTimeOrder;

    public AllOrderRepairMaintenanceListActivity_ViewBinding(AllOrderRepairMaintenanceListActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public AllOrderRepairMaintenanceListActivity_ViewBinding(final AllOrderRepairMaintenanceListActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found once as a plain View, cast into the activity
        // field, remembered, and then given a listener.
        View view;
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        target.mLvRepairMaintenance = Utils.findRequiredViewAsType(source, R.id.lv_repair_maintenance, "field 'mLvRepairMaintenance'", XListView.class);
        target.mTvTimeState = Utils.findRequiredViewAsType(source, R.id.tv_time_state, "field 'mTvTimeState'", TextView.class);
        // The quoted description only appears in the exception thrown when the id is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'onViewClicked'");
        target.mTvAll = Utils.castView(view, R.id.tv_all, "field 'mTvAll'", TextView.class);
        viewTvAll = view;
        // DebouncingOnClickListener drops a click that follows another in quick succession, so a
        // double tap reaches onViewClicked once; the activity tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_only_params, "field 'mTvOnlyParams' and method 'onViewClicked'");
        target.mTvOnlyParams = Utils.castView(view, R.id.tv_only_params, "field 'mTvOnlyParams'", TextView.class);
        viewTvOnlyParams = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_only_state, "field 'mTvOnlyState' and method 'onViewClicked'");
        target.mTvOnlyState = Utils.castView(view, R.id.tv_only_state, "field 'mTvOnlyState'", TextView.class);
        viewTvOnlyState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only a click handler is bound here; the activity has no field for this row, so there is
        // no cast.
        view = Utils.findRequiredView(source, R.id.rl_time_order, "method 'onViewClicked'");
        viewRlTimeOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is nulled, so the lines below still reach the
        // activity.
        AllOrderRepairMaintenanceListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTopviewTitle = null;
        target.mLvRepairMaintenance = null;
        target.mTvTimeState = null;
        target.mTvAll = null;
        target.mTvOnlyParams = null;
        target.mTvOnlyState = null;

        // Removing each listener drops the anonymous class that captured the activity, so the
        // views no longer hold a reference to it.
        viewTvAll.setOnClickListener(null);
        viewTvAll = null;
        viewTvOnlyParams.setOnClickListener(null);
        viewTvOnlyParams = null;
        viewTvOnlyState.setOnClickListener(null);
        viewTvOnlyState = null;
        viewRlTimeOrder.setOnClickListener(null);
        viewRlTimeOrder = null;


    }
}
