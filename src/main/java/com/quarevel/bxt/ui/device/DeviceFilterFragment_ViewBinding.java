/*
 * Wires DeviceFilterFragment to its layout. The department label and the two grids go into the
 * fragment's fields. The back icon, reset and confirm buttons and the department row send clicks
 * to the fragment's onClick, matching its four switch cases. unbind reverses both.
 */
package com.quarevel.bxt.ui.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.MyGridView;

public class DeviceFilterFragment_ViewBinding implements Unbinder {
    private DeviceFilterFragment target;

    /**
     * The four clickable views are bound only for clicks, not to fields, and are kept here so
     * unbind can remove their listeners.
     */
    private View backView;
    private View resetView;
    private View confirmView;
    private View departmentView;

    public DeviceFilterFragment_ViewBinding(final DeviceFilterFragment target, View source) {
        this.target = target;

        View view;
        target.mTvDepartmentSelected = Utils.findRequiredViewAsType(source, R.id.tv_department_selected, "field 'mTvDepartmentSelected'", TextView.class);
        // Cast to MyGridView; a layout using a different class for gv_check_goal fails here with
        // an exception naming this field.
        target.mGvCheckGoal = Utils.findRequiredViewAsType(source, R.id.gv_check_goal, "field 'mGvCheckGoal'", MyGridView.class);
        target.mGvBusType = Utils.findRequiredViewAsType(source, R.id.gv_bus_type, "field 'mGvBusType'", MyGridView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        // Each debouncing listener ignores further clicks until the main thread has run once, so a
        // fast double tap on confirm posts one event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_department, "method 'onClick'");
        departmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceFilterFragment target = this.target;
        // Guards against a second unbind; target is nulled first, so any later call fails at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDepartmentSelected = null;
        target.mGvCheckGoal = null;
        target.mGvBusType = null;

        backView.setOnClickListener(null);
        backView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        departmentView.setOnClickListener(null);
        departmentView = null;
    }
}
