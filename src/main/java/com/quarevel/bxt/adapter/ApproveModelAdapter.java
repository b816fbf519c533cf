/*
 * Shows template names as selectable tiles in a GridView. getView recycles or inflates an
 * item_approve_model row, writes the entry's name and styles the tile from the entry's clicked
 * flag. A set flag gives a blue background with white text; otherwise the tile gets a gray
 * background and gray text. Both branches set the background and the text color, so a recycled
 * tile never keeps the previous entry's look.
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
import com.quarevel.bxt.entity.ApproveTempEntity;

import java.util.List;

public class ApproveModelAdapter extends BaseListAdapter<ApproveTempEntity.DataEntity,GridView>
{

    private LayoutInflater inflater;

    public ApproveModelAdapter(Context context, List<ApproveTempEntity.DataEntity> items)
    {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_approve_model,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mTvName.setText(items.get(position).getName());

        // Selection is read from the entry, not kept in the view, so a tile's look changes only
        // when getView runs again for it.
        if(items.get(position).isClicked())
        {
            viewHolder.mTvName.setBackgroundResource(R.drawable.shape_patrol_corners_blue);
            // Uses the context held by the base adapter; ContextCompat resolves the color for the
            // running API level.
            viewHolder.mTvName.setTextColor(ContextCompat.getColor(context,R.color.white));
        }
        else
        {
            viewHolder.mTvName.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            viewHolder.mTvName.setTextColor(ContextCompat.getColor(context,R.color.gray_text));
        }
        return convertView;
    }

    /**
     * Unlike the other holders this class is not static, so each instance also keeps a reference
     * to its adapter.
     */
    class ViewHolder
    {
        TextView mTvName;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
