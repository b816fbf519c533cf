/*
 * Shows the chosen people as tiles with photo and name, followed by one extra tile for adding a
 * person. Each person tile has a delete icon that removes that person from the caller's list and
 * passes the position to an optional DeleteListener. A null list is allowed and yields only the
 * add tile.
 */
package com.quarevel.bxt.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.ManagerUserListEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.approve.DeleteListener;
import com.quarevel.bxt.widgets.CircleImageView;

import java.util.List;

public class PersonListAdapter extends RecyclerView.Adapter<PersonListAdapter.PersonViewHolder> {

    private List<ManagerUserListEntity.DataEntity> dataList;
    private DeleteListener deleteListener;

    public PersonListAdapter(List<ManagerUserListEntity.DataEntity> dataList) {
        this.dataList = dataList;
    }

    /**
     * True only for the slot right after the last person: with 3 people, positions 0 to 2 are
     * people and 3 is the add tile; with a null list, position 0 is the add tile.
     */
    private boolean isAddPosition(final int position) {
        return position == (dataList == null ? 0 : dataList.size());
    }

    public List<ManagerUserListEntity.DataEntity> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        // one extra item at the end for the add button
        if (dataList == null) {
            return 1;
        }
        return 1 + dataList.size();
    }

    @Override
    public void onBindViewHolder(final PersonViewHolder holder, int position) {
        // The add tile resets the photo, delete icon and name that person tiles set, since a
        // recycled tile can switch between the two roles.
        if (isAddPosition(holder.getAdapterPosition())) {
            holder.headView.setImageResource(R.mipmap.order_add_person);
            holder.deleteView.setVisibility(View.GONE);
            holder.nameView.setText("");
        } else {
            // Reached only for indexes below the list size, so the lookup stays in range.
            final ManagerUserListEntity.DataEntity entity = dataList.get(holder.getAdapterPosition());
            BXTImageLoader.setImageView(entity.getHead_pic(), holder.headView);
            holder.nameView.setText(entity.getName());
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes from the caller's list at the holder's current position, then hands
                    // that position to the listener.
                    dataList.remove(holder.getAdapterPosition());
                    if (deleteListener != null) {
                        deleteListener.delete(holder.getAdapterPosition());
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same tile layout as ProcessHeadAdapter, inflated without attaching so
        // RecyclerView adds it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_process_head, parent, false);
        return new PersonViewHolder(view);
    }

    public void setOnDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
    }

    class PersonViewHolder extends RecyclerView.ViewHolder {
        CircleImageView headView;
        TextView nameView;
        ImageView deleteView;

        PersonViewHolder(View itemView) {
            super(itemView);
            headView = (CircleImageView) itemView.findViewById(R.id.iv_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
