/*
 * Adapts a list of parts into ListView rows that show name, material code, model number, stock
 * with unit, average price and an optional thumbnail. getView inflates item_all_parts only when no
 * recycled view is offered and keeps the ViewHolder in the view's tag. On reuse it reads the
 * holder back from the tag, so view lookups happen once per row view. The item list and the
 * context are inherited from BaseListAdapter.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.PartListEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;

import java.util.List;

public class PartsListAdapter extends BaseListAdapter<PartListEntity.DataEntity, ListView> {
    LayoutInflater inflater;

    public PartsListAdapter(Context context, List<PartListEntity.DataEntity> items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_all_parts, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PartListEntity.DataEntity entity = items.get(position);
        if (entity != null) {
            holder.mTvName.setText(entity.getName());
            holder.mTvMaterialNumbers.setText(entity.getCode());
            holder.mTvWarehouseSpecifications.setText(entity.getModel_number());
            holder.mTvWarehouseRepertory.setText(entity.getOn_stock_num() + entity.getUnit_name());
            holder.mTvWarehouseAveragePrice.setText(entity.getOn_avg_price());

            /**
             * 图片
             */
            if (entity.getPic_arr() != null && entity.getPic_arr().size() > 0) {
                // Visibility is set in both branches because a recycled row may still carry the
                // state of a different part, and only the first picture's thumbnail is loaded.
                holder.mIvPartPic.setVisibility(View.VISIBLE);
                BXTImageLoader.setImageView(entity.getPic_arr().get(0).getPhoto_thumb_file(), holder.mIvPartPic);
            } else {
                holder.mIvPartPic.setVisibility(View.GONE);
            }

        }
        return convertView;
    }


    /**
     * The field names must match the assignments in PartsListAdapter$ViewHolder_ViewBinding, which
     * fills them while this constructor runs.
     */
    static class ViewHolder {
        TextView mTvName;
        TextView mTvMaterialNumbers;
        TextView mTvWarehouseSpecifications;
        TextView mTvWarehouseRepertory;
        TextView mTvWarehouseAveragePrice;
        ImageView mIvPartPic;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
