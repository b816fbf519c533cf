/*
 * Binds each repair or maintenance order to a ListView row. A row shows an abnormal icon, the
 * order number, task and order names, the planned time and the check method. It also shows a
 * timeout icon, the state name coloured by state, and the accepting user for states other than 1.
 * Rows are recycled through a holder in the view tag, so each bind writes every visibility and
 * colour it uses, in every branch, leaving nothing from the order the row showed before.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.RMMyOrderEntity;

import java.util.List;

public class AllOrderRepairMaintenanceListAdapter extends BaseListAdapter<RMMyOrderEntity.DataEntity, ListView> {
    private LayoutInflater inflater;

    public AllOrderRepairMaintenanceListAdapter(Context context, List<RMMyOrderEntity.DataEntity> items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so layout params on the row's XML root are not applied.
            // The new holder is stored in the tag for later reuse.
            convertView = inflater.inflate(R.layout.item_all_order_repair_maintenance, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The abnormal icon shows only when is_warning is exactly 2; any other value hides it.
        if (items.get(position).getIs_warning() == 2) {
            holder.mIvAbnormal.setVisibility(View.VISIBLE);
        } else {
            holder.mIvAbnormal.setVisibility(View.GONE);
        }

        holder.mTvOrderNumber.setText(items.get(position).getOrderid());
        holder.mTvTaskName.setText(items.get(position).getTask_name());
        holder.mTvOrderName.setText(items.get(position).getOrder_name());
        holder.mTvPlanDate.setText(items.get(position).getPreset_time_name());
        holder.mTvTargetInfo.setText(items.get(position).getOrder_name());


        /**
         * 设置点检方式
         */
        if (items.get(position).getRbi_way() == 1) {
            // Check method: rbi_way 1 shows the manual text and 2 the NFC text. Every other value,
            // for example 0 or 3, falls through to the QR code text.
            holder.mTvCheckType.setText(context.getString(R.string.manual));
        } else if (items.get(position).getRbi_way() == 2) {
            holder.mTvCheckType.setText(context.getString(R.string.nfc_setting));
        } else {
            holder.mTvCheckType.setText(context.getString(R.string.qrcode));
        }

        /**
         * 判断订单是否超时
         */
        if (items.get(position).getTimeout_state() == 5) {
            // Only timeout_state 5 shows the state icon. A value such as 4 hides it, clearing any
            // icon left over from a recycled row.
            holder.mIvOrderState.setVisibility(View.VISIBLE);
        } else {
            holder.mIvOrderState.setVisibility(View.GONE);
        }


        holder.mTvOrderState.setText(items.get(position).getState_name());//状态显示

        // State 1 hides the accepting-user row and greys the state text. States 2, 3 and 5 show
        // the row with the operating user's name and each use their own colour. Any other state,
        // for example 4, shows the row with black text. Every branch that shows the row also
        // writes the name, so a recycled row never keeps a previous order's user.
        if (items.get(position).getState() == 1) {
            holder.mLlAcceptUser.setVisibility(View.GONE);
            holder.mTvOrderState.setTextColor(ContextCompat.getColor(context, R.color.gray_font));
        } else if (items.get(position).getState() == 2) {
            holder.mLlAcceptUser.setVisibility(View.VISIBLE);
            holder.mTvAcceptUser.setText(items.get(position).getOpt_user_name());
            holder.mTvOrderState.setTextColor(ContextCompat.getColor(context, R.color.maintenance_statistic_3));
        } else if (items.get(position).getState() == 3) {
            holder.mLlAcceptUser.setVisibility(View.VISIBLE);
            holder.mTvAcceptUser.setText(items.get(position).getOpt_user_name());
            holder.mTvOrderState.setTextColor(ContextCompat.getColor(context, R.color.maintenance_statistic_2));
        } else if (items.get(position).getState() == 5) {
            holder.mLlAcceptUser.setVisibility(View.VISIBLE);
            holder.mTvAcceptUser.setText(items.get(position).getOpt_user_name());
            holder.mTvOrderState.setTextColor(ContextCompat.getColor(context, R.color.maintenance_statistic_4));
        } else {
            holder.mLlAcceptUser.setVisibility(View.VISIBLE);
            holder.mTvAcceptUser.setText(items.get(position).getOpt_user_name());
            holder.mTvOrderState.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        return convertView;
    }


    static class ViewHolder {
        ImageView mIvAbnormal;
        TextView mTvOrderNumber;
        TextView mTvAcceptUser;
        TextView mTvTaskName;
        TextView mTvOrderName;
        TextView mTvCheckType;
        TextView mTvPlanDate;
        TextView mTvTargetInfo;
        ImageView mIvOrderState;
        TextView mTvOrderState;
        LinearLayout mLlAcceptUser;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
