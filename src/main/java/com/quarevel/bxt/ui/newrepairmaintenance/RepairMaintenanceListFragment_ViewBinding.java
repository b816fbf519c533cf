/*
 * Binds RepairMaintenanceListFragment's list, sort label and the two layouts from the inflated
 * view to its package-private fields. The sort row is wired to onViewClicked without getting a
 * field of its own. unbind clears all of this once and throws if called again.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class RepairMaintenanceListFragment_ViewBinding implements Unbinder {
    private RepairMaintenanceListFragment target;

    private View viewRlTimeOrder;

    public RepairMaintenanceListFragment_ViewBinding(final RepairMaintenanceListFragment target, View source) {
        this.target = target;

        View view;
        target.mLvRepairMaintenance = Utils.findRequiredViewAsType(source, R.id.lv_repair_maintenance, "field 'mLvRepairMaintenance'", XListView.class);
        target.mTvTimeOrder = Utils.findRequiredViewAsType(source, R.id.tv_time_order, "field 'mTvTimeOrder'", TextView.class);
        target.mNoOrder = Utils.findRequiredViewAsType(source, R.id.no_order, "field 'mNoOrder'", LinearLayout.class);
        target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
        // This view is looked up only for its click listener; its reference is kept in
        // viewRlTimeOrder so unbind can remove the listener.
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
        RepairMaintenanceListFragment target = this.target;
        // A repeated unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvRepairMaintenance = null;
        target.mTvTimeOrder = null;
        target.mNoOrder = null;
        target.mLlMain = null;

        // The listener refers to the fragment, so it is removed before the view reference is
        // dropped.
        viewRlTimeOrder.setOnClickListener(null);
        viewRlTimeOrder = null;
    }
}
