/*
 * Shows patrol run parameters. Each row has the parameter name and a value with its unit, and
 * turns red when the value falls outside the parameter's min and max. In mode 1 the value is the
 * item's own result. Otherwise it is taken from the comma-separated result string of the
 * AddPointRecordEntity, indexed by row position. Parse failures are caught per row and leave that
 * row in its default colours.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.AddPointRecordEntity;
import com.quarevel.bxt.entity.PatrolPointRecordEntity;

import java.util.List;

/**
 * 巡检运行参数数据adapter
 */
public class PatrolParamAdapter extends BaseListAdapter<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity.ParamsListsEntity, ListView> {
    private LayoutInflater inflater;
    private AddPointRecordEntity recordEntity;
    /**
     * 1 reads each item's own result; any other value reads from recordEntity.
     */
    private int mode;//1是可以编辑添加 否则是查看

    public PatrolParamAdapter(Context context, int mode, List<PatrolPointRecordEntity.DataEntity.PatrolCheckJsonEntity.ParamsListsEntity> list, AddPointRecordEntity entity) {
        super(context, list);
        inflater = LayoutInflater.from(context);
        recordEntity = entity;
        this.mode = mode;
    }

    /**
     * viewholder
     **/
    class ParamViewHolder {
        private TextView numberText;
        private TextView numberDesText;
        /**
         * Default text colours captured when the row is inflated, used to undo the red on a
         * recycled row.
         */
        private ColorStateList numberTextColor;
        private ColorStateList numberDesTextColor;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParamViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ParamViewHolder();
            convertView = inflater.inflate(R.layout.item_patrol_run_parameter, null);
            viewHolder.numberText = (TextView) convertView.findViewById(R.id.tv_watch_num);
            viewHolder.numberDesText = (TextView) convertView.findViewById(R.id.tv_watch_num_des);
            viewHolder.numberTextColor = viewHolder.numberText.getTextColors();
            viewHolder.numberDesTextColor = viewHolder.numberDesText.getTextColors();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ParamViewHolder) convertView.getTag();
        }
        // Colours and text are reset first, so a recycled row that was red or showed another value
        // starts clean.
        viewHolder.numberText.setTextColor(viewHolder.numberTextColor);
        viewHolder.numberDesText.setTextColor(viewHolder.numberDesTextColor);
        viewHolder.numberText.setText(items.get(position).getParam_name());
        viewHolder.numberDesText.setText("");
        try {
            String max_value = items.get(position).getMax_value();
            String min_value = items.get(position).getMin_value();
            double cellNumber = 0;
            if (mode == 1) {
                // An empty result counts as 0. A non-numeric one throws and is caught below,
                // before the value text is set, so it stays blank.
                cellNumber = "".equals(items.get(position).getResult()) ? 0 : Double.valueOf(items.get(position).getResult());
                viewHolder.numberText.setText(items.get(position).getParam_name());
                viewHolder.numberDesText.setText(items.get(position).getResult() + " " + items.get(position).getUnit());
            } else {
                // For example, a result "12.5,30" gives 30.0 at position 1. A missing index or a
                // non-number throws and is caught.
                cellNumber = Double.valueOf(recordEntity.getResult().split(",")[position]);
                viewHolder.numberText.setText(items.get(position).getParam_name());
                // The parsed double is shown here, so "30" appears as "30.0" before the unit.
                viewHolder.numberDesText.setText(cellNumber + " " + items.get(position).getUnit());
            }
            // An empty bound is not checked. With both bounds set, a value outside [min, max] is
            // red: min 10, max 20 and value 25 turns red. With only max, values above it are red;
            // with only min, values below it are red; with neither, the default colours stay.
            if (!"".equals(max_value)) {
                if (!"".equals(min_value)) {
                    double maxNumber = Double.valueOf(max_value);
                    double minNumber = Double.valueOf(min_value);
                    if (cellNumber > maxNumber || cellNumber < minNumber) {
                        viewHolder.numberText.setTextColor(ContextCompat.getColor(context, R.color.patrol_leak_check_red));
                        viewHolder.numberDesText.setTextColor(ContextCompat.getColor(context, R.color.patrol_leak_check_red));
                    }
                } else {
                    if (cellNumber > Double.valueOf(max_value)) {
                        viewHolder.numberText.setTextColor(ContextCompat.getColor(context, R.color.patrol_leak_check_red));
                        viewHolder.numberDesText.setTextColor(ContextCompat.getColor(context, R.color.patrol_leak_check_red));
                    }
                }
            } else {
                if (!"".equals(min_value)) {
                    if (cellNumber < Double.valueOf(min_value)) {
                        viewHolder.numberText.setTextColor(ContextCompat.getColor(context, R.color.patrol_leak_check_red));
                        viewHolder.numberDesText.setTextColor(ContextCompat.getColor(context, R.color.patrol_leak_check_red));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure keeps the colours and texts already set for this row.
            e.printStackTrace();
        }
        return convertView;
    }
}
