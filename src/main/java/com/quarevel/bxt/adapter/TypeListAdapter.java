/*
 * Renders BaseTreeBean items as room-list rows in a popup layout, one name per row, and highlights
 * any item whose clicked flag is set. Rows are recycled through a ViewHolder kept in the view's
 * tag; items and context come from BaseListAdapter.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.BaseTreeBean;

import java.util.List;

public class TypeListAdapter extends BaseListAdapter<BaseTreeBean, ListView> {

    LayoutInflater inflater;

    public TypeListAdapter(Context context, List<BaseTreeBean> list) {
        super(context, list);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_pop_room_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        BaseTreeBean item = items.get(i);

        holder.mTvRoomName.setText(item.getName());
        // Both branches set the text color and the background, because a recycled row may still
        // carry the highlight of an earlier item. A clicked item gets white text on the item
        // background; any other item gets blue text on the list background.
        if(item.isClicked()){
            holder.mTvRoomName.setTextColor( ContextCompat.getColor(context, R.color.white));
            holder.mTvRoomName.setBackgroundResource(R.color.pop_room_list_item_bg);
        }else{
            holder.mTvRoomName.setTextColor( ContextCompat.getColor(context, R.color.blue_text));
            holder.mTvRoomName.setBackgroundResource(R.color.pop_room_list_bg);
        }

        return view;
    }

     static class ViewHolder{
        TextView mTvRoomName;

         ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
