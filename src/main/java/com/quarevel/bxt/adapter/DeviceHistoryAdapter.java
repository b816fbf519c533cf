/*
 * Fills one row of a vertical timeline of device history records from the items list inherited
 * from BaseListAdapter. getView reuses a recycled row's ViewHolder when one is tagged on it. It
 * then sets the timeline dot, the date and time split out of create_time_name, a type icon and dot
 * colour, the title and executor text, an optional description, and a strip of status icons. Every
 * branch sets both the shown and the hidden state of each view it touches, because a recycled row
 * still carries whatever the previous item left there.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.DeviceHistoryEntity;
import com.quarevel.bxt.widgets.PatrolPointMarker;

import java.util.List;

/**
 * 设备历史响应适配器
 */

public class DeviceHistoryAdapter extends BaseListAdapter<DeviceHistoryEntity.DataEntity,ListView>{
    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;
    public DeviceHistoryAdapter(Context context, List<DeviceHistoryEntity.DataEntity> items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when the list has none to recycle. The holder is stored as
        // the row's tag so that later calls skip the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_device_history, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        /** 圆点处理 */
        PatrolPointMarker maker = holder.mMaker;

        // Hides the connector above the first dot and below the last one, so the timeline starts
        // and ends at a dot; with a single item both lines are off.
        if (position == 0){
            maker.setDrawTopLine(false);
        }else {
            maker.setDrawTopLine(true);
        }
        if (position == items.size()-1){
            holder.mMaker.setDrawBottomLine(false);
        }else {
            holder.mMaker.setDrawBottomLine(true);
        }

        holder.mMaker.setText("");
        holder.mMaker.setCircleSize(20);

        // 年月日显示
        if(items.get(position).getCreate_time_name()!=null&&!"".equals(items.get(position).getCreate_time_name())) {
            String createTime = items.get(position).getCreate_time_name().substring(0,10);
            String[] timeArray = createTime.split("-");
            holder.mTvTimeYear.setText(timeArray[0]);  // 年
            holder.mTvTimeMonth.setText(timeArray[1]+"/"+timeArray[2]); //月日
            holder.mTvTimeHour.setText(items.get(position).getCreate_time_name().substring(11));// 时分秒
        }else {
            holder.mTvTimeYear.setText("");
            holder.mTvTimeMonth.setText("");
            holder.mTvTimeHour.setText("");
        }

        // The connector line is always blue; only the dot colour and the icon depend on type.
        // Types 1 and 3 are blue, 4 is yellow, and 2, 5 and any other value are green, with
        // unknown types using the state-change icon.
        holder.mMaker.setLineColor(ContextCompat.getColor(context, R.color.patrol_finish_blue));
        if (items.get(position).getType() == 1){ //巡更
            holder.mIvDeviceType.setBackgroundResource(R.mipmap.device_patrol_icon);
            holder.mMaker.setCircleColor(ContextCompat.getColor(context, R.color.patrol_finish_blue));
        }else if(items.get(position).getType() == 2){  //保养
            holder.mIvDeviceType.setBackgroundResource(R.mipmap.device_maintenance_icon);
            holder.mMaker.setCircleColor(ContextCompat.getColor(context, R.color.device_green));
        }else if(items.get(position).getType() == 3){  //3.运行记录
            holder.mIvDeviceType.setBackgroundResource(R.mipmap.device_daily_work_icon);
            holder.mMaker.setCircleColor(ContextCompat.getColor(context, R.color.patrol_finish_blue));
        }else if(items.get(position).getType() == 4){  //4.抄电表
            holder.mIvDeviceType.setBackgroundResource(R.mipmap.device_energy_meter_icon);
            holder.mMaker.setCircleColor(ContextCompat.getColor(context, R.color.device_yellow));
        }else if(items.get(position).getType() == 5){  //5.参数修改
            holder.mIvDeviceType.setBackgroundResource(R.mipmap.device_parameter_change_icon);
            holder.mMaker.setCircleColor(ContextCompat.getColor(context, R.color.device_green));
        }else {
            holder.mIvDeviceType.setBackgroundResource(R.mipmap.device_state_change_icon); //其他
            holder.mMaker.setCircleColor(ContextCompat.getColor(context, R.color.device_green));
        }

        /**
         * 设备名称
         */
        if(items.get(position).getTitle()!=null&&!"".equals(items.get(position).getTitle())){
            holder.mTvDeviceTitle.setText(items.get(position).getTitle());
            holder.mTvDevicePeople.setText("执行人 "+items.get(position).getName());
            holder.mTvDevicePeople.setVisibility(View.VISIBLE);
        }else {
            holder.mTvDeviceTitle.setText("执行人 "+items.get(position).getName());
            holder.mTvDevicePeople.setVisibility(View.GONE);
        }

        /**
         * 其他说明
         */
        if(TextUtils.isEmpty(items.get(position).getDesc())){
            holder.mTvExplain.setVisibility(View.GONE);
            holder.mTvDeviceExplain.setVisibility(View.GONE);
        }else {
            holder.mTvExplain.setVisibility(View.VISIBLE);
            holder.mTvDeviceExplain.setText(items.get(position).getDesc());
            holder.mTvDeviceExplain.setVisibility(View.VISIBLE);
        }

        // The icon strip is hidden only when all five flags hold their default values. is_sale is
        // the odd one: its default is 2 and its icon shows on 1. For example, is_parts 2 with the
        // rest at default shows the strip with only the parts icon, while is_sale 0 shows the
        // strip with no cost icon.
        if(items.get(position).getIs_change_device_state() == 1 && // 变更设备状态
                items.get(position).getIs_parts() == 1 && // 使用配件
                items.get(position).getIs_pic() == 1 &&
                items.get(position).getIs_sale() == 2 &&
                items.get(position).getIs_warning() == 1){
            holder.mDeviceSpecialState.setVisibility(View.GONE);
        }else {
            holder.mDeviceSpecialState.setVisibility(View.VISIBLE);

            /**
             * 是否使用配件
             */
            if(items.get(position).getIs_parts() == 1){
                holder.mIvUserPatrs.setVisibility(View.GONE);
            }else {
                holder.mIvUserPatrs.setVisibility(View.VISIBLE);
            }

            /**
             * 是否巡查异常
             */
            if(items.get(position).getIs_warning() == 1){
                holder.mIvFindAbnormal.setVisibility(View.GONE);
            }else {
                holder.mIvFindAbnormal.setVisibility(View.VISIBLE);
            }

            /**
             * 设备状态
             */
            if(items.get(position).getIs_change_device_state() == 1){
                holder.mIvChangeStatus.setVisibility(View.GONE);
            }else {
                holder.mIvChangeStatus.setVisibility(View.VISIBLE);
            }

            /**
             * 上传图片
             */
            if(items.get(position).getIs_pic() == 1){
                holder.mIvUploadPicture.setVisibility(View.GONE);
            }else {
                holder.mIvUploadPicture.setVisibility(View.VISIBLE);
            }

            /**
             * 产生费用
             */
            if(items.get(position).getIs_sale() == 1){
                holder.mIvProduceCost.setVisibility(View.VISIBLE);
            }else {
                holder.mIvProduceCost.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Holds the row's views so a recycled row is rebound without new lookups; ButterKnife.bind
     * fills every field from the row in one call.
     */
    static class ViewHolder{
        TextView mTvTimeYear;
        TextView mTvTimeMonth;
        TextView mTvTimeHour;
        PatrolPointMarker mMaker;
        ImageView mIvDeviceType;
        TextView mTvDeviceTitle;
        TextView mTvDevicePeople;
        TextView mTvDeviceExplain;
        TextView mTvExplain;
        ImageView mIvUserPatrs;
        ImageView mIvFindAbnormal;
        ImageView mIvChangeStatus;
        ImageView mIvUploadPicture;
        ImageView mIvProduceCost;
        LinearLayout mDeviceSpecialState;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

}
