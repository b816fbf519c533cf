/*
 * Fills the rows of a ListView with the patrol points of one patrol line, each drawn as a step on
 * a vertical marker timeline. getView reuses row views through a ViewHolder stored in the row's
 * tag. It then sets the marker's top and bottom connector lines, its three-digit number, and
 * colours and icons chosen from the point's check_state and submitState. It also shows the check
 * method, the check time split into year, month/day and time, and a device or place label. The
 * point list and context are the items and context fields inherited from BaseListAdapter, read on
 * every getView call.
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
import com.quarevel.bxt.entity.PatrolLineDetailEntity;
import com.quarevel.bxt.widgets.PatrolPointMarker;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 巡检线路的点位列表适配器
 */
public class PatrolPointListAdapter extends BaseListAdapter<PatrolLineDetailEntity.DataEntity.OptTaskConEntity.PointListsEntity, ListView> {

    /**
     * Created once in the constructor from the given context and reused for every new row.
     */
    private LayoutInflater inflater;

    public PatrolPointListAdapter(Context context, List<PatrolLineDetailEntity.DataEntity.OptTaskConEntity.PointListsEntity> list) {
        super(context, list);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // A new row is inflated only when the ListView offers no recycled view. With a null
            // parent, the root's layout parameters from XML are not applied.
            convertView = inflater.inflate(R.layout.patrol_point_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so no view lookups are repeated. Every
            // view attribute below must therefore be set again for each position.
            holder = (ViewHolder) convertView.getTag();
        }
        PatrolLineDetailEntity.DataEntity.OptTaskConEntity.PointListsEntity pointListsEntity = items.get(position);

        // The entity's flags pass straight to the marker, so the connector line above or below the
        // circle appears only where the data asks for it.
        if (!pointListsEntity.isDrawTopLine()) {
            holder.mMaker.setDrawTopLine(false);
        } else {
            holder.mMaker.setDrawTopLine(true);
        }
        if (!pointListsEntity.isDrawBottomLine()) {
            holder.mMaker.setDrawBottomLine(false);
        } else {
            holder.mMaker.setDrawBottomLine(true);
        }
        //设置序号
        String sort = pointListsEntity.getSort();
        // Throws NumberFormatException if sort is null or not an integer. The pattern pads to at
        // least three digits: "7" becomes "007" and "42" becomes "042", while "1234" stays "1234".
        int num = Integer.parseInt(sort);//sort为String类型
        DecimalFormat df = new DecimalFormat("000"); //3位
        holder.mMaker.setText(df.format(num));

        //根据check_state设置点位样式
        if (items.get(position).getCheck_state() == 1) {
            holder.mTvCheckType.setBackgroundResource(R.mipmap.patrol_check_type);
            holder.mIvSynchro.setVisibility(View.GONE);

            holder.mLlPointBg.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            holder.mMaker.setCircleColor(ContextCompat.getColor(context, R.color.gray));
            holder.mMaker.setLineColor(ContextCompat.getColor(context, R.color.patrol_no_start_gray));
        } else if (items.get(position).getCheck_state() == 2) {
            holder.mLlPointBg.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            holder.mTvCheckType.setBackgroundResource(R.mipmap.patrol_check_type);
            holder.mIvSynchro.setVisibility(View.GONE);

            holder.mMaker.setCircleColor(ContextCompat.getColor(context, R.color.patrol_working_yellow));
            holder.mMaker.setLineColor(ContextCompat.getColor(context, R.color.patrol_finish_blue));
        } else if (items.get(position).getCheck_state() == 3 || items.get(position).getCheck_state() == 4) {
            // submitState 1 switches the row to the grey background and the grey check-method icon
            // and shows the sync image. Any other value gives a blue circle with the normal
            // background and hides the sync image.
            if (items.get(position).getSubmitState() == 1) {
                holder.mLlPointBg.setBackgroundResource(R.drawable.shape_patrol_corners_bg_gray);
                holder.mTvCheckType.setBackgroundResource(R.mipmap.patrol_check_type_gray);

                holder.mMaker.setCircleColor(ContextCompat.getColor(context, R.color.patrol_gray));
                holder.mIvSynchro.setVisibility(View.VISIBLE);
                holder.mMaker.setLineColor(ContextCompat.getColor(context, R.color.patrol_finish_blue));
            } else {
                holder.mLlPointBg.setBackgroundResource(R.drawable.shape_patrol_corners_gray);

                holder.mMaker.setCircleColor(ContextCompat.getColor(context, R.color.patrol_finish_blue));
                holder.mMaker.setLineColor(ContextCompat.getColor(context, R.color.patrol_finish_blue));

                holder.mIvSynchro.setVisibility(View.GONE);

                holder.mTvCheckType.setBackgroundResource(R.mipmap.patrol_check_type);
            }
        } else if (items.get(position).getCheck_state() == 5) {
            holder.mTvCheckType.setBackgroundResource(R.mipmap.patrol_check_type);
            holder.mIvSynchro.setVisibility(View.GONE);

            holder.mLlPointBg.setBackgroundResource(R.drawable.shape_patrol_corners_gray);
            holder.mMaker.setCircleColor(ContextCompat.getColor(context, R.color.patrol_leak_check_red));
            holder.mMaker.setLineColor(ContextCompat.getColor(context, R.color.patrol_finish_blue));
        }

        // State 4 also puts the abnormal icon to the left of the goal text. The else branch
        // removes it, which a recycled row needs.
        if (items.get(position).getCheck_state() == 4) {
            holder.mGoal.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.patrol_abnormal, 0, 0, 0);
        } else {
            holder.mGoal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        //1 手动 2 nfc 3  二维码

        if ("1".equals(items.get(position).getRbi_way())) {
            holder.mTvCheckType.setText(context.getString(R.string.manual));
        } else if ("2".equals(items.get(position).getRbi_way())) {
            holder.mTvCheckType.setText(context.getString(R.string.nfc_setting));
        } else {
            holder.mTvCheckType.setText(context.getString(R.string.qrcode));
        }

        //设置时间
        if (items.get(position).getCheck_time_name() != null && !"".equals(items.get(position).getCheck_time_name())) {
            holder.mLlCheckTime.setVisibility(View.VISIBLE);
            String time = items.get(position).getCheck_time_name().substring(0, 10);
            String[] split1 = time.split("-");
            holder.mTvTimeYear.setText(split1[0]);
            // The second and third date parts are joined with '/' in their original order.
            holder.mTvTimeMonth.setText(split1[1] + "/" + split1[2]);
            holder.mTvTimeHour.setText(items.get(position).getCheck_time_name().substring(11));
        } else {
            // INVISIBLE rather than GONE keeps the time block's space in the row.
            holder.mLlCheckTime.setVisibility(View.INVISIBLE);
        }

        // is_device 1 labels the goal text as a device. Every other value labels it as a point
        // place.
        if (items.get(position).getIs_device() == 1) {
            holder.mGoal.setText(context.getString(R.string.repair_device));
        } else {
            holder.mGoal.setText(context.getString(R.string.patrol_point_place));
        }

        holder.mTvPointName.setText(items.get(position).getPoint_name());
        holder.mTvPointPlace.setText(items.get(position).getPoint_place_name());

        return convertView;
    }

    /**
     * Holds a row's views so recycled rows skip the lookups. ButterKnife fills the fields, which
     * stay package-visible so the generated binding class can assign them.
     */
    static class ViewHolder {
        LinearLayout mLlCheckTime;
        TextView mTvTimeYear;
        TextView mTvTimeMonth;
        TextView mTvTimeHour;
        PatrolPointMarker mMaker;
        TextView mTvPointName;
        TextView mTvPointPlace;
        TextView mTvCheckType;
        TextView mGoal;
        LinearLayout mLlPointBg;
        ImageView mIvSynchro;

        ViewHolder(View view) {
            // ButterKnife.bind finds each view by id and assigns it to the matching field, so a
            // missing view fails here, when the row is created.
            ButterKnife.bind(this, view);
        }
    }
}
