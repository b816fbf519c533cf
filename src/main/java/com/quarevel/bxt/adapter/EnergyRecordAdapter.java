/*
 * Fills a timeline list of energy meter records, one row per entry of the supplied list, from the
 * energy_record_list_item layout. getView caches a row's child views in a ViewHolder kept as the
 * view's tag. It then copies the row's unit, price type and prepayment flag into shared fields.
 * Next it sets the timeline marker, the expanded or collapsed section, the date parts and the
 * totals, and for expanded rows only, the time-of-use segment figures and weather. A row opens or
 * closes only when its entity's expand flag changes and the list is drawn again.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.EnergyRecordListEntity;
import com.quarevel.bxt.utils.DateUtils;
import com.quarevel.bxt.utils.StringUtils;
import com.quarevel.bxt.widgets.TimeLineMarker;

import java.util.List;

/**
 * 用能记录adapter
 */
public class EnergyRecordAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, and read by getCount and getView on every call, so it must
     * not be null.
     */
    private List<EnergyRecordListEntity.DataEntity.ListsEntity> entities;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Suffix added to every formatted reading and amount. It is overwritten from the current row
     * at the start of each bind.
     */
    private String energyUnit;//用能单位(仪表单位)
    /**
     * When true, the row shows one overall reading instead of the four-segment breakdown. It is
     * replaced per row in getView and unboxed there, so a row's value must not be null.
     */
    private Boolean priceType = false;//价格类型
    /**
     * Decides, together with the remaining energy and money, whether the prepayment block appears.
     * It is also replaced per row and unboxed.
     */
    private Boolean prepayment = false;//是否预付费

    public EnergyRecordAdapter(Context context, List<EnergyRecordListEntity.DataEntity.ListsEntity> entities) {
        this.context = context;
        this.entities = entities;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns 8 only for the last position and 0 for every other; getView uses this to end the
     * timeline line at the last row. With three entries, positions 0 and 1 give 0 and position 2
     * gives 8.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (position == entities.size() - 1) {
            type = 8;
        }
        return type;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder viewHolder;
        // Only a fresh inflation looks up the child views. A recycled row reuses the holder stored
        // as its tag, so every view that can differ between rows must be set again below on each
        // call.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.energy_record_list_item, null);
            viewHolder.marker = (TimeLineMarker) convertView.findViewById(R.id.maker);
            viewHolder.expandLayout = (LinearLayout) convertView.findViewById(R.id.ll_expand);
            viewHolder.prepaymentLayout = (LinearLayout) convertView.findViewById(R.id.ll_prepayment);
            viewHolder.surplusLayout = (RelativeLayout) convertView.findViewById(R.id.rl_surplus);
            viewHolder.surplusMoneyLayout = (RelativeLayout) convertView.findViewById(R.id.rl_surplus_money);
            viewHolder.expandIcon = (ImageView) convertView.findViewById(R.id.iv_expand);
            viewHolder.meterReader = (TextView) convertView.findViewById(R.id.tv_meter_reader);
            viewHolder.peakValue = (TextView) convertView.findViewById(R.id.tv_peak_value);
            viewHolder.peakAmount = (TextView) convertView.findViewById(R.id.tv_peak_amount);
            viewHolder.totalValue = (TextView) convertView.findViewById(R.id.tv_total_value);
            viewHolder.totalAmount = (TextView) convertView.findViewById(R.id.tv_total_amount);
            viewHolder.topValue = (TextView) convertView.findViewById(R.id.tv_top_value);
            viewHolder.topAmount = (TextView) convertView.findViewById(R.id.tv_top_amount);
            viewHolder.balanceValue = (TextView) convertView.findViewById(R.id.tv_balance_value);
            viewHolder.balanceAmount = (TextView) convertView.findViewById(R.id.tv_balance_amount);
            viewHolder.lowValue = (TextView) convertView.findViewById(R.id.tv_low_value);
            viewHolder.lowAmount = (TextView) convertView.findViewById(R.id.tv_low_amount);
            viewHolder.temperature = (TextView) convertView.findViewById(R.id.tv_temperature);
            viewHolder.humidity = (TextView) convertView.findViewById(R.id.tv_humidity);
            viewHolder.windPower = (TextView) convertView.findViewById(R.id.tv_wind_power);
            viewHolder.timeYear = (TextView) convertView.findViewById(R.id.tv_time_year);
            viewHolder.timeDay = (TextView) convertView.findViewById(R.id.tv_time_day);
            viewHolder.timeMonth = (TextView) convertView.findViewById(R.id.tv_time_month);
            viewHolder.timeHour = (TextView) convertView.findViewById(R.id.tv_time_hour);
            viewHolder.surplusValue = (TextView) convertView.findViewById(R.id.tv_surplus_value);
            viewHolder.moneyValue = (TextView) convertView.findViewById(R.id.tv_money_value);
            viewHolder.mainLayout = (LinearLayout) convertView.findViewById(R.id.ll_main);

            viewHolder.singleNumberLayout =(RelativeLayout) convertView.findViewById(R.id.rl_single_number);
            viewHolder.peakNumber = (TextView) convertView.findViewById(R.id.tv_peak_number);
            viewHolder.topNumber = (TextView) convertView.findViewById(R.id.tv_top_number);
            viewHolder.balanceNumber = (TextView) convertView.findViewById(R.id.tv_balance_number);
            viewHolder.lowNumber = (TextView) convertView.findViewById(R.id.tv_low_number);
            viewHolder.singleNumber =(TextView) convertView.findViewById(R.id.tv_single_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // These three shared fields hold the current row's values only while this call runs. Each
        // bind overwrites them before they are read.
        energyUnit = entities.get(position).getEnergy_unit();
        priceType = entities.get(position).getPrice_type();
        prepayment = entities.get(position).getPrepayment();

        // The last row gets no end line, so the timeline stops there. Every other row gets
        // shape_line again, because a recycled view may come from the last row with its line
        // removed.
        if (type == 8) {
            viewHolder.marker.setEndLine(null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.shape_line);
            viewHolder.marker.setEndLine(drawable);
        }
        // An expanded row picks the breakdown layout or the single-number layout by price type and
        // shows the expanded area with the open arrow. A collapsed row hides the whole expanded
        // area and shows the closed arrow.
        if (entities.get(position).getExpand() == true) {
            if (!priceType) {
                viewHolder.mainLayout.setVisibility(View.VISIBLE);
                viewHolder.singleNumberLayout.setVisibility(View.GONE);
            }else {
                viewHolder.mainLayout.setVisibility(View.GONE);
                viewHolder.singleNumberLayout.setVisibility(View.VISIBLE);
            }
            // Hidden when the meter is not prepaid, or when remaining energy and remaining money
            // are both zero. A row with only one of them nonzero still shows the block.
            if (prepayment == false || (entities.get(position).getRemaining_energy() == 0 &&
                    entities.get(position).getRemaining_money() == 0)) {
                viewHolder.prepaymentLayout.setVisibility(View.GONE);
            } else {
                viewHolder.prepaymentLayout.setVisibility(View.VISIBLE);
            }
            viewHolder.expandLayout.setVisibility(View.VISIBLE);
            viewHolder.expandIcon.setImageResource(R.mipmap.arrow_expend);
        } else {
            viewHolder.expandLayout.setVisibility(View.GONE);
            viewHolder.expandIcon.setImageResource(R.mipmap.arrow_close);
        }
        // create_time is a numeric string parsed with Long.valueOf, so any non-numeric text
        // throws. When it is null or empty, the time views are cleared.
        if (entities.get(position).getCreate_time() != null && !"".equals(entities.get(position).getCreate_time())) {
            // The formatted text must have a hyphen-separated year, month and day in its first ten
            // characters, with the time from index 11 on. A shorter string makes substring throw
            // StringIndexOutOfBoundsException.
            String s = DateUtils.long2StringHHmm2(Long.valueOf(entities.get(position).getCreate_time()));
            String ymd = s.substring(0, 10);
            // After the split, index 0 is the year, 1 the month and 2 the day. The month is shown
            // with a trailing slash ahead of the separate day view.
            String[] split = ymd.split("-");
            viewHolder.timeYear.setText(split[0]); //年
            viewHolder.timeDay.setText(split[2]);  //日
            viewHolder.timeMonth.setText(split[1] + "/"); //月
            viewHolder.timeHour.setText(s.substring(11)); //时间
        } else {
            viewHolder.timeYear.setText("");
            viewHolder.timeDay.setText("");
            viewHolder.timeMonth.setText("");
            viewHolder.timeHour.setText("");
        }

        // A null name clears the text of a recycled view.
        if (entities.get(position).getName() != null) {
            viewHolder.meterReader.setText(entities.get(position).getName());
        } else {
            viewHolder.meterReader.setText("");
        }
        // Total reading and total usage are set on every row, expanded or not. A null energyUnit
        // would be added as the text null.
        viewHolder.totalValue.setText(StringUtils.formatNumber(entities.get(position).getTotal_num())
                + energyUnit);
        viewHolder.totalAmount.setText(StringUtils.formatNumber(entities.get(position).getUse_amount())
                + energyUnit);
        // Checks the visibility set just above, so segment figures and weather are formatted only
        // for expanded rows. In collapsed rows those views may keep a recycled row's text, but
        // they are hidden.
        if (viewHolder.expandLayout.getVisibility() == View.VISIBLE){
            viewHolder.peakValue.setText(StringUtils.formatNumber(entities.get(position).getPeak_segment_num())
                    + energyUnit);
            viewHolder.peakAmount.setText(StringUtils.formatNumber(entities.get(position).getPeak_segment_amount())
                    + energyUnit);
            viewHolder.topValue.setText(StringUtils.formatNumber(entities.get(position).getPeak_period_num())
                    + energyUnit);
            viewHolder.topAmount.setText(StringUtils.formatNumber(entities.get(position).getPeak_period_amount())
                    + energyUnit);
            viewHolder.balanceValue.setText(StringUtils.formatNumber(entities.get(position).getFlat_section_num())
                    + energyUnit);
            viewHolder.balanceAmount.setText(StringUtils.formatNumber(entities.get(position).getFlat_section_amount())
                    +energyUnit);
            viewHolder.lowValue.setText(StringUtils.formatNumber(entities.get(position).getValley_section_num())
                    + energyUnit);
            viewHolder.lowAmount.setText(StringUtils.formatNumber(entities.get(position).getValley_section_amount())
                    + energyUnit);
            // Weather values are added raw with their unit suffixes, with no number formatting.
            viewHolder.temperature.setText(entities.get(position).getTemperature() + "℃");
            viewHolder.humidity.setText(entities.get(position).getHumidity() + "%");
            viewHolder.windPower.setText(entities.get(position).getWind_force() + "级");
            // The *_see values fill both the breakdown numbers and the single number, without a
            // unit, whichever of the two layouts is visible.
            viewHolder.peakNumber.setText(StringUtils.formatNumber(entities.get(position).getPeak_segment_num_see()));
            viewHolder.topNumber.setText(StringUtils.formatNumber(entities.get(position).getPeak_period_num_see()));
            viewHolder.balanceNumber.setText(StringUtils.formatNumber(entities.get(position).getFlat_section_num_see()));
            viewHolder.lowNumber.setText(StringUtils.formatNumber(entities.get(position).getValley_section_num_see()));
            viewHolder.singleNumber.setText(StringUtils.formatNumber(entities.get(position).getTotal_num_see()));
        }


        // A remaining energy of zero hides its line; any other value shows it with the unit. This
        // runs for collapsed rows too.
        if (entities.get(position).getRemaining_energy() == 0) {
            viewHolder.surplusLayout.setVisibility(View.GONE);
        } else {
            viewHolder.surplusLayout.setVisibility(View.VISIBLE);
            viewHolder.surplusValue.setText(StringUtils.formatNumber(entities.get(position).getRemaining_energy()) + energyUnit);
        }

        // Same rule for remaining money, which is shown with the yuan suffix.
        if (entities.get(position).getRemaining_money() == 0) {
            viewHolder.surplusMoneyLayout.setVisibility(View.GONE);
        } else {
            viewHolder.surplusMoneyLayout.setVisibility(View.VISIBLE);
            viewHolder.moneyValue.setText(StringUtils.formatNumber(entities.get(position).getRemaining_money()) + "元");
        }

        return convertView;
    }

    /**
     * Caches one row's child views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TimeLineMarker marker;
        LinearLayout expandLayout, prepaymentLayout,mainLayout;
        RelativeLayout surplusLayout, surplusMoneyLayout,singleNumberLayout;
        ImageView expandIcon;
        TextView meterReader, peakValue, peakAmount, totalValue,peakNumber, topNumber,
                balanceNumber,lowNumber,singleNumber,
                totalAmount, topValue, topAmount, balanceValue,
                balanceAmount, lowValue, lowAmount, temperature, humidity,
                windPower, timeYear, timeDay, timeMonth, timeHour,
                surplusValue,moneyValue;
    }
}
