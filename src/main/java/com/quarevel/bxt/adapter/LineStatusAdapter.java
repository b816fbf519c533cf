/*
 * Builds each row of a patrol line status list from a line entry and its route summary counts.
 * getView recycles rows through a holder kept in the view tag and sets an order caption from the
 * line's mode. It builds an abnormal caption with an inline icon and a coloured count. It turns
 * four status counts into shares of the total for the ScaleView and writes the plain counts and
 * names to the text views.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.LineStatusEntity;
import com.quarevel.bxt.widgets.ScaleView;

import java.util.List;

public class LineStatusAdapter extends BaseListAdapter<LineStatusEntity.DataEntity, ListView> {

    private LayoutInflater inflater;

    public LineStatusAdapter(Context context, List<LineStatusEntity.DataEntity> items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_patrol_line_status, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The entity, its route summary and its mode are expected non-null, since equals is called
        // on the mode directly.
        LineStatusEntity.DataEntity dataEntity = items.get(position);
        // Mode "1" and "2" pick the unordered or ordered caption and icon. Any other mode hides
        // the caption.
        if (dataEntity.getRbi_mode().equals("1")) {
            holder.mTvLineOrder.setVisibility(View.VISIBLE);
            holder.mTvLineOrder.setText(context.getString(R.string.patrol_patrol_no_order));
            holder.mTvLineOrder.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.patrol_disorderly), null, null, null);
        } else if (dataEntity.getRbi_mode().equals("2")) {
            holder.mTvLineOrder.setVisibility(View.VISIBLE);
            holder.mTvLineOrder.setText(context.getString(R.string.patrol_patrol_well_order));
            holder.mTvLineOrder.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.patrol_orderly), null, null, null);
        } else {
            holder.mTvLineOrder.setVisibility(View.GONE);
        }

        // The text is "( ", the abnormal label, the completed_no count and ")"; index 1 holds the
        // space that the image span covers.
        String strAbnormal = "( " + context.getString(R.string.patrol_abnormal) + dataEntity.getRoute_sum_arr().getCompleted_no() + ")";
        SpannableStringBuilder abnormal = new SpannableStringBuilder(strAbnormal);
        // The icon needs bounds before ImageSpan can size it; they come from its intrinsic width
        // and height.
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.patrol_abnormal, null);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        abnormal.setSpan(span, 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black));
        // Colour starts at index 4, which is the first digit only when the label is two characters
        // long. For example, label "AB" and count 12 give "( AB12)", and the span covers 4 to 6,
        // the digits 12.
        abnormal.setSpan(colorSpan, 4, 4 + String.valueOf(dataEntity.getRoute_sum_arr().getCompleted_no()).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.mTvAbnormal.setText(abnormal);

        double sumNum = items.get(position).getRoute_sum_arr().getSum_num();
        // A fresh array per row keeps shares from a previous row out of a recycled view.
        double[] scales = new double[4];
        // With a zero total the array stays at Java's default of four zeros rather than dividing
        // by zero.
        if (sumNum != 0) {
            // Shares go in the order unfinish_end, miss, unfinish_start, finish; total 10 with
            // counts 2, 1, 3, 4 gives 0.2, 0.1, 0.3, 0.4.
            scales[0] = items.get(position).getRoute_sum_arr().getUnfinish_end() / sumNum;
            scales[1] = items.get(position).getRoute_sum_arr().getMiss() / sumNum;
            scales[2] = items.get(position).getRoute_sum_arr().getUnfinish_start() / sumNum;
            scales[3] = items.get(position).getRoute_sum_arr().getFinish() / sumNum;
        }
        holder.mScaleView.setScales(scales);

        // The same four counts appear as whole numbers below: finish, unfinish_start, miss and
        // unfinish_end go to the finished, working, leak and no-start texts.
        holder.mTvPatrolTotal.setText(String.valueOf(dataEntity.getRoute_sum_arr().getSum_num()));
        holder.mTvLineName.setText(dataEntity.getName());
        holder.mTvLineDepartment.setText(dataEntity.getDepartment_name());
        holder.mTvLineItem.setText(dataEntity.getType_name());
        holder.mTvAlreadyFinish.setText(String.valueOf(dataEntity.getRoute_sum_arr().getFinish()));
        holder.mTvWorking.setText(String.valueOf(dataEntity.getRoute_sum_arr().getUnfinish_start()));
        holder.mTvLeak.setText(String.valueOf(dataEntity.getRoute_sum_arr().getMiss()));
        holder.mTvNoStart.setText(String.valueOf(dataEntity.getRoute_sum_arr().getUnfinish_end()));

        return convertView;
    }

    static class ViewHolder {
        TextView mTvLineName;
        TextView mTvLineDepartment;
        TextView mTvLineItem;
        TextView mTvAbnormal;
        TextView mTvPatrolTotal;
        TextView mTvAlreadyFinish;
        TextView mTvWorking;
        TextView mTvLeak;
        TextView mTvNoStart;
        ScaleView mScaleView;
        TextView mTvLineOrder;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
