/*
 * Connects an OrderLogsActivity to its views. The title text and the log list are found by id,
 * type-checked and stored in the activity's fields, and unbind clears them.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class OrderLogsActivity_ViewBinding implements Unbinder {
    private OrderLogsActivity target;

    public OrderLogsActivity_ViewBinding(OrderLogsActivity target) {
        // The one-argument form searches the window's decor view, which holds the whole content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public OrderLogsActivity_ViewBinding(OrderLogsActivity target, View source) {
        this.target = target;

        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        target.mRvLog = Utils.findRequiredViewAsType(source, R.id.rv_log, "field 'mRvLog'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrderLogsActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTopviewTitle = null;
        target.mRvLog = null;
    }
}
