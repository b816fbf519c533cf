/*
 * Lists child templates in a ListView. For each entry it writes the name into a recycled or
 * freshly inflated item_approve_child_tem row. The ViewHolder is kept on the row's tag, so reused
 * rows skip the view lookup. The adapter also holds a LaunchListener that is set from outside
 * through setOnLaunchListener.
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
import com.quarevel.bxt.entity.StartApprovalEntity;

import java.util.List;

public class ApproveChildTemAdapter extends BaseListAdapter<StartApprovalEntity.DataEntity.childTemListsEntity, ListView>
{

    private LayoutInflater inflater;
    private LaunchListener launchListener;

    public ApproveChildTemAdapter(Context context, List<StartApprovalEntity.DataEntity.childTemListsEntity> items)
    {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;

        if (convertView == null)
        {
            // A null parent means the root layout parameters of item_approve_child_tem are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.item_approve_child_tem, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else
        {
            // A reused row carries the holder that was stored as its tag when the row was first
            // inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        StartApprovalEntity.DataEntity.childTemListsEntity dataEntity = items.get(position);
        viewHolder.mTvName.setText(dataEntity.getName());
        return convertView;
    }

    public void setOnLaunchListener(LaunchListener launchListener)
    {
        this.launchListener = launchListener;
    }

    public interface LaunchListener
    {
        /**
         * Takes the index of a row in items.
         */
        void OnLaunch(int position);
    }

    static class ViewHolder
    {
        TextView mTvName;
        TextView mTvLaunch;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }

}
