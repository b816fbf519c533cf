/*
 * Attaches a MyRepairsFragment to its layout. The constructor finds the recycle_view and
 * refreshLayout views by id, checks their types and stores them in the fragment's fields; unbind
 * sets them back to null.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyRepairsFragment_ViewBinding implements Unbinder {
    private MyRepairsFragment target;

    public MyRepairsFragment_ViewBinding(MyRepairsFragment target, View source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyRepairsFragment target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of repeating
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
        target.mRefreshLayout = null;
    }
}
