/*
 * Looks up the three ButterKnife-injected views of ErIreceiveOrderActivity by id and assigns them
 * to its fields, then clears them again on unbind. The one-argument constructor searches under the
 * activity window's decor view. Each lookup is required, so a missing id or wrong view type fails
 * at binding time.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ErIreceiveOrderActivity_ViewBinding implements Unbinder {
    private ErIreceiveOrderActivity target;

    public ErIreceiveOrderActivity_ViewBinding(ErIreceiveOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ErIreceiveOrderActivity_ViewBinding(ErIreceiveOrderActivity target, View source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // Usable once: the target field is cleared before the views are nulled, so a second call
        // finds null and throws.
        ErIreceiveOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
        target.mRefreshLayout = null;
        target.mTvTopviewTitle = null;
    }
}
