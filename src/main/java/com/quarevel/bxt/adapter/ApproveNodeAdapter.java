/*
 * Supplies item_approve_node rows to a ListView backed by a list of approval node entries. getView
 * reuses the recycled row or inflates a new one. A new row gets a ViewHolder, whose constructor
 * binds the row's four views, and the holder is stored as the row's tag. getView then reads the
 * entry at position and returns the row.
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
import com.quarevel.bxt.entity.ApproveNodeEntity;

import java.util.List;

public class ApproveNodeAdapter extends BaseListAdapter<ApproveNodeEntity.DataEntity, ListView>
{

    private LayoutInflater inflater;

    public ApproveNodeAdapter(Context context, List<ApproveNodeEntity.DataEntity> items)
    {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;

        if (convertView == null)
        {
            // A null parent means the root layout parameters of item_approve_node are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.item_approve_node, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else
        {
            // The tag set when the row was first inflated gives back its holder without looking
            // the views up again.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ApproveNodeEntity.DataEntity dataEntity = items.get(position);

        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ViewHolder
    {
        TextView mTvNodeName;
        TextView mTvSign;
        ImageView mIvArrow;
        TextView mTvOrsignPerson;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }

}
