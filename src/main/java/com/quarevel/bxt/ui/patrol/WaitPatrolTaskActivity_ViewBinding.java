/*
 * Binds the activity's view fields by resource id and forwards clicks on the right-hand title text
 * to the activity's onClick. The one-argument constructor searches the window's decor view; unbind
 * releases the fields and the listener.
 */
package com.quarevel.bxt.ui.patrol;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class WaitPatrolTaskActivity_ViewBinding implements Unbinder {
    private WaitPatrolTaskActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View rightTextView;

    public WaitPatrolTaskActivity_ViewBinding(WaitPatrolTaskActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WaitPatrolTaskActivity_ViewBinding(final WaitPatrolTaskActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing from the layout or has another type, ButterKnife throws an error
        // whose message names the field.
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onClick'");
        target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
        rightTextView = view;
        // The debouncing listener forwards the click to target.onClick, which opens the filter
        // drawer when the view id is tv_right_text.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", FrameLayout.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mLvWaitPatrolTask = Utils.findRequiredViewAsType(source, R.id.lv_wait_patrol_task, "field 'mLvWaitPatrolTask'", XListView.class);
    }

    @Override
    public void unbind() {
        WaitPatrolTaskActivity target = this.target;
        // Unbinding is allowed once; target is nulled below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTopviewTitle = null;
        target.mTvRightText = null;
        target.mDrawerContent = null;
        target.mDrawerLayout = null;
        target.mLvWaitPatrolTask = null;

        rightTextView.setOnClickListener(null);
        rightTextView = null;
    }
}
