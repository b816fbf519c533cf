/*
 * Shows the people chosen for dispatch in a grid, where the final cell acts as an add-person
 * button rather than a person. Each other cell shows the person's avatar and name with a delete
 * mark. Tapping the mark posts an UpdateExpandChildType event of type 2 on the default EventBus,
 * carrying that person's id, head and name, and then redraws the grid. The adapter holds the
 * caller's list and does not change it itself, so any removal is left to whoever receives the
 * event.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.UpdateExpandChildType;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.widgets.RoundImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class GridSelectedAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;

    private List<UpdateExpandChildType> persons;

    public GridSelectedAdapter(Context context, List<UpdateExpandChildType> persons){
        this.context = context;
        this.persons = persons;
        inflater  = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int i) {
        return persons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        GridViewHolder viewHolder;

        if (convertView == null){
            viewHolder = new GridViewHolder();

            convertView = inflater.inflate(R.layout.dispatch_selected_grid_item,null);

            viewHolder.imageView = (RoundImageView) convertView.findViewById(R.id.item_grid_image);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.deleteMarkView = (ImageView) convertView.findViewById(R.id.delete_markView);
            viewHolder.notifyView = (ImageView) convertView.findViewById(R.id.iv_notify);
            viewHolder.starredLayout = (FrameLayout) convertView.findViewById(R.id.starred_item_layout);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (GridViewHolder) convertView.getTag();
        }

        // With an empty list nothing is bound. Otherwise position size-1 is the add cell: with
        // three entries, positions 0 and 1 show people and position 2 shows the add icon.
        if (persons.size()>0){
            if (position == persons.size()-1){
                viewHolder.imageView.setImageResource(R.mipmap.patrol_add_person);
                // Both visibilities are set in each branch because recycled cells move between the
                // add cell and person cells, and a stale state would otherwise carry over.
                viewHolder.starredLayout.setVisibility(View.GONE);
                viewHolder.notifyView.setVisibility(View.VISIBLE);
            }else {
                viewHolder.starredLayout.setVisibility(View.VISIBLE);
                viewHolder.notifyView.setVisibility(View.GONE);
                BXTImageLoader.setImageView(persons.get(position).getHead(),viewHolder.imageView);
                viewHolder.nameView.setText(persons.get(position).getName());
            }
        }

        // A fresh listener is set on each bind so that a click always refers to the position this
        // recycled cell currently shows.
        viewHolder.deleteMarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is type 2 plus the person's id, head and name; the list itself is not
                // touched here.
                EventBus.getDefault().post(new UpdateExpandChildType(2,
                        persons.get(position).getId(),persons.get(position).getHead(),persons.get(position).getName()));
                // Redraws the grid straight after posting the event.
                GridSelectedAdapter.this.notifyDataSetChanged();
            }
        });

        return convertView;
    }

    static class GridViewHolder{
        RoundImageView imageView;
        TextView nameView;
        ImageView deleteMarkView;
        ImageView notifyView;
        FrameLayout starredLayout;
    }
}
