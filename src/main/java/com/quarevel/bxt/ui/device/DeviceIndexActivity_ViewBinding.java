/*
 * Connects DeviceIndexActivity's fields to views in its window. The constructor looks up the
 * title, system list, arrow and offline text as plain fields. The two right-hand texts and the
 * offline-abnormal row become both fields and click sources that forward to onViewClicked. unbind
 * nulls the fields and detaches those listeners.
 */
package com.quarevel.bxt.ui.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class DeviceIndexActivity_ViewBinding implements Unbinder {
    private DeviceIndexActivity target;

    /**
     * References to the three clickable views, held so unbind can clear their listeners after the
     * activity fields are nulled.
     */
    private View rightText1View;
    private View rightTextView;
    private View offlineAbnormalView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set, or every required lookup fails.
     */
    public DeviceIndexActivity_ViewBinding(DeviceIndexActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceIndexActivity_ViewBinding(final DeviceIndexActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        target.mLvSystem = Utils.findRequiredViewAsType(source, R.id.lv_system, "field 'mLvSystem'", ListView.class);
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        // The description names both the field and the method, so a missing tv_right_text1
        // produces an error pointing at both bindings.
        view = Utils.findRequiredView(source, R.id.tv_right_text1, "field 'mTvRightText1' and method 'onViewClicked'");
        target.mTvRightText1 = Utils.castView(view, R.id.tv_right_text1, "field 'mTvRightText1'", TextView.class);
        rightText1View = view;
        // Debouncing drops a second click that arrives before the main thread has run once after
        // the first, so a double tap doesn't run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onViewClicked'");
        target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_offline_abnormal, "field 'mRlOfflineAbnormal' and method 'onViewClicked'");
        target.mRlOfflineAbnormal = Utils.castView(view, R.id.rl_offline_abnormal, "field 'mRlOfflineAbnormal'", RelativeLayout.class);
        offlineAbnormalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvOfflineAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_offline_abnormal, "field 'mTvOfflineAbnormal'", TextView.class);
    }

    @Override
    public void unbind() {
        DeviceIndexActivity target = this.target;
        // Unbinding twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTopviewTitle = null;
        target.mLvSystem = null;
        target.mIvArrow = null;
        target.mTvRightText1 = null;
        target.mTvRightText = null;
        target.mRlOfflineAbnormal = null;
        target.mTvOfflineAbnormal = null;

        rightText1View.setOnClickListener(null);
        rightText1View = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
        offlineAbnormalView.setOnClickListener(null);
        offlineAbnormalView = null;
    }
}
