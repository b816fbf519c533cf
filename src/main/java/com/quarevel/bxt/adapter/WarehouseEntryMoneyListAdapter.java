/*
 * Fills a ListView of warehouse entry money statistics, one row per
 * WHEntryMoneyStatisticEntity.DataEntity. Each row shows a name, a formatted amount, a percentage,
 * bill, part and quantity counts, and a color swatch chosen by row position. Rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.WHEntryMoneyStatisticEntity;

import java.text.NumberFormat;
import java.util.List;

/**
 * 入库金额Adapter
 */

public class WarehouseEntryMoneyListAdapter extends BaseListAdapter<WHEntryMoneyStatisticEntity.DataEntity, ListView> {
    private LayoutInflater inflater;

    public WarehouseEntryMoneyListAdapter(Context context, List<WHEntryMoneyStatisticEntity.DataEntity> list) {
        super(context, list);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.warehouse_entry_money_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WHEntryMoneyStatisticEntity.DataEntity entity = items.get(position);

        holder.mTvWhMoneyTitle.setText(entity.getName());

        // Empty or "-" amounts are shown as they are. Any other amount must parse as a double; it
        // is grouped by the default locale's NumberFormat and suffixed with 元, so "1234.5" becomes
        // "1,234.5元" under a locale that groups with commas.
        if (TextUtils.isEmpty(entity.getMoney()) || "-".equals(entity.getMoney())){
            holder.mTvWhMoney.setText(entity.getMoney());
        }else {
            holder.mTvWhMoney.setText(NumberFormat.getInstance().format(Double.valueOf(entity.getMoney())) + "元");
        }

        holder.mTvWhPercent.setText(entity.getPer() + "%");
        holder.mTvWhOrder.setText("发生 " + entity.getBill_num() + " 单，");
        holder.mTvWhMateriel.setText("物料 " + entity.getParts_num() + " 种，");
        holder.mTvWhCount.setText("数量 " + entity.getNum());


        // The swatch's background must be a GradientDrawable for this cast to work. Its color is
        // set on every bind, so recycled rows show the color for their new position.
        GradientDrawable myGrad = (GradientDrawable) holder.mTvFormatsColor.getBackground();
        // Rows past the end of the palette fall back to its first color. With a palette of n
        // colors, row n gets COLORS[0].
        if (position < AppPaths.COLORS.length) {
            myGrad.setColor(AppPaths.COLORS[position]);
        } else {
            myGrad.setColor(AppPaths.COLORS[0]);
        }


        return convertView;
    }

    static class ViewHolder {
        TextView mTvFormatsColor;
        TextView mTvWhMoneyTitle;
        TextView mTvWhMoney;
        TextView mTvWhPercent;
        TextView mTvWhMateriel;
        TextView mTvWhCount;
        TextView mTvWhOrder;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
