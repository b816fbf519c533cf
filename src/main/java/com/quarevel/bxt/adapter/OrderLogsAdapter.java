/*
 * Renders an order's log entries as a vertical timeline in a RecyclerView. getItemViewType marks
 * the first row 0, the last row 2 and the rest 1. onBindViewHolder uses these types to hide the
 * connector line above the first entry and below the last. LogViewHolder then fills in the title,
 * time, content, a red-highlighted duration and a timeline dot. Rows report taps to an optional
 * OnItemClickListener that each holder receives when it is created, and the two dot drawables are
 * owned by the adapter and shared by all holders.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.OrderLogsEntity;
import com.quarevel.bxt.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderLogsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private LayoutInflater inflater;
    List<OrderLogsEntity.DataEntity> logs = new ArrayList<OrderLogsEntity.DataEntity>();
    /**
     * Handed to each holder in onCreateViewHolder, so it should be set before rows are created;
     * holders built earlier keep the listener they were given.
     */
    private OnItemClickListener itemClickListener = null;

    /**
     * One instance of each exists for the whole adapter; every bind resets its colour and shape,
     * and all rows using it show the same drawable.
     */
    GradientDrawable blueDotDrawable;
    GradientDrawable grayDotDrawable;

    public OrderLogsAdapter(Context context, List<OrderLogsEntity.DataEntity> logs) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.logs = logs;
        blueDotDrawable = new GradientDrawable();
        grayDotDrawable = new GradientDrawable();
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    /**
     * Position 0 is checked first, so a single-entry list returns 0 and is handled there rather
     * than as the last row; e.g. three entries give types 0, 1 and 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == logs.size() - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogViewHolder logViewHolder = (LogViewHolder) holder;
        // A lone entry hides both vertical lines and the horizontal divider; with more entries,
        // the first row keeps the line below its dot and the divider.
        if (getItemViewType(position) == 0) {
            logViewHolder.topLine.setVisibility(View.INVISIBLE);
            logViewHolder.bottomLine.setVisibility(logs.size() == 1 ? View.INVISIBLE : View.VISIBLE);
            logViewHolder.horizontalLine.setVisibility(logs.size() == 1 ? View.GONE : View.VISIBLE);
            logViewHolder.titleText.setTextColor(ContextCompat.getColor(context, R.color.black));
            logViewHolder.contentText.setTextColor(ContextCompat.getColor(context, R.color.black));
        } else if (getItemViewType(position) == 1) {
            logViewHolder.topLine.setVisibility(View.VISIBLE);
            logViewHolder.titleText.setTextColor(ContextCompat.getColor(context, R.color.black));
            logViewHolder.contentText.setTextColor(ContextCompat.getColor(context, R.color.black));
        } else if (getItemViewType(position) == 2) {
            // The last entry hides the line below its dot and its divider, ending the timeline.
            logViewHolder.bottomLine.setVisibility(View.INVISIBLE);
            logViewHolder.titleText.setTextColor(ContextCompat.getColor(context, R.color.black));
            logViewHolder.contentText.setTextColor(ContextCompat.getColor(context, R.color.black));
            logViewHolder.horizontalLine.setVisibility(View.GONE);
        }
        // Line visibility is set first, then bindHolder sets the text and dot for the same
        // position.
        logViewHolder.bindHolder(logs.get(position), position);
    }

    @Override
    public LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LogViewHolder(inflater.inflate(R.layout.item_order_logs, parent, false), itemClickListener);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public class LogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleText;
        private TextView contentText;
        private TextView wasteTimeText;
        private TextView timeText;
        private TextView topLine;
        private TextView dotView;
        private TextView bottomLine;
        private TextView horizontalLine;
        private OnItemClickListener itemClickListener = null;

        public LogViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            itemClickListener = onItemClickListener;
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            contentText = (TextView) itemView.findViewById(R.id.tvContent);
            wasteTimeText = (TextView) itemView.findViewById(R.id.tvWasteTime);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);
            topLine = (TextView) itemView.findViewById(R.id.tvTopLine);
            dotView = (TextView) itemView.findViewById(R.id.tvDot);
            bottomLine = (TextView) itemView.findViewById(R.id.tvBottomLine);
            horizontalLine = (TextView) itemView.findViewById(R.id.tvHorizontalLine);

            itemView.setOnClickListener(this);
        }

        public void bindHolder(OrderLogsEntity.DataEntity data, int position) {
            titleText.setText(data.getTitle());
            timeText.setText(data.getCreate_date());
            contentText.setText(data.getContent());

            // The duration is located by indexOf inside the built string and coloured red; e.g.
            // use time "5分钟" gives "耗时5分钟" with a red span from index 2 to 5.
            String wasteTime = "耗时" + data.getUse_time();
            int index = wasteTime.indexOf(data.getUse_time());
            int endIndex = index + data.getUse_time().length();

            SpannableStringBuilder style = new SpannableStringBuilder(wasteTime);
            style.setSpan(new ForegroundColorSpan(Color.RED), index, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // An empty use time hides the duration view entirely instead of showing the bare
            // prefix.
            if (TextUtils.isEmpty(data.getUse_time())) {
                wasteTimeText.setVisibility(View.GONE);
            } else {
                wasteTimeText.setVisibility(View.VISIBLE);
                wasteTimeText.setText(style);
            }

            // The first entry always uses the hint image; later entries get a blue 14dp oval when
            // is_node equals "1" and a grey 8dp oval otherwise, and the dot view is resized each
            // time because a recycled row may carry the other size.
            if (position == 0) {
                dotView.setBackground(ContextCompat.getDrawable(context, R.mipmap.log_hint));
            } else {
                ViewGroup.LayoutParams layoutParams;
                if (data.getIs_node().equals("1")) {
                    String colorStr = "#3cafff";
                    int color = Color.parseColor(colorStr);
                    blueDotDrawable.setColor(color);
                    blueDotDrawable.setShape(blueDotDrawable.OVAL);
                    dotView.setBackground(blueDotDrawable);

                    layoutParams = dotView.getLayoutParams();
                    layoutParams.width = DensityUtils.dip2px(context, 14);
                    layoutParams.height = DensityUtils.dip2px(context, 14);
                    dotView.setLayoutParams(layoutParams);
                } else {
                    String colorStr = "#B2AEA8";
                    int color = Color.parseColor(colorStr);
                    grayDotDrawable.setColor(color);
                    grayDotDrawable.setShape(blueDotDrawable.OVAL);
                    dotView.setBackground(grayDotDrawable);

                    layoutParams = dotView.getLayoutParams();
                    layoutParams.width = DensityUtils.dip2px(context, 8);
                    layoutParams.height = DensityUtils.dip2px(context, 8);
                    dotView.setLayoutParams(layoutParams);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getAdapterPosition reports where the row is now, which can be
                // RecyclerView.NO_POSITION if the item was just removed, so the listener should
                // check for it.
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }


    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
