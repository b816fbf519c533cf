/*
 * Shows each statistic bean as a list row with a title, a description and an icon taken from the
 * bean's resource id.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.BusinessStatisticBean;

import java.util.List;

public class BusinessStatisticAdapter extends BaseListAdapter<BusinessStatisticBean, ListView> {

    private LayoutInflater inflater;
    private List<BusinessStatisticBean> statisticList;

    public BusinessStatisticAdapter(Context context, List<BusinessStatisticBean> items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
        // This keeps a reference to the same list the superclass stores; `getView` reads rows
        // through the inherited `items`.
        statisticList = items;
    }

    /** The maintenance statistics' rows, in a list as wide as the screen. */
    public BusinessStatisticAdapter(Context context, List<BusinessStatisticBean> items, int screenWidth) {
        this(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is cached, so a recycled row's child views are looked up by id again on every
        // bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_statistics_list, null);
        }
        TextView statisticTitle = convertView.findViewById(R.id.tv_statistic_title);
        TextView statisticDes = convertView.findViewById(R.id.tv_statistic_des);
        ImageView statisticImg = convertView.findViewById(R.id.iv_statistic_img);
        BusinessStatisticBean bean = items.get(position);
        statisticTitle.setText(bean.getTitle());
        statisticDes.setText(bean.getDes());
        statisticImg.setImageResource(bean.getResId());
        return convertView;
    }

}
