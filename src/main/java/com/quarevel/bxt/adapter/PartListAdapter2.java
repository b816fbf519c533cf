/*
 * Shows a list of parts (PartListEntity.DataEntity) in one item_already_selected layout, showing
 * or hiding its sections according to the mode fixed at construction. Modes 1 and 3 show stock-in
 * figures: count, unit price, total money, tax price and tax sum. Mode 3 also shows the remaining
 * stock and a check-stock value. Modes 2 and 4 hide the stock-in block and show the remaining
 * stock with plus and minus buttons. Those buttons change the entity's number and new_number in
 * place and post the entity on the default EventBus, so subscribers see each change. When stock
 * would be exceeded, a MaterialMaxNumPopEventBus is posted instead.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.MaterialMaxNumPopEventBus;
import com.quarevel.bxt.entity.PartListEntity;
import com.quarevel.bxt.ui.warehouse.shopcar.DoubleUtil;
import com.quarevel.bxt.ui.warehouse.shopcar.callback.ProductUpdateListener;
import com.quarevel.bxt.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class PartListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Kept by reference, and the click handlers change these entities directly instead of
     * replacing them.
     */
    private List<PartListEntity.DataEntity> items;
    private ProductUpdateListener callBackListener;
    private int mode;

    /**
     * Read only when a holder is created. It must be set before the RecyclerView creates holders,
     * because holders made earlier keep a null listener and ignore row clicks.
     */
    private OnItemClickListener itemClickListener = null;


    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    public PartListAdapter2(Context context, List<PartListEntity.DataEntity> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes whenever items shift.
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindHolder(items.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same layout, and only the mode decides which sections appear.
        return new ViewHolder(inflater.inflate(R.layout.item_already_selected, parent, false), itemClickListener);
    }

    public void setCallBackListener(ProductUpdateListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener clickListener = null;

        TextView nameText;
        TextView houseText;
        TextView serialNumberText;
        TextView modelText;
        TextView priceText;
        TextView remainText;
        TextView unitText;
        TextView statusIconText;
        TextView statusText;
        public TextView increaseButton, priceDisplay, shoppingNumText, reduceButton;
        public LinearLayout actionLayout;
        public ImageView partPicImage;
        LinearLayout priceLayout, storeInNumLayout, taxSinglePriceLayout, taxPriceLayout, checkStockLayout;
        LinearLayout storeInLayout;
        RelativeLayout remainLayout;
        TextView checkStockText, storeInNumText, storeInSinglePriceText, storeInPriceText, taxSinglePriceText, taxPriceText;


        public ViewHolder(View view, OnItemClickListener itemClickListener) {
            super(view);
            clickListener = itemClickListener;
            nameText = (TextView) view.findViewById(R.id.tv_name);
            houseText = (TextView) view.findViewById(R.id.tv_house);
            serialNumberText = (TextView) view.findViewById(R.id.tv_serial_number);
            modelText = (TextView) view.findViewById(R.id.tv_model);
            priceText = (TextView) view.findViewById(R.id.tv_price);
            remainText = (TextView) view.findViewById(R.id.tv_remain);
            unitText = (TextView) view.findViewById(R.id.tv_unit);
            statusIconText = (TextView) view.findViewById(R.id.iv_icon_status);
            statusText = (TextView) view.findViewById(R.id.tv_status);
            // Looks up the same tv_price view as priceText, so both fields refer to one TextView.
            priceDisplay = (TextView) view.findViewById(R.id.tv_price);
            increaseButton = (TextView) view.findViewById(R.id.increase);
            shoppingNumText = (TextView) view.findViewById(R.id.shoppingNum);
            reduceButton = (TextView) view.findViewById(R.id.reduce);
            partPicImage = (ImageView) view.findViewById(R.id.iv_part_pic);
            actionLayout = (LinearLayout) view.findViewById(R.id.action);
            priceLayout = (LinearLayout) view.findViewById(R.id.ll_price);
            remainLayout = (RelativeLayout) view.findViewById(R.id.rl_remain);
            storeInNumLayout = (LinearLayout) view.findViewById(R.id.ll_store_in_num);
            taxSinglePriceLayout = (LinearLayout) view.findViewById(R.id.ll_hanshui_single_price);
            taxPriceLayout = (LinearLayout) view.findViewById(R.id.ll_hanshui_price);
            checkStockLayout = (LinearLayout) view.findViewById(R.id.ll_check_stock);
            checkStockText = (TextView) view.findViewById(R.id.tv_check_stock);
            storeInLayout = (LinearLayout) view.findViewById(R.id.ll_rukupandian);
            storeInNumText = (TextView) view.findViewById(R.id.tv_store_in_num);
            storeInSinglePriceText = (TextView) view.findViewById(R.id.tv_store_in_single_price);
            storeInPriceText = (TextView) view.findViewById(R.id.tv_store_in_price);
            taxSinglePriceText = (TextView) view.findViewById(R.id.tv_hanshui_single_price);
            taxPriceText = (TextView) view.findViewById(R.id.tv_hanshui_price);

            // The whole row is clickable. onClick passes the row view and the holder's current
            // adapter position, which can be NO_POSITION (-1) while the holder is not bound.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }


        public void bindHolder(final PartListEntity.DataEntity dataEntity) {
            nameText.setText(dataEntity.getName());
            serialNumberText.setText(dataEntity.getCode());
            modelText.setText(dataEntity.getModel_number());
            priceText.setText(dataEntity.getSale_price());
            unitText.setText(dataEntity.getUnit_name());

            // Each mode branch only switches sections off or on and never restores them. This
            // works because all holders share the adapter's single mode. A mode other than 1–4
            // keeps the layout's default visibility and fills only the five common text fields
            // above.
            if (mode == 1) {
                priceLayout.setVisibility(View.GONE);
                remainLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.GONE);
                checkStockLayout.setVisibility(View.GONE);
                // Count and unit price are shown as stored by string concatenation. Total, tax
                // price and tax sum go through StringUtils.double2String with an argument of 2.
                storeInNumText.setText(dataEntity.getCount() + "");
                storeInSinglePriceText.setText(dataEntity.getUnitPrice() + "");
                storeInPriceText.setText(StringUtils.double2String(dataEntity.getTotalMoney(), 2));
                taxSinglePriceText.setText(StringUtils.double2String(dataEntity.getTaxPrice(), 2));
                taxPriceText.setText(StringUtils.double2String(dataEntity.getTaxSum(), 2));

            } else if (mode == 2) {


                // Mode 2 keeps the price, remaining-stock and plus/minus sections from the layout
                // and hides only the stock-in block.
                storeInLayout.setVisibility(View.GONE);
                // Remaining stock is shown as the stock figure, a space and the unit name, for
                // example "12 pcs".
                remainText.setText(dataEntity.getOn_stock_num() + " " + dataEntity.getUnit_name());
                shoppingNumText.setText(String.valueOf(dataEntity.getNumber()));


            } else if (mode == 3) {
                priceLayout.setVisibility(View.GONE);
                // Mode 3 explicitly shows the check-stock row, which mode 1 hides, and fills it
                // with the entity's profit value.
                checkStockLayout.setVisibility(View.VISIBLE);
                storeInNumLayout.setVisibility(View.GONE);
                taxSinglePriceLayout.setVisibility(View.GONE);
                taxPriceLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.GONE);

                remainText.setText(dataEntity.getOn_stock_num() + " " + dataEntity.getUnit_name());
                checkStockText.setText(dataEntity.getProfit() + "");
                storeInNumText.setText(dataEntity.getCount() + "");
                storeInSinglePriceText.setText(dataEntity.getUnitPrice() + "");
                storeInPriceText.setText(StringUtils.double2String(dataEntity.getTotalMoney(), 2));
                taxSinglePriceText.setText(StringUtils.double2String(dataEntity.getTaxPrice(), 2));
                taxPriceText.setText(StringUtils.double2String(dataEntity.getTaxSum(), 2));

            } else if (mode == 4) {
                // Mode 4 sets up the same sections and values as mode 2.
                storeInLayout.setVisibility(View.GONE);
                remainText.setText(dataEntity.getOn_stock_num() + " " + dataEntity.getUnit_name());
                shoppingNumText.setText(String.valueOf(dataEntity.getNumber()));


            }

            // The listeners are attached again on every bind so they refer to the entity bound
            // now. A recycled holder no longer changes its previous entity.
            increaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quantities are read as doubles so fractional amounts survive.
                    // DoubleUtil.round is applied to the result of each step.
                    double nu = dataEntity.getNumber();
                    double newnu = dataEntity.getNew_number();
                    // The stock figure is a string parsed on every click, so it must be numeric.
                    // It is compared against new_number, not number. Example: with stock "5" and
                    // new_number 4, 5 > 4 is true, so both counters rise by one and the entity is
                    // posted. At new_number 5 the test fails and only the max-number event is
                    // posted.
                    if (Double.parseDouble(dataEntity.getOn_stock_num()) > newnu) {
                        nu = DoubleUtil.round(nu + 1);
                        newnu = DoubleUtil.round(newnu + 1);
                        dataEntity.setNumber(nu);
                        dataEntity.setNew_number(newnu);
                        shoppingNumText.setText(dataEntity.getNumber() + "");
                        // Flag 1 marks the posted entity as an increase. Subscribers receive the
                        // same mutable object that the row is showing.
                        dataEntity.setIncreaseOrReduce(1);
                        EventBus.getDefault().post(dataEntity);
                    } else {
                        EventBus.getDefault().post(new MaterialMaxNumPopEventBus());
                    }
                }
            });
            reduceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double nu = dataEntity.getNumber();
                    double mold = dataEntity.getNew_number();
                    // Nothing happens when the number is zero. At 1 or more, both counters drop by
                    // one (3 → 2). A fraction below 1, such as 0.5, sets both counters to 0
                    // instead of going negative.
                    if (nu > 0) {
                        if (nu >= 1) {
                            nu = DoubleUtil.round(nu - 1);
                            mold = DoubleUtil.round(mold - 1);

                            dataEntity.setNumber(nu);
                            dataEntity.setNew_number(mold);
                            shoppingNumText.setText(dataEntity.getNumber() + "");
                            // Flag 2 marks a decrease for EventBus subscribers.
                            dataEntity.setIncreaseOrReduce(2);
                            EventBus.getDefault().post(dataEntity);

                        } else if (nu < 1) {
                            //输入为小数量的时候
                            dataEntity.setNumber(0);
                            dataEntity.setNew_number(0);
                            shoppingNumText.setText(dataEntity.getNumber() + "");
                            dataEntity.setIncreaseOrReduce(2);
                            EventBus.getDefault().post(dataEntity);


                        }

                    }

                }
            });

            shoppingNumText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                }
            });
            shoppingNumText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    public void setOnItemClickListener(PartListAdapter2.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
