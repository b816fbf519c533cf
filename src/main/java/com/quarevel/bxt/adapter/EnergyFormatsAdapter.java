/*
 * Fills a list with one row per energy-distribution entry. Each row shows a color swatch taken
 * from the pie palette by position, the entry name, and either money or energy-consumption figures
 * with their share, year-on-year and month-on-month amounts, percentages and trend icons. getView
 * inflates or recycles a row and caches its child views in a holder, then bindViewHolder writes
 * the values. kind picks which set of getters feeds the row, and mode shows or hides the
 * year-on-year block.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.AppPaths;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.EnergyDistribution;
import com.quarevel.bxt.utils.StringUtils;

import java.util.List;

public class EnergyFormatsAdapter extends BaseAdapter{

    private Context context;
    private List<EnergyDistribution.DataEntity.ListsEntity> list;
    private LayoutInflater inflater;
    /**
     * Suffix for consumption amounts; money amounts end in 元 instead, so this is only read when
     * kind is 2.
     */
    private String unit;
    private int mode;  //1 shows the year-on-year layout, 2 hides it
    private int kind;  //1 money values, 2 energy consumption values

    public EnergyFormatsAdapter(Context context, List<EnergyDistribution.DataEntity.ListsEntity> list, String unit, int kind, int mode) {
        this.context = context;
        this.list = list;
        this.unit = unit;
        this.mode = mode;
        this.kind = kind;
        // Created once here so every getView call reuses the same inflater.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        EnergyViewHolder holder;

        // A new row has its child views looked up once and stored as the tag; a recycled row gets
        // the holder back from the tag, so every field below must be overwritten on each bind.
        if (convertView == null) {
            holder = new EnergyViewHolder();
            // Inflating with a null parent means the root element's layout params from the XML are
            // not applied.
            view = inflater.inflate(R.layout.energy_formats_list_item, null);
            holder.colorView = (TextView) view.findViewById(R.id.tv_formats_color);
            holder.nameView = (TextView) view.findViewById(R.id.tv_formats_name);
            holder.amountView = (TextView) view.findViewById(R.id.tv_nenghao_liang);
            holder.proportionView = (TextView) view.findViewById(R.id.tv_proportion);
            holder.yoyAmountView = (TextView) view.findViewById(R.id.tv_tongbi_yuan);
            holder.yoyPercentView = (TextView) view.findViewById(R.id.tv_tongbi_liang);
            holder.momAmountView = (TextView) view.findViewById(R.id.tv_huanbi_yuan);
            holder.momPercentView = (TextView) view.findViewById(R.id.tv_huanbi_liang);
            holder.yoyIcon = (ImageView) view.findViewById(R.id.iv_tongbi_icon);
            holder.momIcon = (ImageView) view.findViewById(R.id.iv_huanbi_icon);
            holder.layout = (RelativeLayout) view.findViewById(R.id.rl_tongbi_layout);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (EnergyViewHolder) view.getTag();
        }

        // The swatch background must be a GradientDrawable in the row layout, or this cast throws
        // ClassCastException.
        GradientDrawable colorDrawable = (GradientDrawable) holder.colorView.getBackground();
        // Positions past the end of the palette reuse its first color; with a five-color palette,
        // position 5 and later all get PIE_COLORS[0].
        int color  = position< AppPaths.PIE_COLORS.length? AppPaths.PIE_COLORS[position]:AppPaths.PIE_COLORS[0];
        colorDrawable.setColor(color);

        holder.nameView.setText(list.get(position).getName());
        bindViewHolder(holder, position);
        return view;
    }

    private void bindViewHolder(EnergyViewHolder holder, int position) {
        // A mode other than 1 or 2 leaves the layout at whatever visibility the recycled row last
        // had.
        if(mode == 1){
            holder.layout.setVisibility(View.VISIBLE);
        }else if(mode == 2){
            holder.layout.setVisibility(View.GONE);
        }
        if(kind == 1){
            // Money amounts go through StringUtils.formatNumberStr and get 元 appended; the share
            // gets a % sign, while the year-on-year and month-on-month percentages are only turned
            // into strings.
            holder.amountView.setText(StringUtils.formatNumberStr(list.get(position).getMoney())+"元");
            holder.proportionView.setText(list.get(position).getMoney_per()+"%");
            holder.yoyAmountView.setText(StringUtils.formatNumberStr(list.get(position).getAn_money())+"元");
            holder.yoyPercentView.setText(list.get(position).getAn_money_per()+"");
            holder.momAmountView.setText(StringUtils.formatNumberStr(list.get(position).getMom_money())+"元");
            holder.momPercentView.setText(list.get(position).getMom_money_per()+"");

            // Trend signs -1, 0 and 1 pick the down, flat and up icons; any other value sets no
            // image, so a recycled row keeps its old icon.
            if(list.get(position).getAn_money_sign() == -1){
                holder.yoyIcon.setImageResource(R.mipmap.energy_down_);
            }else if(list.get(position).getAn_money_sign() == 0){
                holder.yoyIcon.setImageResource(R.mipmap.energy_flat_);
            }else if(list.get(position).getAn_money_sign() == 1){
                holder.yoyIcon.setImageResource(R.mipmap.energy_up_);
            }
            if(list.get(position).getMom_money_sign() == -1){
                holder.momIcon.setImageResource(R.mipmap.energy_down_);
            }else if(list.get(position).getMom_money_sign() == 0){
                holder.momIcon.setImageResource(R.mipmap.energy_flat_);
            }else if(list.get(position).getMom_money_sign() == 1){
                holder.momIcon.setImageResource(R.mipmap.energy_up_);
            }
        }else if(kind == 2){
            // Same layout as the money branch, but reading the consumption getters and ending each
            // amount with unit.
            holder.amountView.setText(StringUtils.formatNumberStr(list.get(position).getEnergy_consumption())+unit);
            holder.proportionView.setText(list.get(position).getEnergy_consumption_per()+"%");
            holder.yoyAmountView.setText(StringUtils.formatNumberStr(list.get(position).getAn_energy_consumption())+unit);
            holder.yoyPercentView.setText(list.get(position).getAn_energy_consumption_per()+"");
            holder.momAmountView.setText(StringUtils.formatNumberStr(list.get(position).getMom_energy_consumption())+unit);
            holder.momPercentView.setText(list.get(position).getMom_energy_consumption_per()+"");

            if(list.get(position).getAn_energy_consumption_sign() == -1){
                holder.yoyIcon.setImageResource(R.mipmap.energy_down_);
            }else if(list.get(position).getAn_energy_consumption_sign() == 0){
                holder.yoyIcon.setImageResource(R.mipmap.energy_flat_);
            }else if(list.get(position).getAn_energy_consumption_sign() == 1){
                holder.yoyIcon.setImageResource(R.mipmap.energy_up_);
            }
            if(list.get(position).getMom_energy_consumption_sign() == -1){
                holder.momIcon.setImageResource(R.mipmap.energy_down_);
            }else if(list.get(position).getMom_energy_consumption_sign() == 0){
                holder.momIcon.setImageResource(R.mipmap.energy_flat_);
            }else if(list.get(position).getMom_energy_consumption_sign() == 1){
                holder.momIcon.setImageResource(R.mipmap.energy_up_);
            }
        }

    }



    /**
     * Holds a row's child views so that binding a recycled row needs no findViewById calls; it is
     * stored with setTag and read back with getTag.
     */
    static class EnergyViewHolder {
        TextView colorView;
        TextView nameView;
        TextView amountView;
        TextView proportionView;
        TextView yoyAmountView;  //同比
        TextView yoyPercentView;
        TextView momAmountView;  //环比
        TextView momPercentView;
        ImageView yoyIcon;
        ImageView momIcon;
        RelativeLayout layout;
    }

}
