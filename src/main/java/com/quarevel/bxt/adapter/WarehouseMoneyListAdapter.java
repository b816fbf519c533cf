/*
 * Lists warehouse money statistics over BaseListAdapter's items. Each row shows a name, formatted
 * total, percentage, number of material kinds and stock count, a colored marker, and optional
 * too-many and too-few labels. Tapping the row or either label opens MaterialManagerActivity.
 * isPartsClassMode decides whether the row id is sent as the room, with the fixed parts class, or
 * as the parts class, with the fixed room. filterType 0, 2 and 1 mark row, too-many and too-few
 * taps, and the labels also pass their id lists.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.WHMoneyStatisticEntity;
import com.quarevel.bxt.ui.warehouse.MaterialManagerActivity;

import java.text.NumberFormat;
import java.util.List;

public class WarehouseMoneyListAdapter extends BaseListAdapter<WHMoneyStatisticEntity.DataEntity, ListView> {
    private LayoutInflater inflater;
    private String roomId;
    private String roomName;
    private String partsClassId;
    private String partsClassName;
    private Context context;
    /**
     * Unboxed in each click handler, so a null value throws NullPointerException on the first tap.
     */
    private Boolean isPartsClassMode;

    public WarehouseMoneyListAdapter(Context context, List<WHMoneyStatisticEntity.DataEntity> moneyEntitys, String roomId, String roomName, String partsClassId, String partsClassName, Boolean isPartsClassMode) {
        super(context, moneyEntitys);
        this.inflater = LayoutInflater.from(context);
        this.roomId = roomId;
        this.roomName = roomName;
        this.partsClassId = partsClassId;
        this.partsClassName = partsClassName;
        this.context = context;
        this.isPartsClassMode = isPartsClassMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // One intent is built per bind and shared by the row's three listeners, so extras put by
        // one tap stay on it for the next. The row tap removes "ids" so that a list from an
        // earlier label tap does not carry over.
        Intent intent = new Intent(context, MaterialManagerActivity.class);
        //判断是否缓存
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.warehouse_money_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }
        WHMoneyStatisticEntity.DataEntity listEntity = items.get(position);
        viewHolder.mTvWhMoneyTitle.setText(listEntity.getName());
        // Empty or "-" totals are shown as they are, without the yuan suffix. Any other value is
        // parsed as a double and grouped by the default locale, e.g. "12345.6" becomes "12,345.6元"
        // where commas group digits. Non-numeric text throws NumberFormatException.
        if (TextUtils.isEmpty(listEntity.getTotal_money()) || "-".equals(listEntity.getTotal_money())) {
            viewHolder.mTvWhMoney.setText(listEntity.getTotal_money());
        } else {
            viewHolder.mTvWhMoney.setText(NumberFormat.getInstance().format(Double.valueOf(listEntity.getTotal_money())) + "元");
        }
        viewHolder.mTvWhPercent.setText(listEntity.getPer() + "%");
        viewHolder.mTvWhMateriel.setText("物料 " + listEntity.getParts_num() + " 种，");
        viewHolder.mTvWhCount.setText("数量 " + listEntity.getStock());
        // The label is shown with the count of kinds in excess and hidden when the value is null
        // or "0". Setting GONE also hides a label left visible on a recycled row.
        if (listEntity.getMax() != null && !"0".equals(listEntity.getMax())) {
            viewHolder.mTvWhMore.setText(listEntity.getMax() + "种数量过多");
            viewHolder.mTvWhMore.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvWhMore.setVisibility(View.GONE);
        }
        if (listEntity.getMin() != null && !"0".equals(listEntity.getMin())) {
            viewHolder.mTvWhLess.setText(listEntity.getMin() + "种数量过少");
            viewHolder.mTvWhLess.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvWhLess.setVisibility(View.GONE);
        }
        // The marker's background must be a GradientDrawable for this cast; its fill color is set
        // per position.
        GradientDrawable myGrad = (GradientDrawable) viewHolder.mTvFormatsColor.getBackground();
        // Positions past the end of AppPaths.colors all use the first color; with 5 colors,
        // positions 0 to 4 get their own color and position 7 gets colors[0].
        if (position < AppPaths.colors.length) {
            myGrad.setColor(AppPaths.colors[position]);
        } else {
            myGrad.setColor(AppPaths.colors[0]);
        }
        // Final copy of the row entity so the listeners below use this row's id, name and id
        // lists.
        final WHMoneyStatisticEntity.DataEntity entity = items.get(position);
        viewHolder.mLlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In parts-class mode the row is a room, so its id and name go out as the room
                // with the adapter's parts class. Otherwise the row is a parts class and goes out
                // with the adapter's room plus isStatistical.
                if (isPartsClassMode) {
                    intent.putExtra("roomId", entity.getId());
                    intent.putExtra("roomName", entity.getName());
                    intent.putExtra("partsClassId", partsClassId);
                    intent.putExtra("partsClassName", partsClassName);
                } else {
                    intent.putExtra("roomId", roomId);
                    intent.putExtra("partsClassId", entity.getId());
                    intent.putExtra("partsClassName", entity.getName());
                    intent.putExtra("isStatistical", true);
                    intent.putExtra("roomName", roomName);
                }
                intent.removeExtra("ids");
                intent.putExtra("isHave", "1");
                intent.putExtra("more", "1");
                intent.putExtra("filterType", 0);
                context.startActivity(intent);
            }
        });
        viewHolder.mTvWhMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPartsClassMode) {
                    intent.putExtra("roomId", entity.getId());
                    intent.putExtra("roomName", entity.getName());
                    intent.putExtra("partsClassId", partsClassId);
                    intent.putExtra("partsClassName", partsClassName);
                } else {
                    intent.putExtra("roomId", roomId);
                    intent.putExtra("partsClassId", entity.getId());
                    intent.putExtra("partsClassName", entity.getName());
                    intent.putExtra("isStatistical", true);
                    intent.putExtra("roomName", roomName);
                }
                // The too-many label passes this row's max id list, an empty isHave and filterType
                // 2; the too-few label below does the same with the min list and filterType 1.
                intent.putExtra("ids", entity.getMax_ids());
                intent.putExtra("more", "1");
                intent.putExtra("isHave", "");
                intent.putExtra("filterType", 2);
                context.startActivity(intent);
            }
        });
        viewHolder.mTvWhLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPartsClassMode) {
                    intent.putExtra("roomId", entity.getId());
                    intent.putExtra("roomName", entity.getName());
                    intent.putExtra("partsClassId", partsClassId);
                    intent.putExtra("partsClassName", partsClassName);
                } else {
                    intent.putExtra("roomId", roomId);
                    intent.putExtra("partsClassId", entity.getId());
                    intent.putExtra("partsClassName", entity.getName());
                    intent.putExtra("isStatistical", true);
                    intent.putExtra("roomName", roomName);
                }
                intent.putExtra("ids", entity.getMin_ids());
                intent.putExtra("more", "1");
                intent.putExtra("isHave", "");
                intent.putExtra("filterType", 1);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * The fields are filled by ButterKnife.bind through
     * WarehouseMoneyListAdapter$ViewHolder_ViewBinding, which assigns them directly and so needs
     * them non-private.
     */
    static class ViewHolder {
        TextView mTvFormatsColor;
        TextView mTvWhMoneyTitle;
        TextView mTvWhMoney;
        TextView mTvWhPercent;
        TextView mTvWhMateriel;
        TextView mTvWhCount;
        TextView mTvWhMore;
        TextView mTvWhLess;
        LinearLayout mLlMain;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
