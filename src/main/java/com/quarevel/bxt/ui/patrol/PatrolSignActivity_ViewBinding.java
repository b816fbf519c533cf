/*
 * Binds PatrolSignActivity's title, the SingerView drawing surface and three clickable text views.
 * Clicks on the cancel, submit and rewrite views all go to the activity's signSubmit(View), which
 * tells them apart by id. unbind() clears the five fields and detaches the three listeners, and
 * throws if called a second time.
 */
package com.quarevel.bxt.ui.patrol;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.SingerView;

public class PatrolSignActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind(). Null means the bindings are gone, so a second unbind() throws.
     */
    private PatrolSignActivity target;

    /**
     * These three references exist so unbind() can remove the listeners from the cancel, submit
     * and rewrite views.
     */
    private View viewTvSignCancel;

    private View viewTvSignSubmit;

    private View viewTvRightText1;

    /**
     * Activity form: searches the window's decor view, which holds the layout set in onCreate.
     */
    public PatrolSignActivity_ViewBinding(PatrolSignActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PatrolSignActivity_ViewBinding(final PatrolSignActivity target, View source) {
        this.target = target;

        View view;
        // Required lookup: a missing id, or a view that is not a TextView, raises
        // IllegalStateException naming the field.
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sign_cancel, "field 'mTvSignCancel' and method 'signSubmit'");
        target.mTvSignCancel = Utils.castView(view, R.id.tv_sign_cancel, "field 'mTvSignCancel'", TextView.class);
        viewTvSignCancel = view;
        // Debounced, so a quick double tap on cancel produces one signSubmit call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.signSubmit(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sign_submit, "field 'mTvSignSubmit' and method 'signSubmit'");
        target.mTvSignSubmit = Utils.castView(view, R.id.tv_sign_submit, "field 'mTvSignSubmit'", TextView.class);
        viewTvSignSubmit = view;
        // Debouncing here keeps a rapid double tap on submit from running the save-and-finish path
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.signSubmit(v);
            }
        });
        // The layout must contain a SingerView under this id, or binding fails here before the
        // activity can call clear or save on it.
        target.mSign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'mSign'", SingerView.class);
        // The rewrite view is also routed to signSubmit. The activity sets its text and colour,
        // and a click clears the drawing.
        view = Utils.findRequiredView(source, R.id.tv_right_text1, "field 'mTvRightText1' and method 'signSubmit'");
        target.mTvRightText1 = Utils.castView(view, R.id.tv_right_text1, "field 'mTvRightText1'", TextView.class);
        viewTvRightText1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.signSubmit(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Takes and clears the target first, so the check above it rejects any repeated call.
        PatrolSignActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTopviewTitle = null;
        target.mTvSignCancel = null;
        target.mTvSignSubmit = null;
        target.mSign = null;
        target.mTvRightText1 = null;

        // Listeners are detached as well as fields cleared, because each anonymous listener holds
        // the activity directly.
        viewTvSignCancel.setOnClickListener(null);
        viewTvSignCancel = null;
        viewTvSignSubmit.setOnClickListener(null);
        viewTvSignSubmit = null;
        viewTvRightText1.setOnClickListener(null);
        viewTvRightText1 = null;
    }
}
