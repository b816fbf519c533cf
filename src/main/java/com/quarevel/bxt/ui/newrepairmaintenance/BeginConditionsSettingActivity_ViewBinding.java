/*
 * Wires a BeginConditionsSettingActivity to its views. The constructor looks up each required view
 * by id, stores it in the matching activity field, and gives the four clickable views debounced
 * listeners that forward to the activity's onViewClicked. Those four views are also held in fields
 * here, so unbind can detach their listeners after nulling every activity field. The binding is
 * one-shot: a second unbind throws IllegalStateException.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class BeginConditionsSettingActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound/unbound flag: non-null until unbind runs.
     */
    private BeginConditionsSettingActivity target;

    /**
     * Only views with a click handler are kept here; plain fields need no cleanup beyond nulling
     * them on the activity.
     */
    private View viewTvUpdateMode;
    private View viewTvUpdateLable;
    private View viewTvNo;
    private View viewTvConfirm;

    public BeginConditionsSettingActivity_ViewBinding(BeginConditionsSettingActivity target) {
        // Searches the whole decor view, so setContentView must already have run and title bar ids
        // are found there as well.
        this(target, target.getWindow().getDecorView());
    }

    public BeginConditionsSettingActivity_ViewBinding(final BeginConditionsSettingActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, so that one object is both cast into the activity field
        // and given a listener.
        View view;
        // Each lookup is required: a missing id or a view of another type makes Utils throw an
        // IllegalStateException that quotes the field description.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
        target.mTvRightText1 = Utils.findRequiredViewAsType(source, R.id.tv_right_text1, "field 'mTvRightText1'", TextView.class);
        target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
        target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
        target.mFlRightText = Utils.findRequiredViewAsType(source, R.id.fl_right_text, "field 'mFlRightText'", FrameLayout.class);
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvNeedSet = Utils.findRequiredViewAsType(source, R.id.tv_need_set, "field 'mTvNeedSet'", TextView.class);
        target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
        target.mTvTargetInfo = Utils.findRequiredViewAsType(source, R.id.tv_target_info, "field 'mTvTargetInfo'", TextView.class);
        target.mTvNeedSet2 = Utils.findRequiredViewAsType(source, R.id.tv_need_set2, "field 'mTvNeedSet2'", TextView.class);
        target.mTvLable7 = Utils.findRequiredViewAsType(source, R.id.tv_lable7, "field 'mTvLable7'", TextView.class);
        target.mTvPointMode = Utils.findRequiredViewAsType(source, R.id.tv_point_mode, "field 'mTvPointMode'", TextView.class);
        // Clickable views are fetched as a plain View first, then cast, so a wrong type is
        // reported under the field name rather than as a bare ClassCastException.
        view = Utils.findRequiredView(source, R.id.tv_update_mode, "field 'mTvUpdateMode' and method 'onViewClicked'");
        target.mTvUpdateMode = Utils.castView(view, R.id.tv_update_mode, "field 'mTvUpdateMode'", TextView.class);
        viewTvUpdateMode = view;
        // Debounced, so a quick double tap reaches onViewClicked once; the activity switches on
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvLable8 = Utils.findRequiredViewAsType(source, R.id.tv_lable8, "field 'mTvLable8'", TextView.class);
        target.mIvLable = Utils.findRequiredViewAsType(source, R.id.iv_lable, "field 'mIvLable'", ImageView.class);
        // The listener is registered even while this view is GONE; the activity hides it in manual
        // mode instead of unbinding it.
        view = Utils.findRequiredView(source, R.id.tv_update_lable, "field 'mTvUpdateLable' and method 'onViewClicked'");
        target.mTvUpdateLable = Utils.castView(view, R.id.tv_update_lable, "field 'mTvUpdateLable'", TextView.class);
        viewTvUpdateLable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_no, "field 'mTvNo' and method 'onViewClicked'");
        target.mTvNo = Utils.castView(view, R.id.tv_no, "field 'mTvNo'", TextView.class);
        viewTvNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Confirm shares the single onViewClicked entry point; its label text changes with the
        // mode, but its id and listener stay the same.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Not clickable, so it needs only the field assignment and is nulled with the others.
        target.mRlAllLayout = Utils.findRequiredViewAsType(source, R.id.rl_all_layout, "field 'mRlAllLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // A local copy lets the activity be reached after the field is cleared.
        BeginConditionsSettingActivity target = this.target;
        // Because target is the only marker of the bound state, a repeated unbind is rejected here
        // before anything is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block any use of these fields by the activity gets null, so views must not be
        // touched once unbound.
        target.mIvBack = null;
        target.mIvLeft = null;
        target.mTvRightText1 = null;
        target.mTvRightText = null;
        target.mTvPoint = null;
        target.mFlRightText = null;
        target.mTvTopviewTitle = null;
        target.mIvSelect = null;
        target.mLlTitle = null;
        target.mRootView = null;
        target.mTvName = null;
        target.mTvNeedSet = null;
        target.mTvText = null;
        target.mTvTargetInfo = null;
        target.mTvNeedSet2 = null;
        target.mTvLable7 = null;
        target.mTvPointMode = null;
        target.mTvUpdateMode = null;
        target.mTvLable8 = null;
        target.mIvLable = null;
        target.mTvUpdateLable = null;
        target.mTvNo = null;
        target.mTvConfirm = null;
        target.mRlAllLayout = null;

        // Detaching each listener releases the anonymous class that captured the activity, so the
        // views stop referencing it.
        viewTvUpdateMode.setOnClickListener(null);
        viewTvUpdateMode = null;
        viewTvUpdateLable.setOnClickListener(null);
        viewTvUpdateLable = null;
        viewTvNo.setOnClickListener(null);
        viewTvNo = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;


    }
}
