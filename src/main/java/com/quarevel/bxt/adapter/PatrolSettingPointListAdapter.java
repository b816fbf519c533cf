/*
 * Lists the points of a patrol route in a ListView, one row per point entity. getView reuses a
 * row's ViewHolder through the view tag. It then sets the target label, the marker's connecting
 * lines, number and circle color, the scan type text, and the point's name and place. The top and
 * bottom line flags come from each entity, so the code that fills the list decides where the
 * marker chain starts and ends.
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
import com.quarevel.bxt.entity.RouteDetailEntity;
import com.quarevel.bxt.widgets.PatrolPointMarker;

import java.text.DecimalFormat;
import java.util.List;

public class PatrolSettingPointListAdapter extends BaseListAdapter<RouteDetailEntity.DataEntity.PointListsEntity, ListView> {
    private LayoutInflater inflater;
    private Context context;

    public PatrolSettingPointListAdapter(Context context, List<RouteDetailEntity.DataEntity.PointListsEntity> items) {
        super(context, items);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in. The holder is stored as the
        // tag so later reuse skips the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.patrol_setting_point_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RouteDetailEntity.DataEntity.PointListsEntity entity = items.get(position);
        //判断显示点还是装置
        if (!entity.getDevice_id().equals("0")) {
            holder.mGoal.setText(context.getString(R.string.repair_device));
        } else {
            holder.mGoal.setText(context.getString(R.string.patrol_area));
        }


        // Both line flags are set on every call, because a recycled marker keeps whatever the
        // previous row set.
        if (!entity.isDrawTopLine()) {
            holder.mMaker.setDrawTopLine(false);
        } else {
            holder.mMaker.setDrawTopLine(true);
        }
        //画底部线
        if (!entity.isDrawBottomLine()) {
            holder.mMaker.setDrawBottomLine(false);
        } else {
            holder.mMaker.setDrawBottomLine(true);
        }

        // sort must be a decimal integer string, or parseInt throws NumberFormatException. The
        // "000" pattern pads to at least three digits: 7 becomes "007", and 1234 stays "1234".
        int in = Integer.parseInt(entity.getSort());

        DecimalFormat decimalFormat = new DecimalFormat("000");//格式化设置
        String p = decimalFormat.format(in);//format 返回的是字符串

        holder.mMaker.setText(p);


        // A need_stationing value of "0" draws a blue circle, and any other value draws it red.
        if (items.get(position).getNeed_stationing().equals("0")) {
            holder.mMaker.setCircleColor(ContextCompat.getColor(context, R.color.blue_text));
        } else {
            holder.mMaker.setCircleColor(ContextCompat.getColor(context, R.color.patrol_leak_check_red));
        }

        //判断 RBI类型：1 手动，2 NFC 其它二维码
        if ("1".equals(entity.getRbi_way())) {
            holder.mTvCheckType.setText("手动");
        } else if ("2".equals(entity.getRbi_way())) {
            holder.mTvCheckType.setText("NFC");
        } else {
            holder.mTvCheckType.setText("二维码");
        }

        // The check-time block is always hidden in this list, so the year, month and hour views
        // are never filled here.
        holder.mLlCheckTime.setVisibility(View.GONE);
        holder.mTvPointName.setText(entity.getName());
        holder.mTvPointPlace.setText(entity.getTrue_place());

        return convertView;
    }


    /**
     * The fields are not private so the binding class in this package can assign them.
     */
    static class ViewHolder {
        /**
         * 扫码时间 年
         */
        TextView mTvTimeYear;
        /**
         * 扫码时间 月
         */
        TextView mTvTimeMonth;
        /**
         * 扫码时间 时
         */
        TextView mTvTimeHour;
        /**
         * 扫码时间 主布局
         */
        LinearLayout mLlCheckTime;
        /**
         * 画的圆圈
         */
        PatrolPointMarker mMaker;
        /**
         * 点名称
         */
        TextView mTvPointName;
        /**
         * 点装置
         */
        TextView mTvPointPlace;
        /**
         * 异常标志
         */
        ImageView mIvAbnormal;
        /**
         * 扫描类型（二维码 还是）
         */
        TextView mTvCheckType;
        /**
         * 点 还是 装置
         */
        TextView mGoal;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
