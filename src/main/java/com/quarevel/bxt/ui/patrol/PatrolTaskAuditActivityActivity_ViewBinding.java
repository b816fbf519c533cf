/*
 * Binds PatrolTaskAuditActivityActivity's title, screening text view, list container, two tab
 * buttons, drawer container and DrawerLayout. The screening view and both tab buttons forward
 * clicks to the activity's onClick(View), which switches on the id. unbind() clears all seven
 * fields and the three listeners, and throws if run twice.
 */
package com.quarevel.bxt.ui.patrol;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class PatrolTaskAuditActivityActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(). That null is what marks the bindings as cleared.
     */
    private PatrolTaskAuditActivityActivity target;

    /**
     * These three view references exist only so unbind() can detach their listeners.
     */
    private View viewTvRightText;

    private View viewBtnWaitRecipients;

    private View viewBtnWaitApprove;

    public PatrolTaskAuditActivityActivity_ViewBinding(PatrolTaskAuditActivityActivity target) {
        // Activity form: looks up views under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PatrolTaskAuditActivityActivity_ViewBinding(final PatrolTaskAuditActivityActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw IllegalStateException with the quoted field name when an id is
        // missing or has the wrong class.
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        // Looked up once and used both as the mTvRightText field and as a click source that opens
        // the filter drawer.
        view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onClick'");
        target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
        viewTvRightText = view;
        // Debounced: a rapid second tap is dropped, so one tap triggers a single onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // fl_content must exist, because the activity replaces list fragments into this container
        // by id.
        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
        // Both tab views must be Buttons, or castView fails. Each button is also remembered for
        // listener removal.
        view = Utils.findRequiredView(source, R.id.btn_wait_recipients, "field 'mBtnWaitRecipients' and method 'onClick'");
        target.mBtnWaitRecipients = Utils.castView(view, R.id.btn_wait_recipients, "field 'mBtnWaitRecipients'", Button.class);
        viewBtnWaitRecipients = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_wait_approve, "field 'mBtnWaitApprove' and method 'onClick'");
        target.mBtnWaitApprove = Utils.castView(view, R.id.btn_wait_approve, "field 'mBtnWaitApprove'", Button.class);
        viewBtnWaitApprove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both drawer views are required, since onClick passes the container to openDrawer on the
        // DrawerLayout.
        target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", FrameLayout.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    }

    @Override
    public void unbind() {
        PatrolTaskAuditActivityActivity target = this.target;
        // Fails fast on a repeated unbind, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTopviewTitle = null;
        target.mTvRightText = null;
        target.mFlContent = null;
        target.mBtnWaitRecipients = null;
        target.mBtnWaitApprove = null;
        target.mDrawerContent = null;
        target.mDrawerLayout = null;

        // Each listener still holds the activity. Detaching them stops clicks from reaching it
        // after unbinding.
        viewTvRightText.setOnClickListener(null);
        viewTvRightText = null;
        viewBtnWaitRecipients.setOnClickListener(null);
        viewBtnWaitRecipients = null;
        viewBtnWaitApprove.setOnClickListener(null);
        viewBtnWaitApprove = null;
    }
}
