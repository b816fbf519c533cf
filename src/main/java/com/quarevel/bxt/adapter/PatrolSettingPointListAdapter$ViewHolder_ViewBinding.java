/*
 * Binds the views of one patrol point row to the fields of
 * PatrolSettingPointListAdapter.ViewHolder, and clears them again. The constructor finds each view
 * by resource id in the inflated row and casts it to the field's type. unbind nulls the same
 * fields and works once per instance. ButterKnife.bind in the holder's constructor finds this
 * class by its name, which joins the outer class, the nested holder and the suffix.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.PatrolPointMarker;

public class PatrolSettingPointListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * This is the holder being filled. unbind sets it to null, which marks the binding as
     * released.
     */
    private PatrolSettingPointListAdapter.ViewHolder target;

    public PatrolSettingPointListAdapter$ViewHolder_ViewBinding(PatrolSettingPointListAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing from
        // the row or its view has another type. So every id here must exist in
        // patrol_setting_point_item.
        target.mLlCheckTime = Utils.findRequiredViewAsType(source, R.id.ll_check_time, "field 'mLlCheckTime'", LinearLayout.class);
        target.mTvTimeYear = Utils.findRequiredViewAsType(source, R.id.tv_time_year, "field 'mTvTimeYear'", TextView.class);
        target.mTvTimeMonth = Utils.findRequiredViewAsType(source, R.id.tv_time_month, "field 'mTvTimeMonth'", TextView.class);
        target.mTvTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_time_hour, "field 'mTvTimeHour'", TextView.class);
        target.mMaker = Utils.findRequiredViewAsType(source, R.id.maker, "field 'mMaker'", PatrolPointMarker.class);
        target.mTvPointName = Utils.findRequiredViewAsType(source, R.id.tv_point_name, "field 'mTvPointName'", TextView.class);
        target.mTvPointPlace = Utils.findRequiredViewAsType(source, R.id.tv_point_place, "field 'mTvPointPlace'", TextView.class);
        target.mIvAbnormal = Utils.findRequiredViewAsType(source, R.id.iv_abnormal, "field 'mIvAbnormal'", ImageView.class);
        // The view with id iv_check_type is bound as a TextView and later shows the scan type
        // text.
        target.mTvCheckType = Utils.findRequiredViewAsType(source, R.id.iv_check_type, "field 'mTvCheckType'", TextView.class);
        target.mGoal = Utils.findRequiredViewAsType(source, R.id.tv_goal, "field 'mGoal'", TextView.class);
    }

    @Override
    public void unbind() {
        PatrolSettingPointListAdapter.ViewHolder target = this.target;
        // A second call throws here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlCheckTime = null;
        target.mTvTimeYear = null;
        target.mTvTimeMonth = null;
        target.mTvTimeHour = null;
        target.mMaker = null;
        target.mTvPointName = null;
        target.mTvPointPlace = null;
        target.mIvAbnormal = null;
        target.mTvCheckType = null;
        target.mGoal = null;
    }
}
