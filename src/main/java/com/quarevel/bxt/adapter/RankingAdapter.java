/*
 * Renders ranking rows with rank and score, highlighting the viewer's own row in blue; items and
 * context come from BaseListAdapter.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.RankingEntity;

import java.util.List;

public class RankingAdapter extends BaseListAdapter<RankingEntity.DataEntity, ListView> {
    private LayoutInflater inflater;

    public RankingAdapter(Context context, List<RankingEntity.DataEntity> list) {
        super(context, list);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so the blue color set
        // below never carries over to another row.
        View view = inflater.inflate(R.layout.item_ranking, null);
        TextView tv_ranking = (TextView) view.findViewById(R.id.tv_ranking);
        TextView tv_integral = (TextView) view.findViewById(R.id.tv_integral);
        RankingEntity.DataEntity entity = items.get(position);
        // Appending "" turns the number into text, so setText does not read it as a string
        // resource id.
        tv_ranking.setText(entity.getRanking() + "");
        tv_integral.setText(entity.getScore() + "");
        // Only a value of exactly 1 switches both texts to the blue color.
        if (entity.getIs_self() == 1) {
            tv_ranking.setTextColor(context.getResources().getColor(R.color.blue_text));
            tv_integral.setTextColor(context.getResources().getColor(R.color.blue_text));
        }
        return view;
    }
}
