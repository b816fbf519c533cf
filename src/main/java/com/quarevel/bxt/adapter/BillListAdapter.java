/*
 * Fills the rows of a list of stock bills. Each row is inflated once, its views are kept in a
 * `ViewHolder` stored in the row's tag, and later calls reuse them. `getView` first writes the
 * fields shared by every bill kind, then `bindStorageInfo` rewrites icons, captions and visibility
 * according to `billType`, which is fixed at construction. The `labels` array supplies the word
 * placed into the quantity and money captions, and `billType` decides which index is read.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.BillListEntity;

import java.util.List;

public class BillListAdapter extends BaseListAdapter<BillListEntity.DataEntity, ListView> {

    /**
     * Only values 1 to 7 have branches in `bindStorageInfo`; any other value leaves just the
     * common fields.
     */
    private int billType;
    private LayoutInflater inflater;
    /**
     * The index read depends on `billType`: 1→0, 2→1, 3→2, 4→3, 5 and 7→4 or 5, 6→6. So for
     * `billType` 6 the array must hold at least seven entries.
     */
    private String[] labels;

    public BillListAdapter(Context context, List<BillListEntity.DataEntity> items, int billType, String[] labels) {
        super(context, items);
        inflater = LayoutInflater.from(context);
        this.billType = billType;
        this.labels = labels;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bill_list, null);
            holder = new ViewHolder(convertView);
            // Keeping the holder in the tag lets a recycled `convertView` skip the view lookups on
            // later calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BillListEntity.DataEntity dataEntity = items.get(position);
        // A null item skips all binding, so a reused row keeps showing whatever it displayed
        // before.
        if (dataEntity != null) {
            holder.mTvOddNum.setText(dataEntity.getCode());
            holder.mTvTime.setText(dataEntity.getCreate_time_name());
            holder.mTvPartsWarehouse.setText(dataEntity.getDepot_room_name());
            String tvPartsType = "";
            // For `billType` 6 the type column shows the source type name rather than the action
            // type name; case 4 of `bindStorageInfo` later overwrites this text again.
            if (billType == 6) {
                tvPartsType = dataEntity.getFrom_type_name();
            } else {
                tvPartsType = dataEntity.getDepot_act_type_name();
            }
            holder.mTvPartsType.setText(tvPartsType);
            // The `parts_kinds` format receives the part count followed by the part names.
            holder.mTvPartsTypes.setText(context.getString(R.string.parts_kinds, dataEntity.getParts_num(),
                    dataEntity.getDepot_parts_names()));
            holder.mTvPartsStorageNum.setText(dataEntity.getNum());
            holder.mTvPartsStorageMoney.setText(context.getString(R.string.unit_money_, dataEntity.getMoney()));
            holder.mTvOrderState.setText(dataEntity.getState_name());
            // Visibility is set in both branches because rows are reused; without the `VISIBLE`
            // branch, a row once hidden for type "9" would stay hidden for later items.
            if ("9".equals(dataEntity.getType())){
                holder.mTvOrderState.setVisibility(View.GONE);
            }else{
                holder.mTvOrderState.setVisibility(View.VISIBLE);
            }
            // States "2" and "5" share one shape. Any other state leaves whatever background the
            // reused view already had.
            switch (dataEntity.getState()) {
                case "1":
                    holder.mTvOrderState.setBackgroundResource(R.drawable.shape_order_list_state_1);
                    break;
                case "2":
                    holder.mTvOrderState.setBackgroundResource(R.drawable.shape_order_list_state_3);
                    break;
                case "3":
                    holder.mTvOrderState.setBackgroundResource(R.drawable.shape_order_list_state_2);
                    break;
                case "4":
                    holder.mTvOrderState.setBackgroundResource(R.drawable.shape_order_list_state_5);
                    break;
                case "5":
                    holder.mTvOrderState.setBackgroundResource(R.drawable.shape_order_list_state_3);
                    break;
            }
            // Runs after the common binding so that its per-kind overrides win, such as the type
            // text replaced in case 4.
            bindStorageInfo(holder, dataEntity);
        }
        return convertView;
    }

    /**
     * Views hidden here are never made visible again. That works because `billType` is the same
     * for every row of one adapter, so every row gets the same hiding.
     */
    private void bindStorageInfo(ViewHolder holder, BillListEntity.DataEntity dataEntity) {
        switch (billType) {
            case 1:
                holder.mTvOddNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.parts_in_storage, 0, 0, 0);
                holder.mPartsStorageNum.setText(context.getString(R.string.parts_storage_num_, labels[0]));
                holder.mPartsStorageMoney.setText(context.getString(R.string.parts_storage_money_, labels[0]));
                break;
            case 2:
                holder.mTvOddNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.parts_out_storage, 0, 0, 0);
                holder.mPartsStorageNum.setText(context.getString(R.string.parts_storage_num_, labels[1]));
                holder.mPartsStorageMoney.setText(context.getString(R.string.parts_storage_money_, labels[1]));
                break;
            case 3:
                // Trace: null or "" keeps 0 and shows the flat icon; "-2" shows the loss icon;
                // "3.5" shows the increase icon. Text that is not numeric makes `parseDouble`
                // throw `NumberFormatException`.
                Double num = 0d;
                String strNum = dataEntity.getNum();
                if (strNum != null && !strNum.equals("")) {
                    num = Double.parseDouble(strNum);
                }
                if (num < 0) {
                    holder.mTvOddNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.parts_loss, 0, 0, 0);
                } else if (num == 0) {
                    holder.mTvOddNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.parts_flat, 0, 0, 0);
                } else {
                    holder.mTvOddNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.parts_increase, 0, 0, 0);
                }
                holder.mPartsStorageNum.setText(context.getString(R.string.parts_storage_num_, labels[2]));
                holder.mPartsStorageMoney.setText(context.getString(R.string.parts_storage_money_, labels[2]));
                // Type row is hidden for this kind, so only the quantity and money rows remain
                // beside the warehouse.
                holder.mRlType.setVisibility(View.GONE);
                break;
            case 4:
                holder.mTvOddNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.parts_recycle, 0, 0, 0);
                holder.mPartsStorageNum.setText(context.getString(R.string.parts_storage_num_, labels[3]));
                holder.mPartsStorageMoney.setText(context.getString(R.string.parts_storage_money_, labels[3]));
                // Transfer rows reuse the three caption views for out, in and allot captions, and
                // put the target room name in the type value instead of the action type.
                holder.mPartsWarehouse.setText(context.getString(R.string.storage_out));
                holder.mPartsType.setText(context.getString(R.string.storage_in));
                holder.mPartsTypes.setText(context.getString(R.string.storage_allot_type));
                holder.mTvPartsType.setText(dataEntity.getTarget_room_name());
                break;
            case 5:
                // Type "1" selects the in-storage icon and `labels[4]`; any other type selects the
                // out-storage icon and `labels[5]`. The money caption and value are hidden.
                int mipmap = dataEntity.getType().equals("1") ? R.mipmap.parts_in_storage : R.mipmap.parts_out_storage;
                String typeLabel = dataEntity.getType().equals("1") ? labels[4] : labels[5];
                holder.mTvOddNum.setCompoundDrawablesWithIntrinsicBounds(mipmap, 0, 0, 0);
                holder.mPartsStorageNum.setText(context.getString(R.string.parts_storage_num_, typeLabel));
                holder.mPartsStorageMoney.setVisibility(View.GONE);
                holder.mTvPartsStorageMoney.setVisibility(View.GONE);
                break;
            case 6:
                holder.mTvOddNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.parts_out_storage, 0, 0, 0);
                holder.mPartsStorageNum.setText(context.getString(R.string.parts_storage_num_, labels[6]));
                // Only the quantity row stays: the warehouse row and both money views are hidden,
                // and the caption uses `labels[6]`.
                holder.mRlWarehouse.setVisibility(View.GONE);
                holder.mPartsStorageMoney.setVisibility(View.GONE);
                holder.mTvPartsStorageMoney.setVisibility(View.GONE);
                break;
            case 7:
                // Same selection as case 5: type "1" gives the in-storage icon and `labels[4]`,
                // otherwise the out-storage icon and `labels[5]`.
                int resId = dataEntity.getType().equals("1") ? R.mipmap.parts_in_storage : R.mipmap.parts_out_storage;
                String number = dataEntity.getType().equals("1") ? labels[4] : labels[5];
                holder.mTvOddNum.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
                holder.mPartsStorageNum.setText(context.getString(R.string.parts_storage_num_, number));
                holder.mPartsStorageMoney.setVisibility(View.GONE);
                holder.mTvPartsStorageMoney.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Its fields are filled by `ButterKnife.bind` in the constructor, so a holder is usable as
     * soon as it is created from an inflated row.
     */
    static class ViewHolder {
        TextView mTvOddNum;
        TextView mTvTime;
        TextView mTvPartsWarehouse;
        TextView mTvPartsType;
        TextView mTvPartsTypes;
        TextView mPartsStorageNum;
        TextView mTvPartsStorageNum;
        TextView mPartsStorageMoney;
        TextView mTvPartsStorageMoney;
        RelativeLayout mRlType;
        TextView mPartsWarehouse;
        TextView mPartsType;
        TextView mPartsTypes;
        TextView mTvOrderState;
        RelativeLayout mRlWarehouse;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
