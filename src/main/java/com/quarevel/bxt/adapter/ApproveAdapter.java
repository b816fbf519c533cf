/*
 * Fills the rows of a ListView with approval entries. getView reuses a recycled row when one is
 * passed in; otherwise it inflates item_approve and builds a ViewHolder, whose constructor binds
 * its views, and stores the holder as the row's tag for later reuse. Each call then copies the
 * entry at position into the row, including a delegation marker that is hidden only when
 * entrust_uid is "0". The value given to setType decides whether the sender name is filled in, and
 * the state string picks the state badge background.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.ApproveEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.widgets.CircleImageView;

import java.util.List;

public class ApproveAdapter extends BaseListAdapter<ApproveEntity.DataEntity, ListView>
{

    private LayoutInflater inflater;
    /**
     * List mode set from outside. 3 hides the sender row; any other value, including the default
     * 0, fills in the sender's name instead.
     */
    private int type;

    public ApproveAdapter(Context context, List<ApproveEntity.DataEntity> items)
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
            // Inflated with a null parent, so the layout parameters on the item's root are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.item_approve, null);
            viewHolder = new ViewHolder(convertView);
            // The tag is what lets the else branch recover the holder from a recycled row without
            // looking the views up again.
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ApproveEntity.DataEntity dataEntity = items.get(position);

        BXTImageLoader.setImageView(dataEntity.getHead_pic(),viewHolder.mCivHead);
        viewHolder.mTvClassName.setText(dataEntity.getName());
        viewHolder.mTvOrder.setText(dataEntity.getCode());
        viewHolder.mTvTime.setText(dataEntity.getCreate_date());

        if(type == 3)
        {
            // this list type hides the sender row
            viewHolder.mLlSendPeople.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.mTvSendPeopleName.setText(dataEntity.getUser_name());
        }

        viewHolder.mTvCurrentDot.setText(dataEntity.getOn_node_name());
        viewHolder.mTvState.setText(dataEntity.getState_name());
        // Putting the literal first avoids a NullPointerException, so a null entrust_uid counts as
        // not "0" and shows the marker.
        if("0".equals(dataEntity.getEntrust_uid()))
        {
            viewHolder.mTvDai.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.mTvDai.setVisibility(View.VISIBLE);
        }

        viewHolder.mTvState.setText(dataEntity.getState_name());

        // State "1" gets the working badge and "2" the check-type badge. Anything else, null
        // included, gets the gray badge.
        if("1".equals(dataEntity.getState()))
        {
            viewHolder.mTvState.setBackgroundResource(R.mipmap.approve_working);
        }
        else if("2".equals(dataEntity.getState()))
        {
            viewHolder.mTvState.setBackgroundResource(R.mipmap.patrol_check_type);
        }
        else
        {
            viewHolder.mTvState.setBackgroundResource(R.mipmap.patrol_check_type_gray);
        }
        return convertView;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    static class ViewHolder
    {
        CircleImageView mCivHead;
        TextView mTvDai;
        TextView mTvClassName;
        TextView mTvDate;
        TextView mTvState;
        TextView mTvOrder;
        TextView mTvSendPeopleName;
        TextView mTvCurrentDot;
        TextView mTvTime;
        LinearLayout mLlCurrentDot;
        LinearLayout mLlSendPeople;

        /**
         * ButterKnife.bind fills these fields from view through the matching binding class.
         */
        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }

}
