/*
 * Binds the single text view of a DeviceFilterAdapter.ViewHolder by id, failing if the row lacks
 * it. unbind clears the field once and throws IllegalStateException on a repeated call.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class DeviceFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DeviceFilterAdapter.ViewHolder target;

    public DeviceFilterAdapter$ViewHolder_ViewBinding(DeviceFilterAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'mTvItem'", TextView.class);
    }

    @Override
    public void unbind() {
        DeviceFilterAdapter.ViewHolder target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvItem = null;
    }
}
