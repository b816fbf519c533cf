/*
 * Draws the patrol points of a line as a chain in a RecyclerView; each PatrolPointView gets the
 * states of the segments on either side, a date and time split from the check time, the sort
 * number and a highlight color. setPointClick marks one point as clicked and redraws, and taps
 * report the bound position through ItemClickListener.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.PatrolLineDetailEntity.DataEntity.OptTaskConEntity.PointListsEntity;
import com.quarevel.bxt.widgets.PatrolPointView;

import java.util.List;

/**
 * 巡检点适配器2
 */

public class PatrolPointAdapter2 extends RecyclerView.Adapter<PatrolPointAdapter2.PatrolPointHolder> {

    private List<PointListsEntity> points;
    private Context context;
    private LayoutInflater inflater;
    private ItemClickListener clickListener;

    public PatrolPointAdapter2(Context context, List<PointListsEntity> points) {
        inflater = LayoutInflater.from(context);
        this.points = points;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    @Override
    public void onBindViewHolder(PatrolPointHolder holder, final int position) {
        PointListsEntity bean = points.get(position);
        String time = "", date = "";

        // The time text is split at its first space. For "X Y", date becomes "X" and time becomes
        // " Y", which keeps the leading space. An empty value or one with no space leaves both
        // strings empty.
        String timeStr = bean.getCheck_time_name();
        if (!TextUtils.isEmpty(timeStr) && timeStr.contains(" ")) {
            date = timeStr.substring(0, timeStr.indexOf(" "));
            time = timeStr.substring(timeStr.indexOf(" "), timeStr.length());
        }

        PointListsEntity nextBean = null;
        int nextPosition = position + 1;
        if (nextPosition < points.size()) {
            nextBean = points.get(nextPosition);
        }

        // 连线两端的状态取自相邻点，首尾点缺少的一端为0
        int preState = 0, nextState = 0;
        if (nextBean != null) {
            preState = position == 0 ? 0 : bean.getCheck_state();
            nextState = nextBean.getCheck_state();
        } else {
            if (position == 0) {
                preState = 0;
                nextState = bean.getCheck_state();
            } else {
                preState = bean.getCheck_state();
                nextState = 0;
            }
        }

        holder.pointView.setData(preState, nextState, bean.getCheck_state(), date, time, bean.getSort());
        if (bean.isClicked()) {
            // colors[0] (blue) marks the clicked point; colors[1] (black) is used for all others.
            holder.pointView.setClicked(colors[0], true);
        } else {
            holder.pointView.setClicked(colors[1], false);
        }

        // A listener is attached only if one is already set, so rows bound before
        // setOnItemClickListener get none until they are bound again.
        if (clickListener != null) {
            holder.pointView.setOnClickPointListener(new PatrolPointView.OnClickPointListener() {
                @Override
                public void OnClick() {
                    // Reports the position captured at bind time.
                    clickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public PatrolPointHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches the view itself.
        View view = inflater.inflate(R.layout.item_patrol_point, parent, false);
        PatrolPointHolder holder = new PatrolPointHolder(view);
        holder.pointView = (PatrolPointView) view.findViewById(R.id.point_view);
        return holder;
    }

    /**
     * Initialized with the other fields at construction, before any bind reads it.
     */
    private int[] colors = {
            Color.parseColor("#44B2FE"),
            Color.parseColor("#000000")};

    public void setOnItemClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Marks only the given index; for example, 2 on four points sets only the third. An
     * out-of-range value such as -1 clears every point.
     */
    public void setPointClick(int position) {
        for (int i = 0; i < points.size(); i++) {
            PointListsEntity bean = points.get(i);
            if (i == position) {
                bean.setClicked(true);
            } else {
                bean.setClicked(false);
            }
        }
        notifyDataSetChanged();
    }

    public static class PatrolPointHolder extends RecyclerView.ViewHolder {

        public PatrolPointHolder(View view) {
            super(view);
        }

        private PatrolPointView pointView;

    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
