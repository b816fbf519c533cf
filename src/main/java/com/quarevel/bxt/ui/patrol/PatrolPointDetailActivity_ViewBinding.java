/*
 * Connects PatrolPointDetailActivity's fields to views in its layout and routes clicks on nine
 * views to the activity's single onClick(View), which must tell them apart by view id. Views are
 * looked up in the given source, or in the decor view when the one-argument constructor is used. A
 * missing id or wrong view type throws at binding time, and the quoted field text appears in the
 * message. Clickable views are also kept in private fields so unbind can detach their listeners,
 * and unbind clears everything and may run only once.
 */
package com.quarevel.bxt.ui.patrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class PatrolPointDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private PatrolPointDetailActivity target;

    /**
     * Kept only for unbind. Each anonymous listener captures the constructor's target parameter,
     * so the activity stays reachable from a view until its listener is removed.
     */
    private View tagFaultView;
    private View lastPointView;
    private View nextPointView;
    private View patrolEventView;
    private View flashlightView;
    private View deviceDetailView;
    private View rightTextView;
    private View startPatrolView;
    private View checkDeviceView;

    public PatrolPointDetailActivity_ViewBinding(PatrolPointDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PatrolPointDetailActivity_ViewBinding(PatrolPointDetailActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found without a type check, cast where a field
        // needs it, stored for unbind, and given a listener.
        View view;
        // findRequiredViewAsType finds and casts in one step for views that only need a field.
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
        target.mTvPointName = Utils.findRequiredViewAsType(source, R.id.tv_point_name, "field 'mTvPointName'", TextView.class);
        target.mTvCheckTarget = Utils.findRequiredViewAsType(source, R.id.tv_check_target, "field 'mTvCheckTarget'", TextView.class);
        target.mTvPointPlace = Utils.findRequiredViewAsType(source, R.id.tv_point_place, "field 'mTvPointPlace'", TextView.class);
        target.mTvCheckType = Utils.findRequiredViewAsType(source, R.id.tv_check_type, "field 'mTvCheckType'", TextView.class);
        // The description names both the field and the onClick method, so a missing ll_tag_fault
        // reports both in its error.
        view = Utils.findRequiredView(source, R.id.ll_tag_fault, "field 'mLlTagFault' and method 'onClick'");
        // castView reports the field name if the found view is not a LinearLayout.
        target.mLlTagFault = Utils.castView(view, R.id.ll_tag_fault, "field 'mLlTagFault'", LinearLayout.class);
        tagFaultView = view;
        // DebouncingOnClickListener ignores clicks on any debounced view until a runnable posted
        // by the first click has run, so a quick double tap calls onClick once. doClick passes the
        // clicked view on unchanged.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The neighbouring point's text sits beside its clickable row, and only the row gets a
        // listener.
        target.mTvLastPoint = Utils.findRequiredViewAsType(source, R.id.tv_last_point, "field 'mTvLastPoint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_last_point, "field 'mLlLastPoint' and method 'onClick'");
        target.mLlLastPoint = Utils.castView(view, R.id.ll_last_point, "field 'mLlLastPoint'", LinearLayout.class);
        lastPointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvNextPoint = Utils.findRequiredViewAsType(source, R.id.tv_next_point, "field 'mTvNextPoint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_next_point, "field 'mLlNextPoint' and method 'onClick'");
        target.mLlNextPoint = Utils.castView(view, R.id.ll_next_point, "field 'mLlNextPoint'", LinearLayout.class);
        nextPointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Clickable text and image views are bound the same way; only the cast type differs, and
        // the click still goes to onClick.
        view = Utils.findRequiredView(source, R.id.tv_patrol_event, "field 'mTvPatrolEvent' and method 'onClick'");
        target.mTvPatrolEvent = Utils.castView(view, R.id.tv_patrol_event, "field 'mTvPatrolEvent'", TextView.class);
        patrolEventView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_patrol_flashlight, "field 'mIvPatrolFlashlight' and method 'onClick'");
        target.mIvPatrolFlashlight = Utils.castView(view, R.id.iv_patrol_flashlight, "field 'mIvPatrolFlashlight'", ImageView.class);
        flashlightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_device_detail, "field 'mIvDeviceDetail' and method 'onClick'");
        target.mIvDeviceDetail = Utils.castView(view, R.id.iv_device_detail, "field 'mIvDeviceDetail'", ImageView.class);
        deviceDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views get a typed lookup, with no listener and no stored view.
        target.mTvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'mTvDeviceNum'", TextView.class);
        target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
        target.mTvDeviceArea = Utils.findRequiredViewAsType(source, R.id.tv_device_area, "field 'mTvDeviceArea'", TextView.class);
        target.mLlDeviceInfo = Utils.findRequiredViewAsType(source, R.id.ll_device_info, "field 'mLlDeviceInfo'", LinearLayout.class);
        target.mLlPointDetail = Utils.findRequiredViewAsType(source, R.id.ll_point_detail, "field 'mLlPointDetail'", LinearLayout.class);
        target.mTvCurrentPoint = Utils.findRequiredViewAsType(source, R.id.tv_current_point, "field 'mTvCurrentPoint'", TextView.class);
        target.mLlExtra = Utils.findRequiredViewAsType(source, R.id.ll_extra, "field 'mLlExtra'", LinearLayout.class);
        target.mTvPointOrder = Utils.findRequiredViewAsType(source, R.id.tv_point_order, "field 'mTvPointOrder'", TextView.class);
        // tv_right_text, rl_start_patrol and ll_check_device have no field in the activity. The
        // view is kept here only so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_right_text, "method 'onClick'");
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_start_patrol, "method 'onClick'");
        startPatrolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_check_device, "method 'onClick'");
        checkDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls every activity field and detaches each listener. Clearing this.target first makes a
     * second call throw instead of failing on views that are already null.
     */
    @Override
    public void unbind() {
        PatrolPointDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTopviewTitle = null;
        target.mLlMain = null;
        target.mTvPointName = null;
        target.mTvCheckTarget = null;
        target.mTvPointPlace = null;
        target.mTvCheckType = null;
        target.mLlTagFault = null;
        target.mTvLastPoint = null;
        target.mLlLastPoint = null;
        target.mTvNextPoint = null;
        target.mLlNextPoint = null;
        target.mTvPatrolEvent = null;
        target.mIvPatrolFlashlight = null;
        target.mIvDeviceDetail = null;
        target.mTvDeviceNum = null;
        target.mTvDeviceName = null;
        target.mTvDeviceArea = null;
        target.mLlDeviceInfo = null;
        target.mLlPointDetail = null;
        target.mTvCurrentPoint = null;
        target.mLlExtra = null;
        target.mTvPointOrder = null;

        // Removing the listeners breaks the path from each view back to the activity, since every
        // listener holds target.
        tagFaultView.setOnClickListener(null);
        tagFaultView = null;
        lastPointView.setOnClickListener(null);
        lastPointView = null;
        nextPointView.setOnClickListener(null);
        nextPointView = null;
        patrolEventView.setOnClickListener(null);
        patrolEventView = null;
        flashlightView.setOnClickListener(null);
        flashlightView = null;
        deviceDetailView.setOnClickListener(null);
        deviceDetailView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
        startPatrolView.setOnClickListener(null);
        startPatrolView = null;
        checkDeviceView.setOnClickListener(null);
        checkDeviceView = null;
    }
}
