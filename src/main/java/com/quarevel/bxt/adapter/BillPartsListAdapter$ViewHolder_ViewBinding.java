/*
 * Fills the view fields of a BillPartsListAdapter.ViewHolder from an inflated part row, and clears
 * them again later. ButterKnife.bind in the holder's constructor finds this class by the holder's
 * binary class name. It then calls the constructor with the holder and its row view. Each field is
 * looked up by its layout id, so every listed id must exist in the row layout. unbind reverses the
 * binding once, and afterwards the binding no longer refers to any holder.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class BillPartsListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private BillPartsListAdapter.ViewHolder target;

    /**
     * Each lookup searches the source view's hierarchy by id. findRequiredViewAsType throws an
     * exception naming the field when the id is absent. It also casts the found view to the given
     * class, so a layout whose view under that id has a different widget type fails here rather
     * than at first use.
     */
    public BillPartsListAdapter$ViewHolder_ViewBinding(BillPartsListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_part_name, "field 'mTvName'", TextView.class);
        target.mTvMaterialNumbers = Utils.findRequiredViewAsType(source, R.id.tv_material_numbers, "field 'mTvMaterialNumbers'", TextView.class);
        target.mTvWarehouseSpecifications = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_specifications, "field 'mTvWarehouseSpecifications'", TextView.class);
        target.mTvWarehouseRepertory = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_repertory, "field 'mTvWarehouseRepertory'", TextView.class);
        target.mTvWarehouseAveragePrice = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_average_price, "field 'mTvWarehouseAveragePrice'", TextView.class);
        target.mTvPartsStorageNum = Utils.findRequiredViewAsType(source, R.id.tv_parts_storage_num, "field 'mTvPartsStorageNum'", TextView.class);
        target.mTvPartsStorageMoney = Utils.findRequiredViewAsType(source, R.id.tv_parts_storage_money, "field 'mTvPartsStorageMoney'", TextView.class);
        target.mPartsStorageNum = Utils.findRequiredViewAsType(source, R.id.parts_storage_num, "field 'mPartsStorageNum'", TextView.class);
        target.mPartsStorageMoney = Utils.findRequiredViewAsType(source, R.id.parts_storage_money, "field 'mPartsStorageMoney'", TextView.class);
        target.mRlQrNum = Utils.findRequiredViewAsType(source, R.id.rl_qr_num, "field 'mRlQrNum'", RelativeLayout.class);
        target.mLlFront = Utils.findRequiredViewAsType(source, R.id.ll_front, "field 'mLlFront'", LinearLayout.class);
        target.mLlAfter = Utils.findRequiredViewAsType(source, R.id.ll_after, "field 'mLlAfter'", LinearLayout.class);
        target.mTvCheckFrontNum = Utils.findRequiredViewAsType(source, R.id.tv_check_front_num, "field 'mTvCheckFrontNum'", TextView.class);
        target.mTvCheckFrontMoney = Utils.findRequiredViewAsType(source, R.id.tv_check_front_money, "field 'mTvCheckFrontMoney'", TextView.class);
        target.mTvCheckAfterNum = Utils.findRequiredViewAsType(source, R.id.tv_check_after_num, "field 'mTvCheckAfterNum'", TextView.class);
        target.mTvCheckAfterMoney = Utils.findRequiredViewAsType(source, R.id.tv_check_after_money, "field 'mTvCheckAfterMoney'", TextView.class);
        target.mCheckFrontNum = Utils.findRequiredViewAsType(source, R.id.check_front_num, "field 'mCheckFrontNum'", TextView.class);
        target.mCheckAfterNum = Utils.findRequiredViewAsType(source, R.id.check_after_num, "field 'mCheckAfterNum'", TextView.class);
        target.mCheckFrontMoney = Utils.findRequiredViewAsType(source, R.id.check_front_money, "field 'mCheckFrontMoney'", TextView.class);
        target.mCheckAfterMoney = Utils.findRequiredViewAsType(source, R.id.check_after_money, "field 'mCheckAfterMoney'", TextView.class);
        target.mRlPrice = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'mRlPrice'", RelativeLayout.class);
        // mViewCheck is only used for its visibility, so it is looked up as a plain View with no
        // cast.
        target.mViewCheck = Utils.findRequiredView(source, R.id.view_check, "field 'mViewCheck'");
        target.mLlMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'mLlMoney'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local before clearing the field, so the check and the nulling act on
        // the same holder. A second call finds null and throws IllegalStateException.
        BillPartsListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field so the holder no longer references the row's views. A holder used
        // after this would hit NullPointerException on its first setText.
        target.mTvName = null;
        target.mTvMaterialNumbers = null;
        target.mTvWarehouseSpecifications = null;
        target.mTvWarehouseRepertory = null;
        target.mTvWarehouseAveragePrice = null;
        target.mTvPartsStorageNum = null;
        target.mTvPartsStorageMoney = null;
        target.mPartsStorageNum = null;
        target.mPartsStorageMoney = null;
        target.mRlQrNum = null;
        target.mLlFront = null;
        target.mLlAfter = null;
        target.mTvCheckFrontNum = null;
        target.mTvCheckFrontMoney = null;
        target.mTvCheckAfterNum = null;
        target.mTvCheckAfterMoney = null;
        target.mCheckFrontNum = null;
        target.mCheckAfterNum = null;
        target.mCheckFrontMoney = null;
        target.mCheckAfterMoney = null;
        target.mRlPrice = null;
        target.mViewCheck = null;
        target.mLlMoney = null;
    }
}
