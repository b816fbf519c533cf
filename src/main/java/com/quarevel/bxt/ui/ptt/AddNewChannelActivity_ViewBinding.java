/*
 * Connects AddNewChannelActivity's view fields to the views in its layout and sends clicks on five
 * views to the activity's single onViewClicked handler, using ButterKnife. The one-argument
 * constructor binds against the window's decor view, so the content view has to be set before it
 * is called. Each clickable view is also stored here so that unbind can detach its listener.
 * unbind clears the activity fields and the listeners and may run only once.
 */
package com.quarevel.bxt.ui.ptt;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class AddNewChannelActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what detects a second call.
     */
    private AddNewChannelActivity target;

    private View viewTvYmd;
    private View viewTvSubmit;
    private View viewLlChannelAttribute;
    private View viewTvDeleteMember;
    private View viewTvAddMember;

    public AddNewChannelActivity_ViewBinding(AddNewChannelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddNewChannelActivity_ViewBinding(final AddNewChannelActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the source, and the quoted text names the
        // field in that error.
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        target.mTvChannelAttribute = Utils.findRequiredViewAsType(source, R.id.tv_channel_attribute, "field 'mTvChannelAttribute'", TextView.class);
        target.mEtChannelName = Utils.findRequiredViewAsType(source, R.id.et_channel_name, "field 'mEtChannelName'", EditText.class);
        target.mVView1 = Utils.findRequiredView(source, R.id.v_view1, "field 'mVView1'");
        target.mLlExpiryDate = Utils.findRequiredViewAsType(source, R.id.ll_expiry_date, "field 'mLlExpiryDate'", LinearLayout.class);
        target.mLvMemberList = Utils.findRequiredViewAsType(source, R.id.lv_member_list, "field 'mLvMemberList'", ListView.class);
        // This view is both assigned to a field and given a click handler, so it is fetched
        // untyped first and cast afterwards.
        view = Utils.findRequiredView(source, R.id.tv_ymd, "field 'mTvYmd' and method 'onViewClicked'");
        target.mTvYmd = Utils.castView(view, R.id.tv_ymd, "field 'mTvYmd'", TextView.class);
        viewTvYmd = view;
        // ButterKnife's debouncing listener collapses rapid repeat clicks into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        viewTvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvAdminCount = Utils.findRequiredViewAsType(source, R.id.tv_admin_count, "field 'mTvAdminCount'", TextView.class);
        // This view and the two after it have no field on the activity; they are looked up only to
        // attach the click handler.
        view = Utils.findRequiredView(source, R.id.ll_channel_attribute, "method 'onViewClicked'");
        viewLlChannelAttribute = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete_member, "method 'onViewClicked'");
        viewTvDeleteMember = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_member, "method 'onViewClicked'");
        viewTvAddMember = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddNewChannelActivity target = this.target;
        // Clearing twice is an error instead of a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so even a failure later in this method cannot lead
        // to a second full unbind.
        this.target = null;

        target.mTvTopviewTitle = null;
        target.mTvChannelAttribute = null;
        target.mEtChannelName = null;
        target.mVView1 = null;
        target.mLlExpiryDate = null;
        target.mLvMemberList = null;
        target.mTvYmd = null;
        target.mLlMain = null;
        target.mTvSubmit = null;
        target.mTvAdminCount = null;

        // Detaching listeners stops the anonymous handlers from keeping the activity reachable
        // through these views.
        viewTvYmd.setOnClickListener(null);
        viewTvYmd = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
        viewLlChannelAttribute.setOnClickListener(null);
        viewLlChannelAttribute = null;
        viewTvDeleteMember.setOnClickListener(null);
        viewTvDeleteMember = null;
        viewTvAddMember.setOnClickListener(null);
        viewTvAddMember = null;
    }
}
