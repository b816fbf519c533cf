/*
 * Shows entrustment records in a ListView and lets the owner react to a button on rows in certain
 * states. getView recycles or inflates an item_entrust row, keeps its ViewHolder on the tag, and
 * writes the target user, department, time span, optional cancel time and state name. Entrust
 * state 0 or 1 gets a blue button whose click passes the row position to the NullifyListener set
 * through setOnOnNullifyListener. Other states get a gray button with no click handler. Every
 * branch sets both the button background and the listener, so a recycled row never keeps another
 * entry's handler.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.ApproveEntrustEntity;

import java.util.List;

public class ApproveEntrustAdapter extends BaseListAdapter<ApproveEntrustEntity.DataEntity, ListView>
{

    private LayoutInflater inflater;
    /**
     * May stay null. Click handlers read it when the click happens, so it can be set after rows
     * are drawn.
     */
    private NullifyListener nullifyListener;

    public ApproveEntrustAdapter(Context context, List<ApproveEntrustEntity.DataEntity> items)
    {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        // Counts straight from items, so the list must be non-null whenever the ListView asks for
        // the count.
        return items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_entrust, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ApproveEntrustEntity.DataEntity dataEntity = items.get(position);
        viewHolder.mTvToEntruster.setText(dataEntity.getTarget_user_name());   //被委托人
        // Wraps the department name in full-width parentheses, so "Sales" becomes "（Sales）". A
        // null name shows as "（null）" through string concatenation.
        viewHolder.mTvDepartment.setText("（"+dataEntity.getTarget_from_name()+"）");//部门
        // The start and end are joined with a plain hyphen; for example, "08:00" and "18:00" give
        // "08:00-18:00".
        viewHolder.mTvEntrustTime.setText(dataEntity.getStart_time() + "-" + dataEntity.getEnd_time());  //委托时间段
        // An update_time of "0" hides the cancel-time row. Any other value, null included, shows
        // the row with that text.
        if (!"0".equals(dataEntity.getUpdate_time()))
        {
            viewHolder.mLlCancelTime.setVisibility(View.VISIBLE);
            viewHolder.mTvCancelTime.setText(dataEntity.getUpdate_time());
        }
        else
        {
            viewHolder.mLlCancelTime.setVisibility(View.GONE);
        }

        viewHolder.mTvStatus.setText(dataEntity.getEntrust_state_name());

        // States 0 and 1 share the blue button and its click behaviour and differ only in the
        // status badge.
        if (dataEntity.getEntrust_state() == 0)
        {
            viewHolder.mTvStatus.setBackgroundResource(R.mipmap.approve_working);
            viewHolder.mBtnEntrust.setBackgroundResource(R.color.blue_text);
            // The listener captures the final position, so a click reports the index this row was
            // last bound to.
            viewHolder.mBtnEntrust.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (nullifyListener != null)
                    {
                        nullifyListener.OnNullify(position);
                    }
                }
            });

        }
        else if (dataEntity.getEntrust_state() == 1)
        {
            viewHolder.mTvStatus.setBackgroundResource(R.mipmap.patrol_check_type);
            viewHolder.mBtnEntrust.setBackgroundResource(R.color.blue_text);
            viewHolder.mBtnEntrust.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (nullifyListener != null)
                    {
                        nullifyListener.OnNullify(position);
                    }
                }
            });
        }
        else
        {
            viewHolder.mTvStatus.setBackgroundResource(R.mipmap.patrol_check_type_gray);
            viewHolder.mBtnEntrust.setBackgroundResource(R.color.time_background);
            // Clearing the listener is needed because a recycled row may still carry a handler
            // from a state 0 or 1 entry.
            viewHolder.mBtnEntrust.setOnClickListener(null);
        }
        return convertView;
    }

    public void setOnOnNullifyListener(NullifyListener nullifyListener)
    {
        this.nullifyListener = nullifyListener;
    }

    public interface NullifyListener
    {
        void OnNullify(int position);
    }

    static class ViewHolder
    {
        TextView mTvEntrustTitle;
        TextView mTvStatus;
        TextView mTvToEntruster;
        TextView mTvEntrustTime;
        Button mBtnEntrust;
        LinearLayout mLlBottom;
        TextView mTvDepartment;
        TextView mTvCancelTime;
        LinearLayout mLlCancelTime;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }

}
