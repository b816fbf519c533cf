/*
 * Binds the single text view of a patrol type grid cell to PatrolTypeListAdapter.ViewHolder and
 * clears it on unbind. A second unbind call throws.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class PatrolTypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PatrolTypeListAdapter.ViewHolder target;

    public PatrolTypeListAdapter$ViewHolder_ViewBinding(PatrolTypeListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws if the cell layout has no tv_patrol_type view of type TextView.
        target.mTvPatrolType = Utils.findRequiredViewAsType(source, R.id.tv_patrol_type, "field 'mTvPatrolType'", TextView.class);
    }

    @Override
    public void unbind() {
        PatrolTypeListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPatrolType = null;
    }
}
