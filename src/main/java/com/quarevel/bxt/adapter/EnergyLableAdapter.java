/*
 * Renders energy label entries in a grid as single text cells and highlights one of them. getView
 * reuses cell views through a holder stored as the view tag and fills in the entry's name. It then
 * styles the cell as selected or not by comparing its position with selectedPosition, which
 * setSelectedPosition changes.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.EnergyLableEntity;

import java.util.List;

public class EnergyLableAdapter extends BaseListAdapter<EnergyLableEntity.DataEntity, GridView> {
    /**
     * Starts at 0, so the first cell is highlighted until another position is set.
     */
    private int selectedPosition = 0;
    private LayoutInflater inflater;

    public EnergyLableAdapter(Context context, List<EnergyLableEntity.DataEntity> items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the index; cells already on screen keep their look until getView runs for them
     * again.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_energy_lable, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvEnergyType.setText(items.get(position).getName());

        // Both branches set the background and the text colour, so a recycled cell that was
        // highlighted is reset when it is reused for another position.
        if (selectedPosition == position) {
            holder.mTvEnergyType.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            holder.mTvEnergyType.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.mTvEnergyType.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            holder.mTvEnergyType.setTextColor(context.getResources().getColor(R.color.gray_text));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView mTvEnergyType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
