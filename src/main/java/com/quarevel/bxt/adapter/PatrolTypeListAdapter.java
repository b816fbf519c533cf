/*
 * Shows patrol types as grid cells, one text cell per entry, and highlights the entries whose
 * clicked flag is set. getView reuses each cell's holder through the view tag. It redraws the
 * text, background and text color from the entity on every call.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.PatrolTypeListEntity;

import java.util.List;

public class PatrolTypeListAdapter extends BaseListAdapter<PatrolTypeListEntity.DataEntity, GridView> {

    private LayoutInflater inflater;

    public PatrolTypeListAdapter(Context context, List<PatrolTypeListEntity.DataEntity> items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_patrol_type_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvPatrolType.setText(items.get(position).getName());
        // Both branches set the background and the text color, so a recycled cell never keeps the
        // look of the entry it showed before. The highlight follows isClicked each time the cell
        // is drawn.
        if (items.get(position).isClicked()) {
            holder.mTvPatrolType.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            holder.mTvPatrolType.setTextColor(ContextCompat.getColor(context,R.color.white));
        } else {
            holder.mTvPatrolType.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            holder.mTvPatrolType.setTextColor(ContextCompat.getColor(context,R.color.gray_text));
        }
        return convertView;
    }

    /**
     * This is a non-static inner holder. ButterKnife.bind fills its field through the matching
     * binding class.
     */
    class ViewHolder {
        TextView mTvPatrolType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
