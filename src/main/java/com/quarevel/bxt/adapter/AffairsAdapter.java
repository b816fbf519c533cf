package com.quarevel.bxt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.AffairsEntity;

import java.util.List;

/**
 * 事务列表: one row per affair with its title, content and time.
 */
public class AffairsAdapter extends BaseAdapter {
    private List<AffairsEntity.DataEntity> affairs;
    private LayoutInflater inflater;

    public AffairsAdapter(Context context, List<AffairsEntity.DataEntity> affairs) {
        this.affairs = affairs;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return affairs.size();
    }

    @Override
    public Object getItem(int position) {
        return affairs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_affairs, parent, false);
        }
        AffairsEntity.DataEntity data = affairs.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(data.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(data.getContent());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(data.getCreate_time());
        return convertView;
    }
}
