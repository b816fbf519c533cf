/*
 * Shows bill log entries as a vertical timeline in a RecyclerView. Each entry has a title, a time,
 * its content with an optional remark, an optional signature thumbnail and a dot. The view type
 * comes only from position: 0 for the first row, 2 for the last and 1 in between.
 * `onBindViewHolder` uses it to hide the connecting lines at the two ends. `bindHolder` picks the
 * dot from the position and the entry's `is_node` flag. Row taps go to a listener that is handed
 * to each holder when it is created.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.BillLogsEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;
import com.quarevel.bxt.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单汇总日志
 */
public class BillLogsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    Context context;
    private LayoutInflater inflater;
    List<BillLogsEntity.DataEntity> dataList = new ArrayList<>();
    /**
     * Read in `onCreateViewHolder`, so a listener set after holders exist reaches only holders
     * created later.
     */
    private OnBillLogItemClickListener itemClickListener = null;
    /**
     * A single blue drawable and a single gray drawable are shared by every row's dot, and each
     * bind sets the same colour and shape on them.
     */
    GradientDrawable grayDotDrawable;
    GradientDrawable blueDotDrawable;

    /**
     * The list passed in replaces the initializer's empty list and is used by reference.
     */
    public BillLogsAdapter(Context context, List<BillLogsEntity.DataEntity> dataList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dataList = dataList;
        blueDotDrawable = new GradientDrawable();
        grayDotDrawable = new GradientDrawable();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * With 5 entries, position 0 returns 0, position 4 returns 2, and positions 1 to 3 return 1; a
     * single entry is type 0, because the first check wins.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }else if (position == dataList.size()-1) {
            return 2;
        }else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BillLogViewHolder billLogholder = (BillLogViewHolder) holder;

        // RecyclerView reuses a holder only for rows of the same view type, so each branch sets
        // just the line visibility its type needs; the text colours are black in all three
        // branches.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            billLogholder.topLineView.setVisibility(View.INVISIBLE);
            billLogholder.titleView.setTextColor(ContextCompat.getColor(context, R.color.black));
            billLogholder.contentView.setTextColor(ContextCompat.getColor(context, R.color.black));

        }else if (getItemViewType(position) == 1) {
            billLogholder.topLineView.setVisibility(View.VISIBLE);
            billLogholder.titleView.setTextColor(ContextCompat.getColor(context, R.color.black));
            billLogholder.contentView.setTextColor(ContextCompat.getColor(context, R.color.black));

        }else if (getItemViewType(position) == 2) {
            billLogholder.bottomLineView.setVisibility(View.INVISIBLE);
            billLogholder.titleView.setTextColor(ContextCompat.getColor(context, R.color.black));
            billLogholder.contentView.setTextColor(ContextCompat.getColor(context, R.color.black));
            billLogholder.horizontalLineView.setVisibility(View.GONE);
        }

        billLogholder.bindHolder(dataList.get(position), position);
    }

    @Override
    public BillLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type inflates the same layout and differs only in binding; it is inflated against
        // the parent for layout params but not attached, since RecyclerView attaches it itself.
        return new BillLogViewHolder(inflater.inflate(R.layout.item_bill_logs, parent, false), itemClickListener);
    }

    public void setOnItemClickListener(OnBillLogItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnBillLogItemClickListener {
        void onItemClick(View view, int postion);
    }

    public class BillLogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView contentView;
        private TextView wasteTimeView;
        private TextView timeView;
        private TextView dotView;
        private TextView topLineView;
        private TextView bottomLineView;
        private TextView horizontalLineView;
        private RelativeLayout signLayout;
        private ImageView signImage;
        private OnBillLogItemClickListener clickListener;

        public BillLogViewHolder(View convertView, OnBillLogItemClickListener listener) {
            super(convertView);
            clickListener = listener;
            titleView = (TextView) convertView.findViewById(R.id.tvTitle);

            contentView = (TextView) convertView.findViewById(R.id.tvContent);
            wasteTimeView = (TextView) convertView.findViewById(R.id.tvWasteTime);
            timeView = (TextView) convertView.findViewById(R.id.tvTime);
            topLineView = (TextView) convertView.findViewById(R.id.tvTopLine);
            dotView = (TextView) convertView.findViewById(R.id.tvDot);
            bottomLineView = (TextView) convertView.findViewById(R.id.tvBottomLine);
            horizontalLineView = (TextView) convertView.findViewById(R.id.tvHorizontalLine);
            signLayout = (RelativeLayout) convertView.findViewById(R.id.rl_sign);
            signImage = (ImageView) convertView.findViewById(R.id.iv_sign);

            convertView.setOnClickListener(this);
        }

        public void bindHolder(BillLogsEntity.DataEntity entity, int position) {
            titleView.setText(entity.getTitle());
            timeView.setText(entity.getCreate_date());  //时间
            // When a remark exists, it is appended in parentheses after the content, with a label.
            if (!TextUtils.isEmpty(entity.getDesc())) {
                contentView.setText(entity.getContent() + "( 备注：" + entity.getDesc() + " )");
            }else {
                contentView.setText(entity.getContent());
            }

            // The signature list must be non-null; only the first picture's thumbnail is shown.
            if(entity.getUser_sign_pic_info().size()>0){
                signLayout.setVisibility(View.VISIBLE);
                BXTImageLoader.setImageView(entity.getUser_sign_pic_info().get(0).getPhoto_thumb_file(), signImage);
            }else {
                signLayout.setVisibility(View.GONE);
            }

            // The first row's dot is the `log_hint` image, at the size set in the layout.
            if (position == 0) {
                dotView.setBackground(ContextCompat.getDrawable(context, R.mipmap.log_hint));

            } else {
                // An `is_node` value of "1" gives a blue 14dp circle; any other value gives a gray
                // 8dp circle. The value must be non-null.
                if (entity.getIs_node().equals("1")) {
                    int bgColor = Color.parseColor("#3cafff");
                    blueDotDrawable.setColor(bgColor);
                    blueDotDrawable.setShape(GradientDrawable.OVAL);
                    dotView.setBackground(blueDotDrawable);
                    ViewGroup.LayoutParams layoutParams =  dotView.getLayoutParams();
                    // The dp sizes are converted to pixels with `DensityUtils.dip2px` before being
                    // applied.
                    layoutParams.width = DensityUtils.dip2px(context,14);
                    layoutParams.height = DensityUtils.dip2px(context,14);
                    dotView.setLayoutParams(layoutParams);
                } else {
                    int bgColor = Color.parseColor("#B2AEA8");
                    grayDotDrawable.setColor(bgColor);
                    grayDotDrawable.setShape(GradientDrawable.OVAL);
                    dotView.setBackground(grayDotDrawable);

                    ViewGroup.LayoutParams layoutParams =  dotView.getLayoutParams();
                    layoutParams.width = DensityUtils.dip2px(context,8);
                    layoutParams.height = DensityUtils.dip2px(context,8);
                    dotView.setLayoutParams(layoutParams);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so it reflects the adapter's current data; it can
            // be `RecyclerView.NO_POSITION` while the row is being removed.
            if (clickListener != null)
                clickListener.onItemClick(v, getAdapterPosition());
        }

    }
}
