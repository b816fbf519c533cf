/*
 * Connects DeviceClassicLevelFragment's view fields and click handling to its inflated layout, and
 * later undoes both. The constructor finds each required view by id in source and casts it into
 * the fragment's field. It also routes clicks on the back icon, cancel and confirm buttons to the
 * fragment's onClick. unbind clears those fields and listeners.
 */
package com.quarevel.bxt.ui.device;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class DeviceClassicLevelFragment_ViewBinding implements Unbinder {
    private DeviceClassicLevelFragment target;

    /**
     * Kept only so unbind can detach the click listeners from the clickable views.
     */
    private View backView;
    private View cancelView;
    private View confirmView;

    public DeviceClassicLevelFragment_ViewBinding(final DeviceClassicLevelFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming this description if the layout lacks
        // iv_back; castView throws if the view isn't an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        // ButterKnife's debouncing listener drops further clicks until the main thread has run
        // once after the first, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLvLevelList = Utils.findRequiredViewAsType(source, R.id.lv_level_list, "field 'mLvLevelList'", ListView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        DeviceClassicLevelFragment target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mLvLevelList = null;
        target.mBtnCancel = null;
        target.mBtnConfirm = null;
        target.mProgress = null;

        backView.setOnClickListener(null);
        backView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
