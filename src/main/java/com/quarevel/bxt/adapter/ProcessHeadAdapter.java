/*
 * Displays a read-only set of people, each with photo and name. It uses the same tile layout as
 * PersonListAdapter, but the delete icon is always hidden. The list is read on each bind and must
 * be non-null because getItemCount reads its size.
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
import com.quarevel.bxt.widgets.CircleImageView;

import java.util.List;

public class ProcessHeadAdapter extends RecyclerView.Adapter<ProcessHeadAdapter.ProcessHeadViewHolder> {

    private List<ManagerUserListEntity.DataEntity> dataList;

    public ProcessHeadAdapter(List<ManagerUserListEntity.DataEntity> list) {
        this.dataList = list;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(final ProcessHeadViewHolder holder, int position) {
        // Reads the entry at the holder's adapter position; the delete icon is hidden on every
        // bind because the shared layout includes it.
        final ManagerUserListEntity.DataEntity entity = dataList.get(holder.getAdapterPosition());
        BXTImageLoader.setImageView(entity.getHead_pic(), holder.headView);
        holder.nameView.setText(entity.getName());
        holder.deleteView.setVisibility(View.GONE);
    }

    @Override
    public ProcessHeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent so its layout params apply, with RecyclerView doing the
        // attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_process_head, parent, false);
        return new ProcessHeadViewHolder(view);
    }

    class ProcessHeadViewHolder extends RecyclerView.ViewHolder {
        CircleImageView headView;
        TextView nameView;
        ImageView deleteView;

        ProcessHeadViewHolder(View itemView) {
            super(itemView);
            headView = (CircleImageView) itemView.findViewById(R.id.iv_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
