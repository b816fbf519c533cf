/*
 * Shows selected entries in a grid, each cell with a round avatar loaded from the entry's head
 * URL, its name and a delete mark. Tapping the mark does not change data here. Instead it posts an
 * UpdateExpandChildType built with 2 and the entry's id, head and name to the default EventBus. It
 * then refreshes, so the grid redraws from whatever data holds by then.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.UpdateExpandChildType;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.widgets.RoundImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SelectedGridAdapter extends BaseAdapter {

    private Context context;
    private List<UpdateExpandChildType> data;
    private List selections;
    private LayoutInflater inflater;
    private boolean showDelete;
    public interface ListUpdateCallback{
        public void updateList(String name);
    }
    private ListUpdateCallback callBack;

    public void setCallBack(ListUpdateCallback callBack) {
        this.callBack = callBack;
    }
    public void setIsShowDelete(boolean b){
        showDelete = b;
        notifyDataSetChanged();
    }

    /**
     * data is kept by reference, so entries removed from that list elsewhere disappear on the next
     * refresh.
     */
    public SelectedGridAdapter(Context context, List<UpdateExpandChildType> data, List selections) {
        this.context = context;
        this.data = data;
        this.selections = selections;
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        // Views are looked up once per new cell and kept in its tag; recycled cells reuse that
        // holder.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.dispatch_selected_grid_item, null);
            holder.imageView = (RoundImageView) view.findViewById(R.id.item_grid_image);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.deleteView = (ImageView) view.findViewById(R.id.delete_markView);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        String url = data.get(position).getHead();
        String id = data.get(position).getId();
        // Hands the URL to BXTImageLoader on every bind, so a recycled cell shows the current
        // entry's avatar.
        BXTImageLoader.setImageView(url,holder.imageView);
        holder.nameView.setText(data.get(position).getName());
        // A fresh listener is set on every bind, so the captured position matches the entry now
        // shown in this cell, not the one the recycled view last held.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new UpdateExpandChildType(2,data.get(position).getId(),data.get(position).getHead(),data.get(position).getName()));
                notifyDataSetChanged();
            }
        });
        return view;
    }

    static class ViewHolder {
        RoundImageView imageView;
        TextView nameView;
        ImageView deleteView;
    }

}
