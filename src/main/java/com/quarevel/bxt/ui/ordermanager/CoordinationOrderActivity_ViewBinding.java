/*
 * Connects the coordination order screen's title, tab bar and pager to the activity's fields, and
 * clears them again. The one-argument constructor searches the activity's whole window decor view.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class CoordinationOrderActivity_ViewBinding implements Unbinder {
    private CoordinationOrderActivity target;

    public CoordinationOrderActivity_ViewBinding(CoordinationOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if source lacks the id or the view has another type, and the message
     * names the field.
     */
    public CoordinationOrderActivity_ViewBinding(CoordinationOrderActivity target, View source) {
        this.target = target;

        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be cleared first, so a repeated unbind hits the null
        // check and throws.
        CoordinationOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTopviewTitle = null;
        target.mTab = null;
        target.mViewpager = null;
    }
}
