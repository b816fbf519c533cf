/*
 * Binds the points of a patrol line into a RecyclerView of PatrolPointView items. Each point's
 * view gets its check state, a neighbour's state, its check time split into date and time, and its
 * sort value. setPointClick marks one point as clicked on the entities and redraws; clicked rows
 * get the first colour in colors and the others get the second. Taps are passed to an
 * OnItemClickListener with the row's position.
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
import com.quarevel.bxt.entity.PatrolLineDetailEntity;
import com.quarevel.bxt.widgets.PatrolPointView;

import java.util.List;

/**
 * 巡检点
 */
public class PatrolPointAdapter extends RecyclerView.Adapter<PatrolPointAdapter.PointViewHolder> {
    private LayoutInflater inflater;
    private List<PatrolLineDetailEntity.DataEntity.OptTaskConEntity.PointListsEntity> points;
    private Context context;
    /**
     * Index 0 is for the clicked point, index 1 for all others.
     */
    private int[] colors = {Color.parseColor("#44B2FE"), Color.parseColor("#000000")};

    public PatrolPointAdapter(Context context, List<PatrolLineDetailEntity.DataEntity.OptTaskConEntity.PointListsEntity> points) {
        inflater = LayoutInflater.from(context);
        this.points = points;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    @Override
    public void onBindViewHolder(final PointViewHolder holder, final int position) {
        final PatrolLineDetailEntity.DataEntity.OptTaskConEntity.PointListsEntity pointEntity = points.get(position);

        String dateString = "";
        String timeString = "";
        // check_time_name is split at its first space: "x y" gives date "x" and time " y", keeping
        // the leading space. Without a space, both stay empty.
        if (!TextUtils.isEmpty(pointEntity.getCheck_time_name()) && pointEntity.getCheck_time_name().contains(" ")) {
            dateString = pointEntity.getCheck_time_name().substring(0, pointEntity.getCheck_time_name().indexOf(" "));
            timeString = pointEntity.getCheck_time_name().substring(pointEntity.getCheck_time_name().indexOf(" "), pointEntity.getCheck_time_name().length());
        }
        // nextPoint is null for the final row.
        PatrolLineDetailEntity.DataEntity.OptTaskConEntity.PointListsEntity nextPoint = null;
        if (position + 1 < points.size()) {
            nextPoint = points.get(position + 1);
        }
        if (nextPoint != null) {
            // The first argument is 0 for the first row and the point's own state otherwise; the
            // second is the next point's state.
            holder.pointView.setData(position == 0 ? 0 : pointEntity.getCheck_state(), nextPoint.getCheck_state(),
                    pointEntity.getCheck_state(),
                    dateString, timeString, pointEntity.getSort());
        } else {
            // The last row has no next point, so the second argument is 0, except in a one-point
            // list, where the row is also the first and passes its own state.
            holder.pointView.setData(position == 0 ? 0 : pointEntity.getCheck_state(), position == 0 ? pointEntity.getCheck_state() : 0,
                    pointEntity.getCheck_state(),
                    dateString, timeString, pointEntity.getSort());
        }
        //判断当前点击的点
        if (pointEntity.isClicked()) {
            holder.pointView.setClicked(colors[0], true);
        } else {
            holder.pointView.setClicked(colors[1], false);
        }
        // A listener is attached only if one was set before this bind; setting it later takes
        // effect on the next rebind.
        if (listener != null) {
            holder.pointView.setOnClickPointListener(new PatrolPointView.OnClickPointListener() {
                @Override
                public void OnClick() {
                    // Reports the position captured when the row was bound.
                    listener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public PointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_patrol_point, parent, false);
        PointViewHolder viewHolder = new PointViewHolder(view);
        viewHolder.pointView = (PatrolPointView) view.findViewById(R.id.point_view);
        return viewHolder;
    }

    public static class PointViewHolder extends RecyclerView.ViewHolder {
        private PatrolPointView pointView;

        public PointViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置当前点击点
     *
     * @param position
     */
    public void setPointClick(int position) {
        // Marks only the given index as clicked and clears all others; an index outside the list
        // clears every point.
        for (int i = 0; i < points.size(); i++) {
            PatrolLineDetailEntity.DataEntity.OptTaskConEntity.PointListsEntity entity = points.get(i);
            if (i == position) {
                entity.setClicked(true);
            } else {
                entity.setClicked(false);
            }
        }
        notifyDataSetChanged();
    }

}
