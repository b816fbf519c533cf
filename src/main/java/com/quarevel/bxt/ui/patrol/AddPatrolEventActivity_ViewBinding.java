/*
 * Connects AddPatrolEventActivity's annotated view fields to views found in its layout and routes
 * clicks on the cancel and submit views to the activity's onClick. Construction has to follow
 * setContentView, because the required-view lookups throw when an id is missing. unbind clears the
 * fields and detaches both click listeners, and it may run only once.
 */
package com.quarevel.bxt.ui.patrol;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class AddPatrolEventActivity_ViewBinding implements Unbinder {
    private AddPatrolEventActivity target;

    /**
     * Kept so unbind can detach the click listeners it set.
     */
    private View eventCancelView;
    private View eventSubmitView;

    public AddPatrolEventActivity_ViewBinding(AddPatrolEventActivity target) {
        // Looks views up under the window's decor view, which contains the content set by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public AddPatrolEventActivity_ViewBinding(final AddPatrolEventActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        target.mEtEventExplain = Utils.findRequiredViewAsType(source, R.id.et_event_explain, "field 'mEtEventExplain'", EditText.class);
        target.mTvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'mTvEventName'", TextView.class);
        target.mTvEventDes = Utils.findRequiredViewAsType(source, R.id.tv_event_des, "field 'mTvEventDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_event_cancel, "field 'mTvEventCancel' and method 'onClick'");
        target.mTvEventCancel = Utils.castView(view, R.id.tv_event_cancel, "field 'mTvEventCancel'", TextView.class);
        eventCancelView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before forwarding to onClick, so a
        // double tap on submit does not post twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_event_submit, "field 'mTvEventSubmit' and method 'onClick'");
        target.mTvEventSubmit = Utils.castView(view, R.id.tv_event_submit, "field 'mTvEventSubmit'", TextView.class);
        eventSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtHappenLocation = Utils.findRequiredViewAsType(source, R.id.et_happen_location, "field 'mEtHappenLocation'", EditText.class);
    }

    @Override
    public void unbind() {
        AddPatrolEventActivity target = this.target;
        // A second unbind throws, because target was cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTopviewTitle = null;
        target.mEtEventExplain = null;
        target.mTvEventName = null;
        target.mTvEventDes = null;
        target.mTvEventCancel = null;
        target.mTvEventSubmit = null;
        target.mEtHappenLocation = null;

        eventCancelView.setOnClickListener(null);
        eventCancelView = null;
        eventSubmitView.setOnClickListener(null);
        eventSubmitView = null;
    }
}
