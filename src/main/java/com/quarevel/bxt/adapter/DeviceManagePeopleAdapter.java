/*
 * Lists a device's control users, each with avatar, name and phone, over a list the adapter keeps
 * itself rather than through BaseListAdapter. Tapping the phone posts a CallPhoneEvent on the
 * default EventBus for whichever subscriber handles dialing, and tapping the avatar opens
 * PersonalInformation for that user. The click listeners are replaced on every bind and capture
 * the row's own user, so a recycled row never acts for the item it showed before.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.CallPhoneEvent;
import com.quarevel.bxt.entity.DeviceConEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.home.PersonalInformation;
import com.quarevel.bxt.utils.SpUtils;
import com.quarevel.bxt.widgets.RoundImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 设备控制人适配器
 */

public class DeviceManagePeopleAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<DeviceConEntity.DataEntity.ControlUsersArrEntity> data;

    public DeviceManagePeopleAdapter(Context context, List<DeviceConEntity.DataEntity.ControlUsersArrEntity> data) {
        this.context = context;
        this.data = data;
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

    /**
     * The row position doubles as the id, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_device_manage_people, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so that the click listeners below can capture this row's user.
        final DeviceConEntity.DataEntity.ControlUsersArrEntity user = data.get(position);
        BXTImageLoader.setImageView(user.getHead_pic(),holder.mIvHead);
        holder.mTvName.setText(user.getName());
        holder.mTvPhone.setText("电话：" + user.getMobile());
        holder.mTvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty number is posted; an empty or null number makes the tap do
                // nothing.
                if(user.getMobile() != null && !TextUtils.isEmpty(user.getMobile())){
                    // 拨打电话
                    EventBus.getDefault().post(new CallPhoneEvent(user.getMobile()));
                }
            }
        });
        holder.mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the user's id and the current shop id read from the global_shop_info
                // preferences, with an empty string given as the default.
                Intent person = new Intent(context, PersonalInformation.class);
                person.putExtra("userId",user.getId());
                person.putExtra("shopId",SpUtils.getValue(context,"global_shop_info","global_shop_id",""));
                context.startActivity(person);
            }
        });

        holder.mTvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }

    /**
     * The field names must match the binding class, which assigns them through ButterKnife.bind.
     */
    class ViewHolder{
        RoundImageView mIvHead;
        TextView mTvConnect;
        TextView mTvName;
        TextView mTvPhone;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
