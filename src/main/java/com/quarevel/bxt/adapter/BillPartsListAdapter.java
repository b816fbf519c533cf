/*
 * Renders the parts of a bill as list rows. getView recycles a row with its holder and fills name,
 * code, model, price, bar code, quantity and money from the row's entity. bindPartsStorage then
 * relabels the quantity and money captions according to mode, and for mode 3 it also shows before
 * and after check totals. state hides the price and money blocks when it is not 1, and with mode 1
 * or 2 it switches the caption index when it is 3. Rows whose entity has more than one
 * num_from_json entry get a blue quantity that reports its position to the PartClickListener set
 * through setClickListener.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.BillDetailEntity;

import java.util.List;

/**
 * 单据配件列表Adapter
 *
 */
public class BillPartsListAdapter extends BaseListAdapter<BillDetailEntity.DataEntity.DataJsonEntity, ListView> {
    private LayoutInflater inflater;
    /**
     * Operation kind chosen by the caller. Only 1, 2, 3, 4 and 9 change the captions in
     * bindPartsStorage.
     */
    private int mode;
    /**
     * Caption strings indexed by bindPartsStorage. Indices 0 to 6 are read, so a caller using mode
     * 9 must supply at least seven entries.
     */
    private String[] labels;
    /**
     * Compared with 1 in getView to decide visibility, and with 3 in bindPartsStorage to pick
     * captions.
     */
    private int state;
    /**
     * May stay null, because the click handler checks it before calling.
     */
    private PartClickListener clickListener;

    public BillPartsListAdapter(Context c, List<BillDetailEntity.DataEntity.DataJsonEntity> data, int mode, String[] labels, int state) {
        super(c, data);
        inflater = LayoutInflater.from(c);
        this.mode = mode;
        this.labels = labels;
        this.state = state;
    }

    public void setClickListener(PartClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and binds a new row only when the list offers none to recycle. The holder
        // travels with the row as its tag, so later calls skip the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bill_parts, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BillDetailEntity.DataEntity.DataJsonEntity itemData = items.get(position);
        if (itemData != null) {
            holder.mTvName.setText(itemData.getName());
            holder.mTvMaterialNumbers.setText(itemData.getCode());
            holder.mTvWarehouseSpecifications.setText(itemData.getModel_number());
            // A price of exactly "-" is shown unchanged, and anything else gets the yuan suffix.
            // For example, 12.5 becomes "12.5元".
            holder.mTvWarehouseRepertory.setText("-".equals(itemData.getPrice()) ? "-" : itemData.getPrice() + "元");
            holder.mTvWarehouseAveragePrice.setText(itemData.getBar_code());
            // parts_num is formatted with the quantity followed by the unit name, and unit_money_
            // with the money value.
            holder.mTvPartsStorageNum.setText(context.getString(R.string.parts_num, itemData.getNum(), itemData.getUnit_name()));
            holder.mTvPartsStorageMoney.setText(context.getString(R.string.unit_money_, itemData.getMoney()));
            bindPartsStorage(holder, itemData);
            // Only more than one entry makes the quantity tappable. A null list or a single entry
            // takes the black branch.
            if (itemData.getNum_from_json() != null && itemData.getNum_from_json().size() > 1) {
                holder.mTvPartsStorageNum.setTextColor(ContextCompat.getColor(context, R.color.blue_text));
                holder.mTvPartsStorageNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            // Passes the adapter position rather than the entity, so the listener
                            // looks up the item itself.
                            clickListener.click(position);
                        }
                    }
                });
            } else {
                holder.mTvPartsStorageNum.setTextColor(ContextCompat.getColor(context, R.color.black));
                holder.mTvPartsStorageNum.setClickable(false);
            }
        }
        //state不为1时隐藏价格和金额
        if (state != 1) {
            holder.mRlPrice.setVisibility(View.GONE);
            holder.mLlMoney.setVisibility(View.GONE);
            holder.mViewCheck.setVisibility(View.GONE);
        }
        //隐藏二维码数量
        holder.mRlQrNum.setVisibility(View.GONE);
        return convertView;
    }

    private void bindPartsStorage(ViewHolder holder, BillDetailEntity.DataEntity.DataJsonEntity itemData) {
        // Modes other than 1, 2, 3, 4 and 9 leave the captions as the row last had them.
        switch (mode) {
            case 1:
                // With state 3, the mode-1 caption moves from labels[0] to labels[4]. Mode 2
                // likewise uses labels[5] instead of labels[1].
                String opDesc = state == 3 ? labels[4] : labels[0];
                holder.mPartsStorageNum.setText(context.getString(R.string.parts_storage_num_, opDesc));
                holder.mPartsStorageMoney.setText(context.getString(R.string.parts_storage_money_, opDesc));
                break;
            case 2:
                opDesc = state == 3 ? labels[5] : labels[1];
                holder.mPartsStorageNum.setText(context.getString(R.string.parts_storage_num_, opDesc));
                holder.mPartsStorageMoney.setText(context.getString(R.string.parts_storage_money_, opDesc));
                break;
            case 3:
                holder.mPartsStorageNum.setText(context.getString(R.string.parts_storage_num_, labels[2]));
                holder.mPartsStorageMoney.setText(context.getString(R.string.parts_storage_money_, labels[2]));
                // Mode 3 hides the price row and shows both check blocks. It fills "before" from
                // the old totals and "after" from the current totals, using the same quantity and
                // money formats as the main row.
                holder.mRlPrice.setVisibility(View.GONE);
                makeVisible(holder.mLlFront);
                makeVisible(holder.mLlAfter);
                holder.mTvCheckFrontNum.setText(context.getString(R.string.parts_num, itemData.getTotal_num_old(), itemData.getUnit_name()));
                holder.mTvCheckFrontMoney.setText(context.getString(R.string.unit_money_, itemData.getTotal_money_old()));
                holder.mTvCheckAfterNum.setText(context.getString(R.string.parts_num, itemData.getTotal_num(), itemData.getUnit_name()));
                holder.mTvCheckAfterMoney.setText(context.getString(R.string.unit_money_, itemData.getTotal_money()));
                break;
            case 4:
                holder.mPartsStorageNum.setText(context.getString(R.string.parts_storage_num_, labels[3]));
                holder.mPartsStorageMoney.setText(context.getString(R.string.parts_storage_money_, labels[3]));
                break;
            case 9:
                holder.mPartsStorageNum.setText(context.getString(R.string.parts_storage_num_, labels[6]));
                holder.mPartsStorageMoney.setText(context.getString(R.string.parts_storage_money_, labels[6]));
                break;
        }
    }

    private void makeVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Static, so a holder keeps no reference to the adapter. ButterKnife.bind fills each field
     * from the row through the matching binding class.
     */
    static class ViewHolder {
        TextView mTvName;
        TextView mTvMaterialNumbers;
        TextView mTvWarehouseSpecifications;
        TextView mTvWarehouseRepertory;
        TextView mTvWarehouseAveragePrice;
        TextView mTvPartsStorageNum;
        TextView mTvPartsStorageMoney;
        TextView mPartsStorageNum;
        TextView mPartsStorageMoney;
        RelativeLayout mRlQrNum;
        LinearLayout mLlFront;
        LinearLayout mLlAfter;
        TextView mTvCheckFrontNum;
        TextView mTvCheckFrontMoney;
        TextView mTvCheckAfterNum;
        TextView mTvCheckAfterMoney;
        TextView mCheckFrontNum;
        TextView mCheckAfterNum;
        TextView mCheckFrontMoney;
        TextView mCheckAfterMoney;
        RelativeLayout mRlPrice;
        View mViewCheck;
        LinearLayout mLlMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the position of a row whose quantity was tapped.
     */
    public interface PartClickListener {
        void click(int position);
    }

}
