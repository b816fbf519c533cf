package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.EpWorkLoadEntity;
import com.quarevel.bxt.utils.DensityUtils;
import com.quarevel.bxt.widgets.WorkStatisticView;

import java.util.List;

/**
 * Workload rows of the other version's statistics tabs: each repairer's bar of finished and
 * working orders, scaled to the busiest one; tapping a row with orders opens or closes its counts.
 * screenWidth and mainLayout are the screen's, as its callers hand them; the bar scales itself.
 */
public class WorkLoadAdapter extends BaseListAdapter<EpWorkLoadEntity.DataEntity, Object> {

    public WorkLoadAdapter(Context context, List<EpWorkLoadEntity.DataEntity> items, int screenWidth,
                           LinearLayout mainLayout) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_statistic_work_load, parent, false);
        }
        final EpWorkLoadEntity.DataEntity item = items.get(position);
        int most = 0;
        for (EpWorkLoadEntity.DataEntity each : items) {
            most = Math.max(most, each.getSum_number());
        }
        ((WorkStatisticView) convertView.findViewById(R.id.statistic)).setData(item.getYes_completed_num(),
                item.getNot_completed_num(), item.getSum_number(), most == 0 ? 0f : (float) item.getSum_number() / most);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_num)).setText(
                context.getString(R.string.statistic_num, String.valueOf(item.getSum_number())));
        ((TextView) convertView.findViewById(R.id.tv_working)).setText(String.valueOf(item.getNot_completed_num()));
        ((TextView) convertView.findViewById(R.id.tv_finish)).setText(String.valueOf(item.getYes_completed_num()));
        final View status = convertView.findViewById(R.id.ll_status);
        showStatus(status, item.isOpen());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getSum_number() != 0) {
                    item.setOpen(!item.isOpen());
                    showStatus(status, item.isOpen());
                }
            }
        });
        return convertView;
    }

    private void showStatus(View status, boolean open) {
        ViewGroup.LayoutParams params = status.getLayoutParams();
        params.height = open ? DensityUtils.dip2px(context, 40f) : 0;
        status.setLayoutParams(params);
    }
}
