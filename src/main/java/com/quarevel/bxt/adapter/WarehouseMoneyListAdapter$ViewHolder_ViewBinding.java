/*
 * Fills and clears the view fields of WarehouseMoneyListAdapter.ViewHolder for ButterKnife. The
 * constructor looks up each required id in the row view and casts it to the field's type, and
 * unbind sets every field back to null.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class WarehouseMoneyListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WarehouseMoneyListAdapter.ViewHolder holder;

    public WarehouseMoneyListAdapter$ViewHolder_ViewBinding(WarehouseMoneyListAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        // findRequiredViewAsType throws if the id is missing from source or the view is of another
        // type. The quoted text names the field in that error.
        holder.mTvFormatsColor = Utils.findRequiredViewAsType(source, R.id.tv_formats_color, "field 'mTvFormatsColor'", TextView.class);
        holder.mTvWhMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_wh_money_title, "field 'mTvWhMoneyTitle'", TextView.class);
        holder.mTvWhMoney = Utils.findRequiredViewAsType(source, R.id.tv_wh_money, "field 'mTvWhMoney'", TextView.class);
        holder.mTvWhPercent = Utils.findRequiredViewAsType(source, R.id.tv_wh_percent, "field 'mTvWhPercent'", TextView.class);
        holder.mTvWhMateriel = Utils.findRequiredViewAsType(source, R.id.tv_wh_materiel, "field 'mTvWhMateriel'", TextView.class);
        holder.mTvWhCount = Utils.findRequiredViewAsType(source, R.id.tv_wh_count, "field 'mTvWhCount'", TextView.class);
        holder.mTvWhMore = Utils.findRequiredViewAsType(source, R.id.tv_wh_more, "field 'mTvWhMore'", TextView.class);
        holder.mTvWhLess = Utils.findRequiredViewAsType(source, R.id.tv_wh_less, "field 'mTvWhLess'", TextView.class);
        holder.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // unbind can succeed only once; a second call finds the holder already null and throws
        // IllegalStateException.
        WarehouseMoneyListAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the holder reference first marks the binding as cleared, which the null check
        // above depends on.
        this.holder = null;

        holder.mTvFormatsColor = null;
        holder.mTvWhMoneyTitle = null;
        holder.mTvWhMoney = null;
        holder.mTvWhPercent = null;
        holder.mTvWhMateriel = null;
        holder.mTvWhCount = null;
        holder.mTvWhMore = null;
        holder.mTvWhLess = null;
        holder.mLlMain = null;
    }
}
