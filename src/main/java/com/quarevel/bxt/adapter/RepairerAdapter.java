/*
 * Shows the repairers assigned to an order as avatar-and-name cells, using the
 * show_repairer_head_item layout. A holder cached in the view tag keeps the avatar, name and
 * connect views for recycled rows. The constructor reads a stored user id from the
 * "fendian_all_infor" preferences under the "fen_user_id" key into currentUserId. Each bind
 * reloads the avatar and name for its index and sets a new click listener on the connect text.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.AllOrderDetailEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.CircleImageView;

import java.util.List;

public class RepairerAdapter extends BaseAdapter {

    private Context context;
    private List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> repairers;
    private LayoutInflater inflater;
    /**
     * Filled from preferences in the constructor; it stays an empty string when no value was
     * stored.
     */
    String currentUserId = "";

    public RepairerAdapter(Context context, List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity> repairers) {
        this.context = context;
        this.repairers = repairers;
        this.currentUserId = SpUtils.getValue(context, "fendian_all_infor", "fen_user_id", "");
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Requires a non-null repairer list, since size is read with no null check.
        return repairers.size();
    }

    @Override
    public Object getItem(int index) {
        return repairers.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup viewGroup) {
        RepairerViewHolder holder;
        if (null == convertView) {
            holder = new RepairerViewHolder();
            convertView = inflater.inflate(R.layout.show_repairer_head_item, null);

            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.item_grid_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.connectView = (TextView) convertView.findViewById(R.id.tv_connect);

            convertView.setTag(holder);
        } else {
            holder = (RepairerViewHolder) convertView.getTag();
        }
        // Avatar and name are rebound on every call so that recycled cells show this index's
        // repairer.
        BXTImageLoader.setImageView(repairers.get(index).getHead_pic(), holder.avatarView);
        holder.nameView.setText(repairers.get(index).getName());

        holder.connectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repairers.get(index).getOut_userid();
                repairers.get(index).getName();
            }
        });

        return convertView;
    }

    static class RepairerViewHolder {
        CircleImageView avatarView;
        TextView nameView;
        TextView connectView;
    }
}
