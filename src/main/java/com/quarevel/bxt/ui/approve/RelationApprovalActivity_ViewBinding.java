/*
 * Binds seven views of RelationApprovalActivity: the title, plus a list and its container for each
 * of the parent, child and quote sections. There are no click bindings, because the activity sets
 * its own item listeners. unbind sets every field back to null and throws if called a second time.
 */
package com.quarevel.bxt.ui.approve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.IndexListView;

public class RelationApprovalActivity_ViewBinding implements Unbinder {
    private RelationApprovalActivity target;

    @UiThread
    public RelationApprovalActivity_ViewBinding(RelationApprovalActivity target) {
        // Looks up the views from the decor view, so the layout has to be set before the binding
        // is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RelationApprovalActivity_ViewBinding(RelationApprovalActivity target, View source) {
        this.target = target;

        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title,
            "field 'mTvTopviewTitle'", TextView.class);
        target.mLvParent = Utils.findRequiredViewAsType(source, R.id.lv_parent,
            "field 'mLvParent'", IndexListView.class);
        target.mLlParent = Utils.findRequiredViewAsType(source, R.id.ll_parent,
            "field 'mLlParent'", LinearLayout.class);
        target.mLvChildren = Utils.findRequiredViewAsType(source, R.id.lv_children,
            "field 'mLvChildren'", IndexListView.class);
        target.mLlChildren = Utils.findRequiredViewAsType(source, R.id.ll_children,
            "field 'mLlChildren'", LinearLayout.class);
        target.mLvQuote = Utils.findRequiredViewAsType(source, R.id.lv_quote,
            "field 'mLvQuote'", IndexListView.class);
        target.mLlQuote = Utils.findRequiredViewAsType(source, R.id.ll_quote,
            "field 'mLlQuote'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RelationApprovalActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTopviewTitle = null;
        target.mLvParent = null;
        target.mLlParent = null;
        target.mLvChildren = null;
        target.mLlChildren = null;
        target.mLvQuote = null;
        target.mLlQuote = null;
    }
}
