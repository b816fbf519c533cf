/*
 * Lists parts with photo, storeroom, code, model, price and stock, each with plus and minus
 * controls that change the part's chosen quantity in place. Plus is capped by the matching entry
 * of stockLimits and minus stops at zero. Each change goes to the optional ProductUpdateListener
 * with "1" for an increase and "2" for a decrease. Tapping the quantity posts the part on the
 * default EventBus. In mode 5 the stock row is hidden and the plus background switches once the
 * limit is reached.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.PartListEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.ui.warehouse.shopcar.DoubleUtil;
import com.quarevel.bxt.ui.warehouse.shopcar.callback.ProductUpdateListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ReturnMaterialAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private int mode;
    private ProductUpdateListener callback;
    /**
     * Parallel to dataList: entry i is the largest quantity allowed for part i, so it needs an
     * entry for every row whenever plus is tapped or mode is 5.
     */
    private List<Double> stockLimits = new ArrayList<>();
    /**
     * Quantities are written into these part objects, so the caller reads the chosen numbers from
     * its own list.
     */
    List<PartListEntity.DataEntity> dataList;

    public ReturnMaterialAdapter(Context context, List<PartListEntity.DataEntity> dataList, List<Double> stockLimits, int mode) {
        this.context = context;
        this.dataList = dataList;
        this.stockLimits = stockLimits;
        this.mode = mode;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ReturnMaterialViewHolder holder;
        // Views are looked up once per inflated row and kept in the tag, so recycled rows reuse
        // them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_return_material, null);
            holder = new ReturnMaterialViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.picView = (ImageView) convertView.findViewById(R.id.iv_part_pic);
            holder.houseView = (TextView) convertView.findViewById(R.id.tv_house);
            holder.serialView = (TextView) convertView.findViewById(R.id.tv_serial_number);
            holder.modelView = (TextView) convertView.findViewById(R.id.tv_model);
            holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.ll_price);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            holder.remainLayout = (RelativeLayout) convertView.findViewById(R.id.rl_remain);
            holder.remainView = (TextView) convertView.findViewById(R.id.tv_remain);
            holder.increaseView = (TextView) convertView.findViewById(R.id.increase);
            holder.reduceView = (TextView) convertView.findViewById(R.id.reduce);
            holder.shoppingNumView = (TextView) convertView.findViewById(R.id.shoppingNum);
            convertView.setTag(holder);
        } else {
            holder = (ReturnMaterialViewHolder) convertView.getTag();
        }
        final PartListEntity.DataEntity part = dataList.get(position);
        holder.nameView.setText(part.getName());
        // Only the first picture's thumbnail is shown; with a null or empty picture list the image
        // view is removed from the layout.
        if (part.getPic_arr() != null && part.getPic_arr().size() > 0) {
            holder.picView.setVisibility(View.VISIBLE);
            BXTImageLoader.setImageView(part.getPic_arr().get(0).getPhoto_thumb_file(), holder.picView);
        } else {
            holder.picView.setVisibility(View.GONE);
        }
        holder.houseView.setText(part.getRoomName());
        holder.serialView.setText(part.getCode());
        holder.modelView.setText(part.getModel_number());
        holder.priceLayout.setVisibility(View.VISIBLE);
        holder.priceView.setText(part.getSale_price() + "元");
        if (mode == 5) {
            holder.remainLayout.setVisibility(View.GONE);
        } else {
            holder.remainLayout.setVisibility(View.VISIBLE);
        }
        holder.remainView.setText(part.getOn_stock_num());
        part.setChooseNumType(1);
        holder.shoppingNumView.setText(String.valueOf(part.getNumber()));
        // At zero only plus is visible; any other quantity also shows minus and the count. Both
        // branches set all three views because rows are recycled.
        if (part.getNumber() == 0) {
            holder.increaseView.setVisibility(View.VISIBLE);
            holder.reduceView.setVisibility(View.GONE);
            holder.shoppingNumView.setVisibility(View.GONE);
        } else {
            holder.increaseView.setVisibility(View.VISIBLE);
            holder.reduceView.setVisibility(View.VISIBLE);
            holder.shoppingNumView.setVisibility(View.VISIBLE);
        }

        if (mode == 5) {
            // Example: a limit of 10 with quantity 10 gives 0 and the add_invalid background;
            // quantity 9.5 gives 0.5 and the normal add_material one.
            double diff = stockLimits.get(position) - part.getNumber();
            holder.increaseView.setBackgroundResource(diff > 0 ? R.mipmap.add_material : R.mipmap.add_invalid);
        }

        // Listeners are reattached on each bind so a recycled row edits the part and limit now at
        // this position.
        holder.increaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double remain = part.getNumber();
                // The check happens before adding 1, so the result is capped at the limit: a
                // limit of 5 with a count of 4.5 becomes 5.
                if (stockLimits.get(position) - remain > 0) {
                    remain = Math.min(remain + 1, stockLimits.get(position));
                    remain = DoubleUtil.round(remain);
                    part.setNumber(remain);
                    holder.shoppingNumView.setText("" + part.getNumber());
                    if (callback != null) {
                        // Reached only when the quantity was below the limit; at the limit the tap
                        // changes nothing and reports nothing.
                        callback.updateProduct(part, "1");
                    }
                }
            }
        });
        holder.reduceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double remain = part.getNumber();
                // A quantity of 1 or more drops by 1 (2.5 becomes 1.5); a fraction between 0 and 1
                // drops straight to 0 (0.3 becomes 0); zero or less returns unchanged. The
                // callback gets "2" only in the first two cases and only when it is set.
                if (remain > 0 && remain >= 1) {
                    remain -= 1;
                    remain = DoubleUtil.round(remain);
                    part.setNumber(remain);
                    holder.shoppingNumView.setText("" + part.getNumber());
                    if (callback == null) {
                        return;
                    }
                } else if (remain > 0 && remain < 1) {
                    remain = 0;
                    part.setNumber(remain);
                    holder.shoppingNumView.setText("" + part.getNumber());
                    if (callback == null) {
                        return;
                    }
                } else {
                    return;
                }
                callback.updateProduct(part, "2");
            }
        });
        holder.shoppingNumView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Integer.parseInt(holder.shoppingNumView.getText().toString());
                }
            }
        });
        holder.shoppingNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Modes 2 and 4 tag the part with 3.0 in increaseOrReduce before posting;
                // subscribers receive the same part object this row edits.
                if (mode == 2 || mode == 4) {
                    part.setIncreaseOrReduce(3.0);
                }
                EventBus.getDefault().post(part);
            }
        });
        return convertView;
    }

    /**
     * Optional; without it quantities still change in place but nothing is notified.
     */
    public void setCallBackListener(ProductUpdateListener listener) {
        this.callback = listener;
    }

    public class ReturnMaterialViewHolder {
        public TextView nameView;
        public ImageView picView;
        public TextView houseView;
        public TextView serialView;
        public TextView modelView;
        public RelativeLayout remainLayout;
        public TextView remainView;
        public LinearLayout priceLayout;
        public TextView priceView;
        public TextView increaseView;
        public TextView shoppingNumView;
        public TextView reduceView;
    }
}
