/*
 * Lists people for selection. Each row shows the name, a "department | duty" line, an avatar, and
 * a selected or unselected mark taken from the entity's selected flag. Tapping anywhere on a row
 * flips that flag on the entity itself, notifies the optional PersonalSelectListener, and then
 * redraws the whole list so the mark follows. The items list and the context come from
 * BaseListAdapter.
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
import com.quarevel.bxt.entity.TTPersonalEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.widgets.RoundImageView;

import java.util.List;

public class TTPersonalAdapter extends BaseListAdapter<TTPersonalEntity.DataEntity, ListView> {
    private LayoutInflater inflater;
    private PersonalSelectListener selectListener;
    
    public TTPersonalAdapter(Context context, List<TTPersonalEntity.DataEntity> list) {
        super(context, list);
        inflater = LayoutInflater.from(context);
    }

    /**
     * The callback takes no arguments, so a listener must read the items' selected flags itself to
     * learn what changed.
     */
    public interface PersonalSelectListener{
        void select();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_tt_personal, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final TTPersonalEntity.DataEntity item = items.get(i);

        holder.mTvName.setText(item.getName());
        // A department of "Repair" and a duty of "Lead" give "Repair | Lead".
        holder.mTvPosition.setText(item.getDepartment_name()+" | "+item.getDuty_name());

        if(!item.getHead_pic().equals("")){
            BXTImageLoader.setImageView(item.getHead_pic(), holder.mIvHeadImg);
        }else{
            if(item.getGender().equals("1")){
                holder.mIvHeadImg.setImageResource(R.mipmap.tt_boy);
            }else{
                holder.mIvHeadImg.setImageResource(R.mipmap.tt_girl);
            }
        }

        if(item.isSelected()){
            holder.mIvAdd.setImageResource(R.mipmap.blue_yes_selected);
        }else{
            holder.mIvAdd.setImageResource(R.mipmap.gray_no_selected);
            holder.mIvAdd.setClickable(false);
        }

        // A fresh listener is set on every bind, so the click acts on the entity now at this
        // position, not the one the recycled row showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is changed before the listener runs, so the listener already sees the
                // new state; notifyDataSetChanged comes last so that getView repaints the mark.
                item.setSelected(!item.isSelected());
                if(selectListener!=null){
                    selectListener.select();
                }
                notifyDataSetChanged();
            }
        });

        return view;
    }

    public void setOnPersonalSelectListener(PersonalSelectListener listener){
        this.selectListener = listener;
    }

     static class ViewHolder{
        RoundImageView mIvHeadImg;
        TextView mTvName;
        TextView mTvPosition;
        ImageView mIvAdd;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
