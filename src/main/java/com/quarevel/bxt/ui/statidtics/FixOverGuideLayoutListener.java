package com.quarevel.bxt.ui.statidtics;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quarevel.bxt.utils.DensityUtils;

/**
 * Once the fragment is laid out, puts the guide's hints 103dp below the fragment's guide anchor
 * and the arrows 100dp above them, then stops listening.
 */
class FixOverGuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final FixOverStatisticsFragmentActivity activity;

    FixOverGuideLayoutListener(FixOverStatisticsFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int top = activity.guideBack.getTop() + DensityUtils.dip2px(activity, 103);
        setTop(activity.guidePrevious1, top);
        setTop(activity.guidePrevious2, top);
        setTop(activity.guideArrows, top - DensityUtils.dip2px(activity, 100));
        activity.guideBack.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    private static void setTop(RelativeLayout layout, int top) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        params.topMargin = top;
        layout.setLayoutParams(params);
    }
}
