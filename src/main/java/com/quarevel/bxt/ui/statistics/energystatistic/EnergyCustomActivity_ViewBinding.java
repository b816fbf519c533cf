/*
 * Assigns EnergyCustomActivity's three view fields by looking up their ids in a source view, and
 * clears them again on unbind. The single-argument constructor uses the activity's window decor
 * view as that source.
 */
package com.quarevel.bxt.ui.statistics.energystatistic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class EnergyCustomActivity_ViewBinding implements Unbinder {
    private EnergyCustomActivity target;

    public EnergyCustomActivity_ViewBinding(EnergyCustomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EnergyCustomActivity_ViewBinding(EnergyCustomActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an error naming the field when the id is missing or the
        // view has another type.
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        target.mLvCollectCustom = Utils.findRequiredViewAsType(source, R.id.lv_collect_custom, "field 'mLvCollectCustom'", XListView.class);
        target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EnergyCustomActivity target = this.target;
        // A second unbind throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTopviewTitle = null;
        target.mLvCollectCustom = null;
        target.mLlMain = null;
    }
}
