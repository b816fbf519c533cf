/*
 * Backs a ListView of repair and maintenance orders waiting to be accepted, filling each recycled
 * row from an RMMyOrderEntity.DataEntity. A boolean operating mode, switched by setStartOperation
 * and setStopOperation, decides whether the row's order-number label acts as a checkbox that flips
 * the entity's choose flag. getOrderIds later reads those flags to build a comma-separated id
 * list. Taps on the accept label are passed by position to an OnAcceptListener registered through
 * setOnAcceptListener.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.RMMyOrderEntity;

import java.util.List;

public class WaitRepairMaintenanceOrderAdapter extends BaseListAdapter<RMMyOrderEntity.DataEntity, ListView> {
    private LayoutInflater inflater;


    public WaitRepairMaintenanceOrderAdapter(Context context, List<RMMyOrderEntity.DataEntity> list) {
        super(context, list);
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * Walks items in order and joins the ids of chosen entities with commas, skipping repeats. For
     * chosen ids 3, 7, 3 it builds "3,7," and returns "3,7". With nothing chosen it returns "".
     */
    public String getOrderIds() {
        String s = "";
        for (int i = 0; i < items.size(); i++) {
            RMMyOrderEntity.DataEntity entity = items.get(i);
            if (entity.isChoose()) {
                // match whole ids only, so "1" is not taken as a duplicate of "11"
                if (!("," + s).contains("," + entity.getId() + ",")) {
                    s += entity.getId() + ",";
                }
            }
        }
        // Strips the trailing comma that each appended id leaves behind. The empty check avoids
        // calling substring(0, -1).
        if (s.equals(""))
            return s;
        else
            return s.substring(0, s.length() - 1);
    }


    /**
     * When true, rows show choice icons and respond to taps. Changing it redraws every visible row
     * through notifyDataSetChanged.
     */
    private boolean operating = false;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates only when the ListView has no row to recycle. Recycled rows carry their holder
        // in the view tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_wait_repair_maintenance_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RMMyOrderEntity.DataEntity entity = items.get(position);


        // An empty device name hides the whole line. The text is still cleared so a recycled row
        // cannot show a previous entity's value; the device code below follows the same rule.
        if (!entity.getDevice_name().equals("")) {
            holder.mLlDeviceName.setVisibility(View.VISIBLE);
            holder.mTvDeviceName.setText(entity.getDevice_name());
        } else {
            holder.mLlDeviceName.setVisibility(View.GONE);
            holder.mTvDeviceName.setText("");
        }


        if (!entity.getDevice_code_number().equals("")) {
            holder.mLlDeviceNumber.setVisibility(View.VISIBLE);
            holder.mTvDeviceNumber.setText(entity.getDevice_code_number());
        } else {
            holder.mLlDeviceNumber.setVisibility(View.GONE);
            holder.mTvDeviceNumber.setText("");
        }


        holder.mTvOrderNumber.setText(entity.getOrderid());
        holder.mTvOrderName.setText(entity.getOrder_name());
        holder.mTvMaintenanceTarget.setText(entity.getTend_target_name());
        holder.mTvInstallPosition.setText(entity.getAds_txt());
        holder.mTvTaskExplain.setText(entity.getOrder_desc());

        // Inspection method codes map to labels: 1 shows the manual label, 2 the NFC label, and
        // any other value the QR code label.
        if (items.get(position).getRbi_way() == 1) {
            holder.mTvCheckType.setText(context.getString(R.string.manual));
        } else if (items.get(position).getRbi_way() == 2) {
            holder.mTvCheckType.setText(context.getString(R.string.nfc_setting));
        } else {
            holder.mTvCheckType.setText(context.getString(R.string.qrcode));
        }
        if (operating) {
            if (items.get(position).isChoose()) {
                holder.mTvOrderNumberName.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.patrol_choice), null, null, null);
            } else {
                holder.mTvOrderNumberName.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.patrol_no_choice), null, null, null);
            }
            // A new listener is set on every bind, so it captures this row's position and holder.
            // It updates the choice icon in place without redrawing the list.
            holder.mTvOrderNumberName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items.get(position).isChoose()) {
                        items.get(position).setChoose(false);
                        holder.mTvOrderNumberName.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.patrol_no_choice), null, null, null);
                    } else {
                        items.get(position).setChoose(true);
                        holder.mTvOrderNumberName.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.patrol_choice), null, null, null);
                    }
                }
            });
        } else {
            // Outside operating mode the label shows a plain heading icon. The listener is removed
            // so a recycled row cannot keep toggling choices.
            holder.mTvOrderNumberName.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.patrol_heading), null, null, null);
            holder.mTvOrderNumberName.setOnClickListener(null);
            holder.mTvOrderNumberName.setClickable(false);
        }


        // Accept taps report the bound position. Nothing happens until a listener is registered.
        holder.mTvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAcceptListener != null) {
                    onAcceptListener.OnAccept(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView mTvOrderNumberName;
        TextView mTvOrderNumber;
        TextView mTvAccept;
        TextView mTvOrderName;
        TextView mTvMaintenanceTarget;
        TextView mTvCheckType;
        TextView mTvDeviceName;
        TextView mTvInstallPosition;
        TextView mTvTaskExplain;
        LinearLayout mLlDeviceName;
        TextView mTvDeviceNumber;
        LinearLayout mLlDeviceNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    private OnAcceptListener onAcceptListener;

    public void setOnAcceptListener(OnAcceptListener onAcceptListener) {
        this.onAcceptListener = onAcceptListener;
    }

    public interface OnAcceptListener {
        void OnAccept(int position);
    }


    /**
     * Both mode switches force a rebind, so every row picks up the new icon and click behaviour.
     */
    public void setStartOperation() {
        this.operating = true;
        notifyDataSetChanged();
    }

    public void setStopOperation() {
        this.operating = false;
        notifyDataSetChanged();
    }

}
