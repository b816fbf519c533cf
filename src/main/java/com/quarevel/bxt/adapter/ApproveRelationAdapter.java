/*
 * Lists approval records as cards showing code, name, initiator, creation time and a colored state
 * label. Tapping a card opens ApproveDetailActivity for that record. In mode 2 each card also
 * shows a delete button that removes the record from the caller's list and reports the removal to
 * an optional DeleteListener.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.ApproveEntity;
import com.quarevel.bxt.ui.approve.DeleteListener;
import com.quarevel.bxt.ui.approve.ItemClickListener;
import com.quarevel.bxt.ui.approve.ApproveDetailActivity;

import java.util.ArrayList;

public class ApproveRelationAdapter extends RecyclerView.Adapter<ApproveRelationAdapter.ApproveViewHolder> {

    private int position;
    private Context context;
    /**
     * Kept without a copy; deletions remove entries from this list in place, so the caller's list
     * shrinks too.
     */
    private ArrayList<ApproveEntity.DataEntity> dataList;
    /**
     * A value of 2 turns on the per-card delete button; other values leave the delete view as the
     * layout defines it.
     */
    private int mode;
    private ItemClickListener itemClickListener;
    private DeleteListener deleteListener;

    public ApproveRelationAdapter(Context context, ArrayList<ApproveEntity.DataEntity> dataList, int mode) {
        this.context = context;
        this.dataList = dataList;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onBindViewHolder(final ApproveViewHolder holder, int i) {
        final ApproveEntity.DataEntity entity = dataList.get(i);

        // Four labeled lines joined with newlines and shown in a single TextView.
        String content = "编号：" + entity.getCode() + "\n" + "名称：" + entity.getName() + "\n" + "发起人：" + entity.getUser_name() + "\n" + "发起时间：" + entity.getCreate_date();
        holder.contentView.setText(content);
        holder.stateView.setText(entity.getState_name());
        // The check icon in the shared layout is hidden on every bind.
        holder.checkView.setVisibility(View.GONE);
        // State codes are strings: "1" gray, "2" black, "3" the approval color; any other value
        // keeps whatever text color the view already has.
        switch (entity.getState()) {
            case "1":
                holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.gray_text));
                break;
            case "2":
                holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.black));
                break;
            case "3":
                holder.stateView.setTextColor(ContextCompat.getColor(context, R.color.approval_state_color));
                break;
        }
        if (mode == 2) {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is read from the holder at click time, not from the bind argument,
                    // so it still points at this card after earlier removals; notifyDataSetChanged
                    // then rebinds every card.
                    dataList.remove(holder.getAdapterPosition());
                    if (deleteListener != null) {
                        deleteListener.delete(holder.getAdapterPosition());
                    }
                    notifyDataSetChanged();
                }
            });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ApproveDetailActivity.class);
                // The record is looked up at click time for the same reason, so the detail screen
                // gets the id of the card actually tapped.
                intent.putExtra("approveId", dataList.get(holder.getAdapterPosition()).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public ApproveViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false so its layout params apply while
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_approval_relation, viewGroup, false);
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        return new ApproveViewHolder(view);
    }

    public void setOnDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    class ApproveViewHolder extends RecyclerView.ViewHolder {

        private TextView contentView;
        private TextView stateView;
        private TextView deleteView;
        private ImageView checkView;

        public ApproveViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            stateView = (TextView) itemView.findViewById(R.id.tv_state);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
            checkView = (ImageView) itemView.findViewById(R.id.iv_check);
        }
    }
}
