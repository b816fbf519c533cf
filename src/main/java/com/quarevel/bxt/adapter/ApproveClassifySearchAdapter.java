package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.ApproveTempEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;

import java.util.List;

/** Rows of approval templates found by a search: icon and name. */
public class ApproveClassifySearchAdapter extends BaseListAdapter<ApproveTempEntity.DataEntity, ListView> {

    public ApproveClassifySearchAdapter(Context context, List<ApproveTempEntity.DataEntity> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_approve_search, parent, false);
        }
        ApproveTempEntity.DataEntity item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        BXTImageLoader.setImageView(item.getPic_url(), (ImageView) convertView.findViewById(R.id.iv_icon));
        return convertView;
    }
}
