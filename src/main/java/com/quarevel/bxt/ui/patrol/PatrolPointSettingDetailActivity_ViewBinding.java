/*
 * Binds the patrol point setting detail screen. The constructor looks up every view field of
 * PatrolPointSettingDetailActivity by resource id inside the given root view. It also wires the
 * line-name and update-line views to the activity's onClick(View). unbind() reverses this by
 * nulling the same fields and detaching both listeners. Binding must happen after the activity's
 * content view is set, because every lookup is required and fails when the id is absent. unbind()
 * may run only once per instance.
 */
package com.quarevel.bxt.ui.patrol;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class PatrolPointSettingDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind() sets this to null, which is how a second
     * unbind() call is detected.
     */
    private PatrolPointSettingDetailActivity target;

    /**
     * Kept only so unbind() can remove the click listener from the line-name view. The matching
     * field on the activity is cleared separately.
     */
    private View viewTvLineName;

    private View viewTvUpdateLine;

    /**
     * Activity form: uses the window's decor view as the lookup root, so the whole layout set by
     * setContentView is searched.
     */
    public PatrolPointSettingDetailActivity_ViewBinding(PatrolPointSettingDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PatrolPointSettingDetailActivity_ViewBinding(final PatrolPointSettingDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the quoted field when the id is
        // missing or the view is not of the given class. A layout change that drops or retypes one
        // of these views therefore fails here at bind time, not later as a null field.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        target.mTvRightText1 = Utils.findRequiredViewAsType(source, R.id.tv_right_text1, "field 'mTvRightText1'", TextView.class);
        target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
        target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
        target.mFlRightText = Utils.findRequiredViewAsType(source, R.id.fl_right_text, "field 'mFlRightText'", FrameLayout.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
        // Looked up untyped first because the same view serves both as a typed field and as a
        // click target. castView then checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_line_name, "field 'mTvLineName' and method 'onClick'");
        target.mTvLineName = Utils.castView(view, R.id.tv_line_name, "field 'mTvLineName'", TextView.class);
        viewTvLineName = view;
        // Debouncing listener: a click arriving before the previous debounced click has been
        // re-enabled is dropped, so a fast double tap calls onClick once. Both clickable views
        // share the activity's single onClick, which must tell them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
        target.mTvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'mTvLable'", TextView.class);
        target.mTvPatrolLineName = Utils.findRequiredViewAsType(source, R.id.tv_patrol_line_name, "field 'mTvPatrolLineName'", TextView.class);
        target.mIvIconStatus = Utils.findRequiredViewAsType(source, R.id.iv_icon_status, "field 'mIvIconStatus'", ImageView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mTvPatrolType = Utils.findRequiredViewAsType(source, R.id.tv_patrol_type, "field 'mTvPatrolType'", TextView.class);
        target.mTvPatrolLineDepartment = Utils.findRequiredViewAsType(source, R.id.tv_patrol_line_department, "field 'mTvPatrolLineDepartment'", TextView.class);
        target.mTvTaskDes = Utils.findRequiredViewAsType(source, R.id.tv_task_des, "field 'mTvTaskDes'", TextView.class);
        target.mLlDetailInfo = Utils.findRequiredViewAsType(source, R.id.ll_detail_info, "field 'mLlDetailInfo'", LinearLayout.class);
        target.mTextView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'mTextView4'", TextView.class);
        target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
        target.mTvLineOrder = Utils.findRequiredViewAsType(source, R.id.tv_line_order, "field 'mTvLineOrder'", TextView.class);
        target.mIvNeedPointNum = Utils.findRequiredViewAsType(source, R.id.iv_need_point_num, "field 'mIvNeedPointNum'", ImageView.class);
        target.mTvNeedPointNum = Utils.findRequiredViewAsType(source, R.id.tv_need_point_num, "field 'mTvNeedPointNum'", TextView.class);
        target.mIvHand = Utils.findRequiredViewAsType(source, R.id.iv_hand, "field 'mIvHand'", ImageView.class);
        target.mTvHand = Utils.findRequiredViewAsType(source, R.id.tv_hand, "field 'mTvHand'", TextView.class);
        target.mIvNfc = Utils.findRequiredViewAsType(source, R.id.iv_nfc, "field 'mIvNfc'", ImageView.class);
        target.mTvNfc = Utils.findRequiredViewAsType(source, R.id.tv_nfc, "field 'mTvNfc'", TextView.class);
        target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
        target.mTvQrCode = Utils.findRequiredViewAsType(source, R.id.tv_qr_code, "field 'mTvQrCode'", TextView.class);
        target.mLvPointList = Utils.findRequiredViewAsType(source, R.id.lv_point_list, "field 'mLvPointList'", ListView.class);
        // Same pattern as the line-name view: tv_update_line is both a field and an onClick
        // source. It is remembered in viewTvUpdateLine for unbind().
        view = Utils.findRequiredView(source, R.id.tv_update_line, "field 'mTvUpdateLine' and method 'onClick'");
        target.mTvUpdateLine = Utils.castView(view, R.id.tv_update_line, "field 'mTvUpdateLine'", TextView.class);
        viewTvUpdateLine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies and clears the target first, so a repeated call fails with the exception below
        // instead of running again.
        PatrolPointSettingDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, so the activity no longer holds view references
        // after unbinding. Any later use of these fields in the activity throws
        // NullPointerException.
        target.mIvBack = null;
        target.mIvLeft = null;
        target.mTvTopviewTitle = null;
        target.mIvSelect = null;
        target.mLlTitle = null;
        target.mTvRightText1 = null;
        target.mTvRightText = null;
        target.mTvPoint = null;
        target.mFlRightText = null;
        target.mRootView = null;
        target.mTvLineName = null;
        target.mLlTop = null;
        target.mTvLable = null;
        target.mTvPatrolLineName = null;
        target.mIvIconStatus = null;
        target.mTvStatus = null;
        target.mTvPatrolType = null;
        target.mTvPatrolLineDepartment = null;
        target.mTvTaskDes = null;
        target.mLlDetailInfo = null;
        target.mTextView4 = null;
        target.mTvTotalNum = null;
        target.mTvLineOrder = null;
        target.mIvNeedPointNum = null;
        target.mTvNeedPointNum = null;
        target.mIvHand = null;
        target.mTvHand = null;
        target.mIvNfc = null;
        target.mTvNfc = null;
        target.mIvQrCode = null;
        target.mTvQrCode = null;
        target.mLvPointList = null;
        target.mTvUpdateLine = null;

        // Each anonymous listener captured the activity directly. Without detaching them, a click
        // after unbind would still reach target.onClick.
        viewTvLineName.setOnClickListener(null);
        viewTvLineName = null;
        viewTvUpdateLine.setOnClickListener(null);
        viewTvUpdateLine = null;
    }
}
