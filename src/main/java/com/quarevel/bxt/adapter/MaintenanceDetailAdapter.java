/*
 * Shows each repair user of an order as a list row with name, department and avatar, reusing
 * recycled rows through a ViewHolder kept in the row's tag. Items and context come from
 * BaseListAdapter. Tapping the avatar opens PersonalInformation for that user, passing the shop id
 * saved in preferences.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.AllOrderDetailEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.home.PersonalInformation;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.RoundImageView;

import java.util.List;

public class MaintenanceDetailAdapter extends BaseListAdapter<AllOrderDetailEntity.DataEntity.RepairUserArrEntity, ListView> {

    private LayoutInflater inflater;

    public MaintenanceDetailAdapter(Context context, List<AllOrderDetailEntity.DataEntity.RepairUserArrEntity>
            items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With no row to recycle, a new one is inflated and its holder stored as the tag; the else
        // branch relies on every recycled row having been built here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_maintenance_detail, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the avatar listener below can capture this position's entity.
        final AllOrderDetailEntity.DataEntity.RepairUserArrEntity entity = items.get(position);
        viewHolder.mTvName.setText(entity.getName());
        viewHolder.mTvDepartment.setText(entity.getDepartment_name());
        BXTImageLoader.setImageView(entity.getHead_pic(), viewHolder.mIvHeader);

        // Listeners are replaced on every bind, so a recycled row never acts for the entity it
        // showed before.
        viewHolder.mTvConnectHim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        viewHolder.mIvHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonalInformation.class);
                intent.putExtra("userId", entity.getId());
                // The shop id falls back to an empty string when nothing is saved under that key.
                intent.putExtra("shopId", SpUtils.getValue(context, "global_shop_info", "global_shop_id", ""));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        RoundImageView mIvHeader;
        TextView mName;
        TextView mTvName;
        TextView mTvDepartment;
        TextView mTvConnectHim;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
