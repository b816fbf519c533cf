/*
 * Shows team members as list rows. getView inflates item_tt_member only when there is no recycled
 * row, keeps a ButterKnife-bound ViewHolder in the row's tag, and fills in the name, department,
 * avatar and role badge from the DataEntity at that position. The list is held by reference, not
 * copied: updateListView swaps it in and asks the list to redraw, and getList hands the same list
 * back to callers.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.TTPersonalEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.widgets.RoundImageView;

import java.util.List;

public class TTMemberListAdapter extends BaseAdapter {
    private Context context;
    private List<TTPersonalEntity.DataEntity> members=null;

    public TTMemberListAdapter(Context context, List<TTPersonalEntity.DataEntity> list) {
        this.context = context;
        members = list;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int i) {
        return members.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it shifts whenever the list is replaced or reordered.
        return i;
    }

    public List<TTPersonalEntity.DataEntity> getList(){
        return members;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        TTPersonalEntity.DataEntity entity = members.get(i);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_tt_member, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            // A recycled row already carries its holder from an earlier call, so no views are
            // looked up again.
            holder = (ViewHolder) view.getTag();
        }
        holder.mTvName.setText(entity.getName());
        holder.mTvDepartment.setText(entity.getDepartment_name());
        if (!entity.getHead_pic().equals("")) {
            BXTImageLoader.setImageView(entity.getHead_pic(), holder.mIvHeadImg);
        } else {
            // Clears any picture loaded for the member this view showed before, so that the gender
            // placeholder, set as the background, is not hidden behind it.
            holder.mIvHeadImg.setImageDrawable(null);
            if (entity.getGender().equals("1")) {
                holder.mIvHeadImg.setBackgroundResource(R.mipmap.tt_boy);
            } else {
                holder.mIvHeadImg.setBackgroundResource(R.mipmap.tt_girl);
            }
        }
        // Power type "1" gives the super-user label and icon, and "2" gives the admin ones; a null
        // or any other value falls to the last branch.
        if ("1".equals(entity.getPower_type())) {
            holder.mTvIdentity.setText("(" + context.getString(R.string.super_user) + ")");
            holder.mIvIdentity.setVisibility(View.VISIBLE);
            holder.mIvIdentity.setImageResource(R.mipmap.tt_superuser);
        } else if ("2".equals(entity.getPower_type())) {
            holder.mTvIdentity.setText("(" + context.getString(R.string.admin_user) + ")");
            holder.mIvIdentity.setVisibility(View.VISIBLE);
            holder.mIvIdentity.setImageResource(R.mipmap.tt_admin);
        } else {
            // Both views must be reset here, or a recycled row would keep the badge of the member
            // it showed before.
            holder.mTvIdentity.setText("");
            holder.mIvIdentity.setVisibility(View.GONE);
        }

        return view;
    }

    public class ViewHolder{
        RoundImageView mIvHeadImg;
        TextView mTvName;
        TextView mTvDepartment;
        TextView mTvIdentity;
        ImageView mIvIdentity;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    public void updateListView(List<TTPersonalEntity.DataEntity> list){
        members = list;
        notifyDataSetChanged();
    }

}
