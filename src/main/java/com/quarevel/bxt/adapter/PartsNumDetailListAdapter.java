/*
 * Shows the price-and-quantity entries of a bill detail as ListView rows, each a single line built
 * from the parts_num_detail string resource. The unit name is passed once to the constructor and
 * used in every row, so all entries are shown with the same unit. Rows are inflated once and
 * reused through the ViewHolder kept in the view's tag.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.BillDetailEntity;

import java.util.List;

public class PartsNumDetailListAdapter extends BaseListAdapter<BillDetailEntity.DataEntity.DataJsonEntity.NumFromJsonEntity, ListView> {
    LayoutInflater inflater;
    private String unitName = "";

    public PartsNumDetailListAdapter(Context context, List<BillDetailEntity.DataEntity.DataJsonEntity.NumFromJsonEntity> items, String unitName) {
        super(context, items);
        inflater = LayoutInflater.from(context);
        this.unitName = unitName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pop_room_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BillDetailEntity.DataEntity.DataJsonEntity.NumFromJsonEntity entity = items.get(position);
        // Price, quantity and the adapter-wide unit name fill the resource's format arguments in
        // that order, and the resource's placeholders decide how they are laid out.
        String parts = context.getString(R.string.parts_num_detail, entity.getPrice(), entity.getNum() , unitName);
        holder.mTvRoomName.setText(parts);
        return convertView;
    }


    static class ViewHolder {
        TextView mTvRoomName;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
